package com.teldavia.sxmtelematics.requestmodels.subscription.accounts;

/**
 * Body of a PIN update request.
 */
public class UpdatePin {
}
