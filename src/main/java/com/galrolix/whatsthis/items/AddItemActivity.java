/*
 * A screen for creating a new item in a category: the user types two titles, takes or picks a
 * photo, and can record a voice clip for each title before saving. onCreate reads the category id,
 * binds the buttons and text watchers, then paints the audio indicators. Photo results arrive in
 * onActivityResult and set imageFileName, while AudioRecordDialog reports saved clips through
 * onSavedAudioFile. onSave validates the fields, checks the custom item limit, inserts one items
 * record, marks the database as changed and closes. When the limit is reached, a confirm alert
 * offers a purchase, and its answer is handled in onOkClicked.
 */
package com.galrolix.whatsthis.items;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.bases.BaseActivity;
import com.galrolix.whatsthis.bases.GalrolixActivityManager;
import com.galrolix.whatsthis.billing.Dungeons;
import com.galrolix.whatsthis.billing.InAppBillingHelper;
import com.galrolix.whatsthis.database.BaseRecord;
import com.galrolix.whatsthis.database.DataProvider;
import com.galrolix.whatsthis.database.SQLiteHelper;
import com.galrolix.whatsthis.database.schema.ItemsSchema;
import com.galrolix.whatsthis.media.MediaHelper;
import com.galrolix.whatsthis.settings.SettingsHelper;
import com.galrolix.whatsthis.utils.AlertUtil;
import com.galrolix.whatsthis.utils.DateUtil;
import com.galrolix.whatsthis.utils.ImageUtil;
import com.galrolix.whatsthis.utils.SDCardUtil;

import java.io.File;

/**
 * Acts as the delegate that AudioRecordDialog reports saved clips to, and as the listener for the
 * confirm alert that offers removing the item limit.
 */
public class AddItemActivity extends BaseActivity implements AudioRecordDialog.AudioRecordDialogDelegate, AlertUtil.ConfirmAlertListener
{
    protected static final int VOICE_RECOGNITION_REQUEST_CODE = 100;
    protected static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 101;
    /**
     * Derived codes: 101 + 22 = 123 for the gallery pick, and 123 + 1 = 124 for the purchase
     * prompt. They must stay distinct from the capture code so that each result reaches its own
     * branch.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE + 22;
    private static final int REMOVE_ADDING_LIMITATION_REQUEST_CODE = PICK_IMAGE_REQUEST_CODE + 1;
    /**
     * Null if the launching intent carries no "category_id" extra; the value is stored unchanged
     * in the new record.
     */
    private String categoryId;
    private DataProvider dataProvider;
    private EditText editText1;
    private EditText editText2;

    /**
     * Filled from the edit texts, trimmed, only when Save is pressed.
     */
    private String title1;
    private String title2;
    /**
     * Path of the captured or picked image; it must be non-empty before a save is allowed.
     */
    private String imageFileName;
    /**
     * Path handed to the camera before capture. It is copied into imageFileName only when the
     * camera returns OK, so a cancelled capture keeps the earlier image.
     */
    private String tempImageFileName;
    /**
     * Null until the dialog reports a saved clip; a non-null value turns the indicator green and
     * is written to the voice column.
     */
    private String audioFileName1;
    private String audioFileName2;
    private ImageView imageView;
    private TextView title1TextView;
    private TextView title2TextView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_item);

        dataProvider = DataProvider.getInstance(this);
        getInitialData();
        setBackgroundForView(this.findViewById(R.id.rootContainer));
        // Must run before updateViews, because updateViews uses the title text views that are
        // assigned here.
        bindEventsAndControls();
        updateViews();
    }

    private void getInitialData()
    {
        Intent data = this.getIntent();
        if(data != null)
        {
            categoryId = data.getStringExtra("category_id");
        }
    }

    /**
     * The camera may outlive this screen; the path it writes to comes back with the saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("tempImageFileName", tempImageFileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the camera output path so that a capture result arriving after the activity
        // was recreated still points at the right file.
        tempImageFileName = savedInstanceState.getString("tempImageFileName");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
            case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK)
                {
                    // The camera wrote straight to the path it was given, so the result intent's
                    // data is not needed here; the bitmap is scaled to the image view's current
                    // size.
                    imageFileName = tempImageFileName;
                    imageView.setImageBitmap(ImageUtil.getBitmap(imageFileName, imageView.getWidth(), imageView.getHeight()));
                }
                break;

            case PICK_IMAGE_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK)
                {
                    // The gallery returns a content Uri; querying its DATA column turns it into a
                    // file path that ImageUtil can load.
                    Uri selectedImage = data.getData();

                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    // Get the cursor
                    Cursor cursor;

                    cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                    // A null cursor only shows a toast and leaves any earlier image in place.
                    if(cursor == null)
                    {
                        showToast(getString(R.string.can_not_load_selected_image));
                    }
                    else
                    {
                        boolean haveImage = false;
                        // An empty cursor leaves haveImage false, so nothing new is shown and
                        // imageFileName keeps its earlier value.
                        if(cursor.moveToFirst())
                        {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imageFileName = cursor.getString(columnIndex);
                            haveImage = true;
                        }
                        cursor.close();

                        if(haveImage) imageView.setImageBitmap(ImageUtil.getBitmap(imageFileName, imageView.getWidth(), imageView.getHeight()));
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindEventsAndControls()
    {
        // One listener instance serves all six buttons; onClicked tells them apart by view id.
        BaseActivity.OnViewClickedListener onViewClickedEvent = new BaseActivity.OnViewClickedListener();
        this.findViewById(R.id.buttonLeft).setOnClickListener(onViewClickedEvent);
        this.findViewById(R.id.buttonRight).setOnClickListener(onViewClickedEvent);
        this.findViewById(R.id.buttonVoice1).setOnClickListener(onViewClickedEvent);
        this.findViewById(R.id.buttonVoice2).setOnClickListener(onViewClickedEvent);
        this.findViewById(R.id.buttonTakePhoto).setOnClickListener(onViewClickedEvent);
        this.findViewById(R.id.buttonChoosePhoto).setOnClickListener(onViewClickedEvent);

        // One watcher serves both edit texts and tells them apart by which Editable changed.
        TextWatcher textWatcher = new TitleTextWatcher();
        editText1 = (EditText)this.findViewById(R.id.editTextTitle1);
        editText1.addTextChangedListener(textWatcher);
        editText2 = (EditText)this.findViewById(R.id.editTextTitle2);
        editText2.addTextChangedListener(textWatcher);
        imageView = (ImageView)this.findViewById(R.id.imageView);
        title1TextView = (TextView)this.findViewById(R.id.textViewLanguage1);
        title2TextView = (TextView)this.findViewById(R.id.textViewLanguage2);
    }

    @Override
    protected void onClicked(View v)
    {
        switch(v.getId())
        {
            // The left button leaves without saving anything.
            case R.id.buttonLeft:
                this.finish();
                break;
            case R.id.buttonRight:
                this.onSave();
                break;

            case R.id.buttonVoice1:
                // The voice number, 1 or 2, becomes the dialog's request code and comes back in
                // onSavedAudioFile to choose which clip field is set.
                onChooseVoice(1);
                break;
            case R.id.buttonVoice2:
                onChooseVoice(2);
                break;
            case R.id.buttonTakePhoto:
                onTakePhoto();
                break;
            case R.id.buttonChoosePhoto:
                onChoosePhoto();
                break;
        }
    }

    private void onChoosePhoto()
    {
        try
        {
            // Launching fails with an exception when no app can handle ACTION_PICK, which leads to
            // the alert in the catch block.
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.putExtra("crop", "true");
            startActivityForResult(i, PICK_IMAGE_REQUEST_CODE);
        }
        catch(Exception e)
        {
            e.printStackTrace();

            AlertUtil.showAlert(this, null, getString(R.string.can_not_open_gallery_app));
        }
    }

    private void onTakePhoto()
    {
        // Capture writes to a file, so it is refused with an alert when SDCardUtil reports that no
        // card is present.
        if(!SDCardUtil.isSdPresent())
        {
            AlertUtil.showAlert(this, null, getString(R.string.no_sdcard));
        }
        else
        {
            captureImageForRequestCode(CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    private void captureImageForRequestCode(int code)
    {
        final String TAG = "captureImageForRequestCode";
        // Create intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File objFile = null;

        // The path is stored in the field before the camera is launched, so onActivityResult can
        // pick it up. A null path from MediaHelper leads to the alert instead of launching the
        // camera.
        tempImageFileName = MediaHelper.generateOutputMediaFile(this, MediaHelper.MediaType.MEDIA_TYPE_IMAGE);
        if(tempImageFileName != null) objFile = new File(tempImageFileName);

        if(objFile != null)
        {
            Uri fileUri = Uri.fromFile(objFile);
            // EXTRA_OUTPUT tells the camera to write the full image to this file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.putExtra("crop", "true");
            startActivityForResult(intent, code);
        }
        else
        {
            Log.d(TAG, "Can not create media output");

            AlertUtil.showAlert(this, null, getString(R.string.can_not_take_photo));
        }
    }

    private void onChooseVoice(int requestCode)
    {
        // A new dialog is created for every press, and each one records to its own newly generated
        // file.
        AudioRecordDialog dialog = new AudioRecordDialog(this, requestCode, this);
        dialog.show();
    }

    private void onSave()
    {
        // Validation runs before the limit check, so the purchase prompt only appears once the
        // fields are valid.
        if(checkData())
        {
            if(this.canAddNewItems())
            {
                dataProvider = DataProvider.getInstance(this);

                // Items created here are always stored with is_default set to "0".
                BaseRecord record = new BaseRecord(ItemsSchema.is_default, "0");
                record.values.put(ItemsSchema.category_id, categoryId);
                record.values.put(ItemsSchema.title1, title1);
                record.values.put(ItemsSchema.title2, title2);
                record.values.put(ItemsSchema.image, imageFileName);
                record.values.put(ItemsSchema.updated_time, DateUtil.getCurrentTime());
                // The voice columns are left out of the record when no clip was saved for that
                // title.
                if(audioFileName1 != null) record.values.put(ItemsSchema.voice1, audioFileName1);
                if(audioFileName2 != null) record.values.put(ItemsSchema.voice2, audioFileName2);

                if(!dataProvider.insertIntoTable(ItemsSchema.tableName, record))
                {
                    AlertUtil.showAlert(this, null, getString(R.string.can_not_save_data));
                }
                else
                {
                    // The change is marked and the screen closed only after a successful insert; a
                    // failed insert keeps the screen open with an alert.
                    SQLiteHelper.markDatabaseHasJustBeChanged(this);
                    this.finish();
                }
            }
        }
    }

    private boolean canAddNewItems()
    {
        boolean ret = false;

        // Example: with a limit of 10 and 10 custom items, 10 < 10 is false, so the purchase check
        // decides the result.
        ret = dataProvider.getCustomizedItemNumber() < SettingsHelper.getAddtemNumberLimitation();

        if(!ret)
        {
            // Owning the purchase lifts the limit.
            ret = InAppBillingHelper.getInstance(this).haveBoughtRemoveAddingLimitationProduct();
        }

        if(!ret)
        {
            // Pressing Buy calls back into onOkClicked with code 124.
            String sms = String.format(getString(R.string.you_can_not_add_more_than_s_items), SettingsHelper.getAddtemNumberLimitation());
            AlertUtil.showConfirmAlert(this, sms, this.getString(R.string.buy), this, REMOVE_ADDING_LIMITATION_REQUEST_CODE);
        }

        return ret;
    }

    private boolean checkData()
    {
        // Titles are re-read and trimmed at save time, so a title of only spaces becomes "" and
        // fails its check.
        updateValueForVariables();

        boolean valid = true;
        String message = "";

        // The loop runs once and acts as a block to break out of. The first failing check wins, in
        // the order image, title1, title2, and sets the single message shown.
        while(true)
        {
            if(imageFileName == null || imageFileName.length() <= 0)
            {
                valid = false;
                message = getString(R.string.image_must_be_not_empty);
                break;
            }
            if(title1 == null || title1.length() <= 0)
            {
                valid = false;
                message = getString(R.string.title1_must_be_not_empty);
                break;
            }
            if(title2 == null || title2.length() <= 0)
            {
                valid = false;
                message = getString(R.string.title2_must_be_not_empty);
                break;
            }
            break;
        }

        if(!valid)
        {
            AlertUtil.showAlert(this, null, message);
        }

        return valid;
    }

    private void updateValueForVariables()
    {
        title1 = editText1.getText().toString().trim();
        title2 = editText2.getText().toString().trim();
    }

    @Override
    public boolean onSavedAudioFile(int requestCode, String audioFileName)
    {
        boolean valid = true;

        switch (requestCode)
        {
            case 1:
                audioFileName1 = audioFileName;
                break;
            case 2:
                audioFileName2 = audioFileName;
                break;

        }

        // Refreshes the indicators so the green mark appears for the clip just saved.
        updateViews();

        return valid;
    }

    private void setStatusOfAudio(TextView v, boolean b)
    {
        if(b)
        {
            // Puts a green dot to the left of the label when a clip exists, and a gray one
            // otherwise.
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_green_button,0, 0, 0);
        }
        else
        {
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_gray_button,0, 0, 0);
        }
    }

    private void updateViews()
    {
        setStatusOfAudio(title1TextView, audioFileName1 != null);
        setStatusOfAudio(title2TextView, audioFileName2 != null);
    }

    @Override
    public void onOkClicked(int requiestedCode)
    {
        switch(requiestedCode)
        {
            // Only code 124, from canAddNewItems, opens the purchase screen for the limit-removal
            // product.
            case REMOVE_ADDING_LIMITATION_REQUEST_CODE:
                Intent intent = new Intent();
                intent.putExtra(Dungeons.CON_KEY_PRODUCT_ID, R.string.product_id_remove_adding_limitation);
                GalrolixActivityManager.showActivity(this, Dungeons.class, intent);
                break;
        }
    }

    /**
     * Copies each title into its language label as the user types.
     */
    public class TitleTextWatcher implements TextWatcher
    {

        @Override
        public void afterTextChanged(Editable s)
        {
            // Each EditText returns its own Editable, which is the same object passed here, so
            // comparing references picks the field that changed.
            if(editText1.getText() == s)
            {
                TextView textView = (TextView)AddItemActivity.this.findViewById(R.id.textViewLanguage1);
                textView.setText(s.toString());
            }
            else if(editText2.getText() == s)
            {
                TextView textView = (TextView)AddItemActivity.this.findViewById(R.id.textViewLanguage2);
                textView.setText(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
    }
}
