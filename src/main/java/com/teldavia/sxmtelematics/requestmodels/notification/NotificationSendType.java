package com.teldavia.sxmtelematics.requestmodels.notification;

/**
 * How a notification is to be sent.
 */
public class NotificationSendType {
}
