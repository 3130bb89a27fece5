/*
 * Copies bytes from an app asset or a filesystem path into a target file through buffered streams,
 * and wraps File calls for existence checks and file or directory creation, turning exceptions
 * into false. Both copy methods share one loop: read up to 1024 bytes, write only the count read,
 * stop at end of stream.
 */
package com.galrolix.whatsthis.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	public static void copyAssetFile(Context ctx, String fromAssetFile, String toFile) throws IOException {
		AssetManager am = ctx.getAssets();
		// The asset is opened before the try, so a missing asset throws before any output file is
		// created or truncated.
		BufferedInputStream dbInputStream = new BufferedInputStream(am.open(fromAssetFile));
		BufferedOutputStream dbOutputStream = null;
		try {
			// FileOutputStream creates or truncates the target; the finally closes both streams
			// even if a write fails, and the null check covers a failed open of the output.
			dbOutputStream = new BufferedOutputStream(new FileOutputStream(toFile));

			byte[] buffer = new byte[1024];
			int readLength = 0;
			// read returns -1 at end of stream, and the > 0 test ends the loop on that.
			while (( readLength = dbInputStream.read(buffer)) > 0) {
				dbOutputStream.write(buffer, 0, readLength);
			}

			dbOutputStream.flush();
		} finally {
			dbInputStream.close();
			if (dbOutputStream != null) {
				dbOutputStream.close();
			}
		}
	}
	
	/**
	 * Same copy loop as copyAssetFile, but the source is a filesystem path and the target a File.
	 */
	public static void copyFile(Context ctx, String fromFile, File toFile) throws IOException {
	    BufferedInputStream dbInputStream = new BufferedInputStream(new FileInputStream(fromFile));
		BufferedOutputStream dbOutputStream = null;
		try {
			dbOutputStream = new BufferedOutputStream(new FileOutputStream(toFile));
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int readLength = 0;
			while (( readLength = dbInputStream.read(buffer)) > 0) {
				dbOutputStream.write(buffer, 0, readLength);
			}

			dbOutputStream.flush();
		} finally {
			dbInputStream.close();
			if (dbOutputStream != null) {
				dbOutputStream.close();
			}
		}
	}
	
	public static boolean isFileExist(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}
	
	public static boolean createFile(String fileName) {
		boolean ret = false;
		File file = new File(fileName);
		try {
			// createNewFile returns false when the file already exists; an exception, such as a
			// missing parent directory, also ends as false.
			ret = file.createNewFile();
		} catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	public static boolean createDir(String dirPath) {
		boolean ret = false;
		File file = new File(dirPath);
		try {
			// mkdirs also creates missing parents, and returns false when the directory already
			// exists.
			ret = file.mkdirs();
		} catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
}
