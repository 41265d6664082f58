package com.lorrolor.busseatlk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.BookingServer;

/**
 * Starts the booking-server stand-in once, points the app's api.url at it, and runs the main
 * looper until a Volley answer has arrived.
 */
public final class TestSupport {

    private static BookingServer server;

    private TestSupport() {
    }

    /** The server, with its data as the file gives it. */
    public static BookingServer server() {
        try {
            if (server == null) {
                server = BookingServer.start(0);
                System.setProperty("api.url", server.apiUrl());
            }
            server.reset();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main looper, such as a dialog button's click. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10_000;
        main.idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            main.poll(100);
            main.idle();
        }
    }
}
