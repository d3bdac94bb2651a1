package com.pritavan.MiJobs.ui.user;

import android.os.Bundle;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;

/**
 * Shown once an account is registered (the user is then signed in); start returns to the app.
 */
public class RegisterSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        findViewById(R.id.enter).setOnClickListener(v -> finish());
    }
}
