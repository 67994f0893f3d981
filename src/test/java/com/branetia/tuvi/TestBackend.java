package com.branetia.tuvi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Points ApiClient at one backend stand-in per test JVM, and waits for calls to it.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * Starts the stand-in unless this JVM already has one, and returns its URL.
     */
    public static synchronized String start() {
        String url = System.getProperty("tuvi.api.url");
        if (url == null) {
            try {
                url = BackendServer.start("stubs/backend/data.json").url();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("tuvi.api.url", url);
            System.setProperty("portal.api.url", url);
        }
        return url;
    }

    /**
     * Runs the main looper until done is true (calls end on OkHttp's threads, then post here).
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
