/*
 * Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview; only 1.4.3
 * is served, and the app is written against 2.x): what ui/home/me/points/SignInPointsActivity and
 * ui/widget/calendar/EventDecorator call.
 */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
