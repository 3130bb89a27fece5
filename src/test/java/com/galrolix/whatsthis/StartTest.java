/*
 * Checks the first launch. The launcher passes on to the categories screen, which lists the
 * bundled categories in both languages. Analytics hits sent through TrackerUtil land on the
 * application's single tracker.
 */
package com.galrolix.whatsthis;

import android.widget.GridView;
import android.widget.TextView;

import com.galrolix.whatsthis.categories.CategoriesActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {
    /** The launcher opens the categories screen; a fresh install shows the default categories. */
    @Test
    public void launcherShowsDefaultCategories() {
        WhatsthisActivity launcher = start(WhatsthisActivity.class, null);
        CategoriesActivity categories = startNext(launcher, CategoriesActivity.class);

        TextView title = categories.findViewById(R.id.textViewTitle);
        GridView grid = categories.findViewById(R.id.gridView);
        StringBuilder shown = new StringBuilder(title.getText());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each box is built straight from the adapter, so its text is read without laying out
            // the grid.
            android.view.View box = grid.getAdapter().getView(i, null, grid);
            shown.append("\n").append(((TextView) box.findViewById(R.id.textViewLanguage1)).getText())
                    .append(" / ").append(((TextView) box.findViewById(R.id.textViewLanguage2)).getText());
        }
        System.out.println(shown);
        // The expected text is the header title, then one line per category as "first language /
        // second language", in table order.
        assertEquals("All categories\nColors / Colori\nShapes / Forme", shown.toString());
    }

    @Test
    public void trackedHitsReachTheAppsTracker() {
        WhatsthisActivity launcher = start(WhatsthisActivity.class, null);
        TrackerUtil.trackAction(launcher, "play");
        TrackerUtil.trackSubject(launcher, "open", "Colors");

        List<Map<String, String>> hits = ((MainEntryApp) launcher.getApplication()).getDefaultTracker().getHits();
        // There are two hits, in the order sent: the action first, then the subject with its
        // label.
        assertEquals(2, hits.size());
        assertEquals("play", hits.get(0).get("action"));
        assertEquals("Colors", hits.get(1).get("label"));
    }
}
