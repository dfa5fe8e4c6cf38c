/*
 * Defines a single callback method, onConnected, taking no arguments and returning nothing.
 */
package com.teldavia.sxmtelematics.interfaces;

public interface NetworkChangeListener {

    public void onConnected();
}
