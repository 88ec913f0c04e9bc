/*
 * Exercises the comments tab of lecture 7 against the test site, covering paging, posting while
 * logged in, posting while logged out, and a post the site refuses. The helpers open the details'
 * third pager page, read the first row's text, and type and send a comment. sitesFirst opens the
 * lecture afresh, so its first comment reflects what the site now stores rather than the list
 * already on screen.
 */
package com.draveto.yixi.presenter.ui.lectures;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;
import com.draveto.yixi.data.rest.CookieManager;
import com.draveto.yixi.presenter.ui.setup.LoginActivity;

import org.junit.Test;

public class CommentsTest extends SiteTest {

    /**
     * The comments are on pager page 2. The test waits until the fragment manager holds the
     * comment fragment before taking its list.
     */
    private static RecyclerView commentsTab(LectureDetailsActivity details) {
        ((ViewPager) details.findViewById(R.id.contentView)).setCurrentItem(2);
        waitFor(() -> details.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LectureCommentListFragment));
        return shownList(details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LectureCommentListFragment).findFirst().get().getView());
    }

    private static String firstComment(RecyclerView list) {
        return ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_content)).getText().toString();
    }

    private static void send(LectureDetailsActivity details, String text) {
        ((EditText) details.findViewById(R.id.et_comment)).setText(text);
        details.findViewById(R.id.btn_send_comment).performClick();
    }

    private static String sitesFirst() {
        return firstComment(commentsTab(openLecture("7")));
    }

    @Test
    public void commentsPageIn() {
        RecyclerView list = commentsTab(openLecture("7"));
        assertEquals("推荐给了朋友。", firstComment(list));
        // Scrolling to row 5 brings the footer into view, which loads page 2.
        list.scrollToPosition(5);
        // 5 on page 1, 2 on page 2, then the footer
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(3);
        waitFor(() -> list.getLayoutManager().findViewByPosition(3) != null);
        assertEquals("回复「小明」:下一期一起去吧。",
                ((TextView) list.getLayoutManager().findViewByPosition(3).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void publishedCommentComesFirst() {
        login("xiaoming@example.com", "123456");
        LectureDetailsActivity details = openLecture("7");
        RecyclerView list = commentsTab(details);
        send(details, "讲得真好");
        // The new comment tops the list right away. The emptied box and a fresh load through
        // sitesFirst then show that the site accepted and stored it.
        waitFor(() -> firstComment(list).equals("讲得真好"));
        assertEquals("", ((EditText) details.findViewById(R.id.et_comment)).getText().toString());
        waitFor(() -> sitesFirst().equals("讲得真好"));
    }

    @Test
    public void sendingLoggedOutAsksForLogin() {
        LectureDetailsActivity details = openLecture("7");
        commentsTab(details);
        send(details, "讲得真好");
        // next() asserts that the login screen was the last activity the details screen started.
        next(details, LoginActivity.class);
    }

    @Test
    public void refusedCommentIsTakenBack() {
        login("xiaoming@example.com", "123456");
        // Clearing the cookies after login drops the session that the login stored. The app still
        // sends the comment, but the site refuses it.
        CookieManager.clearCookies();
        LectureDetailsActivity details = openLecture("7");
        RecyclerView list = commentsTab(details);
        send(details, "讲得真好");
        EditText box = (EditText) details.findViewById(R.id.et_comment);
        // On refusal the text goes back into the box. The first comment stays the site's old one,
        // both on screen and after a reload.
        waitFor(() -> box.getText().toString().equals("讲得真好"));
        assertEquals("推荐给了朋友。", firstComment(list));
        assertEquals("推荐给了朋友。", sitesFirst());
    }
}
