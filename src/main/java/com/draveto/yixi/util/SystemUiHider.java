/*
 * Shows and hides the system bars for a full-screen view, and reports each change to a listener.
 */
package com.draveto.yixi.util;

import android.app.Activity;
import android.view.View;

public class SystemUiHider {

    /**
     * Hide the status bar.
     */
    public static final int FLAG_FULLSCREEN = 0x2;

    /**
     * Hide the navigation bar too; includes FLAG_FULLSCREEN.
     */
    public static final int FLAG_HIDE_NAVIGATION = FLAG_FULLSCREEN | 0x4;

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    private final View mAnchorView;
    private final int mFlags;
    private boolean mVisible = true;
    private OnVisibilityChangeListener mOnVisibilityChangeListener;

    public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
        return new SystemUiHider(anchorView, flags);
    }

    private SystemUiHider(View anchorView, int flags) {
        mAnchorView = anchorView;
        mFlags = flags;
    }

    /**
     * Follows the system bars when the system shows them again by itself, e.g. after a swipe.
     */
    public void setup() {
        mAnchorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setVisible((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
            }
        });
    }

    public void hide() {
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN;
        if ((mFlags & FLAG_HIDE_NAVIGATION) == FLAG_HIDE_NAVIGATION) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        mAnchorView.setSystemUiVisibility(flags);
        setVisible(false);
    }

    public void show() {
        mAnchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setVisible(true);
    }

    public void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        mOnVisibilityChangeListener = listener;
    }

    private void setVisible(boolean visible) {
        mVisible = visible;
        if (mOnVisibilityChangeListener != null) {
            mOnVisibilityChangeListener.onVisibilityChange(visible);
        }
    }
}
