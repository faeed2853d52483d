package com.synono.sdk.core.openapi.union;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renbetor.buyisland.host.PlatformServer;
import com.synono.sdk.core.SdkTestSupport;
import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.entity.UserEntity;
import com.synono.sdk.core.openapi.base.open.helper.SDKGameConfigHelper;
import com.synono.sdk.core.openapi.base.open.listener.ABTestListener;
import com.synono.sdk.core.openapi.base.open.listener.FuncSwitchListener;
import com.synono.sdk.core.openapi.base.open.listener.OnlineParamListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameReporterTest {

    private PlatformServer server;
    private Activity activity;
    private final GameSdkBase session = new GameSdkBase();
    private final GameReporter reporter = GameReporter.getInstance();
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKGameConfigHelper.getInstance().load(activity);
        session.onResult(GlobalCode.CODE_OF_INIT_SUCCESS, null, null);
        session.onResult(GlobalCode.CODE_OF_LOGOUT_SUCCESS, null, null);
        reporter.flags.clear();
    }

    @After
    public void tearDown() {
        session.onResult(GlobalCode.CODE_OF_LOGOUT_SUCCESS, null, null);
        session.onResult(GlobalCode.CODE_OF_INIT_FAILURE, null, null);
        SdkTestSupport.stopServer(server);
    }

    private void logIn() {
        UserEntity user = new UserEntity();
        user.setOpenId("open-1");
        user.setToken("token-1");
        user.setAccess_token("token-1");
        session.onResult(GlobalCode.CODE_OF_LOGIN_SUCCESS, user, null);
    }

    private List<Map<String, String>> gameLogs() {
        return server.requests("/api/v1/game");
    }

    @Test
    public void loadingStartAndEndReachTheServerOnceEachWithTheirLoadTime() {
        reporter.reportStartLoading(activity);
        reporter.reportStartLoading(activity);
        reporter.reportEndLoading(activity);
        await("two load reports", () -> gameLogs().size() == 2);

        List<String> types = new ArrayList<>();
        for (Map<String, String> log : gameLogs()) {
            assertEquals("load", log.get("log_type"));
            assertTrue(Long.parseLong(log.get("load_time")) >= 0);
            Map<String, String> unsigned = new HashMap<>(log);
            unsigned.remove("sign");
            assertEquals(PlatformServer.sign(unsigned, server.data().optString("app_key")), log.get("sign"));
            types.add(log.get("load_type"));
        }
        assertTrue(types.contains("start_loading") && types.contains("end_loading"));
    }

    @Test
    public void aStageReportNeedsALogin() {
        reporter.reportStageStart(activity, "3");
        logIn();
        reporter.reportStageEnd(activity, "3", true);
        await("stage report", () -> gameLogs().size() == 1);
        assertEquals("stage", gameLogs().get(0).get("log_type"));
        assertEquals("2", gameLogs().get(0).get("stage_step"));
    }

    @Test
    public void customEventsBreakingTheRulesAreNotSent() {
        Map<String, String> emptyKey = new HashMap<>();
        emptyKey.put("", "x");
        Map<String, String> tooLong = new HashMap<>();
        tooLong.put("k", "x".repeat(520));
        reporter.reportCustomEvent(activity, "", null);
        reporter.reportCustomEvent(activity, "e".repeat(33), null);
        reporter.reportCustomEvent(activity, "shop_open", emptyKey);
        reporter.reportCustomEvent(activity, "shop_open", tooLong);
        reporter.reportCustomEvent(activity, "shop_close", null);
        await("custom event", () -> gameLogs().size() == 1);
        assertEquals("shop_close", gameLogs().get(0).get("event"));
        assertEquals("{}", gameLogs().get(0).get("event_params"));
    }

    @Test
    public void functionSwitchAnswersKeyAndStatusAndRefusesAnEmptyKey() {
        FuncSwitchListener listener = new FuncSwitchListener() {
            @Override
            public void onSuccess(String key, boolean status) {
                answers.add(key + "=" + status);
            }

            @Override
            public void onFailure(String key, int code, String msg) {
                answers.add("failure:" + key + ":" + code);
            }
        };
        reporter.fetchFuncSwitch(activity, "", listener);
        assertEquals(List.of("failure::-1"), answers);
        reporter.fetchFuncSwitch(activity, "shop", listener);
        await("switch", () -> answers.size() == 2);
        assertEquals("shop=true", answers.get(1));
    }

    @Test
    public void onlineParamsAndAbTestAnswerTheirListenersAndAbTestNeedsALogin() {
        OnlineParamListener params = new OnlineParamListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                answers.add("notice=" + result.get("notice"));
            }

            @Override
            public void onFailure(int code, String msg) {
                answers.add("params failed " + code);
            }
        };
        ABTestListener abTest = new ABTestListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                answers.add("group=" + result.get("group"));
            }

            @Override
            public void onFailure(int code, String msg) {
                answers.add("ab failed " + code);
            }
        };
        reporter.requestABTest(activity, "plan_1", abTest);
        assertEquals(List.of("ab failed -1"), answers);

        logIn();
        reporter.fetchOnlineParam(activity, params);
        reporter.requestABTest(activity, "plan_1", abTest);
        await("answers", () -> answers.size() == 3);
        assertTrue(answers.contains("notice=welcome"));
        assertTrue(answers.contains("group=A"));
    }

    @Test
    public void reviewReachesTheOutsideSdkWhileShareAndInviteFail() {
        SocialManager social = SocialManager.getInstance();
        social.showInAppReview(activity, null);
        await("review request", () -> ShadowLog.getLogsForTag("WCommercialSDK").stream()
                .anyMatch(log -> log.msg.startsWith("requestReview")));

        social.share(activity, null, (code, msg) -> answers.add("share " + code));
        social.inviteFriends(activity, (code, msg) -> answers.add("invite " + code));
        assertEquals(List.of("share -1", "invite -1"), answers);
    }
}
