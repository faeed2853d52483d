/*
 * Base class for the tests that run with the app started. The server starts once per class, before
 * any test's app start, and stops after the last test. endSession ends each test's SDK session.
 */
package com.synono.sdk.core;

import com.renbetor.buyisland.host.PlatformServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests of the started app: the stand-in server runs for the whole class (it is up
 * before each test's app start, which already asks it for the ad configs), and each test ends the
 * SDK session it left behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedAppTest {

    /**
     * Static because the class-level hooks set it; subclasses read the recorded requests from it.
     */
    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SdkTestSupport.stopServer(server);
    }

    @After
    public void endSession() throws Exception {
        SdkTestSupport.resetApp();
    }
}
