/*
 * Opens SearchActivity from the main toolbar and checks suggestions, searching by a tapped
 * suggestion or a typed key, opening a result, and the error when suggestions fail. openSearch
 * starts the screen from tab 0. results() waits until the content list's adapter becomes
 * LecturesAdapter, which happens once a search has returned. titleAt reads a row's title by child
 * index.
 */
package com.draveto.yixi.presenter.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;
import com.draveto.yixi.domain.Lecture;
import com.draveto.yixi.presenter.ui.albums.LecturesAdapter;
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity;
import com.draveto.yixi.presenter.ui.main.MainActivity;

import org.junit.Test;

public class SearchTest extends SiteTest {

    private static SearchActivity openSearch() {
        MainActivity main = openTab(0);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        return next(main, SearchActivity.class);
    }

    private static RecyclerView results(SearchActivity search) {
        RecyclerView list = (RecyclerView) search.findViewById(R.id.contentView);
        // The same list first shows suggestions under another adapter, so the adapter type tells
        // results apart from suggestions.
        waitFor(() -> list.getAdapter() instanceof LecturesAdapter);
        return list;
    }

    private static String titleAt(RecyclerView list, int position) {
        // Child index equals adapter position only while the list is at its top, which holds for
        // these short result lists.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void tappedSuggestionSearchesAndResultOpensDetails() {
        SearchActivity search = openSearch();
        RecyclerView list = shownList(search.getWindow().getDecorView());
        // Four suggestions, of which the third is a speaker name.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("林远", ((TextView) list.getChildAt(2).findViewById(R.id.tv_suggestion)).getText().toString());

        // Tapping that suggestion runs a search with its text as the key.
        list.getChildAt(2).performClick();
        RecyclerView results = results(search);
        // That search gives three results.
        waitFor(() -> results.getChildCount() == 3);
        assertEquals("胡同里的光", titleAt(results, 0));

        results.getChildAt(0).performClick();
        LectureDetailsActivity details = next(search, LectureDetailsActivity.class);
        // The first result opens lecture id 8.
        assertEquals("8", ((Lecture) details.getIntent().getParcelableExtra("com.draveto.yixi.presenter.ui.LECTRUE")).getLectureId());
    }

    @Test
    public void failedSuggestionsShowTheError() throws Exception {
        MainActivity main = openTab(0);
        // The site stops after the main screen has loaded but before the search screen starts, so
        // only the suggestion load fails.
        stopSite();
        System.setProperty("yixi.server", "http://127.0.0.1:9");
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchActivity search = next(main, SearchActivity.class);
        // Only the error view's visibility is checked; its text is not compared.
        waitFor(() -> search.findViewById(R.id.errorView).isShown());
    }

    @Test
    public void typedKeySearches() {
        SearchActivity search = openSearch();
        // Waits for the suggestion list, so typing happens once the screen has loaded.
        shownList(search.getWindow().getDecorView());
        ((EditText) search.findViewById(R.id.et_search)).setText("星");
        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        RecyclerView results = results(search);
        waitFor(() -> results.getChildCount() == 2);
        // The typed key gives two results.
        assertEquals("一颗彗星的旅程", titleAt(results, 0));

        ((EditText) search.findViewById(R.id.et_search)).setText("海洋");
        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // A key with no matches leaves zero items, yet the list itself stays shown.
        waitFor(() -> results.getAdapter().getItemCount() == 0);
        assertTrue(results.isShown());
    }
}
