/*
 * Password reset screen. The user enters an account, requests a verification code, then submits
 * the code with a new password typed twice. Requesting a code calls sendCodeForReset and, on a
 * zero reply code, starts a 60-second countdown that disables the code button. Submitting calls
 * reset; a zero reply closes the screen and a reply code of one toasts the server's msg. Each
 * request shows a progress dialog that both callbacks cancel, and the countdown's timer is state
 * that onDestroy cancels.
 */
package com.pritavan.MiJobs.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    private static final String TAG = "ForgetPasswordActivity";

    @BindView(R.id.code_input)
    EditText codeInput;
    @BindView(R.id.get_code)
    Button getCode;
    @BindView(R.id.code_layout)
    RelativeLayout codeLayout;
    @BindView(R.id.account_input)
    EditText accountInput;
    @BindView(R.id.password_input)
    EditText passwordInput;
    @BindView(R.id.password_input_twice)
    EditText passwordInputTwice;

    /**
     * Seconds left in the code button's countdown; changed only in the runnable posted to the UI
     * thread.
     */
    private int second = 0;
    /**
     * Built anew by each countdown and cancelled when the count reaches zero or the activity is
     * destroyed.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        enableReturning();
    }

    @OnClick({R.id.enter, R.id.get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enter:
                // A repeat that differs from the new password is refused, as on the register screen.
                if (!passwordInput.getText().toString().equals(passwordInputTwice.getText().toString())) {
                    showToast(R.string.password_not_equal);
                    break;
                }
                // Only the match of the two password fields is checked locally; empty fields are
                // sent as empty strings, and the server's reply decides the outcome.
                showProgressDialog();
                ApiUtils.reset(accountInput.getText().toString(),
                        codeInput.getText().toString(),
                        passwordInput.getText().toString(),
                        new HttpUtils.OnHttpListener() {
                            @Override
                            public void onSuccess(String data) {
                                cancelProgressDialog();
                                try {
                                    JSONObject json = new JSONObject(data);
                                    // optInt gives 0 when "code" is missing, so a reply without
                                    // that key follows the success branch.
                                    int code = json.optInt("code");
                                    // Code 1 shows the server's msg; any code other than 0 or 1
                                    // leaves the screen as it is with no toast.
                                    if (code == 1) {
                                        Toast.makeText(ForgetPasswordActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
                                    } else if (code == 0) {
                                        Toast.makeText(ForgetPasswordActivity.this, R.string.reset_success, Toast.LENGTH_SHORT).show();
                                        ForgetPasswordActivity.this.finish();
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
                break;
            case R.id.get_code:
                // An empty account never reaches the server; any other text, with or without "@",
                // is sent.
                if (!accountInput.getText().toString().equals("")) {
                    showProgressDialog();
                    ApiUtils.sendCodeForReset(accountInput.getText().toString(), new HttpUtils.OnHttpListener() {
                        @Override
                        public void onSuccess(String data) {
                            cancelProgressDialog();
                            try {
                                JSONObject json = new JSONObject(data);
                                int code = json.optInt("code");
                                if (code == 0) {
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
            default:
                break;
        }
    }


    /**
     * Locks the code button for 60 seconds and shows the seconds left as its label. The first tick
     * comes one second after scheduling, so the label reads 60, 59 … 1. On the 60th tick second
     * reaches 0, and the button is restored and the timer cancelled.
     */
    private void countDown() {
        second = 60;
        getCode.setEnabled(false);
        getCode.setText(second + "");
        getCode.setAlpha(.5f);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the decrement and the view changes are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        second--;
                        if (second > 0) getCode.setText("" + second);
                        else {
                            getCode.setText(R.string.get_code);
                            getCode.setAlpha(1f);
                            getCode.setEnabled(true);
                            // A cancelled Timer cannot be scheduled again, which is why each
                            // countdown creates a new one.
                            timer.cancel();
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
        // Stops pending ticks so no runnable touches the button after the activity is gone.
        if (timer != null) timer.cancel();
        if (timerTask != null) timerTask.cancel();
        super.onDestroy();
    }


}
