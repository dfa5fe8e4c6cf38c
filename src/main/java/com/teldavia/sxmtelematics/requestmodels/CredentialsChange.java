package com.teldavia.sxmtelematics.requestmodels;

/**
 * Body of a PIN or security question change request.
 */
public class CredentialsChange {
}
