package com.teldavia.fca.model;

/**
 * A vehicle of the account as the lists show it: VIN, nickname and image URL.
 */
public class Vehicle {

    private final String vin;
    private final String nickName;
    /**
     * url is the vehicle image href; VehicleDetails passes "" when the vehicle has no modelImage.
     */
    private final String url;

    public Vehicle(String vin, String nickName, String url) {
        this.vin = vin;
        this.nickName = nickName;
        this.url = url;
    }

    public String getVin() {
        return vin;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUrl() {
        return url;
    }
}
