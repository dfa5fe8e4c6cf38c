package com.teldavia.sxmtelematics.requestmodels;

/**
 * Body of a valet alert with a radius.
 */
public class Radius {
}
