/*
 * The login form: email, password and a login button, with links to sign-up (shown in place of
 * this form) and to password reset. Loading, the form and errors are kept in LoginViewState; a
 * refusal shows the site's message in a red snackbar, and success closes the screen.
 */
package com.draveto.yixi.presenter.ui.setup

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.TextView
import com.draveto.yixi.R
import com.draveto.yixi.presenter.ui.base.BaseMvpFragment
import com.draveto.yixi.util.ErrorUtils
import com.draveto.yixi.util.core.ext.colorRes
import com.draveto.yixi.util.core.ext.hideKeyboard
import com.draveto.yixi.util.core.ext.startActivity
import com.draveto.yixi.util.core.ext.textRes
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import kotlinx.android.synthetic.main.fragment_login.*
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

/**
 * A Mosby view driven by the presenter through showLoading, showError, showLoginForm and
 * onLoginSuccessful. Each state method records its state in LoginViewState so it can be replayed
 * after recreation.
 */
class LoginFragment : BaseMvpFragment<LoginView, LoginPresenter>(), LoginView {

    override fun getLayoutRes(): Int = R.layout.fragment_login

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(toolbar) {
            title = textRes(R.string.title_activity_login)
            navigationIcon = IconDrawable(context, MaterialIcons.md_arrow_back).colorRes(R.color.white).actionBarSize()
            // Back finishes the host activity, not only this fragment.
            setNavigationOnClickListener { ActivityCompat.finishAfterTransition(activity) }
        }
        btn_login.onClick {
            hideKeyboard()
            // The raw field texts are passed as they are, even if empty.
            presenter.login(et_login_email.text.toString(), et_login_passwd.text.toString())
        }
        tv_signup.onClick {
            // Signup replaces this form in the same container and is added to the back stack, so
            // Back returns to the login form.
            fragmentManager.beginTransaction().replace(R.id.fragment_containers, SignupFragment())
                    .addToBackStack(null).commit()
        }
        tv_forget_passwd.onClick {
            startActivity<ForgetPasswdActivity>()
        }
    }

    override fun createPresenter() = LoginPresenter()

    override fun createViewState(): ViewState<LoginView> = LoginViewState(this)

    /**
     * Only a fresh view state starts on the form; a restored one replays the saved state instead.
     */
    override fun onNewViewStateInstance() {
        showLoginForm()
    }

    /**
     * The cast relies on createViewState returning a LoginViewState; the state is recorded before
     * the widgets change.
     */
    override fun showLoginForm() {
        (viewState as LoginViewState).setShowLoginFrom()
        setFormEnabled(true)
        btn_login.stopProgress()
    }

    override fun showLoading() {
        (viewState as LoginViewState).setShowLoading()
        // The fields and the button stay disabled while a login runs, so another tap cannot start
        // a second request.
        setFormEnabled(false)
        btn_login.showProgress()
    }

    override fun showError(throwable: Throwable?) {
        (viewState as LoginViewState).setShowError(throwable)
        setFormEnabled(true)
        btn_login.stopProgress()
        // view!! requires the fragment's view to exist. The message comes from ErrorUtils with
        // pullToRefresh false, and its text is turned red before showing.
        val snackbar = Snackbar.make(view!!, ErrorUtils.getErrorMessage(throwable, false), Snackbar.LENGTH_SHORT)
        (snackbar.view.findViewById(R.id.snackbar_text) as TextView).textColor = colorRes(R.color.md_red_700)
        snackbar.show()
    }

    override fun onLoginSuccessful() {
        // Closes the host activity with its exit transition.
        ActivityCompat.finishAfterTransition(activity)
    }

    /**
     * The email field, the password field and the button always change together.
     */
    private fun setFormEnabled(enabled: Boolean) {
        et_login_email.isEnabled = enabled
        et_login_passwd.isEnabled = enabled
        btn_login.isEnabled = enabled
    }
}
