package com.synono.sdk.core.openapi.union;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renbetor.buyisland.host.PlatformServer;
import com.synono.sdk.core.SdkTestSupport;
import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.helper.SDKAdConfigHelper;
import com.synono.sdk.core.openapi.base.open.helper.SDKGameConfigHelper;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.core.plugin.APIPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {

    private PlatformServer server;
    private Activity activity;
    private final GameSdkBase session = new GameSdkBase();
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** Records what the game would hear. */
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
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKGameConfigHelper.getInstance().load(activity);
        SDKAdConfigHelper.getInstance().load(activity);
        session.assignApplication(RuntimeEnvironment.getApplication());
        session.onResult(GlobalCode.CODE_OF_INIT_SUCCESS, null, null);
        // The outside SDK as the app starts it: init at application create, callbacks at SDK init.
        APIPlugin apiPlugin = new APIPlugin();
        apiPlugin.applicationOnCreate(RuntimeEnvironment.getApplication());
        apiPlugin.init(activity, null);
        AdManager2.getInstance().initAD(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.onResult(GlobalCode.CODE_OF_INIT_FAILURE, null, null);
        SdkTestSupport.stopServer(server);
    }

    @Test
    public void rewardVideoVerifiesThenClosesAndIsReported() {
        AdManager2.getInstance().showRewardVideo(activity, "reward_1", rewardListener);
        await("close", () -> events.contains("close"));
        assertEquals(List.of("reward", "close"), events);

        await("ad report", () -> server.requests("/api/v1/game").stream()
                .anyMatch(log -> "ad".equals(log.get("log_type")) && "close".equals(log.get("ad_action"))));
        Map<String, String> report = server.requests("/api/v1/game").get(0);
        assertEquals("reward_1", report.get("ad_scene"));
        assertEquals("2003", report.get("ad_type"));
        assertEquals("yongwang", report.get("ad_platform"));
    }

    @Test
    public void emptyConfigMissingModelAndEmptyIdAnswerErrors() {
        AdManager2.getInstance().showRewardVideo(activity, "reward_empty", rewardListener);
        await("empty config", () -> events.contains("error -300"));

        AdManager2.getInstance().showRewardVideo(activity, "", rewardListener);
        await("empty id", () -> events.contains("error -1"));

        AdManager2.getInstance().showBanner(activity, "banner_1", new ADSize(0, 0, 320, 50), new BannerListener() {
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
        await("banner error", () -> events.contains("banner error"));
        assertTrue(!events.contains("banner shown"));
    }
}
