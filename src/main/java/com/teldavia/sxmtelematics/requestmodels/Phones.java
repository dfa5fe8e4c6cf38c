package com.teldavia.sxmtelematics.requestmodels;

/**
 * One phone entry of the contact points.
 */
public class Phones {
    /**
     * Private, with no accessor in this class; only reflection, such as Gson, reaches it.
     */
    private String value;
}
