// Stand-in for com.prolificinteractive.materialcalendarview.CalendarDay (material-calendarview 2.x):
// a date with a 1-based month, as the app reads it.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

/**
 * from keeps its numbers unchecked, so month 13 or day 31 of a 30-day month gives a CalendarDay
 * here. The library's 2.x version throws for an invalid date.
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

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay today() {
        Calendar c = Calendar.getInstance();
        return from(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDay() { return day; }

    public boolean isBefore(CalendarDay other) {
        if (year != other.year) return year < other.year;
        if (month != other.month) return month < other.month;
        return day < other.day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) return false;
        CalendarDay d = (CalendarDay) o;
        return year == d.year && month == d.month && day == d.day;
    }

    @Override
    public int hashCode() { return (year * 100 + month) * 100 + day; }

    @Override
    public String toString() { return "CalendarDay{" + year + "-" + month + "-" + day + "}"; }
}
