/*
 * Groups arrays of Emails, Addresses and Phones, each with a setter and a getter.
 */
package com.teldavia.sxmtelematics.requestmodels;

public class ContactPoint {
    private Emails[] emails;
    private Addresses[] addresses;
    private Phones[] phones;

    /**
     * The setters keep the caller's array reference, so later edits to that array show through the
     * getters.
     */
    public void setEmails(Emails[] emails) {
        this.emails = emails;
    }

    public void setAddresses(Addresses[] addresses) {
        this.addresses = addresses;
    }

    public void setPhones(Phones[] phones) {
        this.phones = phones;
    }

    public Emails[] getEmails() {
        return emails;
    }

    public Phones[] getPhones() {
        return phones;
    }

    public Addresses[] getAddresses() {
        return addresses;
    }
}
