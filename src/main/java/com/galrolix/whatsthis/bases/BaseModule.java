/*
 * A LinearLayout screen component that inflates a layout resource into itself and fills its
 * parent. It runs the same load pattern as the activity base: a progress dialog, onBeginLoading on
 * a worker thread, then onEndLoading on the UI thread. Here results are Integer and the progress
 * message is a String. During loading, changeMessageOfProgressBar sends new text through
 * guiHandler to the open dialog. showModule opens WhatsthisActivity for another module type, and
 * inner listeners forward clicks to overridable hooks.
 */
package com.galrolix.whatsthis.bases;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galrolix.whatsthis.ModuleFactory;
import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.WhatsthisActivity;
import com.galrolix.whatsthis.settings.SettingsHelper;

public class BaseModule extends LinearLayout {
    protected final int ERROR = 0x000000001;
    protected final int NO_ERROR = 0x000000000;

    /**
     * Progress message text. loadData sets it and onPreExecute reads it.
     */
    private String progressTitle;

    public BaseModule(Context context) {
        super(context);

    }

    public void onAddedToParentView() {

    }

    public int getTitleId() {
        return -1;
    }

    /**
     * moduleId is a layout resource id. The module and the inflated root both get MATCH_PARENT in
     * each direction.
     */
    public BaseModule(Context context, int moduleId) {
        super(context);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        // View.inflate with a null root ignores the layout root's own layout params, so the same
        // MATCH_PARENT params are passed to addView.
        View rootView = this.inflate(getContext(), moduleId, null);
        this.addView(rootView, params);


    }


    ////////Load Data
    private class LoadingFormAsyncTask extends AsyncTask<Void, Void, Integer> {


        public LoadingFormAsyncTask() {
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Runs on the worker thread, so an override can only reach the UI through
            // changeMessageOfProgressBar.
            return onBeginLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Integer result) {
            closeProgressBar();
            onEndLoading(result);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            showProgressBar(null, progressTitle);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    protected void loadData() {
        // The default loading string is resolved here, not in onPreExecute.
        loadData(getContext().getString(R.string.loading));
    }


    protected void loadData(String title) {

        this.progressTitle = title;
        new LoadingFormAsyncTask().execute();
    }


    /*----------------------Override Methods---------------*/
    protected Integer onBeginLoading() {
        return NO_ERROR;
    }

    protected void onEndLoading(Integer result) {

    }


    /**
     * Can be called from onBeginLoading on the worker thread. The text is posted to guiHandler,
     * which applies it on the thread that created the module.
     */
    protected void changeMessageOfProgressBar(String sms) {
        // The handler never checks what=0, so it treats every message as a text update. Sending at
        // the front of the queue puts this update ahead of messages already waiting.
        Message handlerMSG = new Message();
        handlerMSG.what = 0;
        Bundle data = new Bundle();
        data.putString("sms", sms);
        handlerMSG.setData(data);
        guiHandler.sendMessageAtFrontOfQueue(handlerMSG);
    }

    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs the module,
     * so messages are handled there.
     */
    Handler guiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String textsms = msg.getData().getString("sms");
            // Precondition: the progress dialog must still be open when the message is handled,
            // because closeProgressBar sets the field to null.
            dialog.setMessage(textsms);
        }
    };

    //Overrides please
    public void onResume() {

    }

    /**
     * This hook receives only the clicked view and the row, not the AdapterView.
     */
    public void onListViewClicked(View view, int row) {

    }


    /*--------------------Helper Methods-------------------*/

    protected void showProgressBar(String title, String msg) {
        // Each call replaces the field, so closeProgressBar and guiHandler reach only the newest
        // dialog.
        dialog = new ProgressDialog(getContext());
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.show();

    }

    protected synchronized void closeProgressBar() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    private ProgressDialog dialog;

    /**
     * Stores the enum name, for example "X" for ModuleType.X, under CON_KEY_MODULE_TYPE. The data
     * bundle is copied in afterwards, so a bundle entry with that key would replace the type.
     */
    protected void showModule(ModuleFactory.ModuleType moduleType, Bundle data) {
        Intent intent = new Intent();
        intent.putExtra(WhatsthisActivity.CON_KEY_MODULE_TYPE, moduleType.name());
        if (data != null) {
            intent.putExtras(data);
        }

        GalrolixActivityManager.showActivity(getContext(), WhatsthisActivity.class, intent);
    }

    protected void setBackgroundForView(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The display size comes from the WindowManager service, because the view's context is not
        // assumed to be an activity.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        Bitmap bm = SettingsHelper.getBackgroundImage(getContext(), metrics.widthPixels, metrics.heightPixels);
        if (bm != null) {
            view.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bm));
        } else {
            view.setBackgroundResource(R.drawable.default_background);
        }
    }

    protected class OnViewClickedListener implements OnClickListener {
        public OnViewClickedListener() {
        }

        @Override
        public void onClick(View v) {
            onClicked(v);

        }
    }

    protected void onClicked(View v) {
    }

    protected class OnListItemClickListener implements AdapterView.OnItemClickListener {

        public OnListItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int row, long id) {

            // The AdapterView itself is not passed on to the hook.
            onListViewClicked(view, row);
        }
    }
}
