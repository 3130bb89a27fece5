/*
 * Sends analytics events through the default Tracker taken from the activity's application, which
 * must be a MainEntryApp or the cast throws; trackScreen sends nothing.
 */
package com.galrolix.whatsthis;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackerUtil {
	public static void trackScreen(Activity activity){
	}
	
	public static void trackSubject(Activity activity, String action, String label){
		Tracker tracker = ((MainEntryApp) activity.getApplication()).getDefaultTracker();
		// Each event carries an action and a label but no category.
		tracker.send(new HitBuilders.EventBuilder().setAction(action).setLabel(label).build());
	}
	
	public static void trackAction(Activity activity, String action){
		Tracker tracker = ((MainEntryApp) activity.getApplication()).getDefaultTracker();
		tracker.send(new HitBuilders.EventBuilder().setAction(action).build());
	}
}
