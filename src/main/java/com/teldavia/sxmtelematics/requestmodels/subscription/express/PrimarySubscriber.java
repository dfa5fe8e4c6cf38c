package com.teldavia.sxmtelematics.requestmodels.subscription.express;

/**
 * Primary subscriber of an express account.
 */
public class PrimarySubscriber {
}
