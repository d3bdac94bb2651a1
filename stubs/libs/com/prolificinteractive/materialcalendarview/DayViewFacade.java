/*
 * Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview; only 1.4.3
 * is served, and the app is written against 2.x): what ui/home/me/points/SignInPointsActivity and
 * ui/widget/calendar/EventDecorator call.
 */
package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

/**
 * What the decorators of one day ask for: spans over its number, and whether it is disabled.
 */
public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();
    boolean daysDisabled;

    public void addSpan(Object span) {
        spans.add(span);
    }

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }
}
