/*
 * Base dialog. OnViewClickedListener forwards clicks to the overridable onClicked hook. A view's
 * background is set from the SettingsHelper image, or from the bundled default drawable when no
 * image is returned.
 */
package com.galrolix.whatsthis.bases;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.settings.SettingsHelper;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }


    protected class OnViewClickedListener implements View.OnClickListener {
        public OnViewClickedListener() {
        }

        @Override
        public void onClick(View v) {
            onClicked(v);

        }
    }

    protected void onClicked(View v) {
    }

    /**
     * The caller passes the target width and height in pixels, instead of this method reading the
     * display size.
     */
    protected void setBackgroundForView(View view, int w, int h) {
        Bitmap bm = SettingsHelper.getBackgroundImage(this.getContext(), w, h);
        if (bm != null) {
            view.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bm));
        } else {
            view.setBackgroundResource(R.drawable.default_background);
        }
    }
}
