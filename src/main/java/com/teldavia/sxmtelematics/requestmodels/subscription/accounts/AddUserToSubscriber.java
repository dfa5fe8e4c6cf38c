package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

/**
 * Body adding a user (party) to a subscriber account.
 */
public class AddUserToSubscriber {
}
