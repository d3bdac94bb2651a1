/*
 * Shows the blood pressure explanation layout with a return action enabled, binding only after
 * setContentView so the views exist.
 */
package com.pritavan.MiJobs.ui.home.bloodPressure;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;

public class BloodPressureExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_explain);
        ButterKnife.bind(this);
        enableReturning();
    }
}
