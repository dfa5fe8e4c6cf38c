package com.teldavia.sxmtelematics.requestmodels.notification;

/**
 * Body of a scheduled reminder.
 */
public class ScheduleRemainder {
}
