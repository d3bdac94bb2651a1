package com.pritavan.MiJobs.ui.home.me.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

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
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version)).setText("V " + version);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
