/*
 * Covers login, logout, signup and password reset against the site, through LoginActivity,
 * ForgetPasswdActivity and the main toolbar's person and logout items. type() sets a field's text
 * directly, and snackbar() waits for the snackbar's text view before reading it. signupScreen()
 * starts LoginActivity and switches it to its signup form. The failure cases check that the site's
 * own message is shown and that no user is stored.
 */
package com.draveto.yixi.presenter.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draveto.yixi.R;
import com.draveto.yixi.SiteTest;
import com.draveto.yixi.data.rest.CookieManager;
import com.draveto.yixi.data.store.UserManager;
import com.draveto.yixi.presenter.ui.main.MainActivity;
import com.draveto.yixi.presenter.ui.profile.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends SiteTest {

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String snackbar(Activity activity) {
        // The snackbar's text view exists only once the snackbar is shown, so its absence means no
        // message yet.
        waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static LoginActivity signupScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_signup).performClick();
        // The signup button exists only after the switch, so its presence marks the form as ready.
        waitFor(() -> login.findViewById(R.id.btn_signup) != null);
        return login;
    }

    @Test
    public void loginKeepsUserAndSessionUntilLogout() {
        login("xiaoming@example.com", "123456");
        assertEquals("小明", UserManager.INSTANCE.getUser().getUsername());
        // A successful login stores both the user and the session cookies.
        assertFalse(CookieManager.getCookies().isEmpty());

        MainActivity main = openTab(0);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_person, 0);
        // With a session, the person item starts UserProfileActivity directly.
        assertEquals(UserProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        toolbar.getMenu().performIdentifierAction(R.id.action_logout, 0);
        // Logout clears the stored user and the cookies, so the same person item now leads to
        // LoginActivity.
        assertFalse(UserManager.INSTANCE.isLogin());
        assertTrue(CookieManager.getCookies().isEmpty());
        toolbar.getMenu().performIdentifierAction(R.id.action_person, 0);
        next(main, LoginActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheSitesMessage() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_email, "xiaoming@example.com");
        type(login, R.id.et_login_passwd, "654321");
        login.findViewById(R.id.btn_login).performClick();
        // The expected text is the site's message rather than an app string.
        assertEquals("邮箱或密码错误", snackbar(login));
        assertFalse(UserManager.INSTANCE.isLogin());
        // The login button is enabled again after the failure, so the user can retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void signupChecksTheFormThenRegisters() {
        LoginActivity login = signupScreen();
        type(login, R.id.et_signup_email, "newbie");
        type(login, R.id.et_signup_passwd, "secret1");
        login.findViewById(R.id.btn_signup).performClick();
        // An address with no domain part fails the email check, shown as an error on the field
        // while the button stays enabled.
        assertEquals(login.getString(R.string.validate_error_email), ((EditText) login.findViewById(R.id.et_signup_email)).getError().toString());
        assertTrue(login.findViewById(R.id.btn_signup).isEnabled());

        type(login, R.id.et_signup_email, "newbie@example.com");
        type(login, R.id.et_signup_passwd, "short");
        login.findViewById(R.id.btn_signup).performClick();
        // The five-character password fails while the seven-character one passes below, so the
        // rule rejects at least length 5.
        assertEquals(login.getString(R.string.validate_error_password), ((EditText) login.findViewById(R.id.et_signup_passwd)).getError().toString());

        type(login, R.id.et_signup_passwd, "secret1");
        login.findViewById(R.id.btn_signup).performClick();
        // Success finishes the activity; the stored username equals the part of the address before
        // the at sign.
        waitFor(login::isFinishing);
        assertEquals("newbie", UserManager.INSTANCE.getUser().getUsername());
    }

    @Test
    public void signupWithTakenEmailShowsTheSitesMessage() {
        LoginActivity login = signupScreen();
        type(login, R.id.et_signup_email, "lihua@example.com");
        type(login, R.id.et_signup_passwd, "secret1");
        login.findViewById(R.id.btn_signup).performClick();
        // The taken-address message comes from the site, and no user is stored.
        assertEquals("该邮箱已被注册", snackbar(login));
        assertFalse(UserManager.INSTANCE.isLogin());
    }

    @Test
    public void passwordReset() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_forget_passwd).performClick();
        ForgetPasswdActivity forget = next(login, ForgetPasswdActivity.class);
        type(forget, R.id.et_email, "nobody@example.com");
        forget.findViewById(R.id.fab_send).performClick();
        assertEquals("该邮箱尚未注册", snackbar(forget));
        // After the failure the send button is visible again for another try.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.fab_send).getVisibility());

        // a reserved form character in the address reaches the site as typed
        type(forget, R.id.et_email, "test+yixi@example.com");
        // In a form-encoded body an unescaped plus decodes as a space, so the site would get a
        // different address unless it is encoded.
        forget.findViewById(R.id.fab_send).performClick();
        waitFor(forget::isFinishing);
        // Success shows the sent-email toast and finishes the screen.
        assertEquals(forget.getString(R.string.send_email_successful), ShadowToast.getTextOfLatestToast());
    }
}
