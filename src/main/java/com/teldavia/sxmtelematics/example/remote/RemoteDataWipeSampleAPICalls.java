/*
 * An empty public class, holding no state and no methods.
 */
package com.teldavia.sxmtelematics.example.remote;

public class RemoteDataWipeSampleAPICalls {
}
