/*
 * Checks MainActivity's home page as loaded from the site, the binding of HomePageAdapter rows
 * built from empty domain objects, and the error text when no server answers. The first and last
 * tests start the activity through Robolectric and wait for its asynchronous loading. The middle
 * test drives the adapter directly, with no activity.
 */
package com.draveto.yixi.presenter.ui.main;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;
import com.draveto.yixi.domain.Album;
import com.draveto.yixi.domain.Lecture;
import com.draveto.yixi.domain.home.Homepage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends SiteTest {

    @Test
    public void homeShowsTabsSlidesAndSections() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The recycler view appears only after content loads, so the test waits for it, then waits
        // again for rows to be laid out.
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        // The header pager holds three slides.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.header_view_pager)).getAdapter().getCount());
        // 专辑 + 3 albums, 语录 + 1 saying, 最新讲座 + 6 lectures
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("专辑", ((TextView) list.getChildAt(0).findViewById(R.id.tv_section)).getText().toString());
    }

    @Test
    public void homeRowsWithoutCoverOrSpeakerBind() {
        // The Album and Lecture are created with no fields set, so cover and speaker are absent;
        // the test passes as long as no bind throws.
        Homepage page = new Homepage();
        page.addNewsAlbum(Collections.singletonList(new Album()));
        page.addNewestLecture(Collections.singletonList(new Lecture()));
        HomePageAdapter adapter = new HomePageAdapter(page);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // createViewHolder and bindViewHolder are the public adapter entry points, so each
            // position is created with its own view type and then bound at that position.
            adapter.bindViewHolder(adapter.createViewHolder(parent, adapter.getItemViewType(i)), i);
        }
    }

    @Test
    public void homeShowsErrorTextWhenSiteIsDown() throws Exception {
        // The site is stopped and the property repointed before setupActivity, because the
        // activity starts loading during setup.
        stopSite();
        System.setProperty("yixi.server", "http://127.0.0.1:9");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView error = (TextView) activity.findViewById(R.id.errorView);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // A failed home load shows the content-loading string, not the bad-gateway string that the
        // details screen uses.
        assertEquals(activity.getString(R.string.error_content_loading), error.getText().toString());
    }
}
