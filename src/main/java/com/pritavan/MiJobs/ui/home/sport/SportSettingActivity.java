/*
 * Shows the stored sport settings (an auto-pause switch, a max-heart-rate reminder switch and a
 * max heart rate seek bar), lets the user change them, and writes the widgets' current state back
 * to storage when the activity is destroyed.
 */
package com.pritavan.MiJobs.ui.home.sport;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritavan.MiJobs.BleSDK.entity.SportSetting;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.utils.StorgeUtils;

/**
 * 运动设置界面
 */
public class SportSettingActivity extends BaseActivity {
    @BindView(R.id.sw_auto_pause)
    SwitchButton swAutoPause;
    @BindView(R.id.sw_max_remind)
    SwitchButton swMaxRemind;
    @BindView(R.id.sb_max_heart_rate)
    SeekBar sbMaxHeartRate;
    @BindView(R.id.tv_max_heart_rate)
    TextView tvMaxHeartRate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_setting);
        // Binding must follow setContentView, since the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        enableReturning();

        // Keeps the number label in step with every progress change, whether from dragging or from
        // code.
        sbMaxHeartRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvMaxHeartRate.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        SportSetting sportSetting = StorgeUtils.getInstance().getSportSetting();
        swAutoPause.setChecked(sportSetting.autoPause);
        swMaxRemind.setChecked(sportSetting.heartRateRemind);
        sbMaxHeartRate.setProgress(sportSetting.maxHeartRate);
        // Set directly because setProgress only notifies the listener when the value changes, so a
        // stored value equal to the bar's initial progress would leave the label unset; SeekBar
        // also clamps an out-of-range stored value, and that clamped value is what gets shown and
        // later saved.
        tvMaxHeartRate.setText("" + sbMaxHeartRate.getProgress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, including one for a configuration change, and builds a fresh
        // SportSetting from the widgets rather than editing the loaded one.
        SportSetting sportSetting = new SportSetting();
        sportSetting.autoPause = swAutoPause.isChecked();
        sportSetting.heartRateRemind = swMaxRemind.isChecked();
        sportSetting.maxHeartRate = sbMaxHeartRate.getProgress();
        StorgeUtils.getInstance().saveSportSetting(sportSetting);
    }
}
