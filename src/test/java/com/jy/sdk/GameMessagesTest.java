/*
 * Drives the game's JSON messages through SDKMgr.sendMessage while a GameHostActivity is open, and
 * checks the JSON replies that collect in GameHostActivity.REPLIES and the requests the test
 * server records. Each test first opens the activity in openGame. It then sends messages with
 * send, which runs the main looper until the expected number of new replies has arrived. Replies
 * are read by their index in arrival order. REPLIES is static and is cleared after each test by
 * the base class, so the indexes count from the current test's first reply.
 */
package com.jy.sdk;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbetor.buyisland.host.GameHostActivity;
import com.synono.sdk.core.StartedAppTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game's calls: JSON messages from the page through SDKMgr, in the game's activity of the
 * started app, against the stand-in server and the outside SDK's stand-in.
 */
public class GameMessagesTest extends StartedAppTest {

    @Before
    public void openGame() {
        // setup runs the activity through create, start and resume, so the game host exists before
        // any message is sent.
        Robolectric.buildActivity(GameHostActivity.class).setup();
    }

    /**
     * Parses the reply at that position of REPLIES; an index past the end throws, which fails the
     * test.
     */
    private static JSONObject reply(int index) throws Exception {
        return new JSONObject(GameHostActivity.REPLIES.get(index));
    }

    /** Sends the message and waits for the number of replies it gives. */
    private static void send(String json, int replies) {
        // The target is counted from the current size, so replies to earlier sends are not counted
        // again; e.g. with 1 reply already in and 2 expected, the wait ends once the list holds 3.
        int expected = GameHostActivity.REPLIES.size() + replies;
        SDKMgr.sendMessage(json);
        // Uses >= rather than ==, so a message that answers more than expected still ends the
        // wait; the JSON text names the wait in a timeout message.
        await(json, () -> GameHostActivity.REPLIES.size() >= expected);
    }

    private static void auth() {
        // Logs in through the auth module and waits for its single reply; tests that need a user
        // call it first, which puts its reply at index 0.
        send("{\"module\":\"auth\",\"sdkName\":\"JyAuth\",\"method\":\"auth\"}", 1);
    }

    @Test
    public void authInitialisesLogsTheDeviceInAndAnswersWithTheUser() throws Exception {
        // Counts the init requests made so far, since the app's start may already have made some;
        // the assert below then needs exactly one more, made by auth.
        int inits = server.requests("/api/v1/app/init").size();
        auth();
        JSONObject result = reply(0);
        assertEquals("onResult", result.getString("method"));
        assertTrue(result.getBoolean("success"));
        // Only checks that the user text carries an open_id field, not its value.
        assertTrue(result.getString("data").contains("open_id='"));
        assertEquals(inits + 1, server.requests("/api/v1/app/init").size());
    }

    @Test
    public void authDataAndRealNameDataAreAnsweredWithoutData() throws Exception {
        // Neither call logs in first, so their replies sit at indexes 0 and 1.
        send("{\"module\":\"auth\",\"sdkName\":\"JyAuth\",\"method\":\"getAuthData\"}", 1);
        send("{\"module\":\"auth\",\"sdkName\":\"JyAuth\",\"method\":\"getRealNameData\"}", 1);
        // Without a login, getAuthData answers a failed onResult with no data, while
        // getRealNameData answers an onEvent of type 0 instead of an onResult.
        assertFalse(reply(0).getBoolean("success"));
        assertFalse(reply(0).has("data"));
        assertEquals("onEvent", reply(1).getString("method"));
        assertEquals(0, reply(1).getInt("type"));
    }

    @Test
    public void rewardVideoGivesRewardThenClosedAndErrorThenClosedWhenItFails() throws Exception {
        auth();
        // Each showVideo waits for two replies; with auth's reply at 0, the four ad events land at
        // indexes 1 to 4.
        send("{\"module\":\"ad\",\"sdkName\":\"JyAd\",\"method\":\"showVideo\",\"adPos\":1,\"adId\":\"reward_1\"}", 2);
        // reward_empty is the scene that the services test uses for an empty ad config, so this
        // show fails instead of rewarding.
        send("{\"module\":\"ad\",\"sdkName\":\"JyAd\",\"method\":\"showVideo\",\"adPos\":2,\"adId\":\"reward_empty\"}", 2);
        List<String> events = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            // Joins position and event type into one string per reply, e.g. 1:4, so order and
            // pairing are compared in one assert.
            events.add(reply(i).getInt("adPos") + ":" + reply(i).getInt("adEventType"));
        }
        // 4 Reward, 3 Closed, 5 Error.
        assertEquals(List.of("1:4", "1:3", "2:5", "2:3"), events);
    }

    @Test
    public void bannerOpensAndCloses() throws Exception {
        // No auth first: the banner opens and closes without a login.
        send("{\"module\":\"ad\",\"sdkName\":\"JyAd\",\"method\":\"showBanner\",\"adPos\":2,\"adId\":\"banner_1\",\"x\":0,\"y\":0,\"w\":320,\"h\":50}", 1);
        send("{\"module\":\"ad\",\"sdkName\":\"JyAd\",\"method\":\"closeBanner\",\"adPos\":2}", 1);
        assertEquals(0, reply(0).getInt("adEventType"));
        assertEquals(3, reply(1).getInt("adEventType"));
    }

    @Test
    public void statisticsEventsReachTheServer() {
        auth();
        // Counts the earlier game reports, including those from auth and the app's start, so only
        // the five new ones are compared.
        int before = server.requests("/api/v1/game").size();
        for (String event : new String[]{
                "\"name\":\"start\",\"params\":\"[]\"",
                "\"name\":\"end\",\"params\":\"[]\"",
                "\"name\":\"stageBegin\",\"params\":\"[\\\"3\\\"]\"",
                "\"name\":\"stageEnd\",\"params\":\"[\\\"3\\\",\\\"0\\\"]\"",
                "\"name\":\"shop_open\",\"params\":\"[]\""}) {
            // No replies are awaited here; the wait below is on the server's recorded requests
            // instead.
            SDKMgr.sendMessage("{\"module\":\"st\",\"sdkName\":\"JyStatistics\",\"method\":\"sendEvent\"," + event + "}");
        }
        // Waits for exactly five new reports, so a sixth report would make this wait time out
        // rather than pass.
        await("five reports", () -> server.requests("/api/v1/game").size() == before + 5);
        List<String> logs = new ArrayList<>();
        for (Map<String, String> log : server.requests("/api/v1/game").subList(before, before + 5)) {
            // Picks the field that carries each report's detail: stage_step for stages, else event
            // for custom events, else load_type for loads.
            logs.add(log.get("log_type") + ":" + log.getOrDefault("stage_step", log.getOrDefault("event", log.get("load_type"))));
        }
        // containsAll ignores order, because the five messages are sent back to back and may reach
        // the server in any order; the two stage messages give the steps 1 and 3.
        assertTrue(logs.containsAll(List.of("load:start_loading", "load:end_loading", "stage:1", "stage:3", "event:shop_open")));
    }

    @Test
    public void deviceAnswersSystemInfoAsksForAReviewAndAnswersFunctionSwitches() throws Exception {
        send("{\"module\":\"device\",\"sdkName\":\"JyDevice\",\"method\":\"getSystemInfo\"}", 1);
        // getSystemInfo answers before any login, so its reply is at index 0.
        assertEquals("getSystemInfo", reply(0).getString("method"));

        auth();
        // The review call gives no awaited reply; its effect shows up as a requestReview line in
        // the outside SDK's log.
        SDKMgr.sendMessage("{\"module\":\"device\",\"sdkName\":\"JyDevice\",\"method\":\"Review\"}");
        await("review request", () -> ShadowLog.getLogsForTag("WCommercialSDK").stream().anyMatch(log -> log.msg.startsWith("requestReview")));

        // Auth's reply sits at index 1, so the switch answer is at index 2; the data field is a
        // JSON array text holding the key.
        send("{\"module\":\"device\",\"sdkName\":\"JyDevice\",\"method\":\"getFuncSwitch\",\"data\":\"[\\\"shop\\\"]\"}", 1);
        JSONObject data = reply(2).getJSONObject("data");
        assertEquals("shop", data.getString("key"));
        assertTrue(data.getBoolean("status"));
    }
}
