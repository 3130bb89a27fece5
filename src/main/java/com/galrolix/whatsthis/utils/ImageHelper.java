/*
 * Wraps one configured Universal Image Loader for the app. getInstance returns the shared helper,
 * and init must run with a Context before any display, load or clear call, since those use
 * imgLoader, which only init sets. Every display call here reuses one option set: memory and disk
 * caching, EXIF orientation, a 200 ms fade-in and RGB_565 bitmaps. A separate static method crops
 * a bitmap into a circle.
 */
package com.galrolix.whatsthis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageHelper {
	private static ImageHelper instance = null;
	private Context mContext = null;
	private DisplayImageOptions displayOptions;
	private ImageLoader imgLoader;
	
	private ImageHelper() {
		
	}
	
	/**
	 * Only the first context is kept; later calls do nothing, so the loader is configured once.
	 */
	public void init(Context context){
		if (mContext == null){
			mContext = context;
			initImageLoader();
		}
	}
	
	public static ImageHelper getInstance() {
		// The outer check skips locking once the helper exists; the inner check stops two threads
		// that both saw null from creating two instances.
		if (ImageHelper.instance == null) {
            synchronized (ImageHelper.class) {
                if (ImageHelper.instance == null) {
                	ImageHelper.instance = new ImageHelper();
                }
            }
        }
		return ImageHelper.instance;
	}
	
	private void initImageLoader(){
		// RGB_565 stores 2 bytes per pixel instead of 4 but drops alpha; resetViewBeforeLoading
		// clears the view before the new image arrives.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(200))
		.resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// Loading runs below normal thread priority, and LIFO serves the newest request first; the
		// weak memory cache lets the garbage collector reclaim bitmaps, and only one size per
		// image is cached in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(displayOptions)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		imgLoader =  ImageLoader.getInstance();
		imgLoader.init(config);
	}
	
	public void clearAll(){
		imgLoader.clearMemoryCache();
		imgLoader.clearDiskCache();
	}
	
	public void displayImage(String uri, ImageView imageView){
		imgLoader.displayImage(uri, imageView, displayOptions);
	}
	
	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener){
		imgLoader.displayImage(uri, imageView, displayOptions, listener);
	}
		
	public ImageLoader getImageLoader() {
		return imgLoader;
	}
	
	public void loadImage(String uri, ImageLoadingListener listener) {
		imgLoader.loadImage(uri, listener);
	}

	/**
	 * size is the smallest of maxW, maxH and the bitmap's sides: a 300x200 bitmap with limits
	 * 100x100 gives size 100 and radius 50.
	 */
	public static Bitmap getCircleImage(Bitmap bitmap, int maxW, int maxH) {
		int size = Math.min(Math.min(maxW, bitmap.getWidth()), Math.min(maxH, bitmap.getHeight()));
		int radius = size / 2;

		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint p = new Paint();

		p.setAntiAlias(true);
		Canvas c = new Canvas(output);
		c.drawARGB(0, 0, 0, 0);
		p.setStyle(Paint.Style.FILL);

		c.drawCircle(size / 2, size / 2, radius, p);
		// SRC_IN keeps later drawn pixels only where the circle already made the output opaque, so
		// everything outside the circle stays transparent.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// Draws the bitmap unscaled from the top-left corner, still masked by the circle.
		c.drawBitmap(bitmap, 0, 0, p);

		Rect src = new Rect();
		src.top = 0;
		src.left = 0;
		src.right = bitmap.getWidth() - 1;
		src.bottom = bitmap.getHeight() - 1;

		Rect dest = new Rect();
		dest.top = 0;
		dest.left = 0;
		dest.bottom = dest.right = size - 1;

		// Draws the whole bitmap again scaled into the size-by-size square (src and dest edges set
		// one pixel in), over the first draw; this scaled image is what fills the circle.
		c.drawBitmap(bitmap, src, dest, p);
		return output;
	}
}
