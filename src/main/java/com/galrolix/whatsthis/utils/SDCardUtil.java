/*
 * Returns true only when external storage is mounted with read and write access.
 */
package com.galrolix.whatsthis.utils;

import android.os.Environment;

public class SDCardUtil {
	public static boolean isSdPresent() {
	        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	    }
}
