/*
 * Opens the schedules tab (index 3) and the records tab (index 4) of MainActivity. It checks that
 * a schedule's lecture titles are clickable spans that open their lectures, and that a record
 * opens the lecture details loaded from the site. tab() returns the view of the first attached
 * fragment of the given class.
 */
package com.draveto.yixi.presenter.ui.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;
import com.draveto.yixi.domain.Lecture;
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity;
import com.draveto.yixi.presenter.ui.main.MainActivity;
import com.draveto.yixi.presenter.ui.records.RecordListFragment;

import org.junit.Test;

public class SchedulesAndRecordsTest extends SiteTest {

    private static View tab(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    @Test
    public void scheduleTitleLinkOpensItsLecture() {
        MainActivity main = openTab(3);
        RecyclerView list = shownList(tab(main, SchedulesListFragment.class));
        // Two schedules are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView speakers = (TextView) list.getChildAt(0).findViewById(R.id.tv_speakers);
        // The speakers text lists four lecture titles, each in corner brackets, one per line.
        assertEquals("「用耳朵旅行」\n「胡同里的光」\n「镜头里的候鸟」\n「夜空的地图」", speakers.getText().toString());

        Spanned text = (Spanned) speakers.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // One clickable span per title.
        assertEquals(4, links.length);
        // links[1] is taken as the second title's span, which relies on getSpans returning them in
        // text order; calling onClick directly skips touch handling.
        links[1].onClick(speakers);
        LectureDetailsActivity details = next(main, LectureDetailsActivity.class);
        assertEquals("8", ((Lecture) details.getIntent().getParcelableExtra("com.draveto.yixi.presenter.ui.LECTRUE")).getLectureId());
    }

    @Test
    public void recordOpensDetailsLoadedById() {
        MainActivity main = openTab(4);
        RecyclerView list = shownList(tab(main, RecordListFragment.class));
        // Three records are listed.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("山里的教室·现场", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(1).performClick();
        LectureDetailsActivity details = next(main, LectureDetailsActivity.class);
        waitFor(() -> details.findViewById(R.id.contentView).isShown());
        // The loaded title lacks the suffix shown on the record row, which shows the details came
        // from the site by id rather than from the row's text.
        assertTrue(details.getData().getTitle().equals("山里的教室"));
    }
}
