/*
 * Shows the installed version name read from the package, with "V " in front of it, for example "V
 * 1.2.0".
 */
package com.pritavan.MiJobs.ui.home.me.about;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        enableReturning();
        ((TextView) findViewById(R.id.version)).setText("V " + AppUtils.getAppVersionName());
    }
}
