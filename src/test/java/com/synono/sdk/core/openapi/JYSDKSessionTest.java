/*
 * Runs a full SDK session through JYSDK's public calls in a started app under Robolectric. Every
 * outcome is read from the one global listener that setUp installs, and from the requests and
 * order states that `server` records. The helpers init and logIn chain and block until the
 * listener reports success, so any test that needs a session must call logIn first; pay also needs
 * a role log sent beforehand. Tests that change the server's init data put the default back in
 * finally. Orders are read from OrderStore through cachedOrders, and dialogs are taken from
 * ShadowDialog and clicked by resource id name.
 */
package com.synono.sdk.core.openapi;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.synono.sdk.core.channel.library.open.PlatformLogin;
import com.synono.sdk.core.channel.library.open.PlatformPay;
import com.synono.sdk.core.StartedAppTest;
import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.bean.PayResult;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.bean.UserInfo;
import com.synono.sdk.core.openapi.base.open.entity.OrderEntity;
import com.synono.sdk.core.openapi.base.open.listener.GetOrderListListener;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.utils.SPUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.AlertDialog;
import com.synono.sdk.core.openapi.base.open.view.dialog.LoadingDialog;
import com.synono.sdk.core.openapi.union.CoreManager;
import com.synono.sdk.core.openapi.union.DeviceIdHolder;
import com.synono.sdk.core.openapi.union.ExitGameDialog;
import com.synono.sdk.core.openapi.union.OrderStore;
import com.synono.sdk.core.openapi.union.UserAgreementDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The API calls of a session through JYSDK in the started app: init, login, role logs, pay, the
 * order poll and exit, against the stand-in server.
 */
public class JYSDKSessionTest extends StartedAppTest {

    /**
     * Kept, not just its activity, so a test can pause and resume the activity to restart the
     * order poll.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    /** What the game's global listener hears: the code, or "code:message". */
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Runs in step with results: index i holds the result object of the i-th callback, or "" when
     * it was null, so a code's payload sits at the same index as its code string. Both lists are
     * copy-on-write so the listener can append from another thread while await reads them.
     */
    private final List<Object> payloads = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume before any SDK call uses
        // it.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Installed before any SDK call so no callback is missed; each test gets new, empty lists
        // because JUnit builds a fresh instance per test.
        JYSDK.getInstance().setGlobalListener((code, result, error) -> {
            // For example, a plain success is stored as "CODE_OF_INIT_SUCCESS", and a failure as
            // "CODE_OF_INIT_FAILURE:" followed by the error's message.
            results.add(error == null ? code.name() : code.name() + ":" + error.getErrorMsg());
            payloads.add(result == null ? "" : result);
        });
    }

    private void init() {
        JYSDK.getInstance().init(activity);
        // Uses contains rather than equals because other codes may be reported before or after the
        // init result.
        await("init", () -> results.contains("CODE_OF_INIT_SUCCESS"));
    }

    private void logIn() {
        // Login needs a finished init; without it login fails at once (see loginBeforeInitFails).
        init();
        JYSDK.getInstance().login(activity);
        await("login", () -> results.contains("CODE_OF_LOGIN_SUCCESS"));
    }

    /**
     * Role id "r1" is what the role reports and the created order are checked against.
     */
    private static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel(3);
        role.setVipLevel(0);
        return role;
    }

    /**
     * cpOrderNo is the game's own order number, read back later as getCpOrderNo; notifyUrl and
     * extra are sent empty.
     */
    private static PayInfo payInfo(String cpOrderNo, double price) {
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderNo(cpOrderNo);
        payInfo.setPrice(price);
        payInfo.setProductId("gems_60");
        payInfo.setProductName("60 gems");
        payInfo.setNotifyUrl("");
        payInfo.setExtra("");
        return payInfo;
    }

    /**
     * Returns only what the listener added before getOrderList returned, so it sees orders only
     * when the store answers at once. A new list on each call lets await poll it repeatedly.
     */
    private static List<OrderEntity> cachedOrders() {
        List<OrderEntity> orders = new ArrayList<>();
        OrderStore.getOrderList(new GetOrderListListener() {
            @Override
            public void onGetOrderListSuccess(List<OrderEntity> list) {
                orders.addAll(list);
            }

            @Override
            public void onGetOrderListFailure(Throwable throwable) {
                // A failed read throws inside the callback, so it fails the test instead of
                // looking like an empty cache.
                throw new AssertionError(throwable);
            }
        });
        return orders;
    }

    private JSONObject selfProtect() throws Exception {
        // org.json returns the nested object itself, so a put on the result changes the data the
        // server holds.
        return server.data().getJSONObject("init").getJSONObject("channel_config").getJSONObject("self_protect");
    }

    @Test
    public void initAnswersTheListenerAndKeepsTheServersDeviceId() {
        assertFalse(JYSDK.getInstance().isInited());
        JYSDK.getInstance().logDebug(true);
        init();
        assertTrue(JYSDK.getInstance().isInited());
        String deviceId = DeviceIdHolder.deviceId;
        // The device id the server assigned is 32 characters long.
        assertEquals(32, deviceId.length());

        // A later start restores the device id the server gave.
        DeviceIdHolder.deviceId = null;
        // With the holder cleared, applicationAttachBaseContext must reload the id that init kept,
        // so the value matches the earlier one.
        JYSDK.getInstance().applicationAttachBaseContext(RuntimeEnvironment.getApplication());
        assertEquals(deviceId, DeviceIdHolder.deviceId);
    }

    @Test
    public void initFailsWhenTheServerTurnsTheAppOff() throws Exception {
        JSONObject states = server.data().getJSONObject("init").getJSONObject("states");
        // app_state 0 makes init fail; finally sets it back to 1.
        states.put("app_state", 0);
        try {
            JYSDK.getInstance().init(activity);
            await("init failure", () -> !results.isEmpty());
            // Exactly one entry: the failure, with no success reported alongside it.
            assertEquals(List.of("CODE_OF_INIT_FAILURE:暂无法处理该请求"), results);

            // Another init reads the kept app info and fails the same way.
            JYSDK.getInstance().init(activity);
            // The second failure is appended, so the list grows to two.
            await("second init failure", () -> results.size() == 2);
            assertEquals("CODE_OF_INIT_FAILURE:暂无法处理该请求", results.get(1));
        } finally {
            states.put("app_state", 1);
        }
    }

    @Test
    public void theAgreementMustBeAgreedToAndDisagreeingAsksAgain() throws Exception {
        // self_protect state 1 makes init show the user agreement before it can finish; finally
        // sets it back to 0.
        selfProtect().put("state", 1);
        try {
            JYSDK.getInstance().init(activity);
            await("agreement", () -> ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
            Dialog agreement = ShadowDialog.getLatestDialog();
            agreement.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_user_agreement_disagreeBtn")).performClick();
            await("disagree alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            // Disagreeing only shows the alert; nothing has reached the game's listener yet.
            assertTrue(results.isEmpty());

            // Confirming on the alert must reopen the agreement as a new dialog; the await below
            // rejects the first instance.
            ShadowDialog.getLatestDialog().findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_alert_confirmBtn")).performClick();
            await("agreement again", () -> ShadowDialog.getLatestDialog() instanceof UserAgreementDialog && ShadowDialog.getLatestDialog() != agreement);
            ShadowDialog.getLatestDialog().findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_user_agreement_agreeBtn")).performClick();
            await("init", () -> results.contains("CODE_OF_INIT_SUCCESS"));
            // Agreeing both completes init and stores true under jy_sdk_user_agreement.
            assertTrue(SPUtils.getInstance(activity).getBoolean("jy_sdk_user_agreement", false));
        } finally {
            selfProtect().put("state", 0);
        }
    }

    @Test
    public void loginGivesTheUserAndLogoutEndsTheSession() {
        logIn();
        // The payload at the login-success index is the UserInfo handed to the game.
        UserInfo user = (UserInfo) payloads.get(results.indexOf("CODE_OF_LOGIN_SUCCESS"));
        assertEquals(32, user.getOpenId().length());
        assertTrue(JYSDK.getInstance().isLogined());
        JYSDK.getInstance().showBinding(activity, null);

        JYSDK.getInstance().logout(activity);
        await("logout", () -> results.contains("CODE_OF_LOGOUT_SUCCESS"));
        assertFalse(JYSDK.getInstance().isLogined());
    }

    @Test
    public void loginBeforeInitFails() {
        JYSDK.getInstance().login(activity);
        // Asserted right after the call with no wait, so the failure is reported before login
        // returns.
        assertEquals(List.of("CODE_OF_LOGIN_FAILURE:SDK初始化未完成，请先完成SDK初始化！"), results);
    }

    @Test
    public void roleLogsAreReportedAndAPayCreatesAnUnpaidOrder() {
        logIn();
        // Takes a baseline because earlier requests in the session may already have used this
        // path; the check below expects exactly three more.
        int reports = server.requests("/api/v1/game").size();
        JYSDK.getInstance().sendCreateRoleLog(activity, role());
        JYSDK.getInstance().sendEnterGameLog(activity, role());
        JYSDK.getInstance().sendRoleLevelLog(activity, role());
        await("role reports", () -> server.requests("/api/v1/game").size() == reports + 3);
        // The first new request is the create-role report, and it carries the role id.
        assertEquals("r1", server.requests("/api/v1/game").get(reports).get("role_id"));

        int orders = server.requests("/api/v1/pay/order/create").size();
        JYSDK.getInstance().pay(activity, payInfo("cp-1", 6));
        await("order cached", () -> cachedOrders().size() == 1);
        Map<String, String> created = server.requests("/api/v1/pay/order/create").get(orders);
        assertEquals("r1", created.get("role_id"));
        // The order request carries the login token as a Bearer Authorization header.
        assertTrue(created.get("Authorization").startsWith("Bearer "));
        // Order state 1 on the server is the unpaid state this test expects for a new order.
        assertEquals(1, server.orderState(cachedOrders().get(0).getOrderNo()));
        // Creating an order alone never reports a pay success.
        assertFalse(results.contains("CODE_OF_PAY_SUCCESS"));
    }

    @Test
    public void payWithoutARoleOrWithAZeroPriceFails() {
        logIn();
        int orders = server.requests("/api/v1/pay/order/create").size();
        // No role log has been sent yet, so pay fails at once with the role-missing message.
        JYSDK.getInstance().pay(activity, payInfo("cp-2", 6));
        assertTrue(results.contains("CODE_OF_PAY_FAILURE:未检测到游戏相关信息，请确保已上报角色信息！"));

        JYSDK.getInstance().sendEnterGameLog(activity, role());
        // A price of 0 is rejected even after a role log.
        JYSDK.getInstance().pay(activity, payInfo("cp-3", 0));
        assertTrue(results.contains("CODE_OF_PAY_FAILURE:支付金额必须大于0，请检查！"));
        // Neither rejected pay reached the order-create endpoint.
        assertEquals(orders, server.requests("/api/v1/pay/order/create").size());
    }

    @Test
    public void aPriceKeepsItsValueWhereTheDecimalSeparatorIsAComma() {
        logIn();
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so 6.5 formatted by the default locale
        // would read "6,5".
        Locale.setDefault(Locale.GERMANY);
        try {
            // No role is logged in this test, so pay fails at the role check, but its PayResult
            // still carries the prices.
            JYSDK.getInstance().pay(activity, payInfo("cp-6", 6.5));
        } finally {
            // Restored at once so no other code runs under the German locale.
            Locale.setDefault(locale);
        }
        assertEquals("CODE_OF_PAY_FAILURE:未检测到游戏相关信息，请确保已上报角色信息！", results.get(results.size() - 1));
        PayResult result = (PayResult) payloads.get(payloads.size() - 1);
        // Both prices come back exactly 6.5 (delta 0), not a truncated or misread value.
        assertEquals(6.5, result.getPrice(), 0);
        assertEquals(6.5, result.getCpOrderPrice(), 0);
    }

    @Test
    public void theOrderPollDropsPaidOrdersAndKeepsUnpaidOnes() {
        logIn();
        JYSDK.getInstance().sendEnterGameLog(activity, role());
        JYSDK.getInstance().pay(activity, payInfo("cp-4", 6));
        await("first order", () -> cachedOrders().size() == 1);
        String paid = cachedOrders().get(0).getOrderNo();
        JYSDK.getInstance().pay(activity, payInfo("cp-5", 12));
        await("second order", () -> cachedOrders().size() == 2);
        // Only the first order is paid on the server; cp-5 stays unpaid.
        server.markOrderPaid(paid);

        // Each resume starts the poll again; it first runs a second later.
        controller.pause().resume();
        await("paid order dropped", () -> cachedOrders().size() == 1);
        // The order left in the cache is the unpaid cp-5.
        assertEquals("cp-5", cachedOrders().get(0).getCpOrderNo());
    }

    @Test
    public void aSecondPlatformCallWhileTheFirstIsLoadingLeavesNoLoadingOnScreen() {
        // The stand-in answers no request while it is held, so each second call starts before any answer.
        synchronized (server) {
            // Each call is made twice back to back, so two loading dialogs may be opened before
            // either request is answered.
            PlatformLogin.getInstance().login(activity, "pf-1", "session-1", null, null, null);
            PlatformLogin.getInstance().login(activity, "pf-1", "session-1", null, null, null);
            PlatformPay.getInstance().midasConsume(activity, "order-1", null, null);
            PlatformPay.getInstance().midasConsume(activity, "order-1", null, null);
        }
        // Polls until no LoadingDialog is still showing once both calls have been answered.
        await("no loading left", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    @Test
    public void exitTellsTheGameWhenTheUserGoesBack() {
        List<Boolean> choices = new ArrayList<>();
        // choices::add receives the user's choice; cancel should give false.
        CoreManager.getInstance().exitGame(activity, choices::add);
        await("exit dialog", () -> ShadowDialog.getLatestDialog() instanceof ExitGameDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_exit_game_cancelBtn")).performClick();
        // Exactly one callback, with false.
        assertEquals(List.of(false), choices);
    }

    /**
     * System.setSecurityManager and SecurityManager are deprecated for removal in recent JDKs; the
     * warning is suppressed for the trap below.
     */
    @Test
    @SuppressWarnings("removal")
    public void exitAsksFirstAndConfirmEndsTheGame() {
        JYSDK.getInstance().exitGame(activity);
        await("exit dialog", () -> ShadowDialog.getLatestDialog() instanceof ExitGameDialog);
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_exit_game_cancelBtn")).performClick();
        // Cancel closes the dialog without finishing the activity.
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // Waits until CoreManager has cleared its exitGameDialog reference, so the second exitGame
        // starts with no dialog; the await after it requires a new dialog instance.
        await("dismissed", () -> CoreManager.getInstance().exitGameDialog == null);
        JYSDK.getInstance().exitGame(activity);
        await("exit dialog again", () -> ShadowDialog.getLatestDialog() != exit);
        View confirm = ShadowDialog.getLatestDialog().findViewById(ResourcesUtils.getViewID(activity, "jy_sdk_openapi_id_exit_game_confirmBtn"));
        assertNotNull(confirm);
        SecurityManager previous = System.getSecurityManager();
        // Confirm ends the process with System.exit, so checkExit turns the call into a
        // SecurityException the test can catch; checkPermission allows everything else, including
        // putting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            confirm.performClick();
            // Reached only if confirm returned without trying to exit.
            throw new AssertionError("the game did not end");
        } catch (SecurityException e) {
            // The game ends with exit status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored whatever happens, so later tests can exit normally.
            System.setSecurityManager(previous);
        }
        // The activity is already finishing after the exception, so finish ran before System.exit
        // was called.
        assertTrue(activity.isFinishing());
    }
}
