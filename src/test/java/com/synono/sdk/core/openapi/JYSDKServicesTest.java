package com.synono.sdk.core.openapi;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renbetor.buyisland.host.PlatformServer;
import com.synono.sdk.core.SdkTestSupport;
import com.synono.sdk.core.StartedAppTest;
import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.listener.ABTestListener;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;
import com.synono.sdk.core.openapi.base.open.listener.FuncSwitchListener;
import com.synono.sdk.core.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.OnlineParamListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The API jobs around the session through JYSDK in the started app: reports and remote config,
 * social, and ads, against the stand-in server and the outside SDK's stand-in.
 */
public class JYSDKServicesTest extends StartedAppTest {

    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private int reportsBefore;

    /** Records what the game hears of a reward video. */
    private final RewardVideoListener rewardListener = new RewardVideoListener() {
        @Override
        public void onRewardVerify() {
            events.add("reward");
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }
    };

    @Before
    public void init() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JYSDK.getInstance().setGlobalListener((code, result, error) -> events.add(code.name()));
        JYSDK.getInstance().init(activity);
        await("init", () -> events.remove("CODE_OF_INIT_SUCCESS"));
        reportsBefore = server.requests("/api/v1/game").size();
    }

    private void logIn() {
        JYSDK.getInstance().login(activity);
        await("login", () -> events.remove("CODE_OF_LOGIN_SUCCESS"));
    }

    private List<Map<String, String>> gameLogs() {
        List<Map<String, String>> logs = server.requests("/api/v1/game");
        return logs.subList(reportsBefore, logs.size());
    }

    @Test
    public void loadingStartAndEndReachTheServerOnceEachWithTheirLoadTime() {
        JYSDK.getInstance().sendLoadingStartLog(activity);
        JYSDK.getInstance().sendLoadingStartLog(activity);
        JYSDK.getInstance().sendLoadingEndLog(activity);
        await("two load reports", () -> gameLogs().stream().filter(log -> "load".equals(log.get("log_type"))).count() == 2);

        List<String> types = new ArrayList<>();
        for (Map<String, String> log : gameLogs()) {
            if ("load".equals(log.get("log_type"))) {
                assertTrue(Long.parseLong(log.get("load_time")) >= 0);
                Map<String, String> unsigned = new HashMap<>(log);
                unsigned.remove("sign");
                assertEquals(PlatformServer.sign(unsigned, server.data().optString("app_key")), log.get("sign"));
                types.add(log.get("load_type"));
            }
        }
        assertTrue(types.contains("start_loading") && types.contains("end_loading"));
    }

    @Test
    public void aStageReportNeedsALogin() {
        JYSDK.getInstance().sendStageStartLog(activity, "3");
        logIn();
        JYSDK.getInstance().sendStageEndLog(activity, "3", true);
        await("stage report", () -> gameLogs().stream().anyMatch(log -> "stage".equals(log.get("log_type"))));
        assertEquals(List.of("2"), gameLogs().stream().filter(log -> "stage".equals(log.get("log_type"))).map(log -> log.get("stage_step")).toList());
    }

    @Test
    public void customEventsBreakingTheRulesAreNotSent() {
        Map<String, String> emptyKey = new HashMap<>();
        emptyKey.put("", "x");
        Map<String, String> tooLong = new HashMap<>();
        tooLong.put("k", "x".repeat(520));
        JYSDK.getInstance().sendEventLog(activity, "", null);
        JYSDK.getInstance().sendEventLog(activity, "e".repeat(33), null);
        JYSDK.getInstance().sendEventLog(activity, "shop_open", emptyKey);
        JYSDK.getInstance().sendEventLog(activity, "shop_open", tooLong);
        JYSDK.getInstance().sendEventLog(activity, "shop_close", null);
        await("custom event", () -> gameLogs().stream().anyMatch(log -> "event".equals(log.get("log_type"))));
        List<Map<String, String>> sent = gameLogs().stream().filter(log -> "event".equals(log.get("log_type"))).toList();
        assertEquals(1, sent.size());
        assertEquals("shop_close", sent.get(0).get("event"));
        assertEquals("{}", sent.get(0).get("event_params"));
    }

    @Test
    public void functionSwitchAnswersKeyAndStatusAndRefusesAnEmptyKey() {
        FuncSwitchListener listener = new FuncSwitchListener() {
            @Override
            public void onSuccess(String key, boolean status) {
                events.add(key + "=" + status);
            }

            @Override
            public void onFailure(String key, int code, String msg) {
                events.add("failure:" + key + ":" + code);
            }
        };
        JYSDK.getInstance().getFuncSwitch(activity, "", listener);
        assertEquals(List.of("failure::-1"), events);
        JYSDK.getInstance().getFuncSwitch(activity, "share", listener);
        await("switch", () -> events.size() == 2);
        assertEquals("share=false", events.get(1));
    }

    @Test
    public void onlineParamsAndAbTestAnswerTheirListenersAndAbTestNeedsALogin() {
        OnlineParamListener params = new OnlineParamListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                events.add("notice=" + result.get("notice"));
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("params failed " + code);
            }
        };
        ABTestListener abTest = new ABTestListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                events.add("group=" + result.get("group"));
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("ab failed " + code);
            }
        };
        JYSDK.getInstance().abTest(activity, "plan_1", abTest);
        assertEquals(List.of("ab failed -1"), events);

        logIn();
        JYSDK.getInstance().getOnlineParam(activity, params);
        JYSDK.getInstance().abTest(activity, "plan_1", abTest);
        await("answers", () -> events.size() == 3);
        assertTrue(events.contains("notice=welcome"));
        assertTrue(events.contains("group=A"));
    }

    @Test
    public void reviewReachesTheOutsideSdkWhileShareAndInviteFail() {
        JYSDK.getInstance().showInAppReview(activity, null);
        await("review request", () -> ShadowLog.getLogsForTag("WCommercialSDK").stream()
                .anyMatch(log -> log.msg.startsWith("requestReview")));

        JYSDK.getInstance().share(activity, null, (code, msg) -> events.add("share " + code));
        JYSDK.getInstance().invite(activity, (code, msg) -> events.add("invite " + code));
        assertEquals(List.of("share -1", "invite -1"), events);
    }

    @Test
    public void rewardVideoVerifiesThenClosesAndIsReported() {
        JYSDK.getInstance().showRewardVideo(activity, "reward_1", rewardListener);
        await("close", () -> events.contains("close"));
        assertEquals(List.of("reward", "close"), events);

        await("ad report", () -> gameLogs().stream()
                .anyMatch(log -> "ad".equals(log.get("log_type")) && "close".equals(log.get("ad_action"))));
        Map<String, String> report = gameLogs().stream().filter(log -> "ad".equals(log.get("log_type"))).findFirst().get();
        assertEquals("reward_1", report.get("ad_scene"));
        assertEquals("2003", report.get("ad_type"));
        assertEquals("yongwang", report.get("ad_platform"));
    }

    @Test
    public void emptyConfigMissingModelAndEmptyIdAnswerErrors() {
        JYSDK.getInstance().showRewardVideo(activity, "reward_empty", rewardListener);
        await("empty config", () -> events.contains("error -300"));

        JYSDK.getInstance().showRewardVideo(activity, "", rewardListener);
        await("empty id", () -> events.contains("error -1"));

        JYSDK.getInstance().showBanner(activity, "banner_1", new ADSize(0, 0, 320, 50), new BannerListener() {
            @Override
            public void onShow() {
                events.add("banner shown");
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(int code, String msg) {
                events.add("banner error");
            }
        });
        JYSDK.getInstance().showInteractionExpress(activity, "interstitial_1", new InteractionExpressListener() {
            @Override
            public void onShow() {
                events.add("interstitial shown");
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(int code, String msg) {
                events.add("interstitial error " + code);
            }
        });
        // The banner has no model for its platform; the interstitial has no config on the server.
        await("banner and interstitial errors", () -> events.contains("banner error") && events.contains("interstitial error -10"));
        assertFalse(events.contains("banner shown"));
    }
}
