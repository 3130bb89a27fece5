/*
 * Persists user settings in a private SharedPreferences file named settings.pref, with typed
 * getters and setters over it. Each key is the name() of a SettingKey constant, so renaming a
 * constant leaves values stored under the old name unread. The boolean voice flags read as false
 * until written, and the background path reads as null, which getBackgroundImage turns into a null
 * bitmap. The last four methods return fixed numbers and do not read preferences.
 */
package com.galrolix.whatsthis.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;

import com.galrolix.whatsthis.utils.ImageUtil;

/**
 * Helper for settings
 *
 */
public class SettingsHelper
{
	/**
	 * Shared by every accessor here; changing it would make all of them read from a new, empty
	 * preferences file.
	 */
	private final static String SETTINGS_FILE = "settings.pref";
	/**Config settings*/
	private enum SettingKey{
		BACKGROUND_FILE,
		QUESTION_VOICE_IS_OFF,
        ANSWER_VOICE_IS_OFF,
        SECOND_VOICE_IS_USED,
	}

	/**Get background file*/
	public static String getBackgroundFile(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);

		// Null when no background has ever been saved.
		String fileName = prefs.getString(SettingKey.BACKGROUND_FILE.name(), null);
		return fileName;
	}
	
	/**Save background file*/
	public static void saveBackgroundFile(Context ctx, String file){
		SharedPreferences prefs = ctx.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
		
		Editor editor  = prefs.edit();
		editor.putString(SettingKey.BACKGROUND_FILE.name(), file);
		// commit writes synchronously, blocking the calling thread until the write finishes; its
		// success result is not checked.
		editor.commit();
	}
	
	/**
	 * Decodes the saved path through ImageUtil.getBitmap, passing w and h on unchanged. Returns
	 * null when no path is stored, and also when decoding throws anything, since both catches
	 * print the stack trace and drop the failure, including errors such as running out of memory.
	 */
	public static Bitmap getBackgroundImage(Context ctx, int w , int h) {
		Bitmap ret = null ;
		
		String photoPath = getBackgroundFile(ctx);
		if (photoPath != null) {
			try {
				ret = ImageUtil.getBitmap(photoPath, w, h);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}	
		
		return ret;
	}

	/**
	 * Get QUESTION_VOICE_IS_OFF
	 */
	public static boolean isQuestionVoiceOff(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);

		// Defaults to false, so the question voice is on until the user turns it off.
		return prefs.getBoolean(SettingKey.QUESTION_VOICE_IS_OFF.name(), false);
	}

	/**
	 * Turn off/on QUESTION_VOICE_IS_OFF
	 */
	public static void turnOffQuestionVoice(Context ctx, boolean val) {
		SharedPreferences prefs = ctx.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
		
		Editor editor  = prefs.edit();
		editor.putBoolean(SettingKey.QUESTION_VOICE_IS_OFF.name(), val);
		editor.commit();
	}

    /**
     * Get ANSWER_VOICE_IS_OFF
     */
    public static boolean isAnswerVoiceOff(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);

        return prefs.getBoolean(SettingKey.ANSWER_VOICE_IS_OFF.name(), false);
    }

    /**
     * Turn off/on ANSWER_VOICE_IS_OFF
     */
    public static void turnOffAnswerVoice(Context ctx, boolean val) {
        SharedPreferences prefs = ctx.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);

        Editor editor  = prefs.edit();
        editor.putBoolean(SettingKey.ANSWER_VOICE_IS_OFF.name(), val);
        editor.commit();
    }

    /**
     * Get SECOND_VOICE_IS_USED
     */
    public static boolean isSecondVoiceUsed(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);

        return prefs.getBoolean(SettingKey.SECOND_VOICE_IS_USED.name(), false);
    }

    /**
     * Turn off/on SECOND_VOICE_IS_USED
     */
    public static void useSecondVoice(Context ctx, boolean val) {
        SharedPreferences prefs = ctx.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);

        Editor editor  = prefs.edit();
        editor.putBoolean(SettingKey.SECOND_VOICE_IS_USED.name(), val);
        editor.commit();
    }

	/**
	 * This and the next three methods return constants, so changing one alters every caller at
	 * once.
	 */
	public static int getItemMaxWidth() {
		return 150;
	}
	
	public static int getItemMaxHeight() {
		return 180;
	}
	
	public static int getItemAlpha() {
		return 255;
	}
	
	public static int getAddtemNumberLimitation() {
		return 10;
	}
}
