/*
 * Base class of the app's Robolectric tests. Before each test it makes background loading run at
 * once, reports external storage as mounted, gives every media source a fixed length and registers
 * MediaStoreDouble under the media store authority. After each test it closes the database and
 * nulls the static singletons by reflection, so the next test builds them on its own context.
 * start, startNext and idle let a test open screens in the order the app would and let queued
 * main-thread work finish.
 */
package com.galrolix.whatsthis;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.vending.billing.BillingService;
import com.galrolix.whatsthis.billing.InAppBillingHelper;
import com.galrolix.whatsthis.database.DataProvider;
import com.galrolix.whatsthis.database.SQLiteDatabaseManager;
import com.galrolix.whatsthis.utils.ImageHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on a fresh install of the app. The app's singletons keep the first test's
 * context, so they are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    @Before
    public void setUpHost() {
        // BaseActivity.loadData's AsyncTask runs its background part at once; idle() delivers the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaInfo(1000, 0) treats every source as 1000 ms long with no preparation delay, so a
        // player can be prepared and started on any recorded file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The provider is kept in a field so that tests can set galleryFile before a pick.
        mediaStore = Robolectric.buildContentProvider(MediaStoreDouble.class).create(MediaStore.AUTHORITY).get();
    }

    protected MediaStoreDouble mediaStore;

    /**
     * The device's media store, which the host lacks: a scanned file keeps its file uri, and each
     * picked image's DATA column is the file the test put in the gallery.
     */
    public static class MediaStoreDouble extends ContentProvider {
        public String galleryFile;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is taken as a file path, and the reply carries that file's uri under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // There is one row whatever the uri or selection, so any picked image resolves to
            // galleryFile. While galleryFile is null, the DATA value is null.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{galleryFile});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void resetSingletons() throws Exception {
        // The open database is closed while the manager's instance field still holds it, and only
        // then is the field cleared.
        clear(DataProvider.class, "dataProvider");
        SQLiteDatabaseManager.getInstance(null).close();
        clear(SQLiteDatabaseManager.class, "instance");
        clear(InAppBillingHelper.class, "aInAppBillingHelper");
        clear(ImageHelper.class, "instance");
        // Destroying the loader lets the next ImageHelper.init configure ImageLoader again, rather
        // than keep the previous test's setup.
        ImageLoader.getInstance().destroy();
        // The paying flag is static, so without this a paid state would carry into later tests.
        BillingService.setPaying(false);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on that class itself. If a field is renamed,
        // every test fails here with NoSuchFieldException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible. idle
        // then delivers any load posted along the way.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // The class check comes before the start, and the very same intent is reused, so its
        // extras reach the new screen. If nothing was started, next is null and the call throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }
}
