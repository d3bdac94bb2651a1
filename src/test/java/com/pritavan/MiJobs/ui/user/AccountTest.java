/*
 * Runs the account journeys (password sign-in, WeChat sign-in, registration by phone and by
 * e-mail, password reset and an expired token) through the real screens and ApiUtils. The tests
 * check toasts, whether screens finish, and the session the app keeps in LoginInfo and
 * ApiUtils.token. Several tests first create an account with registerEmail and then act on it.
 * Verification codes are read through backend.codeSentTo rather than from a phone.
 */
package com.pritavan.MiJobs.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pritavan.MiJobs.BackendTestBase;
import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.AuthorizedSignInUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J4-J8: the account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTestBase {

    /** Opens a screen; ApiUtils is set up by HomeActivity before any of these screens is reached. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before the two init calls,
        // so anything the screen does in those steps runs before ApiUtils is initialised with it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ApiUtils.init(activity);
        AuthorizedSignInUtils.getInstance().init(activity);
        return activity;
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Passing a null intent leaves it to Robolectric to build the activity with its default
        // intent.
        return open(type, null);
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Compares only against the latest toast, so a matching toast that was followed by another
        // one does not satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills both password fields with the same text and taps rule_btn, which accepts the rules as
     * registerRefusesTheFirstFailingCheck shows; e-mail callers pass an empty code.
     */
    private static void fillRegister(Activity a, String account, String code, String password) {
        type(a, R.id.account_input, account);
        type(a, R.id.code_input, code);
        type(a, R.id.password_input, password);
        type(a, R.id.password_input_twice, password);
        tap(a, R.id.rule_btn);
    }

    private static void registerEmail(String account, String password) throws Exception {
        RegisterActivity a = open(RegisterActivity.class);
        fillRegister(a, account, "", password);
        tap(a, R.id.register);
        // Returns only once the register screen finishes, which is how a successful e-mail
        // registration shows.
        waitFor(a::isFinishing);
    }

    @Test
    public void signInShowsServerMessageThenKeepsLogin() throws Exception {
        registerEmail("bob@example.com", "secret4");
        SignInActivity a = open(SignInActivity.class);
        type(a, R.id.account_input, "bob@example.com");
        type(a, R.id.password_input, "wrong44");
        tap(a, R.id.sign_in);
        // A wrong password shows the server's message and leaves the screen open for another try.
        waitForToast("Wrong password");
        assertFalse(a.isFinishing());

        type(a, R.id.password_input, "secret4");
        tap(a, R.id.sign_in);
        waitFor(a::isFinishing);
        // Clears the in-memory token and reloads it through StorgeUtils.getLoginInfo, so the
        // equality proves the sign-in wrote the token to storage and did not just hold it in
        // LoginInfo.
        String token = ApiUtils.token;
        assertFalse(token.isEmpty());
        LoginInfo.getInstance().token = null;
        StorgeUtils.getInstance().getLoginInfo();
        assertEquals(token, LoginInfo.getInstance().token);
        assertEquals("bob@example.com", LoginInfo.getInstance().account);
    }

    @Test
    public void weChatSignInIsOneAccountOnTheServer() throws Exception {
        SignInActivity a = open(SignInActivity.class);
        tap(a, R.id.sign_wechat);
        waitFor(a::isFinishing);
        LoginInfo info = LoginInfo.getInstance();
        // After a WeChat sign-in, LoginInfo and ApiUtils hold the same session token, and the
        // platform is recorded as ApiUtils.WECHAT.
        assertEquals(ApiUtils.WECHAT, info.platform);
        assertEquals(ApiUtils.token, info.token);
        String userId = info.userID;
        assertFalse(userId.isEmpty());

        // A second WeChat sign-in must return the same userID, so it finds the account the first
        // one made instead of creating another.
        SignInActivity again = open(SignInActivity.class);
        tap(again, R.id.sign_wechat);
        waitFor(again::isFinishing);
        assertEquals(userId, LoginInfo.getInstance().userID);
    }

    @Test
    public void registerRefusesTheFirstFailingCheck() {
        RegisterActivity a = open(RegisterActivity.class);
        tap(a, R.id.register);
        assertEquals(a.getString(R.string.account_input_error), ShadowToast.getTextOfLatestToast());
        // A phone number makes the code required, which is why the code error comes next.
        type(a, R.id.account_input, "13900000001");
        tap(a, R.id.register);
        assertEquals(a.getString(R.string.code_input_error), ShadowToast.getTextOfLatestToast());
        type(a, R.id.code_input, "123456");
        tap(a, R.id.register);
        assertEquals(a.getString(R.string.password_input_error), ShadowToast.getTextOfLatestToast());
        type(a, R.id.password_input, "secret1");
        type(a, R.id.password_input_twice, "secret2");
        tap(a, R.id.register);
        assertEquals(a.getString(R.string.rule_input_error), ShadowToast.getTextOfLatestToast());
        tap(a, R.id.rule_btn);
        tap(a, R.id.register);
        assertEquals(a.getString(R.string.password_not_equal), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts started a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void registerPhoneWithTextedCodeAndEmailWithout() throws Exception {
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.account_input, "13900000006");
        tap(a, R.id.get_code);
        waitForToast("验证码已发送");
        // Code 1 is not the code that was sent, so registering must fail with the server's message
        // and leave the screen open.
        fillRegister(a, "13900000006", "1", "secret6");
        tap(a, R.id.register);
        waitForToast("Wrong verification code");
        // Types the code actually sent to this number, read back through backend.codeSentTo.
        type(a, R.id.code_input, backend.codeSentTo("13900000006"));
        tap(a, R.id.register);
        waitFor(a::isFinishing);
        assertEquals(RegisterSuccessActivity.class.getName(), nextScreen(a));
        assertEquals("13900000006", LoginInfo.getInstance().account);
        assertEquals(ApiUtils.token, LoginInfo.getInstance().token);

        RegisterActivity email = open(RegisterActivity.class);
        type(email, R.id.account_input, "amy@example.com");
        // Typing an e-mail address hides the code row; this screen is used only for that check,
        // and registerEmail opens its own screen.
        assertEquals(View.GONE, email.findViewById(R.id.code_layout).getVisibility());
        registerEmail("amy@example.com", "secret6");

        RegisterActivity twice = open(RegisterActivity.class);
        fillRegister(twice, "amy@example.com", "", "secret6");
        tap(twice, R.id.register);
        waitForToast("Account already exists");
        assertFalse(twice.isFinishing());
    }

    @Test
    public void forgotPasswordThenSignInWithTheNewOne() throws Exception {
        registerEmail("carl@example.com", "secret7");
        SignInActivity signIn = open(SignInActivity.class);
        tap(signIn, R.id.forget_password);
        // Opens the reset screen with the intent the sign-in screen actually started, so it gets
        // whatever extras sign-in passes.
        Intent reset = shadowOf(signIn).getNextStartedActivity();
        ForgetPasswordActivity f = open(ForgetPasswordActivity.class, reset);
        type(f, R.id.account_input, "carl@example.com");
        tap(f, R.id.get_code);
        waitForToast("验证码已发送");
        type(f, R.id.code_input, backend.codeSentTo("carl@example.com"));
        type(f, R.id.password_input, "newpass7");
        type(f, R.id.password_input_twice, "newpass8");
        // The mismatch toast is asserted straight after the tap, without waiting.
        tap(f, R.id.enter);
        assertEquals(f.getString(R.string.password_not_equal), ShadowToast.getTextOfLatestToast());
        type(f, R.id.password_input_twice, "newpass7");
        tap(f, R.id.enter);
        waitFor(f::isFinishing);
        assertEquals(f.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());

        // Reuses the sign-in screen that is still open: the old password now fails and the new one
        // finishes it.
        type(signIn, R.id.account_input, "carl@example.com");
        type(signIn, R.id.password_input, "secret7");
        tap(signIn, R.id.sign_in);
        waitForToast("Wrong password");
        type(signIn, R.id.password_input, "newpass7");
        tap(signIn, R.id.sign_in);
        waitFor(signIn::isFinishing);
    }

    @Test
    public void expiredTokenOpensSignIn() throws Exception {
        // RegisterSuccessActivity serves only as a live activity whose next started screen can be
        // read.
        Activity home = open(RegisterSuccessActivity.class);
        // Replacing ApiUtils.token with one the backend never issued makes the next API call
        // answer token-expire, and that answer must open SignInActivity.
        ApiUtils.token = "expired";
        assertEquals("api.common.token-expire", call(ApiUtils::getPointState));
        assertEquals(SignInActivity.class.getName(), nextScreen(home));
    }
}
