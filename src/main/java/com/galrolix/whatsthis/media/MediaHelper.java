package com.galrolix.whatsthis.media;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Helper for media
 *
 */
public class MediaHelper {
	public enum MediaType {
		MEDIA_TYPE_NO_EXTENTION,
		MEDIA_TYPE_IMAGE,
		MEDIA_TYPE_VIDEO,
		MEDIA_TYPE_PDF,
		MEDIA_TYPE_VOICE,
	}

	/** Create a file path for saving a media file, or null if the storage directory cannot be created */
	static public String generateOutputMediaFile(Context ctx, MediaType mediaType){

		//Create an instance of media directory
	    String folder_to_save_files = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ctx.getApplicationContext().getPackageName();
	    // The folder is named after the package under the external storage root, so every media
	    // type shares one directory.
	    File mediaStorageDir = new File(folder_to_save_files);
	    /**Create the storage directory if it does not exist*/
	    if (!mediaStorageDir.exists()){
	        // mkdirs runs only when the folder is missing. On failure the method returns null, so
	        // callers must check before using the path.
	        if (!mediaStorageDir.mkdirs()){
	            Log.d(folder_to_save_files, "failed to create directory");
	            return null;
	        }
	    }

	    /**
	     * Create a media file name. Contains 2 basic parts:
	     * 1/ time stamp
	     * ex: 20161010_111300
	     * 2/ random numbers
	     * Random numbers are used to ensure the uniqueness, since the time stamp
	     * might be the same for files created within the same second
	     */
	    Random rd = new Random();
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    // The suffix is 0 to 999, as in 20161010_111300_42. Two files made in the same second
	    // still collide one time in a thousand.
	    timeStamp += "_" + rd.nextInt(1000);
	    
	    String mediaFile ;
	    switch (mediaType) {
		case MEDIA_TYPE_IMAGE:
		    mediaFile = mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg";			
			break;
		case MEDIA_TYPE_PDF:
		    mediaFile = mediaStorageDir.getPath() + File.separator + "PDF_"+ timeStamp + ".pdf";
			break;
		case MEDIA_TYPE_VIDEO:
			mediaFile = mediaStorageDir.getPath() + File.separator + "VIDEO_"+ timeStamp + ".mp4";
			break;
		case MEDIA_TYPE_VOICE:
			mediaFile = mediaStorageDir.getPath() + File.separator + "AUDIO_"+ timeStamp + ".3gp";
			break;
		default:
			// MEDIA_TYPE_NO_EXTENTION lands here and gets a name with no extension.
			mediaFile = mediaStorageDir.getPath() + File.separator + "FILE_" + timeStamp;
			break;
		}

	    return mediaFile;
	}
}
