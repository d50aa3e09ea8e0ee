package com.cz.xfqc.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Runs the platform's own TabSpec, so the tab's indicator view and content intent reach the TabHost. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
