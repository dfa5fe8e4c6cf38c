/*
 * Declares an empty public class; it has no members yet.
 */
package com.teldavia.sxmtelematics.example.Telemetry;

public class TelemetrySampleAPICalls {
}
