/*
 * Lets the user pick a daily step target on a wheel, from 2000 to 30000 in steps of 1000, starting
 * at the current target held by DataManager. Each time the screen pauses, the chosen value is sent
 * to the band through BleManager and copied into DataManager. Device settings are then requested
 * again.
 */
package com.pritavan.MiJobs.ui.home.me;

import android.os.Bundle;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.entity.SportTarget;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TravelTargetActivity extends BaseActivity {

    @BindView(R.id.pick_view)
    WheelView<String> pickView;
    public static final String STEP_NUM = "stepNum";
    public static final int TRAVEL_TARGET_RESULT = 0;
    @BindView(R.id.btnBack)
    ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_target);
        ButterKnife.bind(this);

        enableReturning();

        List<String> list = new ArrayList<>();
        // i runs from 2 to 30, giving 29 items from "2000" to "30000", so position p holds (p + 2)
        // * 1000.
        for (int i = 2; i <= 30; i++) {
            list.add(i * 1000 + "");
        }
        pickView.setData(list);
        pickView.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                // back is only clickable while the wheel is idle
                btnBack.setClickable(state == WheelView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelSelected(int position) {

            }
        });
        // Inverts that mapping: a stored 8000 gives 8000 / 1000 - 2 = 6, and 8500 also gives 6
        // because integer division drops the hundreds; anything under 2000 is clamped to position
        // 0.
        int position = Math.max(0, DataManager.getInstance().sportTarget.step / 1000 - 2);
        pickView.setSelectedItemPosition(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SportTarget target = new SportTarget();
        // Parses the wheel's text back into a number; since this runs on every pause, leaving the
        // screen saves the shown value even when it was not changed.
        target.step = Integer.parseInt(pickView.getSelectedItemData());
        BleManager.getInstance().setSportTarget(target);
        DataManager.getInstance().sportTarget.step = target.step;
        BleManager.getInstance().getDeviceSetting(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
