/* Replacement for sundeepk's CompactCalendarView: the framework CalendarView shows the month, and a tapped day reaches the listener. */
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;
import java.util.Date;

public class CompactCalendarView extends CalendarView {
    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldDrawDaysHeader(boolean shouldDrawDaysHeader) {
    }

    public void setUseThreeLetterAbbreviation(boolean useThreeLetterAbbreviation) {
    }

    public Date getFirstDayOfCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDate());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Only day taps reach the listener in this stub; the library also calls onMonthScroll when the
     * month is swiped.
     */
    public void setListener(final CompactCalendarViewListener listener) {
        setOnDateChangeListener(new OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                listener.onDayClick(calendar.getTime());
            }
        });
    }

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }
}
