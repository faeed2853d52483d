package com.synono.sdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renbetor.buyisland.host.PlatformServer;
import com.synono.sdk.core.openapi.base.open.http.BaseHttp;

import java.util.function.BooleanSupplier;

/**
 * Shared by the SDK tests: the stand-in server on a free loopback port with jy.sdk.host pointing
 * at it, and waiting for answers that arrive on other threads.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static PlatformServer startServer() throws Exception {
        PlatformServer server = PlatformServer.start();
        System.setProperty(BaseHttp.HOST_PROPERTY, server.url());
        return server;
    }

    public static void stopServer(PlatformServer server) {
        System.clearProperty(BaseHttp.HOST_PROPERTY);
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (20 s at most).
     */
    public static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
