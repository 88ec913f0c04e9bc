/*
 * Logs in, opens the user profile from the main toolbar, and checks the bookmark and reply tabs,
 * including their second pages and opening a bookmarked lecture. tab() finds a tab fragment by
 * class and returns its shown list. text() scrolls to a position and waits until that row exists
 * before reading a TextView in it.
 */
package com.draveto.yixi.presenter.ui.profile;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;
import com.draveto.yixi.domain.Lecture;
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity;
import com.draveto.yixi.presenter.ui.main.MainActivity;

import org.junit.Test;

public class ProfileTest extends SiteTest {

    private static RecyclerView tab(UserProfileActivity profile, Class<?> type) {
        // get() throws if no fragment of that type is attached.
        return shownList(profile.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView());
    }

    private static String text(RecyclerView list, int position, int id) {
        // Scrolling may not lay the row out at once, so the next line waits until the layout
        // manager has a view for the position.
        list.scrollToPosition(position);
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void profileListsBookmarksAndReplies() {
        login("xiaoming@example.com", "123456");
        MainActivity main = openTab(0);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_person, 0);
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        waitFor(() -> profile.findViewById(R.id.contentView).isShown());
        assertEquals("小明", ((TextView) profile.findViewById(R.id.tv_username)).getText().toString());

        // 2 bookmarks on page 1 and 1 on page 2, newest first, then the footer
        RecyclerView bookmarks = tab(profile, UserBookmarkListFragment.class);
        // Two page-1 bookmarks, one from page 2 and the footer row make 4.
        waitFor(() -> bookmarks.getAdapter().getItemCount() == 4);
        // Position 2 is the third bookmark, the one that came from page 2.
        assertEquals("城市的背面", text(bookmarks, 2, R.id.tv_title));
        bookmarks.getLayoutManager().findViewByPosition(2).performClick();
        LectureDetailsActivity details = next(profile, LectureDetailsActivity.class);
        // The tapped bookmark opens details carrying lecture id 1.
        assertEquals("1", ((Lecture) details.getIntent().getParcelableExtra("com.draveto.yixi.presenter.ui.LECTRUE")).getLectureId());

        // 2 replies on page 1 and 1 on page 2, with no page repeated
        ((ViewPager) profile.findViewById(R.id.contentView)).setCurrentItem(1);
        RecyclerView replies = tab(profile, UserReplyListFragment.class);
        // Two page-1 replies, one from page 2 and the footer row make 4; a page appended twice
        // would push the count past 4.
        waitFor(() -> replies.getAdapter().getItemCount() == 4);
        assertEquals("同意你说的，天台最有意思。", text(replies, 2, R.id.tv_content));
    }
}
