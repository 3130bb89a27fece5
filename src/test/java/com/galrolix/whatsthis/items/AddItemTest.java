/*
 * Drives the add-item and edit-item screens end to end. Static helpers here are shared with the
 * billing and category tests. They open the add screen, answer the camera and gallery requests,
 * fill both titles, read the latest alert and each voice mark, list the user's own items, and seed
 * ten such items to reach the limit. The tests check five things: a saved item shows in its
 * category; a save checks the image first and then each title in turn; an eleventh item opens the
 * purchase prompt; a recorded voice can be played and saved, and back releases the recorder and
 * player; an edit keeps the fields it does not change.
 */
package com.galrolix.whatsthis.items;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrolix.whatsthis.AppTestCase;
import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.billing.Dungeons;
import com.galrolix.whatsthis.database.BaseRecord;
import com.galrolix.whatsthis.database.DataProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddItemTest extends AppTestCase {
    /**
     * Every MediaPlayer built during a test, in creation order. The last one is the player the
     * listen button started.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    @Before
    public void collectPlayers() {
        // The listener fires for each new player, so a test can reach a player that the dialog
        // keeps privately.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The items screen's add button opens AddItemActivity for its category. */
    public static AddItemActivity openAddItem(ItemsActivity items) {
        items.findViewById(R.id.buttonRight).performClick();
        return startNext(items, AddItemActivity.class);
    }

    /** The camera writes a photo where the screen asked for it. */
    public static void takePhoto(Activity screen) throws Exception {
        screen.findViewById(R.id.buttonTakePhoto).performClick();
        // The screen must have asked for a result with the capture action. Its EXTRA_OUTPUT uri
        // names the file the photo must be written to.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream photo = screen.getAssets().open("images/red.png")) {
            // The bundled red image is copied over that file before the result arrives, as a
            // camera would. REPLACE_EXISTING lets the same path be written again.
            Files.copy(photo, Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        }
        // RESULT_OK with no data intent: the screen must read the photo from the path it chose
        // itself.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** The gallery hands back a picture that the test put there. */
    void choosePhoto(Activity screen) throws Exception {
        // Files.copy without REPLACE_EXISTING fails when the file already exists, so this helper
        // can run only once per test.
        File picture = new File(screen.getFilesDir(), "gallery.png");
        try (InputStream photo = screen.getAssets().open("images/blue.png")) {
            Files.copy(photo, picture.toPath());
        }
        // The media store's query returns this path for any picked uri.
        mediaStore.galleryFile = picture.getPath();
        screen.findViewById(R.id.buttonChoosePhoto).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    public static void type(Activity screen, String title1, String title2) {
        ((EditText) screen.findViewById(R.id.editTextTitle1)).setText(title1);
        ((EditText) screen.findViewById(R.id.editTextTitle2)).setText(title2);
    }

    public static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static int voiceMark(Activity screen, int labelId) {
        TextView label = screen.findViewById(labelId);
        // Index 0 is the left compound drawable, and the resource it was made from tells gray (no
        // voice) from green (recorded).
        return shadowOf(label.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    public static Vector<BaseRecord> userItems(Activity screen) {
        // Raw where clause: is_default = 0 marks the items the user made.
        return DataProvider.getInstance(screen).getAllRecordOfTable("items", "is_default = 0");
    }

    @Test
    public void savedItemShowsInItsCategory() throws Exception {
        ActivityController<ItemsActivity> items = Robolectric.buildActivity(ItemsActivity.class,
                new Intent().putExtra("category_id", "1")).setup();
        idle();
        AddItemActivity add = openAddItem(items.get());
        takePhoto(add);
        assertNotNull(((ImageView) add.findViewById(R.id.imageView)).getDrawable());
        // The spaces around the first title are trimmed on save, as the stored "Cat" shows.
        type(add, " Cat ", "Gatto");
        add.findViewById(R.id.buttonRight).performClick();

        assertTrue(add.isFinishing());
        BaseRecord saved = userItems(add).get(0);
        assertEquals("Cat", saved.values.get("title1"));
        assertEquals("1", saved.values.get("category_id"));
        items.pause().resume();
        idle();
        // Five: the four default Colors items plus the new one.
        assertEquals(5, ((GridView) items.get().findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void saveChecksImageThenEachTitle() throws Exception {
        AddItemActivity add = openAddItem(ItemsTest.openColors());
        type(add, "Cat", "Gatto");
        add.findViewById(R.id.buttonRight).performClick();
        // The image is checked first. With both titles filled, a missing image alone raises this
        // alert.
        assertEquals(add.getString(R.string.image_must_be_not_empty), alertMessage());

        choosePhoto(add);
        // A first title made only of spaces counts as empty.
        type(add, "  ", "Gatto");
        add.findViewById(R.id.buttonRight).performClick();
        assertEquals(add.getString(R.string.title1_must_be_not_empty), alertMessage());

        type(add, "Cat", "");
        add.findViewById(R.id.buttonRight).performClick();
        assertEquals(add.getString(R.string.title2_must_be_not_empty), alertMessage());
        assertFalse(add.isFinishing());
        // None of the refused saves wrote a row.
        assertTrue(userItems(add).isEmpty());

        type(add, "Cat", "Gatto");
        add.findViewById(R.id.buttonRight).performClick();
        // A gallery pick stores the file path that the media store's DATA column gave.
        assertEquals(mediaStore.galleryFile, userItems(add).get(0).values.get("image"));
    }

    /** Ten items of the user's own already stand in the table. */
    public static void addTenItems(Activity screen) {
        for (int i = 0; i < 10; i++) {
            BaseRecord record = new BaseRecord("is_default", "0");
            record.values.put("category_id", "1");
            record.values.put("title1", "Mine " + i);
            record.values.put("title2", "Mio " + i);
            record.values.put("image", "red.png");
            // Inserted straight into the table, so the add screen and its limit are bypassed.
            DataProvider.getInstance(screen).insertIntoTable("items", record);
        }
    }

    /** With ten items of the user's own the save asks to buy; OK opens the purchase screen. */
    public static Intent limitPrompt(AddItemActivity add) throws Exception {
        takePhoto(add);
        type(add, "Cat", "Gatto");
        add.findViewById(R.id.buttonRight).performClick();
        // The message names 10 as the limit, and the screen stays open with nothing saved.
        assertEquals(add.getString(R.string.you_can_not_add_more_than_s_items, "10"), alertMessage());
        assertFalse(add.isFinishing());

        // OK on the confirmation dialog; idle then runs whatever its handler posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Returned for the caller to open or inspect. It is null when nothing was started.
        return shadowOf(add).getNextStartedActivity();
    }

    @Test
    public void eleventhItemAsksToBuy() throws Exception {
        ItemsActivity items = ItemsTest.openColors();
        addTenItems(items);
        Intent purchase = limitPrompt(openAddItem(items));

        assertEquals(Dungeons.class.getName(), purchase.getComponent().getClassName());
        // The extra carries the product title's string id, which Dungeons maps to a store product
        // id.
        assertEquals(R.string.product_id_remove_adding_limitation, purchase.getIntExtra(Dungeons.CON_KEY_PRODUCT_ID, 0));
        // Still ten, because the refused save wrote nothing.
        assertEquals(10, userItems(items).size());
    }

    @Test
    public void recordListenAndSaveAVoice() throws Exception {
        AddItemActivity add = openAddItem(ItemsTest.openColors());
        assertEquals(R.drawable.small_gray_button, voiceMark(add, R.id.textViewLanguage1));
        add.findViewById(R.id.buttonVoice1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AudioRecordDialog);
        // Save starts disabled. In this test it becomes enabled only after recording and then
        // listening.
        assertFalse(dialog.findViewById(R.id.buttonSave).isEnabled());

        dialog.findViewById(R.id.buttonRecord).performClick();
        // The record button toggles. The first click starts recording and relabels the button; the
        // second stops and enables listening.
        assertEquals(add.getString(R.string.stop_record), ((TextView) dialog.findViewById(R.id.buttonRecord)).getText().toString());
        dialog.findViewById(R.id.buttonRecord).performClick();
        assertTrue(dialog.findViewById(R.id.buttonListen).isEnabled());

        dialog.findViewById(R.id.buttonListen).performClick();
        MediaPlayer playback = players.get(players.size() - 1);
        assertTrue(playback.isPlaying());
        // A second click on listen stops playback, and only then is Save checked as enabled.
        dialog.findViewById(R.id.buttonListen).performClick();
        assertTrue(dialog.findViewById(R.id.buttonSave).isEnabled());

        dialog.findViewById(R.id.buttonSave).performClick();
        assertFalse(dialog.isShowing());
        // Only the first language's mark turns green; the second keeps its gray mark.
        assertEquals(R.drawable.small_green_button, voiceMark(add, R.id.textViewLanguage1));
        assertEquals(R.drawable.small_gray_button, voiceMark(add, R.id.textViewLanguage2));

        takePhoto(add);
        type(add, "Cat", "Gatto");
        add.findViewById(R.id.buttonRight).performClick();
        String voice = (String) userItems(add).get(0).values.get("voice1");
        // The recorded voice is stored as a .3gp file name, and the unrecorded second voice as an
        // empty string.
        assertTrue(voice.endsWith(".3gp"));
        assertEquals("", userItems(add).get(0).values.get("voice2"));
    }

    /** Back while recording, or while listening, frees the microphone and the player. */
    @Test
    public void backStopsRecordingAndListening() throws Exception {
        AddItemActivity add = openAddItem(ItemsTest.openColors());
        add.findViewById(R.id.buttonVoice1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonRecord).performClick();
        // mRecorder is private to the dialog, so it is read by reflection to check its state after
        // back.
        Field recorder = AudioRecordDialog.class.getDeclaredField("mRecorder");
        recorder.setAccessible(true);
        MediaRecorder recording = (MediaRecorder) recorder.get(dialog);
        dialog.onBackPressed();
        // Back while recording must release the recorder, not only stop it.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recording).getState());

        add.findViewById(R.id.buttonVoice2).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonRecord).performClick();
        dialog.findViewById(R.id.buttonRecord).performClick();
        dialog.findViewById(R.id.buttonListen).performClick();
        MediaPlayer playback = players.get(players.size() - 1);
        dialog.onBackPressed();
        // END is the state a player reaches once it is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playback).getState());
    }

    @Test
    public void editItemSavesChangedTitles() {
        ItemsActivity items = ItemsTest.openColors();
        // A long press on the first Colors item, item id 1 titled Red, shows the popup that holds
        // the edit button.
        ItemsTest.longPress(items, 0).findViewById(R.id.buttonEdit).performClick();
        EditItemActivity edit = startNext(items, EditItemActivity.class);
        assertEquals("Red", ((EditText) edit.findViewById(R.id.editTextTitle1)).getText().toString());
        assertNotNull(((ImageView) edit.findViewById(R.id.imageView)).getDrawable());

        type(edit, "Scarlet", "Scarlatto");
        edit.findViewById(R.id.buttonRight).performClick();
        assertTrue(edit.isFinishing());
        // cloneRecord reads item "1" afresh from the database after the save.
        BaseRecord record = DataProvider.getInstance(edit).cloneRecord("items", "1");
        assertEquals("Scarlet", record.values.get("title1"));
        // The voice the edit did not touch keeps its shipped file name.
        assertEquals("red1.wav", record.values.get("voice1"));
    }

    @Test
    public void itemWithoutVoicesOpensWithGrayMarks() {
        ItemsActivity items = ItemsTest.openColors();
        addTenItems(items);
        // Ids come back as strings. The item was inserted without voices, so both marks start
        // gray.
        String id = (String) userItems(items).get(0).values.get("id");
        EditItemActivity edit = start(EditItemActivity.class, new Intent().putExtra("id", id));
        assertEquals(R.drawable.small_gray_button, voiceMark(edit, R.id.textViewLanguage1));
        assertEquals(R.drawable.small_gray_button, voiceMark(edit, R.id.textViewLanguage2));
    }
}
