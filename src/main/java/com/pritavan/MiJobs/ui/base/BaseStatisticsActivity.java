/*
 * Base for day, week and month statistics screens. It keeps a separate calendar per view so each
 * keeps its own position when the type changes. A horizontal fling on the chart steps the active
 * calendar back or forward, and forward steps are refused past nowCalendar. Every change goes
 * through updateTitle, which writes the period title and calls the onDayChanged hook.
 * setTitleTextView must be called before setType or any step, because updateTitle uses the text
 * view without a null check.
 */
package com.pritavan.MiJobs.ui.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Calendar;

public class BaseStatisticsActivity extends BaseActivity {


    /**
     * Any type value other than these three makes goLast, goNext and updateTitle do nothing.
     */
    protected static final int TYPE_DAY = 0;
    protected static final int TYPE_WEEK = 1;
    protected static final int TYPE_MONTH = 2;
    private Calendar nowCalendar;
    private Calendar dayCalendar;
    private Calendar weekCalendar;
    private Calendar monthCalendar;
    /**
     * Defaults to 0, so the day view is active until setType is called.
     */
    protected int type;
    private TextView titleTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nowCalendar = Calendar.getInstance();
        dayCalendar = Calendar.getInstance();
        weekCalendar = Calendar.getInstance();
        monthCalendar = Calendar.getInstance();

        // nowCalendar is the upper limit for goNext. The stepped calendars keep the current time
        // of day, so a step to the next day lands 24 hours ahead and is always past this limit.
        // Opened at 10:00, the limit is 16:00 today: stepping from yesterday 10:00 to today 10:00
        // is allowed, and stepping to tomorrow 10:00 is refused.
        nowCalendar.add(Calendar.HOUR, 6);

        // move weekCalendar back to the first day of the current week
        int currentDayOfWeek = weekCalendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so on a Wednesday (4) this adds -3 and
        // lands on Sunday, whatever the locale's first day of the week is.
        weekCalendar.add(Calendar.DAY_OF_MONTH, 1 - currentDayOfWeek);
    }

    protected void setChartView(View chartView) {
        // The chart is hidden here; this method never shows it again.
        chartView.setVisibility(View.INVISIBLE);
        GestureDetector detector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // velocityX is in pixels per second. A rightward fling faster than 300 moves to
                // the previous period, a leftward one faster than 300 moves to the next, and
                // slower flings do nothing.
                if (velocityX > 300) {
                    goLast();
                } else if (velocityX < -300) {
                    goNext();
                }
                return false;
            }
        });
        // The listener returns whatever the detector reports as consumed for each event.
        chartView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    protected void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    /**
     * There is no lower limit, so going back can continue indefinitely.
     */
    protected void goLast() {
        switch (type) {
            case TYPE_DAY:
                dayCalendar.add(Calendar.DATE, -1);
                break;
            case TYPE_WEEK:
                // Stepping by whole weeks keeps weekCalendar on a Sunday.
                weekCalendar.add(Calendar.DATE, -7);
                break;
            case TYPE_MONTH:
                // Calendar clamps the day of month, so a calendar on day 31 moved into a 30-day
                // month lands on day 30 and stays there on later steps.
                monthCalendar.add(Calendar.MONTH, -1);
                break;
        }
        updateTitle();
    }

    protected void goNext() {
        switch (type) {
            case TYPE_DAY:
                dayCalendar.add(Calendar.DATE, 1);
                // At the limit, the step is undone and the method returns before updateTitle, so
                // onDayChanged is not called.
                if (dayCalendar.after(nowCalendar)) {
                    dayCalendar.add(Calendar.DATE, -1);
                    return;
                }
                break;
            case TYPE_WEEK:
                weekCalendar.add(Calendar.DATE, 7);
                if (weekCalendar.after(nowCalendar)) {
                    weekCalendar.add(Calendar.DATE, -7);
                    return;
                }
                break;
            case TYPE_MONTH:
                monthCalendar.add(Calendar.MONTH, 1);
                if (monthCalendar.after(nowCalendar)) {
                    monthCalendar.add(Calendar.MONTH, -1);
                    return;
                }
                break;
        }
        updateTitle();
    }

    private String getDayTitle() {
        // MONTH is zero-based, hence the +1. No zero padding is added, so single-digit months and
        // days print as one digit.
        return String.format("%d/%d/%d", dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH) + 1, dayCalendar.get(Calendar.DATE));
    }

    private String getWeekTitle() {
        String weekFirstString = String.format("%d/%d/%d", weekCalendar.get(Calendar.YEAR), weekCalendar.get(Calendar.MONTH) + 1, weekCalendar.get(Calendar.DATE));
        // Temporarily moves the shared weekCalendar six days ahead to Saturday, then moves it
        // back. The two adds must stay paired, or the week start drifts. A week starting on day 7
        // is shown as ending on day 13.
        weekCalendar.add(Calendar.DATE, 6);
        String weekLastString = String.format("%d/%d/%d", weekCalendar.get(Calendar.YEAR), weekCalendar.get(Calendar.MONTH) + 1, weekCalendar.get(Calendar.DATE));
        weekCalendar.add(Calendar.DATE, -6);
        return weekFirstString + " ~ " + weekLastString;
    }

    private String getMonthTitle() {
        return String.format("%d/%d", monthCalendar.get(Calendar.YEAR), monthCalendar.get(Calendar.MONTH) + 1);
    }

    protected void setType(int type) {
        // Switching type immediately refreshes the title and fires onDayChanged once for that
        // type's calendar.
        this.type = type;
        updateTitle();
    }

    /**
     * This is the only caller of onDayChanged. It is reached from setType, goLast and goNext.
     */
    private void updateTitle() {
        switch (type) {
            case TYPE_DAY:
                titleTextView.setText(getDayTitle());
                // The live calendar field is passed, not a copy, so a hook that modifies it moves
                // the view's position.
                onDayChanged(TYPE_DAY, dayCalendar);
                break;
            case TYPE_WEEK:
                titleTextView.setText(getWeekTitle());
                onDayChanged(TYPE_WEEK, weekCalendar);
                break;
            case TYPE_MONTH:
                titleTextView.setText(getMonthTitle());
                onDayChanged(TYPE_MONTH, monthCalendar);
                break;
        }
    }

    /**
     * Empty here. Overriding it lets a subclass react with the active type and its calendar each
     * time the shown period changes.
     */
    protected void onDayChanged(int type, Calendar calendar) {

    }


}
