/*
 * Describes one mobile device and app install for push notifications: an alias, the application id
 * and version, the OS name and version, a device token, a device type and a mobile device id.
 * Every field is a String with its own setter, which may be called in any order, and a field that
 * is never set stays null. Nothing here checks format or emptiness, so whatever value is passed is
 * stored as given.
 */
package com.teldavia.sxmtelematics.requestmodels.notification;

public class PushNotification {

    //Attributes
    private String aliasName;
    private String applicationId;
    private String applicationVersion;
    private String deviceOSName;
    private String deviceOSVersion;
    private String deviceToken;
    private String deviceType;
    private String mobileDeviceId;

    //Setter methods
    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setDeviceOSName(String deviceOSName) {
        this.deviceOSName = deviceOSName;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMobileDeviceId(String mobileDeviceId) {
        this.mobileDeviceId = mobileDeviceId;
    }
}
