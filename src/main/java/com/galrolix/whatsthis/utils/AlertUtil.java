/*
 * Shows the app's two kinds of dialog. One is a plain message that OK closes. The other is a
 * confirmation whose OK reports a caller-chosen code, so one listener can tell several prompts
 * apart.
 */
package com.galrolix.whatsthis.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galrolix.whatsthis.R;

public class AlertUtil {
    public interface ConfirmAlertListener {
        void onOkClicked(int code);
    }

    /**
     * A message with an OK button that only closes it. A null title shows none.
     */
    public static void showAlert(Context ctx, String title, String message) {
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * OK calls listener.onOkClicked with code; Cancel only closes.
     */
    public static void showConfirmAlert(Activity activity, String message, String okText,
                                        final ConfirmAlertListener listener, final int code) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // code is captured when the dialog is shown, so each dialog reports the
                        // code it was opened with, even when one listener serves several prompts.
                        listener.onOkClicked(code);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
