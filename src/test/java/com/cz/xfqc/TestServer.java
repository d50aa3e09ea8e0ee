package com.cz.xfqc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cz.xfqc.server.StubServer;

import java.util.concurrent.Callable;

/** Starts the server stand-in once for the test run and points URLS.HOST at it; waits on the main looper. */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("xfqc.host", "127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive from FinalHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
