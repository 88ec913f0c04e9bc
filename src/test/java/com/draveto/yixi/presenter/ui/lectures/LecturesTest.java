/*
 * Opens MainActivity on tab index 2 and checks the lecture list's paging and the floating footer
 * toolbar, then follows the footer's category and date entries into their pager activities.
 * lecturesTab runs the shared checks and returns the activity for the test to continue from.
 * checkPager waits until a pager's tabs have loaded, then compares the first tab's title and the
 * first lecture title on its first page.
 */
package com.draveto.yixi.presenter.ui.lectures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bowyer.app.fabtransitionlayout.FooterLayout;
import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;
import com.draveto.yixi.presenter.ui.base.BaseLceActivity;
import com.draveto.yixi.presenter.ui.main.MainActivity;

import org.junit.Test;

public class LecturesTest extends SiteTest {

    private static String titleAt(RecyclerView list, int position) {
        // Looks the row up by adapter position through the layout manager, so that row must be
        // laid out; an off-screen position gives null and this throws.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_title)).getText().toString();
    }

    private static MainActivity lecturesTab() {
        MainActivity main = openTab(2);
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeLecturesListFragment).findFirst().get().getView();
        RecyclerView list = shownList(tab);
        assertEquals("夜空的地图", titleAt(list, 0));
        // page 1 holds 6 lectures; the footer coming into view loads page 2 (4 more)
        list.scrollToPosition(6);
        // Six page-1 lectures, four from page 2 and the footer row give 11 items, so the wait ends
        // only once page 2 has been appended.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // the floating button opens the footer toolbar
        main.findViewById(R.id.fab).performClick();
        assertTrue(((FooterLayout) main.findViewById(R.id.floating_toolbar)).isFabExpanded());
        return main;
    }

    private static void checkPager(BaseLceActivity<?, ?, ?, ?> pager, int tabs, String firstTab, String firstLecture) {
        TabLayout tabLayout = (TabLayout) pager.findViewById(R.id.tabs);
        // The tabs come from the site, so their count is awaited before the first tab's text is
        // read.
        waitFor(() -> tabLayout.getTabCount() == tabs);
        assertEquals(firstTab, tabLayout.getTabAt(0).getText().toString());
        // Takes fragment 0 from the manager as the first tab's page, which holds only while
        // fragments are added in tab order.
        Fragment first = pager.getSupportFragmentManager().getFragments().get(0);
        assertEquals(firstLecture, titleAt(shownList(first.getView()), 0));
    }

    @Test
    public void byCategory() {
        MainActivity main = lecturesTab();
        main.findViewById(R.id.tv_view_lectures_category).performClick();
        // The category pager is expected to have three tabs.
        checkPager(next(main, CategoryLecturesPagerActivity.class), 3, "城市与建筑", "胡同里的光");
    }

    @Test
    public void byDate() {
        MainActivity main = lecturesTab();
        main.findViewById(R.id.tv_view_lectures_time).performClick();
        checkPager(next(main, CalendarLecturesPagerActivity.class), 3, "2016-05-21", "夜空的地图");
    }
}
