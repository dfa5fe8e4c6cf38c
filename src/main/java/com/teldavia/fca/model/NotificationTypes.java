package com.teldavia.fca.model;

/**
 * One notification type of a service with its category and opt-in value.
 */
public class NotificationTypes {

    private String type;
    private String category;
    /**
     * optIn is a string, not a boolean; it holds whatever text the caller sets, null until then.
     */
    private String optIn;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOptIn() {
        return optIn;
    }

    public void setOptIn(String optIn) {
        this.optIn = optIn;
    }
}
