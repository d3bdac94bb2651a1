/*
 * Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview; only 1.4.3
 * is served, and the app is written against 2.x): what ui/home/me/points/SignInPointsActivity and
 * ui/widget/calendar/EventDecorator call.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A month of days (six weeks of seven day views), each day's number carrying the spans its
 * decorators add; days out of range or disabled by a decorator cannot be chosen.
 */
public class MaterialCalendarView extends LinearLayout {
    public static final int SHOW_NONE = 0;
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;
    public static final int SHOW_DECORATED_DISABLED = 4;
    public static final int SHOW_ALL = 7;
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;

    private final TextView topBar;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private State state = new State(new StateBuilder());
    /**
     * Starts at SHOW_NONE, so a day that a decorator disables is hidden until this is changed; the
     * library's default shows such days (SHOW_DECORATED_DISABLED).
     */
    private int showOtherDates = SHOW_NONE;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private CalendarDay selected;
    private CalendarDay month = CalendarDay.today();

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topBar = new TextView(context);
        topBar.setGravity(Gravity.CENTER);
        build();
    }

    public State state() {
        return state;
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        build();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        build();
    }

    public void setTopbarVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        if (selectionMode == SELECTION_MODE_NONE) setSelectedDate(null);
    }

    /**
     * Shows the date's month with the date marked selected.
     */
    public void setSelectedDate(CalendarDay date) {
        selected = date;
        if (date != null) month = date;
        build();
    }

    /**
     * Only one month is laid out, and it is rebuilt from scratch on every change. There is no
     * swiping or arrow paging between months as in the library, so the month shown moves only
     * through setSelectedDate or the clamps to the minimum and maximum dates.
     */
    private void build() {
        removeAllViews();
        CalendarDay min = state.minimumDate;
        CalendarDay max = state.maximumDate;
        if (min != null && month.isBefore(CalendarDay.from(min.getYear(), min.getMonth(), 1))) month = min;
        if (max != null && month.isAfter(CalendarDay.from(max.getYear(), max.getMonth(), 31))) month = max;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(month.getYear(), month.getMonth() - 1, 1);
        String[] names = new DateFormatSymbols().getMonths();
        topBar.setText(names[month.getMonth() - 1] + " " + month.getYear());
        addView(topBar);
        // back to the first day of the week that holds the 1st
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        if (state.showWeekDays) {
            LinearLayout row = addRow();
            String[] weekDays = new DateFormatSymbols().getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                addCell(row, weekDays[(c.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
            }
        }
        for (int week = 0; week < 6; week++) {
            LinearLayout row = addRow();
            for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
                CalendarDay day = CalendarDay.from(c);
                DayViewFacade facade = new DayViewFacade();
                for (DayViewDecorator decorator : decorators) {
                    if (decorator.shouldDecorate(day)) decorator.decorate(facade);
                }
                SpannableString text = new SpannableString(String.valueOf(day.getDay()));
                for (Object span : facade.spans) {
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                TextView cell = addCell(row, text);
                boolean otherMonth = day.getMonth() != month.getMonth();
                boolean outOfRange = (min != null && day.isBefore(min)) || (max != null && day.isAfter(max));
                cell.setEnabled(!otherMonth && !outOfRange && !facade.daysDisabled);
                cell.setSelected(day.equals(selected));
                boolean shown = (!otherMonth || (showOtherDates & SHOW_OTHER_MONTHS) != 0)
                        && (!outOfRange || (showOtherDates & SHOW_OUT_OF_RANGE) != 0)
                        && (!facade.daysDisabled || (showOtherDates & SHOW_DECORATED_DISABLED) != 0);
                cell.setVisibility(shown ? VISIBLE : INVISIBLE);
                cell.setOnClickListener(v -> {
                    if (selectionMode != SELECTION_MODE_NONE && v.isEnabled()) setSelectedDate(day);
                });
            }
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row, CharSequence text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    public class State {
        final boolean showWeekDays;
        final CalendarDay minimumDate;
        final CalendarDay maximumDate;

        State(StateBuilder builder) {
            showWeekDays = builder.showWeekDays;
            minimumDate = builder.minimumDate;
            maximumDate = builder.maximumDate;
        }

        public StateBuilder edit() {
            StateBuilder builder = new StateBuilder();
            builder.showWeekDays = showWeekDays;
            builder.minimumDate = minimumDate;
            builder.maximumDate = maximumDate;
            return builder;
        }
    }

    public class StateBuilder {
        private boolean showWeekDays = true;
        private CalendarDay minimumDate;
        private CalendarDay maximumDate;

        public StateBuilder setShowWeekDays(boolean showWeekDays) {
            this.showWeekDays = showWeekDays;
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay date) {
            minimumDate = date;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay date) {
            maximumDate = date;
            return this;
        }

        public void commit() {
            state = new State(this);
            build();
        }
    }
}
