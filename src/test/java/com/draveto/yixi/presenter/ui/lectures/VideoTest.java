package com.draveto.yixi.presenter.ui.lectures;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VideoTest extends SiteTest {

    @Test
    public void playButtonPlaysTheLectureAndBackClosesIt() {
        // host setup: Robolectric's media player plays the stand-in's video for 2 min 5 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("yixi.server") + "/video/v1007.mp4"),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        LectureDetailsActivity details = openLecture("7");
        details.findViewById(R.id.fab_play).performClick();
        waitFor(() -> details.getSupportFragmentManager().findFragmentById(R.id.fl_fullscreen_holder) != null);
        MediaPlayerRetainFragment player = (MediaPlayerRetainFragment)
                details.getSupportFragmentManager().findFragmentById(R.id.fl_fullscreen_holder);
        waitFor(player::isPlaying);
        assertEquals("02:05", ((TextView) details.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.fab_play).getVisibility());

        details.onBackPressed();
        waitFor(() -> details.getSupportFragmentManager().findFragmentById(R.id.fl_fullscreen_holder) == null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.fab_play).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.cv_video_container).getVisibility());
    }
}
