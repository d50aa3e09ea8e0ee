/*
 * Inflates every layout resource listed as a field of R.layout, using a plain Robolectric
 * activity's inflater and a fresh FrameLayout as parent each time. Each failure is recorded with
 * its root cause, and the test fails once at the end with the whole list, so one broken layout
 * does not hide the others.
 */
package com.cz.xfqc;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates with an activity's themed context. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<String>();
        Field[] layouts = R.layout.class.getFields();
        for (Field f : layouts) {
            try {
                // A parent gives <merge> layouts their root, as their users do.
                inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
            } catch (Throwable e) {
                // A new inflater from the same activity is used for the layouts after any failure.
                inflater = LayoutInflater.from(activity);
                failed.add(f.getName() + ": " + rootCause(e));
            }
        }
        // The message counts the failures against all layouts, e.g. "2 of 150 layouts fail:"
        // followed by one line per layout.
        assertTrue(failed.size() + " of " + layouts.length + " layouts fail:\n" + String.join("\n", failed),
                failed.isEmpty());
    }

    private static String rootCause(Throwable e) {
        // Walks to the deepest cause; the self-reference check stops a loop on an exception that
        // names itself as its cause.
        while (e.getCause() != null && e.getCause() != e) {
            e = e.getCause();
        }
        return e.toString();
    }
}
