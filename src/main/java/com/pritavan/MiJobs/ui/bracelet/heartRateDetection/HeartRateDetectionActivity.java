/*
 * Shows the band's heart-rate settings and lets the user change the automatic-detection switch,
 * the detection interval and a heart-rate upper limit. Both values are picked in one sliding
 * overlay holding a single wheel. The title text set when the overlay opens decides, when it
 * closes, whether the choice goes to the interval or to the limit. The limit is saved locally at
 * once, while the switch and interval go to the band as a HeartRateSetting only in onDestroy,
 * parsed back from the interval's displayed text.
 */
package com.pritavan.MiJobs.ui.bracelet.heartRateDetection;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.BleSDK.ble.BleDataCallback;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.entity.HeartRateSetting;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.utils.StorgeUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;

public class HeartRateDetectionActivity extends BaseActivity {

    @BindView(R.id.automatic)
    SwitchButton automatic;
    @BindView(R.id.limit_num)
    TextView limitNum;
    @BindView(R.id.limit_unit)
    TextView limitUnit;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rate_picker)
    WheelView<String> ratePicker;
    @BindView(R.id.large_rel)
    RelativeLayout largeRel;
    @BindView(R.id.rate_num)
    TextView rateNum;
    /**
     * Holds the most recent slide animation; each opening or closing replaces it.
     */
    private TranslateAnimation ta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_detection);
        ButterKnife.bind(this);

        enableReturning();

        ratePicker.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                // the overlay only reacts to taps while the wheel is idle
                largeRel.setClickable(state == WheelView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
            }

            @Override
            public void onWheelSelected(int position) {
            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {
            }
        });

        // The switch and interval start from the band's setting once the device replies; the
        // interval shows as the checkDivider number followed by the minute label.
        BleManager.getInstance().getDeviceSetting(new BleDataCallback.GetDeviceSettingListenter() {
            @Override
            public void onGetDeviceSetting() {
                automatic.setChecked(DataManager.getInstance().heartRateSetting.auto);
                rateNum.setText(DataManager.getInstance().heartRateSetting.checkDivider + getString(R.string.minute));
            }
        });

        // The limit shows the locally stored value, not one read from the band.
        limitNum.setText(StorgeUtils.getInstance().getHeartRateLimit() + "");
    }

    @OnClick({R.id.limit_lin, R.id.large_rel, R.id.detection_frequency_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.limit_lin:
                title.setText(R.string.upper_limit_of_heart_rate);
                // Limit choices run from 20 to 200 inclusive, 181 entries, so wheel position p
                // stands for the value p + 20.
                ArrayList list = new ArrayList<>();
                for (int i = 20; i <= 200; i++) {
                    list.add(i + "");
                }
                ratePicker.setData(list);

                largeRel.setVisibility(View.VISIBLE);
                // Slides the overlay up from one full height below its resting place to rest, over
                // 200 ms.
                ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                ta.setDuration(200);
                largeRel.startAnimation(ta);
                break;
            case R.id.large_rel:
                // Closing slides the overlay down by its own height; the choice is applied only
                // after the slide ends, and only then is the overlay hidden.
                ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                ta.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Picks the target from the title text: the interval title sends the
                        // chosen label to rateNum, and any other title treats the choice as a
                        // limit. Example: position 60 shows "80" and stores 60 + 20 = 80.
                        if (title.getText().toString().equals(getResources().getString(R.string.detection_frequency))) {
                            rateNum.setText(ratePicker.getSelectedItemData());
                        } else {
                            limitNum.setText(ratePicker.getSelectedItemData());
                            StorgeUtils.getInstance().setHeartRateLimit(ratePicker.getSelectedItemPosition() + 20);
                        }
                        largeRel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                ta.setDuration(200);
                largeRel.startAnimation(ta);
                break;
            case R.id.detection_frequency_lin:
                title.setText(R.string.detection_frequency);
                ArrayList<String> list1 = new ArrayList<>();
                // Only 1, 5, 10 and 30 minutes are offered, each written with the minute label so
                // that strToMin can read it back.
                list1.add(minToStr(1));
                list1.add(minToStr(5));
                list1.add(minToStr(10));
                list1.add(minToStr(30));
                ratePicker.setData(list1);

                largeRel.setVisibility(View.VISIBLE);
                ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                ta.setDuration(200);
                largeRel.startAnimation(ta);
                break;
        }
    }

    private String minToStr(int min) {
        return min + getString(R.string.minute);
    }

    /**
     * Inverse of minToStr: it removes the minute label and parses what remains, so "10" plus the
     * label gives 10. Any other leftover text makes parseInt throw.
     */
    private int strToMin(String str) {
        return Integer.parseInt(str.replace(getString(R.string.minute), ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interval is read back from rateNum's text, so rateNum must hold a number followed by
        // the minute label.
        HeartRateSetting setting = new HeartRateSetting();
        setting.auto = automatic.isChecked();
        setting.checkDivider = strToMin(rateNum.getText().toString());
        BleManager.getInstance().setHeartRateSetting(setting);
    }
}
