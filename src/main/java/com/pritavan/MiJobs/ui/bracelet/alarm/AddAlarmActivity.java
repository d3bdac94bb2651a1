/*
 * Lets the user pick an alarm's hour, minute and repeat days, and sends the result to the band
 * through BleManager.setAlarm. onCreate fills the two wheels. It then either edits the Alarm
 * passed under "key_alarm" or builds a new one whose index comes from "key_alarm_index". Until the
 * confirm button copies the wheels and buttons back into alarmClock, the selected state of the
 * seven day buttons is the only store of the repeat days. The day panel slides in and out, and the
 * week label is rebuilt from the buttons when the panel closes.
 */
package com.pritavan.MiJobs.ui.bracelet.alarm;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.entity.Alarm;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.utils.Utils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;

public class AddAlarmActivity extends BaseActivity {

    private static final String TAG = AddAlarmActivity.class.getSimpleName();

    @BindView(R.id.hour)
    WheelView<String> hour;
    @BindView(R.id.minute)
    WheelView<String> minute;
    @BindView(R.id.week)
    TextView week;
    @BindView(R.id.mon_btn)
    ImageButton monBtn;
    @BindView(R.id.tue_btn)
    ImageButton tueBtn;
    @BindView(R.id.wed_btn)
    ImageButton wedBtn;
    @BindView(R.id.thu_btn)
    ImageButton thuBtn;
    @BindView(R.id.fri_btn)
    ImageButton friBtn;
    @BindView(R.id.sat_btn)
    ImageButton satBtn;
    @BindView(R.id.sun_btn)
    ImageButton sunBtn;
    @BindView(R.id.choice)
    ScrollView choice;
    @BindView(R.id.large_rel)
    RelativeLayout largeRel;
    @BindView(R.id.sure)
    ImageButton sure;


    /**
     * The alarm being edited or added. It is set once in onCreate, and the confirm button
     * overwrites it field by field.
     */
    private Alarm alarmClock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm);
        ButterKnife.bind(this);

        // One listener instance is attached to both wheels, so whichever wheel last reported a
        // scroll-state change decides whether the confirm button is clickable.
        WheelView.OnWheelChangedListener onWheelChangedListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // 滚轮静止时确定按钮才可点击
                sure.setClickable(state == WheelView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
            }
        };

        // Entry i holds Utils.doubleDigit(i) for 0..23, so list position equals the hour. The edit
        // branch can therefore select by alarmClock.hour directly, and the confirm branch can
        // parse the text back.
        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            hours.add(Utils.doubleDigit(i));
        }
        hour.setData(hours);
        hour.setOnWheelChangedListener(onWheelChangedListener);

        // Minutes use the same layout for 0..59, so position 30 holds the text built from 30.
        ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minutes.add(Utils.doubleDigit(i));
        }
        minute.setData(minutes);
        minute.setOnWheelChangedListener(onWheelChangedListener);

        // 传入Alarm，表示启动编辑页面
        alarmClock = (Alarm) getIntent().getSerializableExtra("key_alarm");

        // Without a "key_alarm" extra, the screen adds a new alarm instead of editing one.
        if (alarmClock == null) {
            // 传入index，表示启动添加页面
            alarmClock = new Alarm();
            // The index defaults to 1 when the extra is absent. AlarmActivity sends list size plus
            // one, so with two alarms shown the new one gets 3.
            alarmClock.index = getIntent().getIntExtra("key_alarm_index", 1);
        } else {
            // 初始化UI界面
            hour.setSelectedItemPosition(alarmClock.hour, true);
            minute.setSelectedItemPosition(alarmClock.minute, true);
            // The button states seed the repeat days. The label is then built from the buttons, so
            // buttons and label share one source.
            monBtn.setSelected(alarmClock.repeat1);
            tueBtn.setSelected(alarmClock.repeat2);
            wedBtn.setSelected(alarmClock.repeat3);
            thuBtn.setSelected(alarmClock.repeat4);
            friBtn.setSelected(alarmClock.repeat5);
            satBtn.setSelected(alarmClock.repeat6);
            sunBtn.setSelected(alarmClock.repeat7);
            // The order is Monday through Sunday, the same order in which repeat1..repeat7 map to
            // the buttons.
            boolean[] week = new boolean[]{
                    monBtn.isSelected(),
                    tueBtn.isSelected(),
                    wedBtn.isSelected(),
                    thuBtn.isSelected(),
                    friBtn.isSelected(),
                    satBtn.isSelected(),
                    sunBtn.isSelected()
            };
            this.week.setText(Utils.getWeek(week));
        }
    }

    /**
     * A single handler serves every clickable id. ButterKnife routes each click here, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.cancel, R.id.period_lin, R.id.mon_btn, R.id.tue_btn, R.id.wed_btn, R.id.thu_btn, R.id.fri_btn, R.id.sat_btn, R.id.sun_btn, R.id.sure, R.id.large_rel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.sure:
                // 重写Alarm对象
                alarmClock.hour = Integer.parseInt(hour.getSelectedItemData());
                alarmClock.minute = Integer.parseInt(minute.getSelectedItemData());
                alarmClock.repeat1 = monBtn.isSelected();
                alarmClock.repeat2 = tueBtn.isSelected();
                alarmClock.repeat3 = wedBtn.isSelected();
                alarmClock.repeat4 = thuBtn.isSelected();
                alarmClock.repeat5 = friBtn.isSelected();
                alarmClock.repeat6 = satBtn.isSelected();
                alarmClock.repeat7 = sunBtn.isSelected();

                // The alarm is handed to BleManager before the screen closes. AlarmActivity
                // reloads its list in onResume once this screen finishes.
                BleManager.getInstance().setAlarm(alarmClock);

                finish();
                break;

            case R.id.mon_btn:
                // Toggling only flips the button's selected state. Nothing reaches alarmClock or
                // the week label until confirm or panel close.
                monBtn.setSelected(!monBtn.isSelected());
                break;
            case R.id.tue_btn:
                tueBtn.setSelected(!tueBtn.isSelected());
                break;
            case R.id.wed_btn:
                wedBtn.setSelected(!wedBtn.isSelected());
                break;
            case R.id.thu_btn:
                thuBtn.setSelected(!thuBtn.isSelected());
                break;
            case R.id.fri_btn:
                friBtn.setSelected(!friBtn.isSelected());
                break;
            case R.id.sat_btn:
                satBtn.setSelected(!satBtn.isSelected());
                break;
            case R.id.sun_btn:
                sunBtn.setSelected(!sunBtn.isSelected());
                break;
            case R.id.period_lin:
                // The panel is made visible before animating so the slide is drawn.
                largeRel.setVisibility(View.VISIBLE);

                TranslateAnimation translateAnimation;
                // Y moves from 1.0 to 0.0 of the panel's own height, so the panel slides up from
                // one full height below into place over 200 ms.
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(200);
                largeRel.startAnimation(translateAnimation);
                break;
            case R.id.large_rel:
                TranslateAnimation translateAnimation1;
                // This is the reverse slide: Y moves from 0.0 to 1.0 of the panel's own height,
                // pushing it down out of place.
                translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding waits for the animation to end, because setting GONE earlier
                        // would cut the slide short. The week label is rebuilt here so day toggles
                        // made while the panel was open show once it closes.
                        largeRel.setVisibility(View.GONE);
                        boolean[] week = new boolean[]{
                                monBtn.isSelected(),
                                tueBtn.isSelected(),
                                wedBtn.isSelected(),
                                thuBtn.isSelected(),
                                friBtn.isSelected(),
                                satBtn.isSelected(),
                                sunBtn.isSelected()
                        };
                        AddAlarmActivity.this.week.setText(Utils.getWeek(week));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                translateAnimation1.setDuration(200);
                largeRel.startAnimation(translateAnimation1);
                break;
        }
    }
}
