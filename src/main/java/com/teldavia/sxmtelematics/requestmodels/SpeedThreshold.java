package com.teldavia.sxmtelematics.requestmodels;

/**
 * Speed limit of a speed alert.
 */
public class SpeedThreshold {
}
