// Stand-in for com.prolificinteractive.materialcalendarview.format.TitleFormatter: the month title.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
