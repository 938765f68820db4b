// Stand-in for com.prolificinteractive.materialcalendarview.DayViewDecorator: decides which days get
// a decoration and applies it.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
