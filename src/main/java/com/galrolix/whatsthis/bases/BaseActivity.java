/*
 * Base class for the app's screens. onCreate stores the display density and calls the database
 * helper. onResume finds the ad view, then loads and shows it unless the billing helper reports
 * that the remove-ads product was bought, and then reports the screen to the tracker. loadData
 * runs onBeginLoading on a background AsyncTask behind a progress dialog that cannot be cancelled.
 * It then closes the dialog and passes the result to onEndLoading on the UI thread. Inner listener
 * classes forward clicks to overridable hooks, and setBackgroundForView applies the user's
 * background image.
 */
package com.galrolix.whatsthis.bases;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.TrackerUtil;
import com.galrolix.whatsthis.billing.InAppBillingHelper;
import com.galrolix.whatsthis.database.SQLiteHelper;
import com.galrolix.whatsthis.settings.SettingsHelper;

/**
 * Screen base class. Subclasses plug in through the hooks below: onBeginLoading/onEndLoading,
 * onClicked, onListViewClicked and onListViewLongClicked.
 */
public class BaseActivity extends Activity {
    /**
     * ERROR is 1 and NO_ERROR is 0. They are result codes for the loading hooks, and NO_ERROR is
     * the default result of onBeginLoading.
     */
    protected int ERROR = 0x000000001;
    protected int NO_ERROR = 0x000000000;

    private View adsViewLayout = null;
    /**
     * Screen scale factor from the display metrics, for example 2.0 on a 320 dpi screen. It stays
     * 1.0 until onCreate runs.
     */
    protected float density = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        this.density = metrics.density;
        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        SQLiteHelper.isDatabaseNewforMe(this, this);

    }

    @Override
    protected void onResume() {
        // The ad view is looked up on each resume, after subclasses have set their layout in
        // onCreate. If the layout has no R.id.adView, this is null and both turnOnAd and turnOffAd
        // do nothing.
        adsViewLayout = getAdsViewLayout();
        if (shouldTurnAd()) {
            turnOnAd();
        } else {
            turnOffAd();
        }

        TrackerUtil.trackScreen(this);
        super.onResume();
    }

    /**
     * Returns true unless the billing helper reports that the remove-ads product was bought.
     * Subclasses can override this to hide ads on one screen.
     */
    protected boolean shouldTurnAd() {
        boolean ret = true;
        if (!InAppBillingHelper.getInstance(this).haveBoughtRemoveAdsProduct()) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    protected void turnOnAd() {
        if (adsViewLayout != null) {
            // Precondition: the view with id adView must be an AdView, or this cast throws
            // ClassCastException.
            AdView gAd = (AdView) adsViewLayout;
            // A new request is built on every resume, so the ad reloads each time the screen comes
            // back.
            AdRequest adRequest = new AdRequest.Builder().build();
            gAd.loadAd(adRequest);
            adsViewLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void turnOffAd() {
        if (adsViewLayout != null) {
            adsViewLayout.setVisibility(View.GONE);
        }
    }

    protected View getAdsViewLayout() {
        return findViewById(R.id.adView);
    }

    public BaseActivity() {
    }

    ////////Load Data
    private class LoadingFormAsyncTask extends AsyncTask<Void, Void, Object> {


        public LoadingFormAsyncTask() {
        }

        @Override
        protected Object doInBackground(Void... params) {

            // Runs on the worker thread, so overrides of onBeginLoading must not touch views.
            return onBeginLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Object result) {
            // The dialog is closed before the result hook runs, so onEndLoading works with no
            // dialog up.
            closeProgressBar();
            onEndLoading(result);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before the background work, with no title and the message read
            // from progressTitleID.
            showProgressBar(null, getString(progressTitleID));
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    protected void loadData() {
        loadData(R.string.loading);
    }


    protected void loadData(int title) {

        // The field must be set before execute(), because execute() calls onPreExecute on the
        // calling thread, and that reads this id. AsyncTask requires loadData to be called from
        // the UI thread.
        this.progressTitleID = title;
        new LoadingFormAsyncTask().execute();
    }

    /**
     * String resource id for the progress message. Each loadData call overwrites it.
     */
    private int progressTitleID;

    /*----------------------Override Methods---------------*/
    protected Object onBeginLoading() {
        // Default result is NO_ERROR (0). onEndLoading receives whatever this returns.
        return NO_ERROR;
    }

    protected void onEndLoading(Object result) {

    }

    /*--------------------Helper Methods-------------------*/
    protected void showProgressBar(String title, String msg) {

        // Each call creates a new dialog and replaces the field, so closeProgressBar reaches only
        // the most recent one.
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        // The user cannot dismiss the dialog with the back button; only closeProgressBar closes
        // it.
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * The field is cleared only when the dialog was showing, so a dialog that is already hidden
     * stays referenced.
     */
    protected synchronized void closeProgressBar() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showToast(String msg) {

        // Shows the text for the long toast duration. The overload below takes a string resource
        // id instead.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();

    }

    public void showToast(int msg) {

        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();

    }

    private ProgressDialog dialog;

    protected void setBackgroundForView(View view) {
        // Reads the full display size in pixels, for example 1080x1920, and asks SettingsHelper
        // for a background image of that size.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        view.setBackgroundColor(Color.TRANSPARENT);
        Bitmap bm = SettingsHelper.getBackgroundImage(this, metrics.widthPixels, metrics.heightPixels);
        // When no image comes back, the bundled default background drawable is used.
        if (bm != null) {
            view.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
        } else {
            view.setBackgroundResource(R.drawable.default_background);
        }
    }

    /*------------------------------On Click Listener-------------------------------- */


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

    // Long click
    public class OnListItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
            // Returning true consumes the long press, so the list does not also report a normal
            // item click.
            onListViewLongClicked(view, position);
            return true;
        }

    }

    protected void onListViewLongClicked(View view, int row) {
    }

    protected class OnListItemClickListener implements AdapterView.OnItemClickListener {

        public OnListItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int row, long id) {

            // Unlike the long-click hook, this hook also receives the AdapterView.
            onListViewClicked(adapterView, view, row);
        }
    }

    protected void onListViewClicked(AdapterView<?> adapterView, View view, int row) {
    }
}
