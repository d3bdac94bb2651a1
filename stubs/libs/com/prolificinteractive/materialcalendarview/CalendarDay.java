/*
 * Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview; only 1.4.3
 * is served, and the app is written against 2.x): what ui/home/me/points/SignInPointsActivity and
 * ui/widget/calendar/EventDecorator call.
 */
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

/**
 * One day; months run from 1 to 12.
 */
public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * No check on the date here: from(2024, 2, 31) gives a day that compares after 29 February,
     * whereas the library's 2.x CalendarDay rejects a date that does not exist.
     */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    static CalendarDay from(Calendar calendar) {
        return from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isBefore(CalendarDay other) {
        return compareTo(other) < 0;
    }

    public boolean isAfter(CalendarDay other) {
        return compareTo(other) > 0;
    }

    private int compareTo(CalendarDay other) {
        return Integer.compare((year * 12 + month) * 32 + day, (other.year * 12 + other.month) * 32 + other.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 32 + day;
    }
}
