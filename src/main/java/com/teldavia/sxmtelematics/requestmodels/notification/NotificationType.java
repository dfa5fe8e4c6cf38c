package com.teldavia.sxmtelematics.requestmodels.notification;

/**
 * Opt-in flag and type of one notification.
 */
public class NotificationType extends com.teldavia.sxmtelematics.requestmodels.NotificationType {
}
