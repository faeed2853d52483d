/*
 * Tests JYSDK's calls around a session in the started app: load, stage and custom event reports,
 * function switches, online params, A/B tests, review, share, invite and the ad managers. init
 * starts the SDK on a fresh activity and waits for its init result through the global listener.
 * All listeners write strings into the shared events list, and the tests compare that list in
 * order. Reports are read from the server's recorded game requests made after the count taken in
 * init. Several ad tests put models and configs straight into the SDK's singletons and remove them
 * in finally blocks.
 */
package com.synono.sdk.core.openapi;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renbetor.buyisland.host.PlatformServer;
import com.synono.sdk.core.ad.base.open.listener.ADBannerListener;
import com.synono.sdk.core.ad.base.open.listener.ADInteractionExpressListener;
import com.synono.sdk.core.ad.base.open.listener.ADNativeExpressListener;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.base.open.listener.ADRewardVideoListener;
import com.synono.sdk.core.ad.base.open.listener.ADSplashListener;
import com.synono.sdk.core.ad.base.open.model.ADBannerModel;
import com.synono.sdk.core.ad.base.open.model.ADInteractionExpressModel;
import com.synono.sdk.core.ad.base.open.model.ADNativeExpressModel;
import com.synono.sdk.core.ad.base.open.model.ADRewardVideoModel;
import com.synono.sdk.core.ad.base.open.model.ADSplashModel;
import com.synono.sdk.core.ad.base.open.model.base.ADBaseModel;
import com.synono.sdk.core.ad.base.union.AdComponents;
import com.synono.sdk.core.ad.base.union.AdConfigManager;
import com.synono.sdk.core.ad.base.union.AdModelManager;
import com.synono.sdk.core.ad.base.union.InteractionModelRegistry;
import com.synono.sdk.core.ad.base.union.ModelTable;
import com.synono.sdk.core.ad.base.union.RewardVideoModelCache;
import com.synono.sdk.core.StartedAppTest;
import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.listener.ABTestListener;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;
import com.synono.sdk.core.openapi.base.open.listener.FuncSwitchListener;
import com.synono.sdk.core.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.OnlineParamListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The API calls around the session through JYSDK in the started app: reports and remote config,
 * social, and ads, against the stand-in server and the outside SDK's stand-in.
 */
public class JYSDKServicesTest extends StartedAppTest {

    private Activity activity;
    /**
     * Copy-on-write because callbacks may add entries from other threads while await reads the
     * list on the test thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The number of game reports recorded before this test's calls, so the reports caused by init
     * fall before it.
     */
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

    /** Records what the game hears of a banner. */
    private final BannerListener bannerListener = new BannerListener() {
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
    };

    @Before
    public void init() {
        // A plain Activity, not the game's one, so JYSDK is called directly rather than through
        // SDKMgr messages.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records each result code by name, so await can pick out the init and login results.
        JYSDK.getInstance().setGlobalListener((code, result, error) -> events.add(code.name()));
        JYSDK.getInstance().init(activity);
        // remove both tests for the entry and takes it out, so events then holds only what the
        // test itself causes.
        await("init", () -> events.remove("CODE_OF_INIT_SUCCESS"));
        reportsBefore = server.requests("/api/v1/game").size();
    }

    private void logIn() {
        JYSDK.getInstance().login(activity);
        // Takes out the login entry the same way, keeping events free of it.
        await("login", () -> events.remove("CODE_OF_LOGIN_SUCCESS"));
    }

    private List<Map<String, String>> gameLogs() {
        List<Map<String, String>> logs = server.requests("/api/v1/game");
        // Re-read on each call, so every call covers all the reports recorded so far.
        return logs.subList(reportsBefore, logs.size());
    }

    @Test
    public void loadingStartAndEndReachTheServerOnceEachWithTheirLoadTime() {
        JYSDK.getInstance().sendLoadingStartLog(activity);
        // Start is sent twice, yet the wait below expects two load reports in all, so the repeated
        // start must not be sent again.
        JYSDK.getInstance().sendLoadingStartLog(activity);
        JYSDK.getInstance().sendLoadingEndLog(activity);
        // Exactly two: a second start report would make the count three and time out the wait.
        await("two load reports", () -> gameLogs().stream().filter(log -> "load".equals(log.get("log_type"))).count() == 2);

        List<String> types = new ArrayList<>();
        for (Map<String, String> log : gameLogs()) {
            if ("load".equals(log.get("log_type"))) {
                assertTrue(Long.parseLong(log.get("load_time")) >= 0);
                // The sign covers every other field with the app key from the server's data, so it
                // is removed from a copy before being computed again.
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
        // Sent before any login; the assert below finds only the stage report sent after login.
        JYSDK.getInstance().sendStageStartLog(activity, "3");
        logIn();
        JYSDK.getInstance().sendStageEndLog(activity, "3", true);
        await("stage report", () -> gameLogs().stream().anyMatch(log -> "stage".equals(log.get("log_type"))));
        // Exactly one stage report, with step 2, so the start sent before login never reached the
        // server.
        assertEquals(List.of("2"), gameLogs().stream().filter(log -> "stage".equals(log.get("log_type"))).map(log -> log.get("stage_step")).toList());
    }

    @Test
    public void customEventsBreakingTheRulesAreNotSent() {
        Map<String, String> emptyKey = new HashMap<>();
        emptyKey.put("", "x");
        Map<String, String> tooLong = new HashMap<>();
        tooLong.put("k", "x".repeat(520));
        // Each of the first four calls breaks one rule: an empty name, a 33-character name, an
        // empty parameter key, or a 520-character value.
        JYSDK.getInstance().sendEventLog(activity, "", null);
        JYSDK.getInstance().sendEventLog(activity, "e".repeat(33), null);
        JYSDK.getInstance().sendEventLog(activity, "shop_open", emptyKey);
        JYSDK.getInstance().sendEventLog(activity, "shop_open", tooLong);
        JYSDK.getInstance().sendEventLog(activity, "shop_close", null);
        // Once one event report has arrived, exactly one may exist, and it must be the valid
        // shop_close.
        await("custom event", () -> gameLogs().stream().anyMatch(log -> "event".equals(log.get("log_type"))));
        List<Map<String, String>> sent = gameLogs().stream().filter(log -> "event".equals(log.get("log_type"))).toList();
        assertEquals(1, sent.size());
        assertEquals("shop_close", sent.get(0).get("event"));
        // A null parameter map is sent as an empty JSON object.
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
        // An empty key fails at once with code -1 and the empty key, before any request, so the
        // list is checked without waiting.
        assertEquals(List.of("failure::-1"), events);
        JYSDK.getInstance().getFuncSwitch(activity, "share", listener);
        await("switch", () -> events.size() == 2);
        // The answer for share reports the switch as off.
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
        // Before login, the A/B test fails at once with -1, as the assert without waiting shows.
        assertEquals(List.of("ab failed -1"), events);

        logIn();
        JYSDK.getInstance().getOnlineParam(activity, params);
        JYSDK.getInstance().abTest(activity, "plan_1", abTest);
        // Three entries: the early failure plus the two answers, which may come in either order,
        // hence contains.
        await("answers", () -> events.size() == 3);
        assertTrue(events.contains("notice=welcome"));
        assertTrue(events.contains("group=A"));
    }

    @Test
    public void reviewReachesTheOutsideSdkWhileShareAndInviteFail() {
        // The listener is null; the request is seen only as a requestReview line in the outside
        // SDK's log.
        JYSDK.getInstance().showInAppReview(activity, null);
        await("review request", () -> ShadowLog.getLogsForTag("WCommercialSDK").stream()
                .anyMatch(log -> log.msg.startsWith("requestReview")));

        JYSDK.getInstance().share(activity, null, (code, msg) -> events.add("share " + code));
        JYSDK.getInstance().invite(activity, (code, msg) -> events.add("invite " + code));
        // Share and invite both answer -1 at once and in call order, with no request to wait for.
        assertEquals(List.of("share -1", "invite -1"), events);
    }

    @Test
    public void rewardVideoVerifiesThenClosesAndIsReported() {
        JYSDK.getInstance().showRewardVideo(activity, "reward_1", rewardListener);
        // The close callback ends this wait; the server report of the ad may still be on its way.
        await("close", () -> events.contains("close"));
        // Only reward and then close: no complete or click is heard for this ad.
        assertEquals(List.of("reward", "close"), events);

        // The close is also reported to the server as an ad report whose ad_action is close.
        await("ad report", () -> gameLogs().stream()
                .anyMatch(log -> "ad".equals(log.get("log_type")) && "close".equals(log.get("ad_action"))));
        // Checks the scene, type and platform carried by the earliest ad report of this show.
        Map<String, String> report = gameLogs().stream().filter(log -> "ad".equals(log.get("log_type"))).findFirst().get();
        assertEquals("reward_1", report.get("ad_scene"));
        assertEquals("2003", report.get("ad_type"));
        assertEquals("yongwang", report.get("ad_platform"));
    }

    @Test
    public void emptyConfigMissingModelAndEmptyIdAnswerErrors() {
        JYSDK.getInstance().showRewardVideo(activity, "reward_empty", rewardListener);
        // An empty config for the scene and an empty scene id fail with different codes, -300 and
        // -1.
        await("empty config", () -> events.contains("error -300"));

        JYSDK.getInstance().showRewardVideo(activity, "", rewardListener);
        await("empty id", () -> events.contains("error -1"));

        JYSDK.getInstance().showBanner(activity, "banner_1", new ADSize(0, 0, 320, 50), bannerListener);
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
        // The banner failed without ever being shown.
        assertFalse(events.contains("banner shown"));
    }

    @Test
    public void aPreloadWhoseConfigCannotBeFetchedTellsItsListener() {
        JYSDK.getInstance().preLoadInteractionExpress(activity, "interstitial_1", new PreLoadADListener() {
            @Override
            public void onLoadSuccess() {
                events.add("preloaded");
            }

            @Override
            public void onLoadFailure(int code, String msg) {
                events.add("preload error " + code);
            }
        });
        // interstitial_1 has no config on the server, so the preload fails with -10, like the
        // interstitial show in the test above.
        await("preload error", () -> events.contains("preload error -10"));
    }

    @Test
    public void nativeAndSplashContainersAreMadeInTheActivityThatLoads() {
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        AdComponents ads = AdConfigManager.getInstance().getManagers();
        // Native and splash loads go into each activity in turn, so each second load replaces a
        // container made for the first activity.
        for (Activity each : List.of(activity, second)) {
            // The null listener is enough, since only the containers are checked.
            ads.getNativeExpressAdManager().loadNativeExpress(each, new ADSize(0, 0, 320, 100), "native_scene", null);
            ads.getSplashAdManager().loadSplash(each, "splash_scene", null);
        }
        // The containers must be built in the activity of the latest load, not kept from the first
        // one.
        assertSame(second, ads.getNativeExpressAdManager().getContainer("native_scene").getContext());
        assertSame(second, ads.getSplashAdManager().getContainer().getContext());
    }

    @Test
    public void eachLoadConfiguresItsModelWithItsOwnScenesIds() throws Exception {
        // Model tables keyed by platform: native and banner come from AdModelManager by
        // reflection, interstitial and reward from their registries' public maps.
        Map<String, ADNativeExpressModel> nativeModels = modelTable("nativeExpressModels");
        Map<String, ADInteractionExpressModel> interstitialModels = InteractionModelRegistry.getInstance().models;
        Map<String, ADBannerModel> bannerModels = modelTable("bannerModels");
        Map<String, ADRewardVideoModel> rewardModels = RewardVideoModelCache.getInstance().models;
        // Two made-up platforms whose models record each load with the ad id of the config they
        // were given, so a load set up with another scene's ids would show in events.
        for (String platform : List.of("p1", "p2")) {
            bannerModels.put(platform, new BannerModel(platform, false, false));
            rewardModels.put(platform, new ADRewardVideoModel() {
                @Override
                public void loadRewardVideo(ADRewardVideoListener listener) {
                    events.add("reward " + platform + " " + getConfig().adId);
                }

                @Override
                public void preLoadRewardVideo(ADPreLoadListener listener) {
                }

                @Override
                public void destroy(String sceneId) {
                }
            });
            nativeModels.put(platform, new ADNativeExpressModel() {
                @Override
                public void loadNativeExpress(ADNativeExpressListener listener) {
                    events.add("native " + platform + " " + getConfig().adId);
                }

                @Override
                public void preLoadNativeExpress(ADPreLoadListener listener) {
                }

                @Override
                public void destroy(String sceneId) {
                }
            });
            interstitialModels.put(platform, new ADInteractionExpressModel() {
                @Override
                public void loadInteractionExpress(ADInteractionExpressListener listener) {
                    events.add("interstitial " + platform + " " + getConfig().adId);
                }

                @Override
                public void preLoadInteractionExpress(ADPreLoadListener listener) {
                    // Marks the p1 model as preloaded when interstitial_a is preloaded; the later
                    // load of interstitial_b must still use p2's model with ib.
                    hasPreLoadAD = true;
                }

                @Override
                public void destroy(String sceneId) {
                }
            });
        }
        // Writes the configs straight into the config cache, so no request is made; each scene
        // names one platform and one ad id.
        cacheConfig("native_a", ADStyle.AD_NATIVE_EXPRESS, "p1", "na");
        cacheConfig("native_b", ADStyle.AD_NATIVE_EXPRESS, "p2", "nb");
        cacheConfig("interstitial_a", ADStyle.AD_INTERSTITIAL, "p1", "ia");
        cacheConfig("interstitial_b", ADStyle.AD_INTERSTITIAL, "p2", "ib");
        cacheConfig("banner_a", ADStyle.AD_BANNER, "p1", "ba");
        cacheConfig("banner_b", ADStyle.AD_BANNER, "p2", "bb");
        cacheConfig("reward_a", ADStyle.AD_REWARD_VIDEO, "p1", "ra");
        cacheConfig("reward_b", ADStyle.AD_REWARD_VIDEO, "p2", "rb");
        AdComponents ads = AdConfigManager.getInstance().getManagers();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // Each banner and reward load registers its model under its own platform, also when
            // the next load comes before its action has run.
            ads.getBannerAdManager().loadBanner(activity, new ADSize(0, 0, 320, 50), "banner_a", bannerListener);
            ads.getBannerAdManager().loadBanner(activity, new ADSize(0, 0, 320, 50), "banner_b", bannerListener);
            ads.getRewardVideoAdManager().loadRewardVideo(activity, "reward_a", rewardListener);
            // reward_b is loaded from the second activity; both reward loads must still run with
            // their own scenes' ids.
            ads.getRewardVideoAdManager().loadRewardVideo(second, "reward_b", rewardListener);
            // Runs the posted load actions; none of the four loads has run before this, so each
            // must keep its own scene's config.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("banner p1 ba", "banner p2 bb", "reward p1 ra", "reward p2 rb"), events);
            for (String platform : List.of("p1", "p2")) {
                // The managers must hold exactly the same model objects as the tables, under the
                // same platform keys.
                assertSame(bannerModels.get(platform), ads.getBannerAdManager().getBannerModels().get(platform));
                assertSame(rewardModels.get(platform), ads.getRewardVideoAdManager().getLoadedModels().get(platform));
            }
            // Cleared so that the next part compares only its own loads.
            events.clear();

            // The second native load comes before the first one's task has run.
            ads.getNativeExpressAdManager().loadNativeExpress(activity, new ADSize(0, 0, 320, 100), "native_a", null);
            ads.getNativeExpressAdManager().loadNativeExpress(activity, new ADSize(0, 0, 320, 100), "native_b", null);
            ads.getInterstitialAdManager().preLoadInteractionExpress(activity, "interstitial_a", null);
            // Runs the preload before the load of interstitial_b is posted.
            shadowOf(Looper.getMainLooper()).idle();
            ads.getInterstitialAdManager().loadInterstitial(activity, "interstitial_b", null);
            shadowOf(Looper.getMainLooper()).idle();
            // No entry for interstitial_a, because the preload records nothing in these models.
            assertEquals(List.of("native p1 na", "native p2 nb", "interstitial p2 ib"), events);
        } finally {
            // Removes the made-up platforms from the shared tables and from the managers' own
            // maps, since these singletons outlive the test.
            for (Map<String, ?> models : List.of(nativeModels, interstitialModels, bannerModels, rewardModels,
                    ads.getBannerAdManager().getBannerModels(), ads.getRewardVideoAdManager().getLoadedModels())) {
                models.keySet().removeAll(List.of("p1", "p2"));
            }
        }
    }

    @Test
    public void aShowPassTriesThePreloadedBannerFirstAndThenEachOtherEntryInOrder() throws Exception {
        Map<String, ADBannerModel> bannerModels = modelTable("bannerModels");
        for (String platform : List.of("p1", "p2", "p3")) {
            // Only p3 has a preloaded ad, and every platform fails to load; the arguments are
            // platform, preloaded, fails.
            bannerModels.put(platform, new BannerModel(platform, platform.equals("p3"), true));
        }
        // The sort order is p1, p2, p3 with empty id maps, so each load records a null ad id.
        AdConfigManager.getInstance().putCachedValue("banner_sorted", ADStyle.AD_BANNER.code,
                "{\"sort\":[\"p1\",\"p2\",\"p3\"],\"platform_name\":{},\"adid\":{},\"appid\":{},\"appkey\":{}}");
        AdComponents ads = AdConfigManager.getInstance().getManagers();
        // p3's model is put in the manager's own map as well, as a preloaded banner would be.
        ads.getBannerAdManager().getBannerModels().put("p3", bannerModels.get("p3"));
        try {
            ads.getBannerAdManager().loadBanner(activity, new ADSize(0, 0, 320, 50), "banner_sorted", bannerListener);
            // Idling runs the whole show pass, including every retry.
            shadowOf(Looper.getMainLooper()).idle();
            // p3 is tried first for its preloaded ad, then p1 and p2 in sort order without p3
            // again, and when all of them fail the listener gets one error.
            assertEquals(List.of("banner p3 null", "banner p1 null", "banner p2 null", "banner error"), events);
        } finally {
            bannerModels.keySet().removeAll(List.of("p1", "p2", "p3"));
            ads.getBannerAdManager().getBannerModels().keySet().removeAll(List.of("p1", "p2", "p3"));
        }
    }

    /** One of AdModelManager's model tables, by its field name. */
    @SuppressWarnings("unchecked")
    private static <T extends ADBaseModel> Map<String, T> modelTable(String field) throws Exception {
        // The field holds a ModelTable whose models map is read and written directly.
        Field table = AdModelManager.class.getDeclaredField(field);
        table.setAccessible(true);
        return ((ModelTable<T>) table.get(AdModelManager.getInstance())).models;
    }

    /** A banner platform that records each load; a preloaded ad is used up by the first load. */
    private class BannerModel extends ADBannerModel {
        private final String platform;
        private boolean preloaded;
        private final boolean fails;

        BannerModel(String platform, boolean preloaded, boolean fails) {
            this.platform = platform;
            this.preloaded = preloaded;
            this.fails = fails;
        }

        @Override
        public void loadBanner(String sceneId, ADBannerListener listener) {
            events.add("banner " + platform + " " + getConfig().adId);
            preloaded = false;
            // A failing model reports no fill to the manager's listener, which makes the show pass
            // go on to the next platform.
            if (fails) listener.onAdLoadFailed(-1, "no fill");
        }

        @Override
        public void preLoadBannner(String sceneId, ADPreLoadListener listener) {
        }

        @Override
        public boolean hasPreLoadAD(ViewGroup viewGroup) {
            return preloaded;
        }

        @Override
        public void destroy(String sceneId) {
        }
    }

    private static void cacheConfig(String scene, ADStyle style, String platform, String adId) {
        // Fills the template by text replacement, P with the platform and then ID with the ad id;
        // e.g. p1 and na give sort [p1], platform_name {p1:p1} and adid {p1:na}.
        AdConfigManager.getInstance().putCachedValue(scene, style.code, "{\"sort\":[\"P\"],\"platform_name\":{\"P\":\"P\"},\"adid\":{\"P\":\"ID\"},\"appid\":{},\"appkey\":{}}"
                .replace("P", platform).replace("ID", adId));
    }

    @Test
    public void adModelsAndLoadersLetAFinishedActivityGo() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Only a weak reference is kept, so the activity can be collected once nothing else holds
        // it.
        WeakReference<Activity> finished = new WeakReference<>(screen.get());
        ADRewardVideoModel reward = new ADRewardVideoModel() {
            @Override
            public void loadRewardVideo(ADRewardVideoListener listener) {
            }

            @Override
            public void preLoadRewardVideo(ADPreLoadListener listener) {
            }

            @Override
            public void destroy(String sceneId) {
            }
        };
        ADSplashModel splash = new ADSplashModel() {
            @Override
            public void loadSplash(ADSplashListener listener) {
            }

            @Override
            public void destroy(String sceneId) {
            }
        };
        // Each of these calls gives a model, a container or a manager the chance to hold on to the
        // activity.
        reward.preLoadRewardVideo(screen.get(), null);
        splash.loadSplashAD(screen.get(), new FrameLayout(screen.get()), null);
        AdComponents ads = AdConfigManager.getInstance().getManagers();
        ads.getInterstitialAdManager().loadInterstitial(screen.get(), "gone_scene", null);
        ads.getBannerAdManager().loadBanner(screen.get(), new ADSize(0, 0, 320, 50), "gone_scene", bannerListener);
        // Runs the activity through to destroyed and drops the controller, which was the last
        // strong reference the test held.
        screen.pause().stop().destroy();
        screen = null;
        // One collection is not guaranteed to clear it, so up to twenty rounds of idling,
        // collecting and sleeping are run, ending as soon as the activity is gone.
        for (int i = 0; i < 20 && finished.get() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            System.gc();
            Thread.sleep(50);
        }
        assertNull(finished.get());
        // Once the activity is collected, the models answer null rather than the old activity or
        // view group.
        assertNull(reward.getValidActivity());
        assertNull(splash.getValidViewGroup());
    }
}
