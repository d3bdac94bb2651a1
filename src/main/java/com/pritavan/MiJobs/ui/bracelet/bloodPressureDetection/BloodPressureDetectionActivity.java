/*
 * Settings screen for blood pressure detection. The automatic switch and the check interval are
 * filled from the device: BleManager.getDeviceSetting calls back and the values are read from
 * DataManager.bloodPressureSetting. Systolic and diastolic values are chosen from 0 to 200 in one
 * shared PickerViewDialog and stored in StorgeUtils as list indices. The interval is picked on a
 * wheel inside largeRel, a panel that slides up when opened and down when closed; closing it
 * copies the selected wheel label into rateNum. initBloodPressurePicker must run before the two
 * setText calls in onCreate because they index bloodPressureArrayList.
 */
package com.pritavan.MiJobs.ui.bracelet.bloodPressureDetection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.BleSDK.ble.BleDataCallback;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.PickerViewDialog;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.utils.StorgeUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;

public class BloodPressureDetectionActivity extends BaseActivity {

    @BindView(R.id.automatic)
    SwitchButton automatic;
    @BindView(R.id.diastolic_num)
    TextView diastolicNum;
    @BindView(R.id.systolic_num)
    TextView systolicNum;
    @BindView(R.id.rate_num)
    TextView rateNum;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rate_picker)
    WheelView ratePicker;
    @BindView(R.id.choice)
    ScrollView choice;
    @BindView(R.id.large_rel)
    RelativeLayout largeRel;

    /**
     * Holds the strings "0" to "200" in order, so an index equals its value; for example, index
     * 120 is "120".
     */
    private ArrayList<String> bloodPressureArrayList;
    private PickerViewDialog bloodPressurePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_detection);
        ButterKnife.bind(this);
        enableReturning();
        initRatePicker();
        initBloodPressurePicker();

        // The stored index must be in 0..200, or get throws IndexOutOfBoundsException.
        diastolicNum.setText(bloodPressureArrayList.get(StorgeUtils.getInstance().getBloodPressureDiastolic()));
        systolicNum.setText(bloodPressureArrayList.get(StorgeUtils.getInstance().getBloodPressureSystolic()));

        // The settings arrive through a callback; the switch and the interval label keep their
        // layout values until it fires.
        BleManager.getInstance().getDeviceSetting(new BleDataCallback.GetDeviceSettingListenter() {
            @Override
            public void onGetDeviceSetting() {
                automatic.setChecked(DataManager.getInstance().bloodPressureSetting.auto);
                // Same label format as minToStr: a checkDivider of 10 shows as 10 followed by the
                // minute string.
                rateNum.setText(DataManager.getInstance().bloodPressureSetting.checkDivider + getString(R.string.minute));
            }
        });
    }


    public void initRatePicker() {
        ArrayList<String> arrayList = new ArrayList<>();
        // The wheel offers four intervals, 1, 5, 10 and 30 minutes, as labels such as 5 plus the
        // minute string.
        arrayList.add(minToStr(1));
        arrayList.add(minToStr(5));
        arrayList.add(minToStr(10));
        arrayList.add(minToStr(30));
        ratePicker.setData(arrayList);
        ratePicker.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }

            @Override
            public void onWheelSelected(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // only allow closing the picker once the wheel has stopped scrolling
                if (state == WheelView.SCROLL_STATE_IDLE) {
                    // Closing reads getSelectedItemData when the panel's close animation ends, so
                    // only a settled selection is copied.
                    largeRel.setClickable(true);
                } else {
                    largeRel.setClickable(false);
                }
            }
        });
    }

    private String minToStr(int min) {
        return min + getString(R.string.minute);
    }

    private int strToMin(String s) {
        return Integer.parseInt(s.replace(getString(R.string.minute), ""));
    }

    public void initBloodPressurePicker() {
        bloodPressureArrayList = new ArrayList<>();
        // The loop is inclusive, giving 201 entries from 0 to 200.
        for (Integer i = 0; i <= 200; i++) {
            bloodPressureArrayList.add(i + "");
        }
        // One dialog serves both systolic and diastolic; each open replaces its title, its cancel
        // listener and its preselected position.
        bloodPressurePicker = new PickerViewDialog(this);
        bloodPressurePicker.setBottom();
        bloodPressurePicker.setData(bloodPressureArrayList);
    }

    @OnClick({R.id.detection_frequency_lin, R.id.large_rel, R.id.systolic_lin, R.id.diastolic_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detection_frequency_lin:
                title.setText(R.string.detection_frequency);
                largeRel.setVisibility(View.VISIBLE);
                // Y moves from one own height (1f) to 0 over 200 ms, so the panel slides up into
                // place from below.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                translateAnimation.setDuration(200);
                largeRel.startAnimation(translateAnimation);
                break;
            case R.id.large_rel:
                // The reverse slide from 0 to 1f moves the panel down out of view.
                TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
                translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding and updating the label wait for the animation's end, so the panel
                        // stays visible while it slides.
                        largeRel.setVisibility(View.GONE);
                        rateNum.setText(ratePicker.getSelectedItemData().toString());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                translateAnimation1.setDuration(200);
                largeRel.startAnimation(translateAnimation1);
                break;
            case R.id.systolic_lin:
                bloodPressurePicker.setTitle(getString(R.string.systolic));
                // The choice is committed when the dialog is cancelled, which is how this screen
                // learns that the picker closed.
                bloodPressurePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        systolicNum.setText(bloodPressurePicker.getSelectedValue(1));
                        // Stores the position, which equals the value because the list runs
                        // 0..200.
                        StorgeUtils.getInstance().setBloodPressureSystolic(bloodPressurePicker.getSelectedPosition(1));
                    }
                });
                // Preselects the saved index before showing, so the picker opens on the current
                // value.
                bloodPressurePicker.setSelectedPosition(1, StorgeUtils.getInstance().getBloodPressureSystolic());
                bloodPressurePicker.show();
                break;
            case R.id.diastolic_lin:
                // Same flow as systolic, but it reads and writes the diastolic index and label.
                bloodPressurePicker.setTitle(getString(R.string.diastolic));
                bloodPressurePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        diastolicNum.setText(bloodPressurePicker.getSelectedValue(1));
                        StorgeUtils.getInstance().setBloodPressureDiastolic(bloodPressurePicker.getSelectedPosition(1));
                    }
                });
                bloodPressurePicker.setSelectedPosition(1, StorgeUtils.getInstance().getBloodPressureDiastolic());
                bloodPressurePicker.show();
                break;
        }
    }
}
