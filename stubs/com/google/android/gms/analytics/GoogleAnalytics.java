package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google's analytics entry point, which can't be had here: it makes trackers that
 * keep their hits on the device and send them nowhere.
 */
public class GoogleAnalytics {
    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /**
     * configResId names the tracker's configuration; the stand-in reads nothing from it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
