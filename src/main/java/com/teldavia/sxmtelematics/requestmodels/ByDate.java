package com.teldavia.sxmtelematics.requestmodels;

/**
 * Schedule entry for a given date.
 */
public class ByDate {
}
