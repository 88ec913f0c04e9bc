/*
 * The media controller bar laid over the video: play/pause, elapsed time, a seek bar, the
 * duration and a full-screen toggle, all driven through MediaPlayerControl. show(timeout) adds it
 * to the anchor view (for good when the timeout is 0), hide() takes it away.
 */
package com.draveto.yixi.presenter.component;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import java.util.Locale;

public class VideoControllerView extends FrameLayout {

    /**
     * Each method here is called on mPlayer without a null check, and show reads canPause,
     * isPlaying and isFullScreen at once, so setMediaPlayer must come before show or any touch on
     * the bar.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }

    private static final int UPDATE_INTERVAL_MILLIS = 1000;

    private MediaPlayerControl mPlayer;
    private ViewGroup mAnchor;
    /**
     * True between adding this view to mAnchor and removing it; it keeps show from adding the view
     * twice and ends the refresh loop.
     */
    private boolean mShowing;

    private final ImageButton mPauseButton;
    private final ImageButton mFullscreenButton;
    private final SeekBar mProgress;
    private final TextView mCurrentTime;
    private final TextView mEndTime;

    /**
     * Built without a looper argument, so it posts to the thread that built the view; the fade and
     * refresh runnables run there.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Refreshes the times and the seek bar while the bar shows.
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Once hide clears mShowing, the next run neither updates nor reposts, so the loop
            // stops by itself.
            if (mShowing) {
                setProgress();
                mHandler.postDelayed(this, UPDATE_INTERVAL_MILLIS);
            }
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_video_controller, this, true);
        mPauseButton = (ImageButton) findViewById(R.id.btn_pause);
        mFullscreenButton = (ImageButton) findViewById(R.id.btn_fullscreen);
        mProgress = (SeekBar) findViewById(R.id.sb_progress);
        mCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mEndTime = (TextView) findViewById(R.id.tv_end_time);
        // The bar counts in thousandths of the duration: at 120000 ms, progress 250 means 30000
        // ms.
        mProgress.setMax(1000);

        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                updatePausePlay();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.toggleFullScreen();
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only touches seek; when setProgress moves the bar, the change reports fromUser
                // false, so it does not seek again.
                if (fromUser) {
                    // The long cast keeps duration times progress from overflowing int: a
                    // three-hour video is 10800000 ms, which times 1000 is past the int range.
                    // Example: duration 200000 ms and progress 250 seek to 50000 ms.
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * progress / 1000));
                    setProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    public void setAnchorView(ViewGroup view) {
        mAnchor = view;
    }

    public void show(int timeout) {
        // A second show while showing skips the add but still refreshes the buttons and restarts
        // both timers.
        if (!mShowing && mAnchor != null) {
            mAnchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mShowing = true;
        }
        mPauseButton.setEnabled(mPlayer.canPause());
        updatePausePlay();
        // The icon follows isFullScreen as read now; a toggle click does not change it, and the
        // next show picks it again.
        mFullscreenButton.setImageDrawable(icon(mPlayer.isFullScreen()
                ? MaterialIcons.md_fullscreen_exit : MaterialIcons.md_fullscreen));
        // Removing first keeps a single refresh chain; the direct run updates at once and
        // schedules the next tick.
        mHandler.removeCallbacks(mShowProgress);
        mShowProgress.run();
        // Drops any earlier fade so the new timeout counts from this call; timeout 0 posts none,
        // so the bar stays until hide.
        mHandler.removeCallbacks(mFadeOut);
        if (timeout != 0) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    public void hide() {
        if (mShowing) {
            mAnchor.removeView(this);
            mShowing = false;
        }
        // A fade still pending after hide only calls hide again, which finds mShowing false.
        mHandler.removeCallbacks(mShowProgress);
    }

    private void setProgress() {
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // A zero or negative duration leaves the bar where it is and avoids dividing by zero;
        // position 30000 of 120000 gives 250.
        if (duration > 0) {
            mProgress.setProgress((int) (1000L * position / duration));
        }
        // The buffer percentage is scaled to the 0 to 1000 range: 45 becomes 450.
        mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
    }

    private void updatePausePlay() {
        mPauseButton.setImageDrawable(icon(mPlayer.isPlaying() ? MaterialIcons.md_pause : MaterialIcons.md_play_arrow));
    }

    private IconDrawable icon(MaterialIcons icon) {
        return new IconDrawable(getContext(), icon).colorRes(R.color.white).actionBarSize();
    }

    /**
     * For example 125000 ms gives "02:05" and 3725000 ms gives "1:02:05"; unknown (negative) gives
     * "00:00".
     */
    private static String stringForTime(int millis) {
        // Integer division drops leftover milliseconds, so 125999 ms still shows 02:05.
        int totalSeconds = Math.max(millis, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
