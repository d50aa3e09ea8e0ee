package com.cz.xfqc.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Runs the platform's own TabActivity, whose TabHost is the one in the activity's layout. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
