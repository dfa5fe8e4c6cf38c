package com.teldavia.fca.utils;

import com.teldavia.sxmtelematics.constants.SXMTelematicsConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: elapsed time since a given date, the server's status time, and dates as shown on screen.
 */
public class DateTimeUtils {

    /**
     * Milliseconds from the given "yyyy-MM-dd HH:mm:ss z" date to now: above 0 once now is past it.
     */
    public static long datesDifference(String date) {
        // parse gives null on bad input, so an unreadable date throws NullPointerException here.
        return System.currentTimeMillis() - parse("yyyy-MM-dd HH:mm:ss z", date).getTime();
    }

    /**
     * Whole days from the given local "yyyy-MM-dd HH:mm:ss" date (SystemUtils.getCurrentDate) to now.
     */
    public static long diffInDaysDate(String date) {
        // There are 86400000 ms in a day, and integer division drops the rest, so 47 hours gives
        // 1.
        return (System.currentTimeMillis() - parse("yyyy-MM-dd HH:mm:ss", date).getTime()) / 86400000L;
    }

    /**
     * The server's time as the telematics library declares it (yyyy-MM-dd'T'HH:mm:ssZ), or null if unreadable.
     */
    public static Date getFormattedStatusDate(String date) {
        return parse(SXMTelematicsConstants.SUPPORTED_DATE_TIME_ZONE_FORMAT, date);
    }

    public static String getFormatedDate(boolean withYear, long time) {
        return getFormatedDate(withYear, new Date(time));
    }

    public static String getFormatedDate(boolean withYear, Date date) {
        // Uses the default locale because this is for display; hh is 12-hour with an AM/PM marker,
        // e.g. 04/29 03:05 PM.
        return new SimpleDateFormat(withYear ? "MM/dd/yyyy hh:mm a" : "MM/dd hh:mm a", Locale.getDefault()).format(date);
    }

    private static Date parse(String format, String date) {
        try {
            // Locale.US keeps month and zone names independent of the device language. A new
            // instance is made on each call because SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat(format, Locale.US).parse(date);
        } catch (ParseException e) {
            // Callers get null instead of the exception.
            return null;
        }
    }
}
