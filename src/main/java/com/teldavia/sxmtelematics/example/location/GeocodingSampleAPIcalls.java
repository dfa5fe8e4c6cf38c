/*
 * An empty public class with no fields, constructors or methods.
 */
package com.teldavia.sxmtelematics.example.location;

public class GeocodingSampleAPIcalls {
}
