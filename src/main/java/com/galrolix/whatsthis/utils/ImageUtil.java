package com.galrolix.whatsthis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    /**
     * A picture of the view as it is drawn now; null while the view has no size.
     */
    public static Bitmap getBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The image file scaled down to fit w x h, or null where it can't be read. A size of 0 keeps
     * the image's own size.
     */
    public static Bitmap getBitmap(String path, int w, int h) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = getSampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        return fit(BitmapFactory.decodeFile(path, options), w, h);
    }

    /**
     * The image under the assets folder scaled down to fit w x h, or null where it can't be read.
     */
    public static Bitmap getBitmapFromAsset(Context ctx, String assetPath, int w, int h) {
        try {
            InputStream in = ctx.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return fit(bitmap, w, h);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The largest power of two that still decodes the image at least w x h.
     */
    private static int getSampleSize(BitmapFactory.Options options, int w, int h) {
        int sampleSize = 1;
        while (w > 0 && h > 0 && options.outWidth / (sampleSize * 2) >= w
                && options.outHeight / (sampleSize * 2) >= h) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap fit(Bitmap bitmap, int w, int h) {
        if (bitmap == null || w <= 0 || h <= 0 || (bitmap.getWidth() <= w && bitmap.getHeight() <= h)) {
            return bitmap;
        }
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
