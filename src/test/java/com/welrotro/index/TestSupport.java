package com.welrotro.index;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/** Starts the stand-in servers of stubs/ once, and waits for background work to reach the UI. */
final class TestSupport {
    private TestSupport() {
    }

    /** The port the JVM's http proxy points at (surefire's argLine). */
    static void startServers() throws IOException {
        try {
            server.DirectoryServer.start(Integer.getInteger("http.proxyPort"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /** Idles the main looper until the condition holds, as AsyncTask results arrive there. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
