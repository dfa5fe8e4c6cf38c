package com.teldavia.fca.model;

/**
 * A vehicle that can receive a shared place (its POI service is subscribed).
 */
public class EligibleVehicle {

    /**
     * Both fields are fixed at construction; getEligibleVehicle fills them from the vehicle list.
     */
    private final String vin;
    private final String nickName;

    public EligibleVehicle(String vin, String nickName) {
        this.vin = vin;
        this.nickName = nickName;
    }

    public String getVin() {
        return vin;
    }

    public String getNickName() {
        return nickName;
    }
}
