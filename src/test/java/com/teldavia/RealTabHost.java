package com.teldavia;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting, not a stand-in: Robolectric's ShadowTabHost keeps the tabs in a list of its own and never puts
 * their indicators into the TabWidget, as a phone's TabHost does (TabActivity counts and enables them). With this
 * shadow and its Spec (named in robolectric.properties) the real TabHost runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * An empty shadow replaces no methods, so the real TabSpec code runs; it must be listed beside
     * RealTabHost.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
