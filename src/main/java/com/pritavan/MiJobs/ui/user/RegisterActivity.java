/*
 * Registration screen for two kinds of account: an account without "@", which needs a verification
 * code, or an email account, which skips it. Editing the account field hides the code row whenever
 * the text contains "@". Register runs isEmpty's checks and then calls ApiUtils.register. On a
 * zero reply code it copies the token, device id and user id into ApiUtils and LoginInfo, saves
 * them through StorgeUtils, and opens the success screen. Get-code requests a code for non-email
 * accounts and runs a 60-second button countdown, whose timer is shared by countDown, cancelCount
 * and onDestroy.
 */
package com.pritavan.MiJobs.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.LoginInfo;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.home.me.feedback.FeedbackActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";

    @BindView(R.id.rule_btn)
    ImageButton ruleBtn;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.account_input)
    EditText accountInput;
    @BindView(R.id.password_input_twice)
    EditText passwordInputTwice;
    @BindView(R.id.password_input)
    EditText passwordInput;
    @BindView(R.id.get_code)
    Button getCode;
    @BindView(R.id.code_input)
    EditText codeInput;
    @BindView(R.id.code_layout)
    RelativeLayout codeLayout;
    /**
     * Seconds left in the countdown; decremented on the UI thread by the timer task's runnable.
     */
    private int second = 0;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the latest text on every edit: typing "a@" hides the code
                // row, and deleting the "@" shows it again.
                if (accountInput.getText().toString().contains("@")) {
                    codeLayout.setVisibility(View.GONE);
                } else {
                    codeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.contact_customer_service, R.id.rule_btn, R.id.register, R.id.get_code, R.id.btnBack})
    public void onClick(View view) {
        switch (view.getId()) {

            // Finishes before opening the sign-in screen, so going back from sign-in does not
            // return here.
            case R.id.btnBack:
                finish();
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.contact_customer_service:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.register:
                if (!isEmpty()) {
                    String code = codeInput.getText().toString();
                    // For email accounts isEmpty lets an empty code pass, and "0" is sent in its
                    // place; for other accounts isEmpty has already refused an empty code.
                    if (TextUtils.isEmpty(code)) code = "0";
                    showProgressDialog();
                    ApiUtils.register(accountInput.getText().toString(),
                            code, passwordInput.getText().toString(),
                            new HttpUtils.OnHttpListener() {
                                @Override
                                public void onSuccess(String data) {
                                    cancelProgressDialog();
                                    try {
                                        JSONObject json = new JSONObject(data);
                                        // Here code is the server's reply status, 0 when the key
                                        // is missing, not the verification code of the enclosing
                                        // method.
                                        int code = json.optInt("code");
                                        if (code == 1) {
                                            Toast.makeText(RegisterActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
                                        } else if (code == 0) {
                                            JSONObject jsonData = json.optJSONObject("data");
                                            String token = jsonData.optString("token");
                                            String bandID = jsonData.optString("deviceId");
                                            String userID = jsonData.optString("userId");
                                            // saveLoginInfo takes no arguments, so the LoginInfo
                                            // fields must all be set before it is called; the
                                            // account and password are read again from the fields
                                            // at this point.
                                            ApiUtils.token = token;
                                            LoginInfo.getInstance().account = accountInput.getText().toString();
                                            LoginInfo.getInstance().password = passwordInput.getText().toString();
                                            LoginInfo.getInstance().token = token;
                                            LoginInfo.getInstance().bandID = bandID;
                                            LoginInfo.getInstance().userID = userID;
                                            StorgeUtils.getInstance().saveLoginInfo();
                                            RegisterActivity.this.finish();
                                            startActivity(new Intent(RegisterActivity.this, RegisterSuccessActivity.class));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(int code, String msg) {
                                    cancelProgressDialog();
                                }
                            });
                }
                break;
            case R.id.rule_btn:
                // Toggles the agreement button's selected state; isEmpty requires it to be
                // selected before registering.
                ruleBtn.setSelected(!ruleBtn.isSelected());
                break;
            case R.id.get_code:
                // A code is requested only for a non-empty account without "@"; an email or an
                // empty field gets the account error toast.
                if (!accountInput.getText().toString().contains("@") && !accountInput.getText().toString().equals("")) {
                    showProgressDialog();
                    ApiUtils.sendCodeForRegister(accountInput.getText().toString(), new HttpUtils.OnHttpListener() {
                        @Override
                        public void onSuccess(String data) {
                            cancelProgressDialog();
                            try {
                                JSONObject json = new JSONObject(data);
                                int code = json.optInt("code");
                                if (code == 0) {
                                    Toast.makeText(RegisterActivity.this, R.string.code_have_send, Toast.LENGTH_SHORT).show();
                                    countDown();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            cancelProgressDialog();
                        }
                    });
                } else {
                    Toast.makeText(this, R.string.account_input_error, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Returns true after toasting the first problem it finds, and false when all checks pass. The
     * checks run in this order: account, code (non-email accounts only), both password fields,
     * agreement, password match. For example, an empty second password field reports
     * password_input_error before any match check.
     */
    private boolean isEmpty() {
        //校验账号
        if (accountInput.getText().toString().equals("")) {
            Toast.makeText(this, R.string.account_input_error, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            //邮箱不检验验证码
            if (!accountInput.getText().toString().contains("@"))
                if (codeInput.getText().toString().equals("")) {
                    Toast.makeText(this, R.string.code_input_error, Toast.LENGTH_SHORT).show();
                    return true;
                }
        }

        //校验密码
        if (passwordInput.getText().toString().equals("") || passwordInputTwice.getText().toString().equals("")) {
            Toast.makeText(this, R.string.password_input_error, Toast.LENGTH_SHORT).show();
            return true;
        }
        //校验协议
        if (!ruleBtn.isSelected()) {
            Toast.makeText(this, R.string.rule_input_error, Toast.LENGTH_SHORT).show();
            return true;
        }
        //校验密码一致性
        if (!passwordInput.getText().toString().equals(passwordInputTwice.getText().toString())) {
            Toast.makeText(this, R.string.password_not_equal, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Returns 1 for an account without "@" and 0 for an email account.
     */
    private int getMode() {
        if (!accountInput.getText().toString().contains("@")) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Same countdown as on the reset screen: the label starts at 60, the first tick comes after
     * one second, and the button comes back when second reaches 0. Here the stop goes through
     * cancelCount.
     */
    private void countDown() {
        second = 60;
        getCode.setEnabled(false);
        getCode.setText(second + "");
        getCode.setAlpha(.5f);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        second--;
                        if (second > 0) getCode.setText("" + second);
                        else {
                            getCode.setText(R.string.get_code);
                            getCode.setAlpha(1f);
                            getCode.setEnabled(true);
                            // cancelCount cancels both the timer and the task from inside the
                            // task's own runnable, so no further ticks follow.
                            cancelCount();
                        }
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 1000, 1000);
        Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so no tick reaches the button after destruction.
        cancelCount();
        super.onDestroy();
    }

    /**
     * Both calls are guarded, so nothing happens if no countdown has been started.
     */
    private void cancelCount() {
        if (timer != null) timer.cancel();
        if (timerTask != null) timerTask.cancel();
    }

    /**
     * Back does not finish this activity; it starts the home screen with CLEAR_TOP, which sends
     * the app to the background. The btnBack button is the way to the sign-in screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
