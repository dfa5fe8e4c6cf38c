package com.teldavia.sxmtelematics.requestmodels;

/**
 * One address entry of the contact points.
 */
public class Addresses extends Address {
}
