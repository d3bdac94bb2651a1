/*
 * Takes either the typed account and password or a WeChat openid and hands them to ApiUtils, each
 * time with a SignInListener that carries whichever pair was used. Every path shows the progress
 * dialog first, and the listener or the WeChat callbacks close it. On success the listener fills
 * the LoginInfo singleton, saves it through StorgeUtils and finishes the screen. A failed or
 * cancelled attempt leaves the screen open.
 */
package com.pritavan.MiJobs.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.AuthorizedSignInUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened whenever the app has no valid token. Signs in with account and password, or with WeChat
 * (its user id signs in through OAuth on the server); on success the login is stored and the
 * screen closes.
 */
public class SignInActivity extends BaseActivity {

    /**
     * Kept as fields because signIn reads them on each tap.
     */
    private EditText accountInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        accountInput = findViewById(R.id.account_input);
        passwordInput = findViewById(R.id.password_input);
        // Pre-fills the account last stored in LoginInfo; the password field is left blank.
        accountInput.setText(LoginInfo.getInstance().account);
        findViewById(R.id.sign_in).setOnClickListener(v -> signIn());
        findViewById(R.id.sign_wechat).setOnClickListener(v -> signInWithWeChat());
        // Registering replaces this screen (its back button opens sign-in again); resetting
        // returns here.
        findViewById(R.id.register).setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });
        findViewById(R.id.forget_password).setOnClickListener(v ->
                startActivity(new Intent(this, ForgetPasswordActivity.class)));
    }

    /**
     * The account is checked before the password, so with both empty only the account toast shows;
     * nothing is sent until both are non-empty.
     */
    private void signIn() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.account_input_error);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.password_input_error);
            return;
        }
        // The dialog stays up until SignInListener's onSuccess or onFailed cancels it.
        showProgressDialog();
        // A refused sign-in is toasted with the server's msg by ApiUtils.
        ApiUtils.signIn(account, password, new SignInListener(account, password, null, null));
    }

    private void signInWithWeChat() {
        showProgressDialog();
        // The platform answers on its own thread.
        AuthorizedSignInUtils.getInstance().getWeChatId(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> user) {
                // The openid is taken from the user map the platform returns and cast to String.
                String openid = (String) user.get("openid");
                runOnUiThread(() -> ApiUtils.OAuth(ApiUtils.WECHAT, openid,
                        new SignInListener(null, null, ApiUtils.WECHAT, openid)));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                runOnUiThread(() -> {
                    cancelProgressDialog();
                    showToast(throwable.getMessage());
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                runOnUiThread(() -> cancelProgressDialog());
            }
        });
    }

    /**
     * Keeps the token (ApiUtils.visitSuccess) and stores the login with the user and band ids the
     * server answers.
     */
    private class SignInListener implements HttpUtils.OnHttpListener {
        /**
         * A password sign-in fills account and password and leaves platform and openid null; a
         * WeChat sign-in does the opposite. This lets the stored login record which way was used.
         */
        private final String account, password, platform, openid;

        SignInListener(String account, String password, String platform, String openid) {
            this.account = account;
            this.password = password;
            this.platform = platform;
            this.openid = openid;
        }

        @Override
        public void onSuccess(String data) {
            cancelProgressDialog();
            // Must run before ApiUtils.token is read below, since the class comment says this call
            // keeps the token.
            ApiUtils.visitSuccess(data);
            try {
                JSONObject jsonData = new JSONObject(data).getJSONObject("data");
                LoginInfo loginInfo = LoginInfo.getInstance();
                loginInfo.account = account;
                loginInfo.password = password;
                loginInfo.platform = platform;
                loginInfo.openid = openid;
                loginInfo.token = ApiUtils.token;
                // optString yields an empty string when the key is missing, so a reply without ids
                // still stores a login.
                loginInfo.userID = jsonData.optString("userId");
                loginInfo.bandID = jsonData.optString("deviceId");
                // Saves only after every field is set, then closes the screen.
                StorgeUtils.getInstance().saveLoginInfo();
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // Only the dialog is closed here, and the typed fields are kept for a retry.
            cancelProgressDialog();
        }
    }
}
