/*
 * Robolectric tests that start the real application class and drive its activities, checking what
 * the SDK leaves behind: log lines, installed handlers, requests recorded by the inherited server,
 * started intents and shown dialogs. AppDriver launches activities and moves time forward until a
 * target activity or condition is reached, and idling the main looper lets posted work finish
 * between a click and its check. The SDK objects are shared singletons, so the crash test counts
 * requests made before it and checks only the new ones.
 */
package com.jy.sdk;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renbetor.buyisland.host.AppDriver;
import com.renbetor.buyisland.host.GameHostActivity;
import com.synono.sdk.core.StartedAppTest;
import com.synono.sdk.core.ad.base.open.config.ADModelsConfig;
import com.synono.sdk.core.channel.library.inner.ui.activity.SplashTempLandscapeActivity;
import com.synono.sdk.core.openapi.JYSDK;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.WebViewDialog;
import com.synono.sdk.core.openapi.ui.activity.AppCrashActivity;
import com.synono.sdk.core.openapi.ui.activity.GameSplashLandscapeActivity;
import com.synono.sdk.core.openapi.union.CoreManager;
import com.synono.sdk.core.openapi.union.CrashHandler;
import com.synono.sdk.core.openapi.union.PayManager;
import com.synono.sdk.core.openapi.union.Toaster;
import com.synono.sdk.core.plugin.APIPlugin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;

/**
 * The app as Android starts it: the application from the manifest, the launcher, the splash
 * chain, the crash screen and the activity lifecycle.
 */
public class AppStartTest extends StartedAppTest {

    /**
     * A prefix match, so extra detail after the expected start of a message does not matter.
     */
    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    @Test
    public void theApplicationStartsTheSdkAndRegistersTheGameModules() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyApplication);
        assertTrue(CoreManager.getInstance().apiPlugin instanceof APIPlugin);
        assertTrue(logged("WCommercialSDK", "init"));
        assertTrue(Toaster.isInitialized());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ADModelsConfig.AD_REWARD_VIDEO_MODELS.containsKey("1010"));

        Robolectric.buildActivity(GameHostActivity.class).setup();
        // A JSON message naming module, SDK and method must give exactly one reply to the host
        // activity.
        SDKMgr.sendMessage("{\"module\":\"device\",\"sdkName\":\"JyDevice\",\"method\":\"getSystemInfo\"}");
        assertEquals(1, GameHostActivity.REPLIES.size());
    }

    @Test
    @Config(qualifiers = "land")
    public void theLauncherGoesThroughTheChannelSplashToTheGame() {
        AppDriver driver = new AppDriver();
        Activity launcher = driver.launch();
        assertTrue(launcher instanceof GameSplashLandscapeActivity);
        // Moves time forward up to 30 seconds until the game host starts; the started list must be
        // exactly game splash, channel splash, then game.
        driver.runUntil(GameHostActivity.class.getName(), Duration.ofSeconds(30));
        assertEquals(List.of(GameSplashLandscapeActivity.class.getName(), SplashTempLandscapeActivity.class.getName(),
                GameHostActivity.class.getName()), driver.started());
        assertTrue(launcher.isFinishing());
        // A non-null poll task shows the order poll was started once the game was up.
        assertNotNull("the order poll runs while the game is up", PayManager.getInstance().pollTask);
    }

    @Test
    public void theAgeTipsIconOpensItsPage() {
        AppDriver driver = new AppDriver();
        GameSplashLandscapeActivity splash = (GameSplashLandscapeActivity) driver.launch();
        // Waits for the splash to finish, then idles the looper so the icon is ready to be
        // clicked.
        driver.runUntil(() -> splash.splashFinished, Duration.ofSeconds(10));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        splash.findViewById(ResourcesUtils.getViewID(splash, "jy_sdk_openapi_id_app_splash_ageTipsIv")).performClick();
        // Drains the click's posted work so the dialog is showing before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(ResourcesUtils.getViewID(splash, "jy_sdk_openapi_id_web_view_Bridge"));
        // The dialog's WebView must have loaded the age tips page.
        assertEquals("https://sdk-api.example/agreement/age_tips", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anUncaughtExceptionIsReportedAndShowsTheCrashScreen() {
        // Counts earlier requests so only the report caused by this exception is checked.
        int crashes = server.requests("/api/v1/game").size();
        // Calls the default handler directly instead of throwing, so the test thread keeps
        // running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        await("crash report", () -> server.requests("/api/v1/game").size() > crashes);
        assertEquals("crash", server.requests("/api/v1/game").get(crashes).get("log_type"));
        assertTrue(server.requests("/api/v1/game").get(crashes).get("crash_err").contains("boom"));
        // The handler kills the process; under Robolectric the kill is only recorded.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The crash screen's intent is the next one started; starting it through the driver builds
        // the real activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppDriver driver = new AppDriver();
        AppCrashActivity crash = (AppCrashActivity) driver.start(intent);
        String content = ((TextView) crash.findViewById(ResourcesUtils.getViewID(crash, "jy_sdk_openapi_id_app_crash_activity_contentTv"))).getText().toString();
        assertTrue(content.startsWith("游戏运行出现异常"));

        View restart = crash.findViewById(ResourcesUtils.getViewID(crash, "jy_sdk_openapi_id_app_crash_activity_restartGameBtn"));
        // Restart must finish the crash screen and start the launcher splash again.
        restart.performClick();
        assertTrue(crash.isFinishing());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameSplashLandscapeActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void theActivityLifecycleReachesTheOutsideSdk() {
        // setup runs create, start and resume, then pause, so both callbacks reach the outside
        // SDK's log.
        Activity activity = Robolectric.buildActivity(GameHostActivity.class).setup().pause().get();
        // Request code 7 lets the log line for this call be found.
        JYSDK.getInstance().onActivityResult(activity, 7, Activity.RESULT_OK, null);
        assertTrue(logged("WCommercialSDK", "onResume GameHostActivity"));
        assertTrue(logged("WCommercialSDK", "onPause GameHostActivity"));
        assertTrue(logged("WCommercialSDK", "onActivityResult 7"));
    }
}
