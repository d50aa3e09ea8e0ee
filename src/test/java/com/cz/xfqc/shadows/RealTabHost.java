package com.cz.xfqc.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Runs the platform's own TabHost (Robolectric's shadow keeps tabs in a list and adds no tab views). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
