/*
 * Edits a sedentary reminder for the device: an on/off switch, start and end times, a reminder
 * interval in minutes and seven weekday flags. The values live in the int fields and in the
 * weekday buttons' selected flags; getLongSit's callback and the overlay close write them, setView
 * and showTimeDialog read them, and onDestroy packs them into a LongSit for BleManager. Time and
 * interval edits share one sliding overlay. showTimeDialog loads its wheels for the kind stored in
 * type, and tapping the overlay slides it away and commits the wheel selection for that kind.
 */
package com.pritavan.MiJobs.ui.bracelet;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.BleSDK.ble.BleDataCallback;
import com.pritavan.MiJobs.BleSDK.ble.BleManager;
import com.pritavan.MiJobs.BleSDK.ble.DataManager;
import com.pritavan.MiJobs.BleSDK.entity.LongSit;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.utils.Utils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;

/**
 * Screen for the sedentary reminder. It shows defaults, replaces them with the device's settings
 * once they arrive, and sends the current state back to the device when the screen is destroyed
 * (once they have arrived).
 */
public class SedentaryReminderActivity extends BaseActivity {

    /**
     * Picker kinds stored in type; showTimeDialog and the overlay close both branch on them. NULL
     * means no picker has been opened yet, so closing the overlay then commits no time or
     * interval.
     */
    public static final int START_TIME = 0;
    public static final int END_TIME = 1;
    public static final int NOTICE_TIME = 2;
    public static final int NULL = 3;

    private static final String TAG = "SedentaryReminderActivi";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.large_rel)
    RelativeLayout largeRel;
    @BindView(R.id.choice)
    ScrollView choice;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.end_time_text)
    TextView endTimeText;
    @BindView(R.id.start_switch)
    SwitchButton startSwitch;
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
    @BindView(R.id.time_choice)
    LinearLayout timeChoice;
    @BindView(R.id.period_choice)
    LinearLayout periodChoice;
    @BindView(R.id.notice_time_text)
    TextView noticeTimeText;
    @BindView(R.id.notice_time_lin)
    LinearLayout noticeTimeLin;
    @BindView(R.id.hour)
    WheelView<String> hour;
    @BindView(R.id.minute)
    WheelView<String> minute;
    @BindView(R.id.week)
    TextView week;

    /**
     * Current values behind the texts and wheels: start 9:00, end 23:00 and interval 90 until the
     * device answers. Hours and minutes double as wheel positions because their lists start at 0,
     * while noticeMin is offset because its list starts at 15.
     */
    private int startHour = 9, startMin = 0, endHour = 23, endMin = 0, noticeMin = 90;

    /**
     * Set once the device's settings have arrived; until then nothing is sent back to it.
     */
    private boolean deviceSettingRead;

    /**
     * Picker kind the overlay was last opened for; the close animation uses it to pick which
     * fields receive the wheel selection.
     */
    private int type = NULL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedentary_reminder);
        ButterKnife.bind(this);
        enableReturning();
        // One listener serves both wheels, so a scroll on either one blocks the overlay tap that
        // would close it and commit a value still in motion.
        WheelView.OnWheelChangedListener onWheelChangedListener
                = new WheelView.OnWheelChangedListener() {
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


        };
        hour.setOnWheelChangedListener(onWheelChangedListener);
        minute.setOnWheelChangedListener(onWheelChangedListener);
        // Order matters: setView shows the defaults at once, and getLongSit starts the device
        // request whose callback later overwrites the fields and calls setView again.
        setView();
        getLongSit();
    }


    /**
     * Weekday buttons only flip their selected flag; the visible week summary is refreshed when
     * the overlay closes, not on each tap.
     */
    @OnClick({R.id.end_time_lin, R.id.mon_btn, R.id.fri_btn, R.id.large_rel,
            R.id.tue_btn, R.id.notice_time_lin, R.id.sat_btn, R.id.start_time_lin, R.id.sun_btn,
            R.id.thu_btn, R.id.wed_btn, R.id.period_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time_lin:
                title.setText(R.string.start_time);
                showTimeDialog(START_TIME);
                break;
            case R.id.end_time_lin:
                title.setText(R.string.end_time);
                showTimeDialog(END_TIME);
                break;
            case R.id.mon_btn:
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
            case R.id.notice_time_lin:
                title.setText(R.string.notice_time);
                showTimeDialog(NOTICE_TIME);
                break;
            // Opens the overlay on the weekday panel instead of the wheels, with the same slide-in
            // as showTimeDialog; type is left as it was.
            case R.id.period_lin:
                timeChoice.setVisibility(View.GONE);
                periodChoice.setVisibility(View.VISIBLE);
                largeRel.setVisibility(View.VISIBLE);
                // Slides largeRel in from one of its own heights below its place (Y from 1 to 0,
                // relative to itself) over 200 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(200);
                largeRel.startAnimation(translateAnimation);
                break;
            // Tapping the overlay closes it: it slides down by its own height, and only when that
            // animation ends is it hidden and the selection committed, so the fields change after
            // the 200 ms slide.
            case R.id.large_rel:
                TranslateAnimation translateAnimationEnd = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                translateAnimationEnd.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        largeRel.setVisibility(View.GONE);
                        // Values are read back from the wheel item strings, so these parses rely
                        // on Utils.doubleDigit producing text Integer.parseInt accepts; for
                        // example, an hour item reading 07 sets startHour to 7 while the label
                        // keeps 07.
                        if (type == START_TIME) {
                            startHour = Integer.parseInt(hour.getSelectedItemData());
                            startMin = Integer.parseInt(minute.getSelectedItemData());
                            startTimeText.setText(hour.getSelectedItemData() + ":" + minute.getSelectedItemData());
                        } else if (type == END_TIME) {
                            endHour = Integer.parseInt(hour.getSelectedItemData());
                            endMin = Integer.parseInt(minute.getSelectedItemData());
                            endTimeText.setText(hour.getSelectedItemData() + ":" + minute.getSelectedItemData());
                        } else if (type == NOTICE_TIME) {
                            noticeMin = Integer.parseInt(hour.getSelectedItemData());
                            noticeTimeText.setText(hour.getSelectedItemData() + "分钟");
                        }
                        // Recomputed on every close, whichever panel was open, from the seven
                        // buttons in Monday-to-Sunday order.
                        week.setText(Utils.getWeek(new boolean[]{monBtn.isSelected(), tueBtn.isSelected(),
                                wedBtn.isSelected(), thuBtn.isSelected(), friBtn.isSelected(),
                                satBtn.isSelected(), sunBtn.isSelected()}));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                translateAnimationEnd.setDuration(200);
                largeRel.startAnimation(translateAnimationEnd);
                break;
        }
    }

    /**
     * Loads the wheels for pickerType, preselects the current value and slides the overlay in.
     * type and the panel visibility are set before the kind is checked, so any other kind records
     * type and shows the wheel panel but returns before the overlay appears.
     */
    public void showTimeDialog(int pickerType) {
        type = pickerType;
        timeChoice.setVisibility(View.VISIBLE);
        periodChoice.setVisibility(View.GONE);
        // Hours 0 to 23 and minutes 0 to 59, so a value's wheel position equals the value; for
        // example, startHour 9 selects position 9.
        if (pickerType == START_TIME || pickerType == END_TIME) {
            ArrayList<String> hours = new ArrayList<>();
            for (int i = 0; i <= 23; i++) {
                hours.add(Utils.doubleDigit(i));
            }
            hour.setData(hours);
            ArrayList<String> minutes = new ArrayList<>();
            for (int i = 0; i <= 59; i++) {
                minutes.add(Utils.doubleDigit(i));
            }
            minute.setData(minutes);
            minute.setVisibility(View.VISIBLE);
            if (pickerType == START_TIME) {
                hour.setSelectedItemPosition(startHour, true);
                minute.setSelectedItemPosition(startMin, true);
            } else {
                hour.setSelectedItemPosition(endHour, true);
                minute.setSelectedItemPosition(endMin, true);
            }
        } else if (pickerType == NOTICE_TIME) {
            ArrayList<String> noticeMinutes = new ArrayList<>();
            for (int i = 15; i <= 180; i++) {
                noticeMinutes.add(Utils.doubleDigit(i));
            }
            hour.setData(noticeMinutes);
            minute.setVisibility(View.GONE);
            hour.setSelectedItemPosition(noticeMin-15, true);
        } else {
            return;
        }
        largeRel.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        largeRel.startAnimation(translateAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left before the device answered: the defaults would overwrite its reminder.
        if (!deviceSettingRead) return;
        // Days map repeat1 to Monday through repeat7 to Sunday, the same order the week summary
        // uses; noticeMin goes out as timeDivider.
        LongSit longSit = new LongSit();
        longSit.enable = startSwitch.isChecked();
        longSit.repeat1 = monBtn.isSelected();
        longSit.repeat2 = tueBtn.isSelected();
        longSit.repeat3 = wedBtn.isSelected();
        longSit.repeat4 = thuBtn.isSelected();
        longSit.repeat5 = friBtn.isSelected();
        longSit.repeat6 = satBtn.isSelected();
        longSit.repeat7 = sunBtn.isSelected();
        longSit.startHour = startHour;
        longSit.endHour = endHour;
        longSit.startMinute = startMin;
        longSit.endMinute = endMin;
        longSit.timeDivider = noticeMin;
        BleManager.getInstance().setLongSit(longSit);
    }

    /**
     * The callback reads the reminder from DataManager's longSit field, not from a callback
     * argument, and copies it into the fields and weekday buttons.
     */
    private void getLongSit() {
        BleManager.getInstance().getDeviceSetting(new BleDataCallback.GetDeviceSettingListenter() {
            @Override
            public void onGetDeviceSetting() {
                LongSit longSit = DataManager.getInstance().longSit;
                deviceSettingRead = true;
                startSwitch.setChecked(longSit.enable);
                startHour = longSit.startHour;
                endHour = longSit.endHour;
                startMin = longSit.startMinute;
                endMin = longSit.endMinute;
                noticeMin = longSit.timeDivider;
                monBtn.setSelected(longSit.repeat1);
                tueBtn.setSelected(longSit.repeat2);
                wedBtn.setSelected(longSit.repeat3);
                thuBtn.setSelected(longSit.repeat4);
                friBtn.setSelected(longSit.repeat5);
                satBtn.setSelected(longSit.repeat6);
                sunBtn.setSelected(longSit.repeat7);
                week.setText(Utils.getWeek(new boolean[]{monBtn.isSelected(), tueBtn.isSelected(),
                        wedBtn.isSelected(), thuBtn.isSelected(), friBtn.isSelected(),
                        satBtn.isSelected(), sunBtn.isSelected()}));
                // Only the three texts are redrawn; the wheels need no update because
                // showTimeDialog preselects from these fields each time it opens.
                setView();
            }
        });
    }

    /**
     * Start and end are shown as hour:minute with each part passed through Utils.doubleDigit, and
     * the interval as the number of minutes with a fixed suffix; the week text is set elsewhere.
     */
    private void setView(){
        startTimeText.setText(Utils.doubleDigit(startHour) + ":" + Utils.doubleDigit(startMin));
        endTimeText.setText(Utils.doubleDigit(endHour) + ":" + Utils.doubleDigit(endMin));
        noticeTimeText.setText(noticeMin + "分钟");
    }
}
