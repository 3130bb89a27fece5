/*
 * Robolectric tests for the settings screen, opened from the items screen's menu. It checks that
 * the list starts with a disabled header row followed by two checkbox rows. Clicking a checkbox
 * stores the setting, which SettingsHelper reads back and a fresh settings screen shows as
 * checked. A reopened items screen then uses the second language. One test repeats the store step
 * for an app targeting API 24.
 */
package com.galrolix.whatsthis.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galrolix.whatsthis.AppTestCase;
import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.items.ItemsActivity;
import com.galrolix.whatsthis.items.ItemsTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {
    /**
     * A fresh row view from the adapter carries its own click listeners, so clicking its checkbox
     * reaches the settings code.
     */
    static View row(SettingsActivity settings, int position) {
        ListView list = settings.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void checkboxesAreKeptAndFollowed() {
        ItemsActivity items = ItemsTest.openColors();
        shadowOf(items).clickMenuItem(R.id.setting);
        SettingsActivity settings = startNext(items, SettingsActivity.class);

        ListView list = settings.findViewById(R.id.listView);
        // Row 0 is only the voices header and cannot be selected; rows 1 and 2 hold the
        // second-voice and question-voice-off checkboxes.
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals(settings.getString(R.string.voices), ((TextView) row(settings, 0)).getText().toString());
        View secondVoice = row(settings, 1);
        assertEquals(settings.getString(R.string.use_second_voice),
                ((TextView) secondVoice.findViewById(R.id.textView)).getText().toString());
        secondVoice.findViewById(R.id.checkBox).performClick();
        row(settings, 2).findViewById(R.id.checkBox).performClick();

        assertTrue(SettingsHelper.isSecondVoiceUsed(settings));
        assertTrue(SettingsHelper.isQuestionVoiceOff(settings));
        // A new activity reads the stored values, so its checked boxes show that the clicks were
        // saved and not only reflected in the views.
        SettingsActivity again = start(SettingsActivity.class, null);
        assertTrue(((CheckBox) row(again, 1).findViewById(R.id.checkBox)).isChecked());
        assertTrue(((CheckBox) row(again, 2).findViewById(R.id.checkBox)).isChecked());

        ItemsActivity reopened = ItemsTest.openColors();
        // The title of category Colors in the second language confirms that a new items screen
        // follows the stored voice choice.
        assertEquals("Colori", ((TextView) reopened.findViewById(R.id.textViewTitle)).getText().toString());
    }

    /** From target 24 on, the platform refuses preferences that other apps may read. */
    @Test
    public void settingsWorkForAnAppTargetingNougat() {
        // Raising the target on the live application info switches the platform onto its API 24
        // rules before any screen opens, so clicking the checkbox must still store the setting
        // without an exception.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
        ItemsActivity items = ItemsTest.openColors();
        shadowOf(items).clickMenuItem(R.id.setting);
        SettingsActivity settings = startNext(items, SettingsActivity.class);
        row(settings, 2).findViewById(R.id.checkBox).performClick();
        assertTrue(SettingsHelper.isQuestionVoiceOff(settings));
    }
}
