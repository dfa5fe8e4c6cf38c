package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (see GoogleApiClient): names an API added to a client.
 */
public final class Api {
}
