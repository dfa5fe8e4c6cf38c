/*
 * Holds a repeating slot as start time and duration strings, plus the days it applies to.
 */
package com.teldavia.sxmtelematics.requestmodels;

import java.util.ArrayList;

public class Recurring {
    private String duration;
    /**
     * The day list and the single-day string are kept apart; setting one leaves the other
     * unchanged.
     */
    private ArrayList<String> daysOfWeek;
    private String startTime;
    private String dayOfWeek;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDaysOfWeek(ArrayList<String> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }
}
