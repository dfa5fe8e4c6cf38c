/*
 * Declares an empty public class with no fields or methods.
 */
package com.teldavia.sxmtelematics.example;

public class SXMSampleAPIMethodCalls {
}
