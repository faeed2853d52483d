/*
 * Helpers shared by the SDK tests. startServer and stopServer pair up around a test class: the
 * first points BaseHttp's host system property at the server's URL, and the second clears that
 * property before stopping the server. await polls by running the main looper. resetApp clears the
 * static state that the SDK's singletons keep between app starts in one JVM.
 */
package com.synono.sdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jy.sdk.SDKMgr;
import com.renbetor.buyisland.host.GameHostActivity;
import com.renbetor.buyisland.host.PlatformServer;
import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.http.BaseHttp;
import com.synono.sdk.core.openapi.union.CoreManager;
import com.synono.sdk.core.openapi.union.DeviceIdHolder;
import com.synono.sdk.core.openapi.union.GameReporter;
import com.synono.sdk.core.openapi.union.GameSdkBase;
import com.synono.sdk.core.openapi.union.PayManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared by the SDK tests: the stand-in server on a free loopback port with jy.sdk.host pointing
 * at it, waiting for answers that arrive on other threads, and clearing the state that the app's
 * singletons keep from one test (one app start) to the next.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static PlatformServer startServer() throws Exception {
        PlatformServer server = PlatformServer.start();
        // Set only after start, so the URL carries the port the server actually got.
        System.setProperty(BaseHttp.HOST_PROPERTY, server.url());
        return server;
    }

    public static void stopServer(PlatformServer server) {
        // Cleared first, so nothing is sent to the server once it is gone.
        System.clearProperty(BaseHttp.HOST_PROPERTY);
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (20 s at most).
     */
    public static void await(String what, BooleanSupplier condition) {
        // The deadline is only checked after the condition fails, so a condition that already
        // holds returns even if idling took long.
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idling runs the tasks posted to the main thread, which is where callbacks from
            // worker threads land; without it, many conditions could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                // The short sleep lets worker threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Ends the session a test left behind: the next test starts the app again, but the SDK's
     * singletons live on.
     */
    public static void resetApp() throws Exception {
        // The result codes are fed through a fresh GameSdkBase, so the logout and init-failure
        // paths clear the login and init of the last test.
        GameSdkBase session = new GameSdkBase();
        session.onResult(GlobalCode.CODE_OF_LOGOUT_SUCCESS, null, null);
        session.onResult(GlobalCode.CODE_OF_INIT_FAILURE, null, null);
        session.assignAppInfo(null);
        GameSdkBase.roleInfo = null;
        DeviceIdHolder.deviceId = null;
        CoreManager core = CoreManager.getInstance();
        core.appInitialized = false;
        core.userAgreementDialog = null;
        core.disagreeDialog = null;
        core.exitGameDialog = null;
        GameReporter.getInstance().flags.clear();
        // Stops any payment polling that is still scheduled, so it cannot fire during the next
        // test.
        PayManager.getInstance().cancelPoll();
        GameHostActivity.REPLIES.clear();
        // Drops SDKMgr's singleton, as SDKMgrTest does, so the next app start registers its
        // modules again.
        Field sdkManager = SDKMgr.class.getDeclaredField("instance");
        sdkManager.setAccessible(true);
        sdkManager.set(null, null);
    }
}
