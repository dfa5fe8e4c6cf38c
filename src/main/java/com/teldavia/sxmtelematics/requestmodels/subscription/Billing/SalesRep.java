package com.teldavia.sxmtelematics.requestmodels.subscription.Billing;

/**
 * Sales representative of a subscription.
 */
public class SalesRep {
}
