/*
 * Describes a vehicle on an account by its VIN, nickname, role and the place it was added from.
 * All four are strings, set in any order, and each stays null until set.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

public class VehicleInfo {

    //Attributes
    private String role;
    private String vin;
    private String whereAddedFrom;
    private String nickName;

    //Setter methods
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setWhereAddedFrom(String whereAddedFrom) {
        this.whereAddedFrom = whereAddedFrom;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
