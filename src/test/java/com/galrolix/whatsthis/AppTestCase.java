package com.galrolix.whatsthis;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void resetSingletons() throws Exception {
        clear(DataProvider.class, "dataProvider");
        clear(SQLiteDatabaseManager.class, "instance");
        clear(InAppBillingHelper.class, "aInAppBillingHelper");
        clear(ImageHelper.class, "instance");
        ImageLoader.getInstance().destroy();
        BillingService.setPaying(false);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }
}
