/*
 * Opens the points explanation page, which has only its layout and a way back.
 */
package com.pritavan.MiJobs.ui.home.me.points;

import android.os.Bundle;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;

public class MyPointsExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points_explain);
        enableReturning();
    }
}
