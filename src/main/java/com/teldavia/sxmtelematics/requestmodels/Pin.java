package com.teldavia.sxmtelematics.requestmodels;

/**
 * Body carrying a single PIN, as the account PIN body.
 */
public class Pin extends com.teldavia.sxmtelematics.requestmodels.subscription.accounts.Pin {
}
