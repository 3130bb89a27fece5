/*
 * Lets the user build a new category from an image, two titles and up to two voice recordings,
 * then saves it as a row in the categories table. The image comes either from the camera, which
 * writes to a path chosen before launch and kept across recreation, or from the gallery, whose
 * content Uri is resolved to a file path through MediaStore. Recordings come back through the
 * AudioRecordDialog delegate, keyed 1 or 2, and each one turns its title label's marker green.
 * Saving trims the titles, requires an image and both titles, inserts the row, flags the database
 * as changed and closes the screen.
 */
package com.galrolix.whatsthis.categories;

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
import com.galrolix.whatsthis.database.BaseRecord;
import com.galrolix.whatsthis.database.DataProvider;
import com.galrolix.whatsthis.database.SQLiteHelper;
import com.galrolix.whatsthis.items.AudioRecordDialog;
import com.galrolix.whatsthis.media.MediaHelper;
import com.galrolix.whatsthis.utils.AlertUtil;
import com.galrolix.whatsthis.utils.DateUtil;
import com.galrolix.whatsthis.utils.ImageUtil;
import com.galrolix.whatsthis.utils.SDCardUtil;

import java.io.File;

public class AddCategoryActivity extends BaseActivity implements AudioRecordDialog.AudioRecordDialogDelegate {

	/**
	 * Request codes let onActivityResult tell the camera result from the gallery result.
	 */
	protected static final int VOICE_RECOGNITION_REQUEST_CODE = 100;
	protected static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 101;
	private static final int PICK_IMAGE_REQUEST_CODE = 123;
	/**
	 * imageFileName is the image that will be saved; tempImageFileName is only the path handed to
	 * the camera, copied over on success so a cancelled capture keeps any earlier image.
	 */
	private String imageFileName;
	private String audioFileName1;
	private String audioFileName2;
	private EditText editText1;
	private EditText editText2;
	private String title1;
	private String title2;
	private ImageView imageView;
    private TextView title1TextView;
    private TextView title2TextView;
    private String tempImageFileName;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_category);
		setBackgroundForView(findViewById(R.id.rootContainer));
		bindEventsAndControls();
		// Must run after bindEventsAndControls, because it uses the title text views found there.
		updateViews();
	}
	
	/**
	 * The camera may outlive this screen; the path it writes to comes back with the saved state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tempImageFileName", tempImageFileName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bundle.getString returns null for a missing key, so a capture result after recreation
		// without this key would set imageFileName to null and saving would then be rejected.
		tempImageFileName = savedInstanceState.getString("tempImageFileName");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean success = false;

		switch (requestCode) {
		case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The camera wrote to the EXTRA_OUTPUT path, so the result intent is not read; the
				// bitmap is sized to the image view's current width and height.
				imageFileName = tempImageFileName;
                imageView.setImageBitmap(ImageUtil.getBitmap(imageFileName, imageView.getWidth(), imageView
						.getHeight()));
			}
			break;

		
		case PICK_IMAGE_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Uri selectedImage = data.getData();

				// Asks for the DATA column to turn the picked content Uri into a file path.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
                // With no cursor the user gets a toast and the previous image stays.
                if (cursor == null) {
                    showToast(getString(R.string.can_not_load_selected_image));
                    break;
                }

				// Only the first row is read; an empty cursor leaves success false, so the image
				// is not changed.
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					imageFileName = cursor.getString(columnIndex);
                    success = true;
				}
				cursor.close();
				
				if (success) {
					imageView.setImageBitmap(ImageUtil.getBitmap(imageFileName,
							imageView.getWidth(), imageView.getHeight()));
				}
			}
			break;

		}
		// The superclass is called for every request code, including ones not handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void bindEventsAndControls() {
		// One listener is attached to all six buttons; onClicked below tells them apart by view
		// ID.
		OnViewClickedListener onViewClickedListener = new OnViewClickedListener();
		findViewById(R.id.buttonLeft).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonRight).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonVoice1).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonVoice2).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonTakePhoto).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonChoosePhoto)
				.setOnClickListener(onViewClickedListener);

		// bind Text Watchers
		TextWatcher textWatcher = new TitleTextWatcher();
		editText1 = (EditText) findViewById(R.id.editTextTitle1);
		editText1.addTextChangedListener(textWatcher);
		editText2 = (EditText) findViewById(R.id.editTextTitle2);
		editText2.addTextChangedListener(textWatcher);
		
		// Others
		imageView = (ImageView) findViewById(R.id.imageView);
        title1TextView = (TextView) findViewById(R.id.textViewLanguage1);
        title2TextView = (TextView) findViewById(R.id.textViewLanguage2);
	}

	@Override
	protected void onClicked(View v) {
		switch (v.getId()) {
		case R.id.buttonLeft:
			finish();
			break;
		case R.id.buttonRight:
			onSave();
			break;
		case R.id.buttonVoice1:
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

	/**
	 * Starting the pick can fail, for example when no app handles ACTION_PICK; the exception is
	 * caught and an alert is shown in place of a crash.
	 */
	private void onChoosePhoto() {
        try {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.putExtra("crop", "true");
            startActivityForResult(pickPhoto, PICK_IMAGE_REQUEST_CODE);
        }
        catch (Exception exp) {
            exp.printStackTrace();
            AlertUtil.showAlert(this, null, getString(R.string.can_not_open_gallery_app));
        }

	}

	private void onTakePhoto() {
		// The camera is only launched when external storage is present.
		if (!SDCardUtil.isSdPresent()) {
			AlertUtil.showAlert(this, null,
					getString(R.string.no_sdcard));
		} else {
			captureImageForRequestCode(CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	private void captureImageForRequestCode(int requestCode) {
        String TAG = "captureImageForRequestCode";

        // create Intent to take a picture and return control to the calling application
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// create a file to save the image
		File objFile = null;
        String fileName = MediaHelper.generateOutputMediaFile(this, MediaHelper.MediaType.MEDIA_TYPE_IMAGE);
        // Stored before launch, even when null, so the result handler and saved state hold the
        // same path that is given to the camera.
        tempImageFileName = fileName;
        if (fileName != null) {
            objFile = new File(fileName);
        }

		// Without an output file the camera is not started and an alert is shown.
		if (objFile != null) {
			Uri fileUri = Uri.fromFile(objFile); // uri of the file to save the image
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image
																// file name
            intent.putExtra("crop", "true");

			// start the image capture Intent
			startActivityForResult(intent, requestCode);
		}
        else {
            Log.d(TAG, "Can not create media output");
            AlertUtil.showAlert(this, null, getString(R.string.can_not_take_photo));
        }
	}

	private void onChooseVoice(int idx) {
		// idx (1 or 2) comes back as requestID in onSavedAudioFile, which routes the path to the
		// right field.
		AudioRecordDialog audioRecordDialog = new AudioRecordDialog(this, idx,
				AddCategoryActivity.this);
		audioRecordDialog.show();
	}

	/** Save this item into database */
	private void onSave() {
		// Validate data
		if (checkData()) {
			DataProvider dataProvider = DataProvider.getInstance(this);
			// The record starts with is_default set to "0"; the voice columns are only added when
			// a recording exists, so a missing clip puts no value for that column.
			BaseRecord record = new BaseRecord("is_default", "0");
			record.values.put("updated_time", DateUtil.getCurrentTime());
			record.values.put("title1", title1);
			record.values.put("title2", title2);
			record.values.put("image", imageFileName);
			if (audioFileName1 != null) {
				record.values.put("voice1", audioFileName1);
			}
			if (audioFileName2 != null) {
				record.values.put("voice2", audioFileName2);
			}
			// save to database
			boolean bSuccess = dataProvider.insertIntoTable(
					"categories", record);

			if (bSuccess == false) {
				AlertUtil.showAlert(this, null, 
						getString(R.string.can_not_save_data));
			} else {
                // Only a successful insert marks the database changed and closes the screen; a
                // failure shows an alert and keeps the entered data.
                SQLiteHelper.markDatabaseHasJustBeChanged(this);
				finish();
			}

		}
	}

	private boolean checkData() {
		// Update variables value
		updateValueForVariables();

		boolean bValid = true;
		String msg = "";
		// Checked in order image, title1, title2, and only the first failure is reported; with no
		// image and empty titles the user sees only the image message.
		if (imageFileName == null || imageFileName.length() <= 0) {
			bValid = false;
			msg = getString(R.string.image_must_be_not_empty);
		} else if (title1 == null || title1.length() <= 0) {
			bValid = false;
			msg = getString(R.string.title1_must_be_not_empty);
		} else if (title2 == null || title2.length() <= 0) {
			bValid = false;
			msg = getString(R.string.title2_must_be_not_empty);
		}

		if (bValid == false) {
			AlertUtil.showAlert(this, null, msg);
		}
		return bValid;
	}

	private void updateValueForVariables() {
		title1 = editText1.getText().toString().trim();
		title2 = editText2.getText().toString().trim();
	}

	@Override
	public boolean onSavedAudioFile(int requestID, String filePath) {
		// A requestID other than 1 or 2 stores nothing, but the views are still refreshed and true
		// is returned.
		switch (requestID) {
		case 1:
			audioFileName1 = filePath;
			break;
		case 2:
			audioFileName2 = filePath;
			break;
		}
		// update UI for buttons
		updateViews();
		return true;
	}

    /**
     * Sets a left-side green marker when a clip is recorded and a gray one otherwise.
     */
    private void setStatusOfAudio(TextView v, boolean bRecorded) {
        if (bRecorded) {    // recorded
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_green_button, 0, 0, 0);
        }
        else {              // not record
            v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_gray_button, 0, 0, 0);
        }
    }

    private void updateViews() {
        // Update two Title text views
        setStatusOfAudio(title1TextView, audioFileName1 != null);
        setStatusOfAudio(title2TextView, audioFileName2 != null);
    }

	/** EditText for Title changes */
	public class TitleTextWatcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
			TextView targetView = null;
			// The label mirrors the untrimmed live text, while saving uses the trimmed value.
			if (editText1.getText() == s) {
				targetView = (TextView) findViewById(R.id.textViewLanguage1);
				targetView.setText(s.toString());
			} else if (editText2.getText() == s) {
				targetView = (TextView) findViewById(R.id.textViewLanguage2);
				targetView.setText(s.toString());
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

}
