/*
 * Maps one service name to an array of Notification entries; NotificationPreferences holds an
 * array of these.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class Preferences {
    private String serviceName;
    private Notification[] notifications;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setNotifications(Notification[] notifications) {
        this.notifications = notifications;
    }
}
