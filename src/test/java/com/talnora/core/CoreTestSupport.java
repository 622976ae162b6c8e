package com.talnora.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

/** Waiting for answers that come back through the main looper. */
final class CoreTestSupport {

    private CoreTestSupport() {
    }

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Idles the main looper and sleeps 10 ms per round, for up to 10 seconds. Returns null if
        // nothing came, so callers must be ready for null.
        for (long end = System.currentTimeMillis() + 10000; ref.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    /** A local URL where nothing listens. */
    static String deadUrl() throws Exception {
        // Port 0 lets the system pick a free port. Once the socket is closed nothing listens
        // there, so connections are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }
}
