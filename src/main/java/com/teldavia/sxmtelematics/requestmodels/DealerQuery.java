package com.teldavia.sxmtelematics.requestmodels;

import java.io.Serializable;

/**
 * Model for querying Dealer information using OEM or Region value
 */
public class DealerQuery implements Serializable {

    private String oem;
    private String region;

    public void setOem(String oem) {
        this.oem = oem;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
