package com.teldavia.sxmtelematics.requestmodels.notification;

/**
 * Push notification entry of the contact points.
 */
public class PushNotificationAddress {
}
