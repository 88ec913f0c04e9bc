/*
 * Checks the albums tab against the test site, and the parser for album detail pages. The first
 * test opens tab 1, waits for paging to end, counts the rows, then taps the first album and checks
 * the details it loads. The second test feeds hand-written HTML to parseAlbumDetails.
 */
package com.draveto.yixi.presenter.ui.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;
import com.draveto.yixi.presenter.ui.main.MainActivity;
import com.draveto.yixi.util.YixiDataUtils;

import org.junit.Test;

public class AlbumsTest extends SiteTest {

    @Test
    public void albumsPageInAndOpenDetails() {
        MainActivity main = openTab(1);
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlbumsListFragment).findFirst().get().getView();
        RecyclerView list = shownList(tab);
        // page 1 holds 2 albums; the footer coming into view loads page 2, and the empty page 3
        // ends the list
        waitFor(() -> ((TextView) tab.findViewById(R.id.tv_endless_message)) != null
                && tab.findViewById(R.id.tv_endless_message).isShown()
                && ((TextView) tab.findViewById(R.id.tv_endless_message)).getText().toString()
                .equals(main.getString(R.string.endless_empty)));
        // The count is read only after the end message shows, so no later page can change it.
        assertEquals(4, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        // The click only records the intent the main activity started. next() checks that intent's
        // target and builds the details activity from it.
        AlbumsDetailsActivity details = next(main, AlbumsDetailsActivity.class);
        waitFor(() -> details.findViewById(R.id.contentView).isShown());
        // The expected brief and title are the ones the test site returns for the first album.
        assertEquals("城市与乡村的声音收藏。", ((TextView) details.findViewById(R.id.tv_brief)).getText().toString());
        assertEquals("用耳朵旅行", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void albumDetailsTakeASecureBannerOrNone() {
        String video = "<div class=\"baseVideoList\"></div>";
        // The background-image URL inside the banner div becomes the background URL. With no
        // banner div, it stays null.
        assertEquals("https://yixi.tv/a.jpg", YixiDataUtils.parseAlbumDetails("<div class=\"secondBnnerForDetail\" "
                + "style=\"background-image:url(https://yixi.tv/a.jpg)\"></div>" + video).getBackgroundUrl());
        assertNull(YixiDataUtils.parseAlbumDetails(video).getBackgroundUrl());
    }
}
