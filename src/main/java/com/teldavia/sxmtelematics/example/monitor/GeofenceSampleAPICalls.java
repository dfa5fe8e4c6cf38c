/*
 * An empty public class; it declares no fields or methods.
 */
package com.teldavia.sxmtelematics.example.monitor;

public class GeofenceSampleAPICalls {
}
