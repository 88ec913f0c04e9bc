/*
 * Shows a lecture's place, time, title, brief and speaker details, taken from the Parcelable in
 * the fragment arguments. A button opens the full-content screen and passes the button's screen
 * position along with the lecture.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.os.Bundle
import android.view.View
import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseFragment
import com.draveto.yixi.util.imageUri
import com.draveto.yixi.util.core.ext.Internals
import kotlinx.android.synthetic.main.fragment_lecture_details_about.*
import org.jetbrains.anko.onClick

/**
 * 讲座简介界面
 */

class LectureDetailsAboutFragment : BaseFragment() {
    override fun getLayoutRes(): Int = R.layout.fragment_lecture_details_about

    private lateinit var lecture: Lecture

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must hold the lecture under this key; it is read on each view creation and
        // kept for the click handler below.
        lecture = arguments.getParcelable(Constants.ARGS_LECTRUE)

        tv_place.text = lecture.place
        tv_date.text = lecture.time
        tv_title.text = lecture.title
        tv_brief.text = lecture.brief

        // A lecture without a speaker leaves these texts and the avatar URI null.
        tv_username.text = lecture.speaker?.name
        tv_user_desc.text = lecture.speaker?.description

        iv_avatar.imageUri(lecture.speaker?.avatarUrl)

        btn_full_content.onClick {
            // getLocationOnScreen fills index 0 with x and index 1 with y, which are sent as the
            // two params.
            val location = IntArray(2)
            btn_full_content.getLocationOnScreen(location)
            Internals.internalStartActivity(activity, FullContentSpeechActivity::class.java, arrayOf(
                    Constants.ARGS_PARAM1 to location[0],
                    Constants.ARGS_PARAM2 to location[1],
                    Constants.ARGS_LECTRUE to lecture
            ))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
