// A small stand-in for the fabtransitionlayout library, written for this project, with the members this app calls.
package com.bowyer.app.fabtransitionlayout;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A footer toolbar that expands from a floating action button and collapses back to it. It starts
 * hidden; scrolling an attached list collapses it.
 */
public class FooterLayout extends FrameLayout {

    private static final long DURATION = 200;

    private FloatingActionButton mFab;
    private boolean mFabExpanded;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mFabExpanded && (dx != 0 || dy != 0)) {
                hide();
            }
        }
    };

    public FooterLayout(Context context) {
        this(context, null);
    }

    public FooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.INVISIBLE);
    }

    public void setFab(FloatingActionButton fab) {
        mFab = fab;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        // attached again on every call, so remove it first to keep a single listener
        recyclerView.removeOnScrollListener(mScrollListener);
        recyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * Hides the fab and shows the footer, growing it sideways from the fab's position.
     */
    public void expandFab() {
        mFabExpanded = true;
        setVisibility(View.VISIBLE);
        setTranslationY(0f);
        if (mFab != null) {
            if (getWidth() > 0) {
                int[] footer = new int[2];
                int[] fab = new int[2];
                getLocationInWindow(footer);
                mFab.getLocationInWindow(fab);
                setPivotX(fab[0] - footer[0] + mFab.getWidth() / 2f);
                setScaleX((float) mFab.getWidth() / getWidth());
            }
            mFab.setVisibility(View.INVISIBLE);
        }
        ViewCompat.animate(this).setListener(null).scaleX(1f).setDuration(DURATION).start();
    }

    /**
     * Hides the footer and shows the fab again.
     */
    public void hide() {
        mFabExpanded = false;
        setVisibility(View.INVISIBLE);
        if (mFab != null) {
            mFab.setVisibility(View.VISIBLE);
        }
    }

    public boolean isFabExpanded() {
        return mFabExpanded;
    }
}
