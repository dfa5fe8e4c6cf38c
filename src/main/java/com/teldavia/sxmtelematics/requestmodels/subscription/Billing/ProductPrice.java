package com.teldavia.sxmtelematics.requestmodels.subscription.Billing;

/**
 * Price of a product.
 */
public class ProductPrice {
}
