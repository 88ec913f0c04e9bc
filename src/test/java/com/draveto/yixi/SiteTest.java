package com.draveto.yixi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draveto.yixi.domain.Lecture;
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity;
import com.draveto.yixi.presenter.ui.main.MainActivity;
import com.draveto.yixi.presenter.ui.setup.LoginActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
     * Starts the app from its launcher activity and opens the given home tab once the home page
     * has loaded.
     */
    protected static MainActivity openTab(int tab) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.contentView);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab, false);
        return activity;
    }

    /**
     * The list a tab shows once its first rows are laid out.
     */
    protected static RecyclerView shownList(View root) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.contentView);
        waitFor(() -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    /**
     * Logs in through the login screen.
     */
    protected static void login(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_login_passwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Opens a lecture's details as a tap on a list row does, and waits for them to load.
     */
    protected static LectureDetailsActivity openLecture(String id) {
        Lecture lecture = new Lecture();
        lecture.setLectureId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureDetailsActivity.class)
                .putExtra("com.draveto.yixi.presenter.ui.LECTRUE", lecture);
        LectureDetailsActivity details = Robolectric.buildActivity(LectureDetailsActivity.class, intent).setup().get();
        waitFor(() -> details.findViewById(R.id.contentView).isShown());
        return details;
    }

    /**
     * Starts the activity that the given one asked for last, as Android would.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, giving background loads time to answer.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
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
