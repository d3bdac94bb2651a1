/*
 * Marks a fixed set of days in a MaterialCalendarView. The view asks shouldDecorate about each
 * day, and for every day in the set decorate draws a small colored dot and makes that day
 * unselectable.
 */
package com.pritavan.MiJobs.ui.widget.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator implements DayViewDecorator {
    private HashSet<CalendarDay> dates;
    //装饰颜色
    private int color;

    public EventDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // The days are copied into a set, so lookups use CalendarDay equality and later changes to
        // the caller's collection are not seen.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade dayViewFacade) {
        dayViewFacade.addSpan(new DotSpan(5, color));
        // Days that are disabled this way cannot be picked by the user, even though they are
        // highlighted.
        dayViewFacade.setDaysDisabled(true);
    }
}
