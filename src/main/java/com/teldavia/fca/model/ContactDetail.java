package com.teldavia.fca.model;

/**
 * A contact as the contact list shows it.
 */
public class ContactDetail {

    private String name;

    public String getName() {
        return name;
    }
}
