/*
 * Carries three values that callers set independently: the expired flag, the alert text and the
 * popup flag; nothing here derives one value from another.
 */
package com.teldavia.fca.model;

/**
 * Pojo class for holding subscription expiry alert details
 */
public class SubscriptionExpiryAlertDetails {
    private boolean packageExpired;
    private String alertMessage;
    private boolean showPopup;

    /**
     * The popup flag's getter is named with get, while the expired flag's getter uses is.
     */
    public boolean getShowPopup() {
        return showPopup;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public boolean isPackageExpired() {
        return packageExpired;
    }

    public void setPackageExpired(boolean packageExpired) {
        this.packageExpired = packageExpired;
    }
}
