/*
 * Holds an array of driver id strings as one Serializable body, with the array kept by reference.
 */
package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

import java.io.Serializable;

public class DriverList implements Serializable {

    //Attributes
    private String[] ids;

    //Setter methods
    public void setIds(String[] ids) {
        this.ids = ids;
    }

}
