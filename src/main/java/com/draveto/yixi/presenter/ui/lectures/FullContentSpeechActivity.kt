/*
 * Hosts FullContentFragment and copies the reveal point and lecture from its intent extras into
 * the fragment's arguments under the same keys. A coordinate extra that is missing becomes 0 and
 * gives a reveal from the top-left corner.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.os.Bundle
import android.os.Parcelable
import com.draveto.yixi.R
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseActivity
import org.jetbrains.anko.support.v4.withArguments

class FullContentSpeechActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_containers)
        // After recreation the fragment manager restores the fragment itself, so the fragment is
        // only added on a first start, which avoids a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_containers, FullContentFragment().withArguments(
                    Constants.ARGS_PARAM1 to intent.getIntExtra(Constants.ARGS_PARAM1, 0),
                    Constants.ARGS_PARAM2 to intent.getIntExtra(Constants.ARGS_PARAM2, 0),
                    Constants.ARGS_LECTRUE to intent.getParcelableExtra<Parcelable>(Constants.ARGS_LECTRUE)
            ))
                    .commit()
        }
    }
}
