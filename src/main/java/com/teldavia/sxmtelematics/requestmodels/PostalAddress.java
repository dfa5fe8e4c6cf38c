package com.teldavia.sxmtelematics.requestmodels;

/**
 * Postal address of a geo address.
 */
public class PostalAddress extends Address {
}
