/*
 * The comment panel's send button. Its state shows on it: "send", or "sent" for a moment after a
 * comment went out.
 */
package com.draveto.yixi.presenter.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import com.draveto.yixi.R

class SendCommentButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {

    companion object {
        const val STATE_SEND = 0
        const val STATE_DONE = 1
    }

    interface OnSendClickListener {
        fun onSendClickListener(v: View?)
    }

    init {
        setCurrentState(STATE_SEND)
    }

    fun setOnSendClickListener(listener: OnSendClickListener) {
        setOnClickListener { listener.onSendClickListener(it) }
    }

    fun setCurrentState(state: Int) {
        if (state == STATE_DONE) {
            setText(R.string.send_comment_done)
            postDelayed({ setCurrentState(STATE_SEND) }, 2000)
        } else {
            setText(R.string.send_comment)
        }
    }
}
