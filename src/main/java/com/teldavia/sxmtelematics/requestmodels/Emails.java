package com.teldavia.sxmtelematics.requestmodels;

/**
 * One e-mail entry of the contact points.
 */
public class Emails {
    /**
     * Private, with no accessor in this class; only reflection, such as Gson, reaches it.
     */
    private String value;
}
