/*
 * Plain holder of a contact's name, address and phone number as strings, with a getter and setter
 * for each; nothing checks or formats the values.
 */
package com.teldavia.fca.model;

/**
 * A contact as the contact list shows it.
 */
public class ContactDetail {

    private String name;
    private String address;
    private String phoneNumber;

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }
}
