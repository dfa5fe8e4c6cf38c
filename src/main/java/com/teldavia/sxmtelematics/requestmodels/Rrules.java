/*
 * Holds a frequency string and an array of day strings; Schedule carries an array of these.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class Rrules {
    private String[] byday;
    private String freq;

    public void setByday(String[] byday) {
        this.byday = byday;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }
}
