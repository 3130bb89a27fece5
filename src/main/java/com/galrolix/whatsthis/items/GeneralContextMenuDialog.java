package com.galrolix.whatsthis.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.bases.BaseDialog;

/**
 * Allow user choose some action on an item
 */
public class GeneralContextMenuDialog extends BaseDialog{
	// UI Controls
	ImageView imageView;
	/**
	 * Passed back unchanged to the delegate so one delegate can tell several dialogs apart.
	 */
	int code;
	GeneralContextMenuDialogDelegate delegate;
	
	public GeneralContextMenuDialog(Context context, int code,
			GeneralContextMenuDialogDelegate delegate) {
		super(context);
		this.code = code;
		this.delegate = delegate;
		// Must precede setContentView; Android rejects window features requested after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.general_context_menu);

		// Views exist once setContentView has run, so setImage can be called straight after
		// construction.
		imageView = (ImageView) findViewById(R.id.imageView);
		bindEventsAndControls();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Bind the events (onclicked,...) to controls
	 */
	private void bindEventsAndControls(){
		OnViewClickedListener onClickedListener = new OnViewClickedListener();
		findViewById(R.id.buttonCancel).setOnClickListener(onClickedListener);
		findViewById(R.id.buttonEdit).setOnClickListener(onClickedListener);
		findViewById(R.id.buttonDelete).setOnClickListener(onClickedListener);
	}
	
	@Override
	protected void onClicked(View v) {
		switch (v.getId()) {
		// Cancel always closes without notifying the delegate.
		case R.id.buttonCancel:
			dismiss();
			break;

		default:
			// The dialog stays open when there is no delegate or it returns false.
			if(delegate != null && delegate.onContextMenuDialogClicked(v, code)){
				dismiss();
			}
			break;
			
		}
	}
	
	/**
	 * Set image for the image view
	 * @param bitmap The image to show
	 */
	public void setImage(Bitmap bitmap){
		imageView.setImageBitmap(bitmap);
	}
	
	public interface GeneralContextMenuDialogDelegate{
		/**
		 * Called when user clicks a button other than Cancel
		 * @param v The clicked button
		 * @param code The code for this dialog
		 * @return Dismiss dialog if return true, otherwise it not
		 */
		boolean onContextMenuDialogClicked(View v, int code);
	}

}
