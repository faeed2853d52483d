/*
 * Tests the upgrade dialog's download path and two helpers it uses. setUp fakes an active wifi
 * connection and starts halfway, a local HTTP server that announces 1000 bytes, sends 500 and then
 * blocks on release. Once released, it either sends the other 500 or, when breakOff is set, closes
 * early. By default downloads go to the shared test server; useHalfwayServer repoints
 * BaseHttp.HOST_PROPERTY at halfway, and tearDown releases the latch, stops the server and points
 * the property back at server.url(). The last two tests check the progress notification's channel
 * and how NetUtils names mobile networks.
 */
package com.synono.sdk.core.openapi.union;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.synono.sdk.core.StartedAppTest;
import com.synono.sdk.core.openapi.base.open.http.BaseHttp;
import com.synono.sdk.core.openapi.base.open.utils.NetUtils;
import com.synono.sdk.core.openapi.base.open.utils.NotificationUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.button.ProgressButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/**
 * The upgrade screen as a caller opens it, downloading from the stand-in server, or from a bare
 * local server that stalls or breaks off half way.
 */
public class UpgradeDialogTest extends StartedAppTest {

    /**
     * Given to UpgradeInfo and also used to look the posted notification up, so both must agree.
     */
    private static final int NOTIFICATION = 1001;
    private Activity activity;
    private HttpServer halfway;
    /**
     * Count of one: the handler blocks until countDown. After that the latch stays open, so any
     * later request passes straight through.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile.
     */
    private volatile boolean breakOff;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The device is on a wifi network with internet access.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the older NetworkInfo and the active network's NetworkCapabilities report wifi with
        // internet, so a check through either API sees the same connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // Port 0 lets the system pick a free port, read back in useHalfwayServer; backlog 0 means
        // the system default.
        halfway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        halfway.createContext("/", exchange -> {
            // Content-Length 1000 is promised up front. When breakOff is set, the connection
            // closes after 500 bytes, so the client sees a body that is 500 bytes short.
            exchange.sendResponseHeaders(200, 1000);
            OutputStream body = exchange.getResponseBody();
            body.write(new byte[500]);
            body.flush();
            try {
                // Holds the server's handler thread mid-body until the test calls countDown, which
                // lets a test act while a download is in progress.
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (!breakOff) {
                body.write(new byte[500]);
            }
            exchange.close();
        });
        halfway.start();
    }

    @After
    public void tearDown() throws Exception {
        // Releasing first lets a handler still blocked on the latch return; stop(0) does not wait
        // for open exchanges.
        release.countDown();
        halfway.stop(0);
        // The host is a JVM-wide system property, so leaving it on halfway would send later tests'
        // requests to a stopped server.
        System.setProperty(BaseHttp.HOST_PROPERTY, server.url());
    }

    private UpgradeDialog open(String packageName) {
        UpgradeInfo info = new UpgradeInfo();
        info.setTitle("发现新版本");
        info.setVersionName("2.0.0");
        info.setFeature("新玩法上线");
        info.setFileSize(256);
        info.setPublishTime(1765843200L);
        info.setNotify(true);
        info.setAutoInstall(true);
        info.setNotificationId(NOTIFICATION);
        info.setSmallIcon(ResourcesUtils.getDrawableId(activity, "jy_sdk_openapi_icon_download"));
        // The tests rely on the request going to the host in BaseHttp.HOST_PROPERTY:
        // useHalfwayServer changes only that property and this URL stays the same. The last path
        // part becomes the file name in the installer URI.
        info.setDownloadUrl("https://sdk-api.example/download/" + packageName);
        UpgradeDialog dialog = new UpgradeDialog(activity, info);
        dialog.show();
        await("dialog", dialog::isShowing);
        return dialog;
    }

    private static void pressDownload(UpgradeDialog dialog) {
        // progressButton is reached as a field, which works because the test shares the dialog's
        // package.
        dialog.progressButton.performClick();
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(NOTIFICATION);
        // Gives "" until the notification is posted, so await conditions stay false instead of
        // failing on null.
        return notification == null ? "" : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private void useHalfwayServer() {
        System.setProperty(BaseHttp.HOST_PROPERTY, "http://127.0.0.1:" + halfway.getAddress().getPort());
    }

    @Test
    public void theDownloadShowsItsProgressAndCompletionOpensTheInstaller() {
        UpgradeDialog dialog = open("game-2.0.0.apk");
        assertTrue(((TextView) dialog.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_app_upgrade_infoTv"))).getText().toString().contains("2.0.0"));
        pressDownload(dialog);
        // peek does not consume the started intent; getNextStartedActivity below takes it.
        await("installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://com.renbetor.buyisland.an.JYFileProvider/download/game-2.0.0.apk", installer.getData().toString());
        // 262144 = 256 × 1024 bytes are expected from the shared server's file.
        assertEquals(262144, dialog.downloadTask.getFile().length());
        assertTrue(dialog.lastProgress > 0);
        await("done notification", () -> notificationText().equals("点击安装新版本"));
        await("install button", () -> dialog.progressButton.getText().toString().equals("立即安装"));
    }

    @Test
    public void theProgressBarStartsWithTheButtonsRoundedCorners() throws Exception {
        UpgradeDialog dialog = open("game-2.0.0.apk");
        Field bar = ProgressButton.class.getDeclaredField("mDrawableProgress");
        bar.setAccessible(true);
        float r = ResourcesUtils.getDimenFromResources(dialog.getContext(), "jy_sdk_openapi_dp_4");
        assertTrue(r > 0);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // {r,r,0,0,0,0,r,r} rounds only the left corners, the ones the bar shares with the button
        // at zero progress.
        assertArrayEquals(new float[]{r, r, 0, 0, 0, 0, r, r}, ((GradientDrawable) bar.get(dialog.progressButton)).getCornerRadii(), 0f);
    }

    @Test
    public void aDownloadThatBreaksOffOffersToContinue() {
        useHalfwayServer();
        UpgradeDialog dialog = open("game-2.0.0.apk");
        // Set before the release, so the handler reads true once it passes the latch.
        breakOff = true;
        pressDownload(dialog);
        // The handler may not have reached the latch yet; since the latch stays open, it closes
        // after 500 bytes either way.
        release.countDown();
        await("error", () -> dialog.downloadTask.getStatus() == DownloadTask.STATUS_ERROR);
        await("continue button", () -> dialog.progressButton.getText().toString().equals("继续下载"));
        await("error notification", () -> notificationText().equals("下载失败，点击继续下载"));
        // A download that broke off must leave no partial file behind.
        assertFalse(dialog.downloadTask.getFile().exists());
    }

    @Test
    public void closingDuringTheDownloadMovesItToTheBackground() {
        useHalfwayServer();
        UpgradeDialog dialog = open("game-2.0.0.apk");
        pressDownload(dialog);
        // The server is blocked mid-body, so the close below happens during the download.
        await("downloading", () -> dialog.downloadTask.getStatus() == DownloadTask.STATUS_DOWNLOADING);
        dialog.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_app_upgrade_closeIv")).performClick();
        // Checked right after the click, with no idle, so the dismiss is expected to be
        // synchronous.
        assertFalse(dialog.isShowing());
        await("toast", () -> "已转入后台下载".equals(ShadowToast.getTextOfLatestToast()));

        release.countDown();
        await("downloaded in the background", () -> dialog.downloadTask.getStatus() == DownloadTask.STATUS_COMPLETE);
        // 1000 = the 500 bytes sent before the latch plus the 500 after it, since breakOff stays
        // false here.
        assertEquals(1000, dialog.downloadTask.getFile().length());
    }

    @Test
    public void aProgressNotificationShownFirstCreatesItsChannel() {
        // Called before any dialog has posted, so the channel must be created by this call. The
        // last two arguments are max 100 and progress 10.
        NotificationUtils.showProgressNotification(activity, NOTIFICATION, null,
                ResourcesUtils.getDrawableId(activity, "jy_sdk_openapi_icon_download"), null, "升级", "10%", 100, 10);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("jy_sdk_notification_default_channel_id"));
    }

    @Test
    public void mobileNetworksAreNamedByTheirGeneration() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true, NetworkInfo.State.CONNECTED));
        // HSPA is expected to count as 3G.
        assertEquals(NetUtils.NetType.NETWORK_3G, NetUtils.getNetConnectType(activity));

        // Roaming is switched on before the LTE network, and the result is still 4G, so roaming is
        // expected not to change the generation reported.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(true);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetUtils.NetType.NETWORK_4G, NetUtils.getNetConnectType(activity));
    }
}
