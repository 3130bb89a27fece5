/*
 * Supplies text about the running app: its name from resources, the installed version name from
 * the package manager, and a localized "Version" label, each with a fixed fallback when the lookup
 * fails.
 */
package com.galrolix.whatsthis.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galrolix.whatsthis.R;

public class AppUtil {
    public static String getApplicationName(Context ctx) {
        return ctx.getString(R.string.app_name);
    }

    public static String getApplicationVersionName(Context ctx) {
        // "-.-" is returned only if the package lookup throws; String.valueOf turns a null
        // versionName into the text "null".
        String strVersionName = "-.-";
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            strVersionName = String.valueOf(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strVersionName;
    }

    public static String getVersionWord(Context ctx) {
        String versionWord = "Version";
        try {
            versionWord = ctx.getString(R.string.version);
        } catch (Exception ex) {
        }
        // The catch keeps the English default on any resource error, and this check also covers a
        // null result.
        if (versionWord == null)
            versionWord = "Version";

        return versionWord;
    }
}
