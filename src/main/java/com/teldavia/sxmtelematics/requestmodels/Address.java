/*
 * Request part made of four text fields, each stored as given by its own setter with no checks, so
 * any field never set stays null.
 */
package com.teldavia.sxmtelematics.requestmodels;

/**
 * Street address; unset parts stay null.
 */
public class Address {
    private String street;
    private String city;
    private String state;
    /**
     * Kept as text, so leading zeros of a postal code survive.
     */
    private String postalCode;

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
