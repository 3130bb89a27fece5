/*
 * Edits one stored item. onCreate loads a cloned "items" record by the intent's "id", copies its
 * titles, image and voice file names into fields, wires the buttons and the title watchers, then
 * fills the views. A camera photo goes to a crop screen, and that crop result, like a gallery
 * pick, comes back under PICK_IMAGE_REQUEST_CODE, where the new file becomes the item image. Voice
 * files arrive through the AudioRecordDialog callback, keyed by request code. tempImageFileName
 * links each launched external activity to its result and is kept in the saved instance state;
 * onSave trims and validates the fields, writes them into the record and updates the table.
 */
package com.galrolix.whatsthis.items;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.galrolix.whatsthis.media.MediaHelper;
import com.galrolix.whatsthis.settings.SettingsHelper;
import com.galrolix.whatsthis.utils.AlertUtil;
import com.galrolix.whatsthis.utils.DateUtil;
import com.galrolix.whatsthis.utils.ImageUtil;
import com.galrolix.whatsthis.utils.SDCardUtil;

import java.io.File;

/**
 * Receives recorded voice files as the AudioRecordDialogDelegate, so voice recording does not go
 * through onActivityResult.
 */
public class EditItemActivity extends BaseActivity implements AudioRecordDialog.AudioRecordDialogDelegate {
	// request code for our activities
	protected static final int VOICE_RECOGNITION_REQUEST_CODE = 100;
	/**
	 * Result code of the camera capture; its result starts a crop rather than setting the image
	 * directly.
	 */
	protected static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 101;

	private static final int PICK_IMAGE_REQUEST_CODE = 123;
	/**
	 * The two RECORD_VOICE codes are never passed to startActivityForResult; they go to
	 * AudioRecordDialog and come back in onSavedAudioFile to say which voice slot to fill.
	 */
	private static final int RECORD_VOICE1_REQUEST_CODE = 124;
	private static final int RECORD_VOICE2_REQUEST_CODE = 125;
	
	private DataProvider dataProvider;

	// Database Values
	private BaseRecord itemRecord;
	/**
	 * Either an absolute path starting with "/" or a file name under the "images/" assets folder;
	 * updateViews picks the loader by that first character.
	 */
	private String imageFileName;
	/**
	 * A null voice name leaves the record's stored voice value unchanged on save.
	 */
	private String audioFileName1;
	private String audioFileName2;
	/**
	 * Loaded from the record, then overwritten from the edit fields by updateValueForVariables
	 * before validation.
	 */
	private String title1;
	private String title2;
	private String itemId;
	/**
	 * Output path for the most recently launched camera, gallery or crop activity, read back when
	 * its result arrives.
	 */
	private String tempImageFileName;

	// UI Controls
	private EditText editText1;
	private EditText editText2;
	private ImageView imageView;
	private TextView title1TextView;
	private TextView title2TextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_item);
		setBackgroundForView(findViewById(R.id.rootContainer));
		
		dataProvider = DataProvider.getInstance(this);
		// Order matters: getInitialData fills the fields and bindEventsAndControls finds the
		// views, and updateViews needs both.
		getInitialData();
		bindEventsAndControls();
		updateViews();
	}
	
	private void getInitialData(){
		Intent data = this.getIntent();
		if(data != null){
			itemId = data.getStringExtra("id");
			// Edits are made on this record's values and reach the database only through
			// updateTable in onSave.
			itemRecord = dataProvider.cloneRecord("items", itemId);
			title1 = (String) itemRecord.values.get("title1");
			title2 = (String) itemRecord.values.get("title2");
			imageFileName = (String) itemRecord.values.get("image");
			audioFileName1 = (String) itemRecord.values.get("voice1");
			audioFileName2 = (String) itemRecord.values.get("voice2");
		}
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
		// Restores the path so a result arriving after this activity was recreated still finds the
		// file the external app wrote.
		tempImageFileName = savedInstanceState.getString("tempImageFileName");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
			if(resultCode == RESULT_OK){
				// cropPhoto uses the captured file as crop input and replaces tempImageFileName
				// with a new output path for the cropped image.
				cropPhoto(tempImageFileName);
			}
			break;

		// Handles both a gallery pick and a finished crop, since cropPhoto launches with this code
		// too.
		case PICK_IMAGE_REQUEST_CODE:
			if(resultCode == RESULT_OK){
				try {
					// The bitmap is decoded at the image view's current size, and imageFileName
					// changes only if decoding succeeds, so a failed load keeps the previous
					// image.
					imageView.setImageBitmap(ImageUtil.getBitmap(tempImageFileName, imageView.getWidth(), imageView.getHeight()));
					imageFileName = tempImageFileName;
				} catch (Exception e) {
					showToast(getString(R.string.can_not_load_selected_image));
				}
			}
			break;
		
		default:
			break;
		}
	}
	
	private void bindEventsAndControls(){
		//this event will be used for click event of clickable controls
		OnViewClickedListener onViewClickedListener = new OnViewClickedListener();
		findViewById(R.id.buttonLeft).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonRight).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonVoice1).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonVoice2).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonTakePhoto).setOnClickListener(onViewClickedListener);
		findViewById(R.id.buttonChoosePhoto).setOnClickListener(onViewClickedListener);
		
		//this event will be used for text changed event of editText controls
		TextWatcher t = new TitleTextWatcher();
		editText1 = ((EditText)findViewById(R.id.editTextTitle1));
		editText1.addTextChangedListener(t);
		editText2 = ((EditText)findViewById(R.id.editTextTitle2));
		editText2.addTextChangedListener(t);
		imageView = (ImageView) findViewById(R.id.imageView);
		
		title1TextView = (TextView) this.findViewById(R.id.textViewLanguage1);
		title2TextView = (TextView) this.findViewById(R.id.textViewLanguage2);
	}
	
	@Override
	protected void onClicked(View v) {
		switch (v.getId()) {
		case R.id.buttonLeft:
			// Leaves without saving; unsaved field changes are discarded.
			finish();
			break;
			
		case R.id.buttonRight:
			onSave();
			break;
			
		case R.id.buttonVoice1:
			onChooseVoice(RECORD_VOICE1_REQUEST_CODE);
			break;
			
		case R.id.buttonVoice2:
			onChooseVoice(RECORD_VOICE2_REQUEST_CODE);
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
	 * Launch an intent to open gallery to allow user pick up an image
	 */
	private void onChoosePhoto(){
		try {
			Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			i.setType("image/*");
			i.putExtra("crop", "true");
			// The output path is generated before launch so that onActivityResult knows where the
			// picked and cropped image was written.
			tempImageFileName = MediaHelper.generateOutputMediaFile(this, MediaHelper.MediaType.MEDIA_TYPE_IMAGE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImageFileName)));
			i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(i, PICK_IMAGE_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
			AlertUtil.showAlert(this, null, getString(R.string.can_not_open_gallery_app));
		}
	}

	/**
	 * Launch an intent to open crop image
	 * @param filePath Path of image file
	 */
	private void cropPhoto(String filePath){
		try {
			// Generic crop action that takes the captured file as input; its result is reported
			// with PICK_IMAGE_REQUEST_CODE and handled like a gallery pick.
			Intent i = new Intent("com.android.camera.action.CROP");
			i.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
			i.putExtra("crop", "true");
			tempImageFileName = MediaHelper.generateOutputMediaFile(this, MediaHelper.MediaType.MEDIA_TYPE_IMAGE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImageFileName)));
			i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(i, PICK_IMAGE_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
			AlertUtil.showAlert(this, null, getString(R.string.can_not_open_gallery_app));
		}
	}
	
	/**
	 * Launch an intent to open camera to allow user take a new photo
	 */
	private void onTakePhoto(){
		// The camera writes to a media file, so without an SD card the user gets an alert and no
		// camera is launched.
		if(!SDCardUtil.isSdPresent()){
			AlertUtil.showAlert(this, null, getString(R.string.no_sdcard));
		}else{
			captureImageForRequestCode(CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}
	
	/**
	 * Launch an intent to open camera and capture an photo
	 * @param code The request code for this activity
	 */
	private void captureImageForRequestCode(int code){
		String TAG = "captureImageForRequestCode";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File objFile = null;
		
		tempImageFileName = MediaHelper.generateOutputMediaFile(this, MediaHelper.MediaType.MEDIA_TYPE_IMAGE);
		// generateOutputMediaFile can yield null; then no camera starts and the user is alerted.
		if (tempImageFileName != null) {
			objFile = new File(tempImageFileName);
		}
		
		if (objFile != null) {
			Uri fileUri = Uri.fromFile(objFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);  // set the image file name  
			intent.putExtra("crop", "true");
			startActivityForResult(intent, code);
		}
		else {
			Log.d(TAG, "Can not create media output");
			AlertUtil.showAlert(this, null, getString(R.string.can_not_take_photo));
		}
	}
	
	/**
	 * Launch an dialog to allow user record a voice
	 * @param requestCode Request code for activity
	 */
	private void onChooseVoice(int requestCode){
		// The dialog reports the saved file back through onSavedAudioFile with this same
		// requestCode.
		AudioRecordDialog dialog = new AudioRecordDialog(this, requestCode, this);
		dialog.show();
	}
	
	/**
	 * Save the item data to database
	 */
	private void onSave(){
		if(checkData()){
			DataProvider dataProvider = DataProvider.getInstance(this);
			// Every successful validation stamps a new update time, even if nothing else changed.
			itemRecord.values.put("updated_time", DateUtil.getCurrentTime());
			itemRecord.values.put("title1", title1);
			itemRecord.values.put("title2", title2);
			itemRecord.values.put("image", imageFileName);
			// Voice values are written only when set, so an item without a new recording keeps
			// whatever voice file it had.
			if(audioFileName1 != null){
				itemRecord.values.put("voice1", audioFileName1);
			}
			if(audioFileName2 != null){
				itemRecord.values.put("voice2", audioFileName2);
			}
			
			// On failure the screen stays open with its edits; on success the change flag is set
			// and the activity finishes.
			if(!dataProvider.updateTable("items", itemRecord)){
				AlertUtil.showAlert(this, null, getString(R.string.can_not_save_data));
			}else{
				SQLiteHelper.markDatabaseHasJustBeChanged(this);
				finish();
			}
		}
	}
	
	/**
	 * Check the item data
	 * @return Whether data is OK
	 */
	private boolean checkData(){
		// Reads the edit fields first, so validation sees trimmed current text; for example, a
		// title of "   " becomes "" and fails.
		updateValueForVariables();
		String msg = "";
		boolean valid = true;
		// Checks run in order image, title1, title2, and only the first failure is reported; with
		// an image set and both titles empty, only the title1 message shows.
		if(imageFileName == null || imageFileName.length() <= 0){
			valid = false;
			msg = getString(R.string.image_must_be_not_empty);
			
		}else{
			if(title1 == null || title1.length() <= 0){
				valid = false;
				msg = getString(R.string.title1_must_be_not_empty);
				
			}else{
				if(title2 == null || title2.length() <= 0){
					valid = false;
					msg = getString(R.string.title2_must_be_not_empty);
					
				}
			}
		}
		
		if(!valid){
			AlertUtil.showAlert(this, null, msg);
		}
		return valid;
	}
	
	/**
	 * Update value of all text,.. variables
	 */
	private void updateValueForVariables(){
		title1 = editText1.getText().toString().trim();
		title2 = editText2.getText().toString().trim();
	}

	@Override
	public boolean onSavedAudioFile(int requestCode, String file) {
		switch (requestCode) {
		case RECORD_VOICE1_REQUEST_CODE:
			audioFileName1 = file;
			break;
			
		case RECORD_VOICE2_REQUEST_CODE:
			audioFileName2 = file;
			break;
		}
		updateStatusOfTitleOnImage();
		// Always reports success to the dialog, whichever request code was given.
		return true;
	}
	
	/**
	 * Set status of audio, a icon
	 * @param v A View object, for example a TextView
	 * @param hasAudio Whether we have an audio available
	 */
	private void setStatusOfAudio(TextView v, boolean hasAudio){
		if(hasAudio){
			v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_green_button, 0, 0, 0);
		}else{
			v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_gray_button, 0, 0, 0);
		}
	}
	
	/**
	 * Update views with current datas
	 */
	private void updateViews(){
		// Maximum size from settings scaled by screen density; for example, a setting of 100 at
		// density 1.5 gives 150 pixels.
		int MAX_W = (int)(SettingsHelper.getItemMaxWidth() * density);
		int MAX_H = (int)(SettingsHelper.getItemMaxHeight() * density);

		editText1.setText(title1);
		editText2.setText(title2);
		imageView.setImageBitmap(ImageUtil.getBitmap(imageFileName, SettingsHelper.getItemMaxWidth(), SettingsHelper.getItemMaxHeight()));
		
		// Absolute paths are user images on storage; other names are bundled assets under
		// "images/".
		if(imageFileName.startsWith("/")){
			imageView.setImageBitmap(ImageUtil.getBitmap(imageFileName, MAX_W, MAX_H));
		}else{
			imageView.setImageBitmap(ImageUtil.getBitmapFromAsset(this, "images/" + imageFileName, MAX_W, MAX_H));
		}
		
		updateStatusOfTitleOnImage();
	}
	
	/**
	 * Update the audio status icons of both titles
	 */
	private void updateStatusOfTitleOnImage(){
		// Green icon when a voice file is set, gray when it is null or empty.
		setStatusOfAudio(title1TextView, audioFileName1 != null && audioFileName1.length() > 0);
		setStatusOfAudio(title2TextView, audioFileName2 != null && audioFileName2.length() > 0);
	}
	
	/**
	 * Text watcher for text fields for user input title
	 *
	 */
	public class TitleTextWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			// One watcher serves both fields, so the identity comparison of the Editable decides
			// which label mirrors the typed text.
			if(editText1.getText() == s){
				title1TextView.setText(s.toString());
				
			}else if(editText2.getText() == s){
				title2TextView.setText(s.toString());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	}
}
