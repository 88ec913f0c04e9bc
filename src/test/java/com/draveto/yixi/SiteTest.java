package com.draveto.yixi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts a fresh stand-in site (stubs/site) for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {

    private Object site;

    @Before
    public void startSite() throws Exception {
        Class<?> siteClass = Class.forName("YixiSite");
        site = siteClass.getMethod("start", int.class, String.class).invoke(null, 0, "stubs/site/site-data.txt");
        System.setProperty("yixi.server", "http://127.0.0.1:" + siteClass.getMethod("port").invoke(site));
    }

    @After
    public void stopSite() throws Exception {
        site.getClass().getMethod("stop").invoke(site);
        System.clearProperty("yixi.server");
    }

    /**
     * Runs the main looper until the condition holds, giving background loads time to answer.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
