/*
 * Plays a video from a URL in a fragment whose instance, and so its MediaPlayer, is kept across
 * activity recreation. The identifier from newInstance goes to the presenter on a fresh view
 * state, and setData opens the URL, which then prepares asynchronously. onPrepared starts playback
 * and records the duration, while the surface callbacks reattach the display and resume or pause
 * on later surfaces. The fragment also serves as the VideoControllerView's player control, and in
 * landscape a SystemUiHider hides the system UI and the controller together.
 */
package com.draveto.yixi.presenter.ui.lectures;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;
import com.draveto.yixi.R;
import com.draveto.yixi.presenter.component.VideoControllerView;
import com.draveto.yixi.presenter.ui.base.BaseMvpFragment;
import com.draveto.yixi.util.SystemUiHider;

import java.io.IOException;

import ru.noties.debug.Debug;

/**
 * A fragment containing a simple view.
 */
public class MediaPlayerRetainFragment extends BaseMvpFragment<MediaPlayerView, MediaPlayerPresenter>
        implements VideoControllerView.MediaPlayerControl, MediaPlayerView {

  private static final String TAG = MediaPlayerRetainFragment.class.getSimpleName();

  private static final String ARGS_PLAYER_ID = "args_player_id";

  /**
   * Only PREPARED, PLAYING and PAUSED count as playback states in isInPlaybackState. In the other
   * states every player call made here is skipped.
   */
  private static final int STATE_ERROR = -1;
  private static final int STATE_IDLE = 0;
  private static final int STATE_PREPARING = 1;
  private static final int STATE_PREPARED = 2;
  private static final int STATE_PLAYING = 3;
  private static final int STATE_PAUSED = 4;

  private ProgressBar mProgressBar;
  private SurfaceView mSurfaceView;
  private FrameLayout mSurfaceViewContainer;
  private boolean mSurfaceCreated;

  private MediaPlayer mMediaPlayer;
  private VideoControllerView mVideoControllerView;

  private String mVideoIdentifier;
  private String mPlayerUrl;
  /**
   * Stays -1 until the first onPrepared, so it also marks "prepared at least once" for canPause,
   * seekTo and surfaceCreated.
   */
  private int mMediaDuration = -1;
  private int mCurrentBufferPercentage;
  /**
   * Starts true so that a surface created after prepare resumes playback. Only start() and pause()
   * from the controller change it.
   */
  private boolean mIsPlaying = true;
  private int mCurrentState = STATE_IDLE;

  /**
   * Whether or not the system UI should be auto-hidden after
   * {@link #AUTO_HIDE_DELAY_MILLIS} milliseconds.
   */
  private static final boolean AUTO_HIDE = true;
  private static final int HIDER_FLAGS = SystemUiHider.FLAG_HIDE_NAVIGATION;
  /**
   * If {@link #AUTO_HIDE} is set, the number of milliseconds to wait after
   * user interaction before hiding the system UI.
   */
  private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

  private SystemUiHider mSystemUiHider;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment instance is kept across activity recreation, so createMediaPlayer below runs
    // once per instance and not on every rotation.
    setRetainInstance(true);
    // Arguments must come from newInstance, because there is no fallback when they are missing.
    mVideoIdentifier = getArguments().getString(ARGS_PLAYER_ID);
    createMediaPlayer();
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_media_player_retain;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    mSurfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
    mSurfaceViewContainer = (FrameLayout) view.findViewById(R.id.surfaceView_container);

    // The player needs a surface before it can show video, and the callback attaches one whenever
    // a surface appears.
    mSurfaceView.getHolder().addCallback(mSurfaceCallback);

    // The controller is built from the current activity, so a new one is made each time the view
    // is created.
    mVideoControllerView = new VideoControllerView(getActivity());
    mVideoControllerView.setMediaPlayer(this);
    mVideoControllerView.setAnchorView(mSurfaceViewContainer);
    setupFullscreenHider();
  }

  @Override
  public void onDestroy() {
    // The player is released here, when the fragment is destroyed.
    release();
    super.onDestroy();
  }

  @Override
  public void start() {
    startPlayer();
    // The value is read back from the player, so it stays false if startPlayer skipped the call
    // because playback was not ready.
    mIsPlaying = mMediaPlayer.isPlaying();
  }

  @Override
  public void pause() {
    pausePlayer();
    mIsPlaying = mMediaPlayer.isPlaying();
  }

  @Override
  public int getDuration() {
    // Returns -1 until the player is prepared, and also after an error or release.
    return isInPlaybackState() ? mMediaDuration : -1;
  }

  @Override
  public int getCurrentPosition() {
    return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
  }

  @Override
  public void seekTo(int pos) {
    // A seek happens only to a positive position, and only once the duration is known.
    if (isInPlaybackState() && pos > 0 && mMediaDuration !=-1) {
      mMediaPlayer.seekTo(pos);
    }
  }

  @Override
  public boolean isPlaying() {
    return isInPlaybackState() && mMediaPlayer.isPlaying();
  }

  @Override
  public int getBufferPercentage() {
    // Returns 0 once release has cleared the player, and otherwise the last percentage from the
    // buffering listener.
    return mMediaPlayer != null ?  mCurrentBufferPercentage : 0;
  }

  @Override
  public boolean canPause() {
    // Pausing is allowed once any prepare has completed.
    return mMediaDuration != -1;
  }

  @Override
  public boolean canSeekBackward() {
    return false;
  }

  @Override
  public boolean canSeekForward() {
    return false;
  }

  @Override
  public boolean isFullScreen() {
    // Full screen is simply the same as landscape orientation here.
    return isOrientationLandscape();
  }

  @Override
  public void toggleFullScreen() {
    // Requests the opposite orientation of the current one.
    if (isOrientationLandscape()) {
      // portrait
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      // landscape
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }

  private void setupFullscreenHider() {
    // mSystemUiHider is only created here, and only in landscape. mHideRunnable depends on it, and
    // delayedHide is only called on landscape paths.
    if (isOrientationLandscape()) {
      mSystemUiHider = SystemUiHider.getInstance(getActivity(), mSurfaceView, HIDER_FLAGS);
      mSystemUiHider.setup();
      mSystemUiHider
          .setOnVisibilityChangeListener(new SystemUiHider.OnVisibilityChangeListener() {
            @Override
            public void onVisibilityChange(boolean visible) {
              if (visible) {
                // When the system UI is shown, the controller shows for the same 3000 ms; when the
                // system UI hides, the controller hides with it.
                mVideoControllerView.show(AUTO_HIDE_DELAY_MILLIS);
              } else {
                mVideoControllerView.hide();
              }

              if (visible && AUTO_HIDE) {
                // Schedule a hide().
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
              }
            }
          });

      // A tap toggles the system UI, which then shows or hides the controller through the listener
      // above.
      mSurfaceViewContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mSystemUiHider.toggle();
        }
      });
    }
  }

  private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      mSurfaceCreated = true;
      // Keeps the screen on while a video surface exists.
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      // The new holder must be attached because the previous surface was destroyed along with the
      // old view.
      mMediaPlayer.setDisplay(holder);
      // Only acts after a prepare. Before that, onPrepared starts playback itself.
      if (mMediaDuration != -1) {
        if (mIsPlaying) {
          startPlayer();
        } else {
          pausePlayer();
        }
        mProgressBar.setVisibility(View.GONE);

        if (isOrientationLandscape()) {
          mVideoControllerView.show(0);
          // Hides after 2000 ms (3000 - 1000), a shorter wait than after user interaction.
          delayedHide(AUTO_HIDE_DELAY_MILLIS - 1000);
        } else {
          mVideoControllerView.show(0);
        }
      }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
      mSurfaceCreated = false;
      // Pauses without touching mIsPlaying, so the next surfaceCreated resumes playback if the
      // user had not paused.
      pausePlayer();
    }
  };

  /**
   * All listeners are set before any data source, so the prepare and error callbacks from openUri
   * reach them.
   */
  private void createMediaPlayer() {
    mMediaPlayer = new MediaPlayer();
    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mMediaPlayer.setOnPreparedListener(mPreparedListener);
    mMediaPlayer.setOnCompletionListener(mCompletionListener);
    mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
    mMediaPlayer.setOnInfoListener(mInfoListener);
    mMediaPlayer.setOnErrorListener(mErrorListener);
    mCurrentState = STATE_IDLE;
  }

  private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {

    @Override
    @SuppressLint("LongLogTag")
    public void onPrepared(MediaPlayer mp) {
      Log.d(TAG, "mPreparedListener...........");
      // The state must be PREPARED before startPlayer runs, because startPlayer checks
      // isInPlaybackState.
      mCurrentState = STATE_PREPARED;
      startPlayer();
      // From this point mMediaDuration is no longer -1, which enables canPause, seekTo and the
      // resume path in surfaceCreated.
      mMediaDuration = mp.getDuration();

      mProgressBar.setVisibility(View.GONE);

      if (isOrientationLandscape()) {
        mVideoControllerView.show(0);
        delayedHide(AUTO_HIDE_DELAY_MILLIS - 1000);
      } else {
        mVideoControllerView.show(0);
      }
    }
  };

  private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {

    @Override
    public void onCompletion(MediaPlayer mp) {
      Log.d(TAG, "onCompletion.....: " + mp.getCurrentPosition());
    }
  };

  private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
      mCurrentBufferPercentage = percent;
    }
  };

  private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
      // Returning true marks every info event as handled, and no other action is taken.
      return true;
    }
  };

  private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      Log.d(TAG, "Error: " + what + "," + extra);
      mCurrentState = STATE_ERROR;
      // Returning false makes MediaPlayer go on to call the completion listener, which here only
      // logs the position.
      return false;
    }
  };

  private void startPlayer() {
    Log.d(TAG, "startPlayer............");
    // The start and pause calls happen only in a playback state, where MediaPlayer accepts them.
    if (isInPlaybackState()) {
      mMediaPlayer.start();
      mCurrentState = STATE_PLAYING;
    }
  }

  private void pausePlayer() {
    Log.d(TAG, "pausePlayer............");
    if (isInPlaybackState()) {
      mMediaPlayer.pause();
      mCurrentState = STATE_PAUSED;
    }
  }

  private void release() {
    Log.d(TAG, "release.........");
    if (mMediaPlayer != null) {
      // After reset and release the player is nulled, so isInPlaybackState becomes false and
      // getBufferPercentage returns 0.
      mMediaPlayer.reset();
      mMediaPlayer.release();
      mCurrentState = STATE_IDLE;
      mMediaPlayer = null;
    }
  }

  private boolean isInPlaybackState() {
    return(mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
        && mCurrentState != STATE_PREPARING);
  }

  private boolean isOrientationLandscape(){
    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  Handler mHideHandler = new Handler();
  /**
   * Uses mSystemUiHider, so it must only be posted after the landscape setup.
   */
  Runnable mHideRunnable = new Runnable() {
    @Override
    public void run() {
      mSystemUiHider.hide();
    }
  };

  /**
   * Schedules a call to hide() in [delay] milliseconds, canceling any
   * previously scheduled calls.
   */
  private void delayedHide(int delayMillis) {
    // Any pending hide is removed first, so only the most recently scheduled delay takes effect.
    mHideHandler.removeCallbacks(mHideRunnable);
    mHideHandler.postDelayed(mHideRunnable, delayMillis);
  }

  public static Fragment newInstance(String uri){
    // A null or empty uri is rejected before the fragment is built.
    if(TextUtils.isEmpty(uri)){
      throw new NullPointerException("uri can not be null......");
    }

    MediaPlayerRetainFragment fragment = new MediaPlayerRetainFragment();
    Bundle args = new Bundle();
    args.putString(ARGS_PLAYER_ID, uri);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public MediaPlayerPresenter createPresenter() {
    return new MediaPlayerPresenter();
  }

  @Override public ViewState createViewState() {
    return new MediaPlayerViewState();
  }

  /**
   * Runs only when no view state is restored, so the presenter is asked for the player URL only
   * then.
   */
  @Override public void onNewViewStateInstance() {
    // Load data
    presenter.getPlayerUrl(mVideoIdentifier);
  }

  @Override
  public void setData(String url) {
    // The URL is stored in the view state so that apply can replay setData into a re-attached
    // view.
    MediaPlayerViewState vs = (MediaPlayerViewState) getViewState();
    vs.setData(url);
    // A replay of the same URL after rotation matches mPlayerUrl, so the already-open player is
    // not reopened.
    if(!TextUtils.isEmpty(url) && !url.equals(mPlayerUrl)){
      openUri(url);
      // mPlayerUrl is recorded even if openUri failed, so a repeat of the same URL is not retried.
      mPlayerUrl = url;
    }
  }

  private void openUri(String url) {
    Debug.d(url);
    try {
      mCurrentBufferPercentage = 0;
      mMediaPlayer.setDataSource(getContext(), Uri.parse(url));
      mMediaPlayer.prepareAsync();
      // Stays PREPARING until onPrepared sets PREPARED or onError sets ERROR.
      mCurrentState = STATE_PREPARING;
    } catch (IOException ex) {
      Log.w(TAG, "Unable to open content: " + url, ex);
      mCurrentState = STATE_ERROR;
      // An open failure goes through the same error listener as a playback error, so the result is
      // the same logging and state.
      mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }catch (IllegalArgumentException ex) {
      Log.w(TAG, "Unable to open content: " + url, ex);
      mCurrentState = STATE_ERROR;
      mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }
  }

}
