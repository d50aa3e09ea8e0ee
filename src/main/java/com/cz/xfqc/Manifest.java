/*
 * Holds the app's custom permission name as a string constant for code that checks or requests it.
 */
package com.cz.xfqc;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.cz.xfqc.permission.JPUSH_MESSAGE";
    }
}
