/*
 * Android application class that stores a static reference to itself in onCreate and holds the
 * environment name the authentication service reads to choose its certificates.
 */
package com.teldavia.sxmtelematics.service;

import android.app.Application;

public class SXMTelematicsApplication extends Application {

    private static SXMTelematicsApplication context;
    private String mEnvironment;
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public void setEnvironment(String mEnvironment) {
        this.mEnvironment = mEnvironment;
    }

    public  String getEnvironment(){
        return mEnvironment;
    }
    /**
     * Returns null until onCreate has run.
     */
    public static SXMTelematicsApplication getInstance(){
        return context;
    }
}
