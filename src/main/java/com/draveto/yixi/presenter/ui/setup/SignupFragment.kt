/*
 * Runs the signup screen: it sets up the toolbar, checks the email and password fields, and passes
 * valid input to SignupPresenter. The presenter calls back showLoading, onSignupSuccessful or
 * showError. Each of these enables or disables the form and starts or stops the button's progress.
 * The show methods also record their state in SignupViewState so Mosby can restore it. A
 * LayoutTransition on the form container moves the toolbar out of view while the visible area is
 * shrunk.
 */
package com.draveto.yixi.presenter.ui.setup

import android.animation.LayoutTransition
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hannesdorfmann.mosby.mvp.viewstate.ViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import com.draveto.yixi.R
import com.draveto.yixi.presenter.error.SignupError
import com.draveto.yixi.presenter.event.SignupSuccessfulEvent
import com.draveto.yixi.presenter.ui.base.BaseMvpFragment
import com.draveto.yixi.util.ErrorUtils
import com.draveto.yixi.util.core.ext.colorRes
import com.draveto.yixi.util.core.ext.contentHeight
import com.draveto.yixi.util.core.ext.displayFrame
import com.draveto.yixi.util.core.ext.isOnVersionOrNewer
import com.draveto.yixi.util.core.ext.materialActionBarHeight
import com.draveto.yixi.util.core.ext.statusBarHeight
import com.draveto.yixi.util.core.ext.textRes
import com.draveto.yixi.util.core.ext.validateEmail
import com.draveto.yixi.util.core.ext.validatePassword

import kotlinx.android.synthetic.main.fragment_signup.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

class SignupFragment : BaseMvpFragment<SignupView, SignupPresenter>(), SignupView {
    override fun getLayoutRes(): Int = R.layout.fragment_signup

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is checked for null first, and statusBarColor is only set from Lollipop on,
        // where the window has it.
        if (activity?.window != null && isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
            activity.window.statusBarColor = Color.BLACK
        }
        toolbar.apply {
            title = textRes(R.string.title_activity_signin)
            navigationIcon = IconDrawable(
                    context,
                    MaterialIcons.md_arrow_back
            ).colorRes(R.color.white).actionBarSize()
            // The back arrow finishes the host activity with its exit transition instead of
            // popping the fragment.
            setNavigationOnClickListener {
                ActivityCompat.finishAfterTransition(activity)
            }
        }
        setupLoginFromTransition()

        btn_signup.onClick {
            doSignup()
        }
    }

    /**
     * Checks stop at the first failing field, and email is checked before password. With both
     * fields invalid, only the email error appears. Old errors are cleared, and the presenter is
     * called, only when both fields pass.
     */
    private fun doSignup() {
        if (!validateEmail(et_signup_email.text.toString())) {
            et_signup_email.error = textRes(R.string.validate_error_email)
        } else if (!validatePassword(et_signup_passwd.text.toString())) {
            et_signup_passwd.error = textRes(R.string.validate_error_password)
        } else {
            et_signup_email.error = null
            et_signup_passwd.error = null
            presenter.signup(et_signup_email.text.toString(), et_signup_passwd.text.toString())
        }
    }

    private fun setupLoginFromTransition() {
        val transition = LayoutTransition()
        // CHANGING animations are off by default and only exist from Jelly Bean on. Enabling them
        // lets size changes inside the form animate.
        if (isOnVersionOrNewer(Build.VERSION_CODES.JELLY_BEAN)) {
            transition.enableTransitionType(LayoutTransition.CHANGING)
        }
        transition.setStartDelay(LayoutTransition.APPEARING, 500)
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 500)
        transition.addTransitionListener(object : LayoutTransition.TransitionListener {
            // Runs each time a transition starts in the form container. For example, with a
            // content height of 1800 and a visible frame of 1000, the gap of 800 is larger than
            // the action bar height, so the toolbar is slid up.
            override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View, transitionType: Int) {
                // When the visible area shrinks (soft keyboard shown), slide the toolbar away and push the form down
                if (contentHeight() - displayFrame(this@SignupFragment.view).height() > materialActionBarHeight()) {
                    toolbar.animate().translationY(
                            -(materialActionBarHeight() + statusBarHeight()).toFloat()
                    )
                    // The top padding of two bar heights keeps the form clear of where the toolbar
                    // was.
                    ll_signup_form.setPadding(0, 2 * materialActionBarHeight(), 0, 0)
                } else {
                    toolbar.animate().translationY(0f)
                    ll_signup_form.setPadding(0, 0, 0, 0)
                }
            }

            override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {}
        })
        ll_signup_form.layoutTransition = transition
    }

    override fun createPresenter() = SignupPresenter()
    /**
     * A fresh view state, with no state to restore, starts with the form usable.
     */
    override fun onNewViewStateInstance() {
        setFromEnabled(true)
    }

    override fun createViewState(): ViewState<SignupView> = SignupViewState()

    /**
     * Each show method writes its state into SignupViewState before changing the UI, so the same
     * state can be replayed later.
     */
    override fun showSignupForm() {
        (viewState as SignupViewState).setShowSignupForm()
        setFromEnabled(true)
    }

    override fun showLoading() {
        (viewState as SignupViewState).setShowLoading()
        setFromEnabled(false)
        btn_signup.showProgress()
    }

    /**
     * The success event is posted before the activity finishes, so subscribers receive it first.
     */
    override fun onSignupSuccessful() {
        btn_signup.stopProgress()
        EventBus.getDefault().post(SignupSuccessfulEvent())
        ActivityCompat.finishAfterTransition(activity)
    }

    override fun showError(e: Throwable?) {
        (viewState as SignupViewState).setShowError(e)
        setFromEnabled(true)
        btn_signup.stopProgress()
        // Only SignupError gets a snackbar. Any other error just re-enables the form and stops the
        // progress.
        if (e is SignupError) {
            val errorMessage = ErrorUtils.getErrorMessage(e, false)
            val errorColor = colorRes(R.color.md_red_700)
            // The snackbar's text view is looked up and coloured red.
            val snackbar = Snackbar.make(view!!, errorMessage, Snackbar.LENGTH_SHORT)
            (snackbar.view.findViewById(R.id.snackbar_text) as TextView).textColor = errorColor
            snackbar.show()
        }
    }

    /**
     * Called from both the view-state callbacks and the presenter callbacks, so all three inputs
     * always share one enabled state.
     */
    fun setFromEnabled(enabled: Boolean) {
        et_signup_email.isEnabled = enabled
        et_signup_passwd.isEnabled = enabled
        btn_signup.isEnabled = enabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
