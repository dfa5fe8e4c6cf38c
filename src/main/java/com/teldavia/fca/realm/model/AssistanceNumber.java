/*
 * Realm record of one assistance phone number tagged with country, service and brand; only the
 * number has a getter, the other three fields are set only.
 */
package com.teldavia.fca.realm.model;

import io.realm.RealmObject;

/**
 * Assistance call number of a service and brand.
 */
public class AssistanceNumber extends RealmObject {

    private String country;
    private String number;
    private String service;
    private String brand;

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
