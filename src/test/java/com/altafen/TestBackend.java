package com.altafen;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per JVM, points the app at it, and waits on the main looper for answers. */
public final class TestBackend {

    private static final String SERVER = "altafen.backend.server";

    /** Call before anything loads Address; each Robolectric sandbox reuses the server another one started. */
    public static synchronized void start() throws IOException {
        if (System.getProperty("altafen.host") == null) {
            BackendServer server = new BackendServer(new File("stubs/backend"));
            System.setProperty("altafen.host", server.address());
            System.setProperty("altafen.imageNet", server.address());
            System.getProperties().put(SERVER, server);
        }
    }

    /** The SMS code the server issued for this mobile (the server may come from another sandbox's class loader). */
    public static String smsCode(String mobile) throws Exception {
        Object server = System.getProperties().get(SERVER);
        return (String) server.getClass().getMethod("smsCode", String.class).invoke(server, mobile);
    }

    /** Runs the main looper until the condition holds, failing after 5 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
