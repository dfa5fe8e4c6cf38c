package com.teldavia.sxmtelematics.requestmodels;

/**
 * Body of a subscriber PIN change request.
 */
public class ChangePin {
}
