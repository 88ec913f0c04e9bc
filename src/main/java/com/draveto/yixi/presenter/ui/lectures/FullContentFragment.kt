package com.draveto.yixi.presenter.ui.lectures

import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseFragment
import com.draveto.yixi.util.core.ext.isOnVersionOrNewer
import com.draveto.yixi.util.core.ext.maxScreen
import kotlinx.android.synthetic.main.fragment_full_speech_content.*

class FullContentFragment : BaseFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_full_speech_content

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lecture and both coordinates are required arguments, and FullContentSpeechActivity
        // always supplies all three.
        val lecture: Lecture = arguments.getParcelable(Constants.ARGS_LECTRUE)
        // Both coordinates set the centre of the reveal; when they are missing they read as 0.
        val locationX = arguments.getInt(Constants.ARGS_PARAM1)
        val locationY = arguments.getInt(Constants.ARGS_PARAM2)
        toolbar.title = lecture.title
        val drawerArrow = IconDrawable(toolbar.context, MaterialIcons.md_arrow_back)
                .colorRes(R.color.white)
                .actionBarSize()
        toolbar.navigationIcon = drawerArrow
        toolbar.setNavigationOnClickListener { ActivityCompat.finishAfterTransition(this.activity) }
        tv_full_content.text = lecture.fullcontent

        //圆形reveal动画
        if (isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
            // The listener waits until just before the first draw, when the layout has been
            // measured, because a circular reveal needs a laid-out view.
            coordinator_layout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

                override fun onPreDraw(): Boolean {
                    // Removing the listener first makes the animation run only once, not before
                    // every frame.
                    coordinator_layout.viewTreeObserver.removeOnPreDrawListener(this)
                    // The circle grows from radius 0 at the given point to maxScreen().
                    val animator = ViewAnimationUtils.createCircularReveal(coordinator_layout
                            , locationX, locationY, 0f, maxScreen())
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.duration = 350L
                    animator.start()
                    // Returning false cancels this one draw pass, so the content never shows fully
                    // before the reveal starts.
                    return false
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
