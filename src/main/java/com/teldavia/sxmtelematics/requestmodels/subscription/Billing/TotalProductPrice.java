package com.teldavia.sxmtelematics.requestmodels.subscription.Billing;

/**
 * Total price of the taxable products.
 */
public class TotalProductPrice {
}
