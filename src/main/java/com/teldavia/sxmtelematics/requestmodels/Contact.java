package com.teldavia.sxmtelematics.requestmodels;

/**
 * Contact of a notification preference.
 */
public class Contact {
}
