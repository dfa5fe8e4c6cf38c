/*
 * Holds one shared instance of mutable fields: the previous VIN and references to the drawer, its
 * toggle and several control frames, seen by every caller of get(). clearInstance drops it, and
 * the next get() builds a fresh one with PREVIOUS_VIN reset to "".
 */
package com.teldavia.fca.utils;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.widget.FrameLayout;

public class Globals {

    private static Globals instance = new Globals();
    public String PREVIOUS_VIN = "";
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public DrawerLayout drawer_layout;
    public FrameLayout stopEngineFrame;
    public FrameLayout lockFrame;
    public FrameLayout unlockFrame;
    public FrameLayout startEngineFrame;
    public FrameLayout hornsAndLightFrame;

    public static Globals get() {
        if (instance == null) {
            instance = new Globals();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }
}
