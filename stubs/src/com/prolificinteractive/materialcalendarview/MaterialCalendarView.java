// Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView (material-calendarview
// 2.x, which can't load here: it needs com.android.support:support-v4). It shows the current month's
// title, keeps the decorators and the minimum date, and turns a tapped day (onDateClicked) or a
// chosen range (selectRange) into the app's listener calls, as the real view does in range mode.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {

    private final TextView title;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private OnRangeSelectedListener rangeListener;
    private OnDateSelectedListener dateListener;
    private TitleFormatter titleFormatter;
    private CalendarDay minimumDate;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        addView(title);
        updateTitle();
    }

    /**
     * These appearance and arrow setters ignore their argument here; the library applies them to
     * the calendar.
     */
    public void setWeekDayTextAppearance(int resId) { }

    public void setDateTextAppearance(int resId) { }

    public void setHeaderTextAppearance(int resId) {
        title.setTextAppearance(resId);
    }

    public void setLeftArrow(int resId) { }

    public void setRightArrow(int resId) { }

    public void addDecorators(DayViewDecorator... added) {
        decorators.addAll(Arrays.asList(added));
    }

    /** Re-applies the decorators to the selected days. */
    public void invalidateDecorators() {
        // Only selected days are checked here, and each facade is thrown away, so nothing shows;
        // the library decorates every visible day.
        for (CalendarDay day : selectedDates) {
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) decorator.decorate(new DayViewFacade());
            }
        }
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) { rangeListener = listener; }

    public void setOnDateChangedListener(OnDateSelectedListener listener) { dateListener = listener; }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        updateTitle();
    }

    public List<CalendarDay> getSelectedDates() { return new ArrayList<>(selectedDates); }

    /** A tap on one day; days before the minimum date can't be picked. */
    public void onDateClicked(CalendarDay date, boolean nowSelected) {
        if (minimumDate != null && date.isBefore(minimumDate)) return;
        selectedDates.clear();
        if (nowSelected) selectedDates.add(date);
        if (dateListener != null) dateListener.onDateSelected(this, date, nowSelected);
    }

    /** Selects every day from first to last (in either order) and reports the range. */
    public void selectRange(CalendarDay first, CalendarDay last) {
        if (last.isBefore(first)) {
            CalendarDay t = first;
            first = last;
            last = t;
        }
        if (minimumDate != null && first.isBefore(minimumDate)) return;
        selectedDates.clear();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(first.getYear(), first.getMonth() - 1, first.getDay());
        CalendarDay day = first;
        while (!last.isBefore(day)) {
            selectedDates.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
            day = CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }
        if (rangeListener != null) rangeListener.onRangeSelected(this, new ArrayList<>(selectedDates));
    }

    public State state() { return new State(); }

    private void updateTitle() {
        CalendarDay today = CalendarDay.today();
        title.setText(titleFormatter != null ? titleFormatter.format(today) : today.getMonth() + "." + today.getYear());
    }

    public class State {
        public StateBuilder edit() { return new StateBuilder(); }
    }

    public class StateBuilder {
        private CalendarDay min;

        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        public void commit() { minimumDate = min; }
    }
}
