/*
 * Robolectric tests for the items screen, reached by walking from the start screen through the
 * categories grid to its first category. Tapping a picture plays a question voice first and then
 * an answer voice, and the label colors show which step is active. The tests also cover the
 * question-voice-off setting, switching the language from the menu, deleting an item from the
 * edit-mode dialog, and the ad bar. The collectPlayers hook records each MediaPlayer the screen
 * creates, so tests can reach the answer player by index. Other test classes reuse openColors and
 * box.
 */
package com.galrolix.whatsthis.items;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.galrolix.whatsthis.AppTestCase;
import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.WhatsthisActivity;
import com.galrolix.whatsthis.categories.CategoriesActivity;
import com.galrolix.whatsthis.database.DataProvider;
import com.galrolix.whatsthis.settings.SettingsHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ItemsTest extends AppTestCase {
    /** The players in the order the screen makes them: the question's, then the answer's. */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    /**
     * Runs before each test opens a screen, so the static create listener sees every player from
     * the first one on; without it the players list stays empty and players.get(1) throws.
     */
    @Before
    public void collectPlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The items screen of the default category Colors, opened from the app's start. */
    public static ItemsActivity openColors() {
        CategoriesActivity categories = startNext(start(WhatsthisActivity.class, null), CategoriesActivity.class);
        GridView grid = categories.findViewById(R.id.gridView);
        // A fresh view for position 0 is passed as the clicked child, which is enough for the
        // grid's item listener to pick the first category.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return startNext(categories, ItemsActivity.class);
    }

    /**
     * Builds a new view through the adapter (no convertView) rather than finding an attached
     * child, so the click listeners the adapter sets are on the returned view.
     */
    static View box(ItemsActivity items, int position) {
        GridView grid = items.findViewById(R.id.gridView);
        return grid.getAdapter().getView(position, null, grid);
    }

    static String title(ItemsActivity items) {
        return ((TextView) items.findViewById(R.id.textViewTitle)).getText().toString();
    }

    @Test
    public void tapAsksThenAnswers() {
        ItemsActivity items = openColors();
        View box = box(items, 0);
        TextView label = box.findViewById(R.id.textViewLanguage1);
        // Taken right after the screen opens, so index 1 is the answer player made with the
        // screen, not one made by a later tap.
        MediaPlayer answer = players.get(1);

        box.findViewById(R.id.imageView).performClick();
        assertTrue(items.questionMediaPlayer.isPlaying());
        // The first tap only starts the question; the label turns green once idle() lets pending
        // work run, and the answer still waits for a second tap.
        idle();
        assertEquals(Color.GREEN, label.getCurrentTextColor());
        assertFalse(answer.isPlaying());

        box.findViewById(R.id.imageView).performClick();
        // The second tap plays the answer and sets the label back to black.
        assertTrue(answer.isPlaying());
        assertEquals(Color.BLACK, label.getCurrentTextColor());
    }

    /** The answer's voice file is closed once its player holds it; the host keeps one more per open. */
    @Test
    public void answersCloseTheirVoiceFiles() {
        ItemsActivity items = openColors();
        View[] boxes = {box(items, 0), box(items, 1), box(items, 2)};
        // Boxes are built and pending work is run before the baseline, so their own setup does not
        // count toward the open-descriptor total.
        idle();
        // Entries in /proc/self/fd are the process's open file descriptors; for example, a
        // baseline of 40 may reach at most 43 after the three taps.
        int open = new File("/proc/self/fd").list().length;
        for (View box : boxes) {
            box.findViewById(R.id.imageView).performClick();
            idle();
        }
        assertTrue(new File("/proc/self/fd").list().length - open <= boxes.length);
    }

    @Test
    public void withQuestionVoiceOffTheAnswerPlaysOnceReady() {
        ItemsActivity items = openColors();
        // The setting is changed after the screen opens, so the tap must read it at tap time.
        SettingsHelper.turnOffQuestionVoice(items, true);

        box(items, 0).findViewById(R.id.imageView).performClick();
        idle();
        assertFalse(items.questionMediaPlayer.isPlaying());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void switchVoiceShowsTheOtherLanguage() {
        // Built directly with category_id "1" instead of through openColors, so the controller is
        // kept to drive pause and resume later.
        ActivityController<ItemsActivity> controller = Robolectric.buildActivity(ItemsActivity.class,
                new Intent().putExtra("category_id", "1")).setup();
        ItemsActivity items = controller.get();
        idle();
        assertEquals("Colors", title(items));

        // The menu item switches the displayed language immediately, without any setting change.
        shadowOf(items).clickMenuItem(R.id.switchVoice);
        assertEquals("Colori", title(items));
        View box = box(items, 1);
        box.findViewById(R.id.imageView).performClick();
        idle();
        // After the switch, a tap marks the second-language label green and leaves the first one
        // black.
        assertEquals(Color.GREEN, ((TextView) box.findViewById(R.id.textViewLanguage2)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) box.findViewById(R.id.textViewLanguage1)).getCurrentTextColor());

        // The setting is followed on resume: the first voice again.
        SettingsHelper.useSecondVoice(items, false);
        // Pause and resume keep the same activity instance, so the title change proves the setting
        // is reread in onResume.
        controller.pause().resume();
        assertEquals("Colors", title(items));
    }

    /** Edit mode, then a long press on the item's picture opens the dialog for it. */
    static Dialog longPress(ItemsActivity items, int position) {
        Button edit = items.findViewById(R.id.buttonEdit);
        edit.performClick();
        // The edit button's text changing to done confirms that edit mode is on before the long
        // press.
        assertEquals(items.getString(R.string.done), edit.getText().toString());
        box(items, position).findViewById(R.id.imageView).performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteThroughTheDialog() {
        ItemsActivity items = openColors();
        longPress(items, 0).findViewById(R.id.buttonDelete).performClick();

        GridView grid = items.findViewById(R.id.gridView);
        // The grid count is read after the click, so the adapter must have dropped the item at
        // once, and the store no longer returns record "1".
        assertEquals(3, grid.getAdapter().getCount());
        assertNull(DataProvider.getInstance(items).cloneRecord("items", "1"));
    }

    @Test
    public void outsideEditModeALongPressIsATap() {
        ItemsActivity items = openColors();
        box(items, 0).findViewById(R.id.imageView).performLongClick();
        // The instanceof check also passes when no dialog was shown at all, because
        // getLatestDialog may return null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof GeneralContextMenuDialog);
        assertTrue(items.questionMediaPlayer.isPlaying());
    }

    @Test
    public void adViewIsShownAndLoaded() {
        AdView adView = openColors().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // isLoaded reports whether loadAd was handed a request.
        assertTrue(adView.isLoaded());
    }
}
