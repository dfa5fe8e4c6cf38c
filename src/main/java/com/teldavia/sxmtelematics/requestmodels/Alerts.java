package com.teldavia.sxmtelematics.requestmodels;

/**
 * One curfew alert entry.
 */
public class Alerts {
}
