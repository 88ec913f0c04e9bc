/*
 * A button that shows it is working: showProgress swaps its label for a progress text until
 * stopProgress brings the label back.
 */
package com.draveto.yixi.presenter.component

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.draveto.yixi.R

class ProgressButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {

    private var label: CharSequence? = null

    fun showProgress() {
        if (label == null) label = text
        setText(R.string.progress_working)
    }

    fun stopProgress() {
        label?.let { text = it }
        label = null
    }
}
