/*
 * Stand-in for com.applandeo.materialcalendarview.CalendarView (not on Maven Central), written
 * from OpenTripActivity's calls only: setMinimumDate, setMaximumDate, setSelectedDates and
 * getSelectedDates. It shows the days from the minimum to the maximum date, seven to a row;
 * a tap on a day selects it or clears it again, and a selected day is drawn highlighted.
 */
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends LinearLayout {

    private Calendar minimumDate;
    private Calendar maximumDate;
    private final List<Calendar> selectedDates = new ArrayList<>();

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMinimumDate(Calendar calendar) {
        minimumDate = dayOf(calendar);
        drawDays();
    }

    public void setMaximumDate(Calendar calendar) {
        maximumDate = dayOf(calendar);
        drawDays();
    }

    public void setSelectedDates(List<Calendar> dates) {
        selectedDates.clear();
        for (Calendar date : dates) {
            selectedDates.add(dayOf(date));
        }
        drawDays();
    }

    /**
     * The selected days in date order.
     */
    public List<Calendar> getSelectedDates() {
        List<Calendar> dates = new ArrayList<>(selectedDates);
        java.util.Collections.sort(dates);
        return dates;
    }

    private static Calendar dayOf(Calendar calendar) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    private int indexOfSelected(Calendar day) {
        for (int i = 0; i < selectedDates.size(); i++) {
            if (selectedDates.get(i).equals(day)) {
                return i;
            }
        }
        return -1;
    }

    private void drawDays() {
        removeAllViews();
        if (minimumDate == null || maximumDate == null) {
            return;
        }
        LinearLayout row = null;
        Calendar day = (Calendar) minimumDate.clone();
        int count = 0;
        while (!day.after(maximumDate)) {
            if (count % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final Calendar thisDay = (Calendar) day.clone();
            final TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(thisDay.get(Calendar.DAY_OF_MONTH)));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            paint(cell, indexOfSelected(thisDay) >= 0);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = indexOfSelected(thisDay);
                    if (index >= 0) {
                        selectedDates.remove(index);
                    } else {
                        selectedDates.add(thisDay);
                    }
                    paint(cell, index < 0);
                }
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            day.add(Calendar.DAY_OF_MONTH, 1);
            count++;
        }
    }

    private static void paint(TextView cell, boolean selected) {
        cell.setBackgroundColor(selected ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
        cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }
}
