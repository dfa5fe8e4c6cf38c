/*
 * Describes one named schedule with a priority, an enable flag, start and end date-time strings, a
 * duration and an Rrules array.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class Schedule {
    private String name;
    /**
     * Priority defaults to 0 and enable to false, so a Schedule built without calling those
     * setters has priority 0 and enable false.
     */
    private int priority;
    private boolean enable;
    private String duration;
    private String startDateTime;
    private Rrules[] rrules;
    private String endDateTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setRrules(Rrules[] rrules) {
        this.rrules = rrules;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }
}
