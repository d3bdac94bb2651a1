/*
 * Check-in page that shows a calendar limited to the current day, a reminder switch and a check-in
 * button. onCreate styles the calendar and restores the switch from StorgeUtils. onResume and each
 * successful check-in call updateView, which requests this month's records, marks each recorded
 * day on the calendar and disables the button when today is one of those days. Changes to the
 * switch are written back to StorgeUtils right away.
 */
package com.pritavan.MiJobs.ui.home.me.points;

import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.pojo.Points;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.SwitchButton;
import com.pritavan.MiJobs.ui.widget.calendar.EventDecorator;
import com.pritavan.MiJobs.utils.ApiUtils;
import com.pritavan.MiJobs.utils.HttpUtils;
import com.pritavan.MiJobs.utils.PointsUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInPointsActivity extends BaseActivity {

    @BindView(R.id.points_num)
    TextView pointsNum;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.check_in)
    Button checkIn;
    @BindView(R.id.month)
    TextView month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_points);
        ButterKnife.bind(this);
        enableReturning();

        switchButton.setOnStateListener(new SwitchButton.OnStateListener() {
            @Override
            public void onTouch(boolean isOpen) {
                switchButton.setChecked(isOpen);
                StorgeUtils.getInstance().setSignRemind(isOpen);
            }
        });
        switchButton.setChecked(StorgeUtils.getInstance().getSignRemind());

        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        // Decorators apply in the order given: the first matches every day, enlarging it,
        // disabling it and giving it dark text; the second matches only today and switches its
        // text to white.
        calendarView.addDecorators(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return true;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new RelativeSizeSpan(1.4f));

                view.setDaysDisabled(true);
                view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.board_black_text)));
            }
        }, new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return day.equals(CalendarDay.today());
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setDaysDisabled(true);
                view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_background)));
            }
        });

        calendarView.state().edit().setShowWeekDays(false).commit();
        calendarView.setTopbarVisible(false);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
        calendarView.setSelectedDate(CalendarDay.today());
        // Minimum and maximum are both today, so the calendar's allowed range is that single day.
        calendarView.state().edit().setMinimumDate(CalendarDay.today()).commit();
        calendarView.state().edit().setMaximumDate(CalendarDay.today()).commit();

        month.setText(PointsUtils.getMonth(this, CalendarDay.today().getMonth()));
    }

    /**
     * Check-in success refreshes the view, which redraws the button and the marked days from the
     * server's list.
     */
    @OnClick(R.id.check_in)
    public void onViewClicked() {
        // 签到
        ApiUtils.pointSign("10", new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                updateView();
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
    }

    private void updateView() {
        // 本月签到记录
        ApiUtils.getPointMonthList(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()),
                new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 0) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                Gson gson = new Gson();
                                List<Points> temp = gson.fromJson(jsonArray.toString(), new TypeToken<List<Points>>() {
                                }.getType());

                                // Resets the button before scanning, so the disabled state comes
                                // only from the current response.
                                checkIn.setText(R.string.sign_in);
                                checkIn.setClickable(true);

                                ArrayList<CalendarDay> eventDate = new ArrayList<>();
                                for (Points points : temp) {
                                    Calendar c = Calendar.getInstance();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    c.setTime(sdf.parse(points.time));
                                    // Calendar.MONTH is zero-based, so a March record reads as 2
                                    // and is passed to CalendarDay.from as 3.
                                    CalendarDay calendarDay = CalendarDay.from(c.get(Calendar.YEAR),
                                            c.get(Calendar.MONTH) + 1,
                                            c.get(Calendar.DAY_OF_MONTH));
                                    eventDate.add(calendarDay);

                                    // Unlike MyPointsActivity there is no break, because every
                                    // record's day still has to be collected for marking.
                                    if (calendarDay.equals(CalendarDay.today())) {
                                        checkIn.setText(R.string.check_in);
                                        checkIn.setClickable(false);
                                    }
                                }
                                // Marks every collected day in red after the loop, as one
                                // decorator for all of them.
                                calendarView.addDecorators(new EventDecorator(Color.RED, eventDate));
                            }
                        } catch (JSONException | ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int status, String message) {

                    }
                });
    }
}
