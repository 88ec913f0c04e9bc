/*
 * Plays lecture 7's video in LectureDetailsActivity under Robolectric's ShadowMediaPlayer and
 * checks the player controls in portrait and landscape. play() registers a duration for the
 * video's URL, taps the play button, and waits for MediaPlayerRetainFragment to appear in the
 * fullscreen holder and report playing. It then hands the activity back for each test's
 * assertions. The landscape test runs with the land qualifier, so the same steps inflate the
 * landscape layout.
 */
package com.draveto.yixi.presenter.ui.lectures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VideoTest extends SiteTest {

    private static LectureDetailsActivity play() {
        // host setup: Robolectric's media player plays the stand-in's video for 2 min 5 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("yixi.server") + "/video/v1007.mp4"),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        LectureDetailsActivity details = openLecture("7");
        details.findViewById(R.id.fab_play).performClick();
        // The fragment is added asynchronously after the tap, so the test waits before looking it
        // up and casting.
        waitFor(() -> details.getSupportFragmentManager().findFragmentById(R.id.fl_fullscreen_holder) != null);
        MediaPlayerRetainFragment player = (MediaPlayerRetainFragment)
                details.getSupportFragmentManager().findFragmentById(R.id.fl_fullscreen_holder);
        waitFor(player::isPlaying);
        return details;
    }

    @Test
    public void playButtonPlaysTheLectureAndBackClosesIt() {
        LectureDetailsActivity details = play();
        // 125000 ms is 125 s, which reads as 02:05 in minutes and seconds.
        assertEquals("02:05", ((TextView) details.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.fab_play).getVisibility());

        details.onBackPressed();
        // Back removes the player fragment rather than finishing the activity; after that the play
        // button shows again and the video container is hidden.
        waitFor(() -> details.getSupportFragmentManager().findFragmentById(R.id.fl_fullscreen_holder) == null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.fab_play).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.cv_video_container).getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeATapTogglesTheSystemBarsAndController() {
        LectureDetailsActivity details = play();
        View container = details.findViewById(R.id.surfaceView_container);
        container.performClick();
        // The first tap sets SYSTEM_UI_FLAG_FULLSCREEN on the surface view and removes the
        // controller, so the end-time view is no longer found.
        assertTrue((details.findViewById(R.id.surfaceView).getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertNull(details.findViewById(R.id.tv_end_time));
        container.performClick();
        // The second tap clears every system UI flag back to 0 and brings the controller back with
        // the same 02:05 end time.
        assertEquals(0, details.findViewById(R.id.surfaceView).getSystemUiVisibility());
        assertEquals("02:05", ((TextView) details.findViewById(R.id.tv_end_time)).getText().toString());
    }
}
