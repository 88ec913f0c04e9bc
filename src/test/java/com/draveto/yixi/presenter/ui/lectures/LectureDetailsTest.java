/*
 * Drives LectureDetailsActivity through Robolectric against the site the tests talk to. It checks
 * the about and related pages, the full-text screen, sharing, the error for an unknown lecture,
 * and liking and bookmarking with and without a session. The private helpers read a TextView
 * inside a fragment, pick an attached pager fragment by class, and fire a toolbar menu item by id.
 * Each test builds its own activity. The like tests call login, or clear cookies after it, before
 * the activity is opened, so the state under test is already in place when the lecture loads.
 */
package com.draveto.yixi.presenter.ui.lectures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;
import com.draveto.yixi.data.rest.CookieManager;
import com.draveto.yixi.data.store.UserManager;
import com.draveto.yixi.domain.Lecture;
import com.draveto.yixi.presenter.ui.setup.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LectureDetailsTest extends SiteTest {

    /**
     * Casts the view found by id to TextView, so the id must name a TextView in the fragment's
     * view; getView() is null before the fragment has created its view, and this line would then
     * throw.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Returns the first attached fragment that is an instance of type; get() throws
     * NoSuchElementException when none matches, so the pager must already have created that page.
     */
    private static Fragment page(LectureDetailsActivity details, Class<?> type) {
        return details.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /**
     * Runs the item through the toolbar's menu with flags 0, as a tap would, without opening the
     * overflow; the activity's own item handling decides what follows.
     */
    private static void tapMenu(LectureDetailsActivity details, int item) {
        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void aboutRelatedFullTextAndShare() {
        LectureDetailsActivity details = openLecture("7");
        Fragment about = page(details, LectureDetailsAboutFragment.class);
        assertEquals("用耳朵旅行", text(about, R.id.tv_title));
        assertEquals("闭上眼睛，听一座城市。", text(about, R.id.tv_brief));
        assertEquals("王一川", text(about, R.id.tv_username));

        ((ViewPager) details.findViewById(R.id.contentView)).setCurrentItem(1);
        // The related page lists two lectures for lecture 7.
        RecyclerView related = shownList(page(details, LectureDetailsRelatedFragment.class).getView());
        assertEquals(2, related.getAdapter().getItemCount());

        // The expected full text holds two lines joined by a newline, so the screen keeps the line
        // break from the lecture's text.
        about.getView().findViewById(R.id.btn_full_content).performClick();
        FullContentSpeechActivity full = next(details, FullContentSpeechActivity.class);
        assertEquals("每座城市都有自己的声音地图。\n这一次，我们用耳朵去旅行。",
                ((TextView) full.findViewById(R.id.tv_full_content)).getText().toString());

        tapMenu(details, R.id.action_share);
        // The share action starts a chooser, so the recorded intent wraps the actual send intent
        // in EXTRA_INTENT; the shared text is read from that inner intent.
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title followed at once by the lecture's link for id 7, with no
        // separator between them.
        assertEquals("用耳朵旅行http://yixi.tv/lecture/7", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unknownLectureShowsTheGatewayError() {
        // Only the id is set, so the activity has to fetch lecture 99 itself; the site's failure
        // for it must surface as the bad-gateway string.
        Lecture lecture = new Lecture();
        lecture.setLectureId("99");
        // The extra key must match, letter for letter, the key the activity reads, or it starts
        // with no lecture.
        LectureDetailsActivity details = Robolectric.buildActivity(LectureDetailsActivity.class,
                new Intent().putExtra("com.draveto.yixi.presenter.ui.LECTRUE", lecture)).setup().get();
        TextView error = (TextView) details.findViewById(R.id.errorView);
        // The error view is shown only after the failed load returns, so the test waits instead of
        // asserting right after setup.
        waitFor(error::isShown);
        assertEquals(details.getString(R.string.error_bad_gateway), error.getText().toString());
    }

    @Test
    public void likeNeedsLogin() {
        LectureDetailsActivity details = openLecture("7");
        tapMenu(details, R.id.action_like);
        next(details, LoginActivity.class);
        // Without a session the like tap only leads to LoginActivity; the lecture's liked flag
        // stays false.
        assertFalse(details.getData().isLiked());
    }

    @Test
    public void likeAndBookmarkReachTheSite() {
        // Logging in before the activity opens means the like and bookmark calls carry the session
        // cookie.
        login("lihua@example.com", "abcdef");
        LectureDetailsActivity details = openLecture("1");
        tapMenu(details, R.id.action_like);
        tapMenu(details, R.id.action_favorite);
        // Both flags are already true straight after the taps, before the site's answer is checked
        // below.
        assertTrue(details.getData().isLiked() && details.getData().isFavorite());

        // the site now answers the lecture as liked and bookmarked
        waitFor(() -> openLecture("1").getData().isLiked() && openLecture("1").getData().isFavorite());
    }

    @Test
    public void staleSessionFlipsLikeBackAndAsksForLogin() {
        login("lihua@example.com", "abcdef");
        // Clearing cookies after login leaves the app's user in place while the site sees no
        // session, which is the stale state this test needs.
        CookieManager.clearCookies();
        LectureDetailsActivity details = openLecture("1");
        tapMenu(details, R.id.action_like);
        // The site's rejection arrives asynchronously, so the test waits until liked is false
        // before checking the toast.
        waitFor(() -> !details.getData().isLiked());
        assertEquals(details.getString(R.string.mark_liked_failure), ShadowToast.getTextOfLatestToast());
        // The failure also drops the stored login, and the activity then opens LoginActivity.
        assertFalse(UserManager.INSTANCE.isLogin());
        next(details, LoginActivity.class);
    }
}
