package com.galrolix.whatsthis;

import android.app.Application;

import com.galrolix.whatsthis.database.SQLiteDatabaseManager;
import com.galrolix.whatsthis.utils.ImageHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: opens the database and the image loader before any screen starts, and holds
 * the app's one analytics tracker.
 */
public class MainEntryApp extends Application {
	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		SQLiteDatabaseManager.getInstance(this).open(null);
		ImageHelper.getInstance().init(this);
	}

	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
		}
		return mTracker;
	}
}
