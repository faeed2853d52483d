/*
 * Checks SDKMgr's routing without an app start. A message goes to the module registered under its
 * module and sdkName, and the module's reply goes to the game callback, which here is a list.
 * Constructing TestAd and AndroidDevice registers them. dropManager clears SDKMgr's static
 * instance after each test, so the next test builds a fresh manager.
 */
package com.jy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Without the app's start: a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKMgrTest {
    /**
     * Collects replies in call order; these calls are answered before sendMessage returns, so no
     * waiting is needed.
     */
    private final List<JSONObject> replies = new ArrayList<>();

    @Before
    public void registerModules() {
        new TestAd();
        new AndroidDevice();
        SDKMgr.getInstance().setGameCallback(replies::add);
    }

    @After
    public void dropManager() throws Exception {
        // Resets the private static singleton by reflection, since its modules and callback would
        // otherwise carry into the next test.
        Field f = SDKMgr.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void messagesReachTheNamedModuleAndRepliesReachTheGame() throws Exception {
        SDKMgr.sendMessage("{\"module\":\"ad\",\"sdkName\":\"TestAd\",\"method\":\"showVideo\",\"adPos\":3,\"adId\":\"v\"}");
        // TestAd answers showVideo synchronously with two events, reward first and then closed.
        assertEquals(2, replies.size());
        assertEquals(4, replies.get(0).getInt("adEventType")); // Reward
        assertEquals(3, replies.get(1).getInt("adEventType")); // Closed
        assertEquals(3, replies.get(1).getInt("adPos"));

        SDKMgr.sendMessage("{\"module\":\"device\",\"sdkName\":\"AndroidDevice\",\"method\":\"getSystemInfo\"}");
        JSONObject device = replies.get(2);
        assertEquals("device", device.getString("module"));
        assertEquals("getSystemInfo", device.getString("method"));
        assertEquals("1.0.0", device.getJSONObject("data").getString("appVersion"));
    }

    @Test
    public void unknownRoutesAndMalformedJsonAreDropped() {
        // An unknown sdkName, an unknown module, a device method sent to an ad module's name, and
        // broken JSON each give no reply and throw nothing.
        SDKMgr.sendMessage("{\"module\":\"ad\",\"sdkName\":\"Nobody\",\"method\":\"showVideo\"}");
        SDKMgr.sendMessage("{\"module\":\"nowhere\",\"sdkName\":\"TestAd\",\"method\":\"showVideo\"}");
        SDKMgr.sendMessage("{\"module\":\"device\",\"sdkName\":\"TestAd\",\"method\":\"getSystemInfo\"}");
        SDKMgr.sendMessage("{not json");
        assertTrue(replies.isEmpty());
    }
}
