package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

/**
 * Authorization details of the primary subscriber.
 */
public class AuthorizationInfo {
}
