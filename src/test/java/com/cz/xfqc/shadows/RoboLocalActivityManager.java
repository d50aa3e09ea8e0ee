package com.cz.xfqc.shadows;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a tab's activity with Robolectric's ActivityController (the platform's LocalActivityManager
 * launches through ActivityThread internals that Robolectric does not set up). One activity per tab id,
 * created, started and resumed; its window's decor view becomes the tab's content, as on a device.
 */
@Implements(LocalActivityManager.class)
public class RoboLocalActivityManager {

    private final Map<String, ActivityController<? extends Activity>> started =
            new HashMap<String, ActivityController<? extends Activity>>();
    private Activity current;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            try {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            started.put(id, controller);
        }
        current = controller.get();
        return current.getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = started.get(id);
        return controller == null ? null : controller.get();
    }
}
