/*
 * Shows the password-reset screen. The send button reads the typed email and passes it to
 * ForgetPasswdPresenter only if it validates. The presenter then drives the view callbacks.
 * showLoading swaps the button for a progress bar. After that, either onSendSuccessful shows a
 * toast and closes the activity, or showError restores the button and shows a red snackbar.
 * Loading is also recorded in ForgetPasswdViewState, which createViewState supplies.
 */
package com.draveto.yixi.presenter.ui.setup

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.TextView
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import com.draveto.yixi.R
import com.draveto.yixi.presenter.ui.base.BaseMvpFragment
import com.draveto.yixi.util.ErrorUtils
import com.draveto.yixi.util.core.ext.colorRes
import com.draveto.yixi.util.core.ext.hideKeyboard
import com.draveto.yixi.util.core.ext.textRes
import com.draveto.yixi.util.core.ext.validateEmail
import kotlinx.android.synthetic.main.fragment_forget_passwd.*
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

/**
 * 忘记密码
 */
class ForgetPasswdFragment : BaseMvpFragment<ForgetPasswdView, ForgetPasswdPresenter>(), ForgetPasswdView {

    override fun getLayoutRes(): Int = R.layout.fragment_forget_passwd

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 配置顶部栏
        with(toolbar) {
            setTitle(textRes(R.string.title_activity_forget))
            val icon = IconDrawable(context, MaterialIcons.md_arrow_back)
                    .colorRes(R.color.white).actionBarSize()
            navigationIcon = icon
            // The back arrow closes the hosting activity and runs any exit transition, not just
            // this fragment.
            setNavigationOnClickListener { ActivityCompat.finishAfterTransition(activity) }
        }

        // FAB
        with(fab_send) {
            setImageDrawable(IconDrawable(context, MaterialIcons.md_send).colorRes(R.color.white).actionBarSize())
            onClick {
                val email = et_email.text.toString()
                // An address that fails validation is ignored without a request or any message to
                // the user.
                if (email.validateEmail()) presenter.sendEmail(email)
            }
        }
    }

    override fun onNewViewStateInstance() {
        /* do nothing*/
    }

    override fun createPresenter(): ForgetPasswdPresenter = ForgetPasswdPresenter()

    override fun createViewState(): ViewState<ForgetPasswdView> = ForgetPasswdViewState(this)

    /**
     * Records loading in the view state first, then hides the send button so it takes no clicks
     * while the request is pending.
     */
    override fun showLoading() {
        (viewState as ForgetPasswdViewState).setShowLoading()

        // show progress bar
        with(progress_bar) {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }

        // hide fab
        with(fab_send) {
            if (visibility != View.INVISIBLE) {
                visibility = View.INVISIBLE
            }
        }

        hideKeyboard()
    }
    override fun onSendSuccessful() {
        activity.toast(textRes(R.string.send_email_successful))
        // Success ends the whole activity, so the user returns to the previous screen.
        ActivityCompat.finishAfterTransition(activity)
    }

    /**
     * Reverses showLoading so the user can edit the address and send again.
     */
    override fun showError(e: Throwable) {
        // hide progress bar
        with(progress_bar) {
            if (visibility != View.INVISIBLE) {
                visibility = View.INVISIBLE
            }
        }

        // show fab
        with(fab_send) {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }

        // show error snack-bar
        val snackbar = Snackbar.make(view!!, ErrorUtils.getErrorMessage(e, false), Snackbar.LENGTH_SHORT)
        (snackbar.view.findViewById(R.id.snackbar_text) as TextView).textColor = colorRes(R.color.md_red_700)
        // The message text comes from ErrorUtils and is tinted red through the snackbar's own text
        // view.
        snackbar.show()
    }
}
