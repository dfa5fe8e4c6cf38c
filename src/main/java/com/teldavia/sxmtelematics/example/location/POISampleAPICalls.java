/*
 * Declares a public class whose body has no members at all.
 */
package com.teldavia.sxmtelematics.example.location;

public class POISampleAPICalls {
}
