package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

/**
 * Primary subscriber of a subscription.
 */
public class PrimarySubscriber {
}
