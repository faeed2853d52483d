package com.synono.sdk.core.openapi.union;

import static com.synono.sdk.core.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renbetor.buyisland.host.PlatformServer;
import com.synono.sdk.core.SdkTestSupport;
import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.bean.UserInfo;
import com.synono.sdk.core.openapi.base.open.data.AppInfo;
import com.synono.sdk.core.openapi.base.open.entity.OrderEntity;
import com.synono.sdk.core.openapi.base.open.helper.SDKGameConfigHelper;
import com.synono.sdk.core.openapi.base.open.listener.GetOrderListListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccountAndPayTest {

    private PlatformServer server;
    private Activity activity;
    private final GameSdkBase session = new GameSdkBase();
    /** What the game's global listener hears: "code" or "code:message". */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<Object> payloads = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKGameConfigHelper.getInstance().load(activity);
        session.assignApplication(RuntimeEnvironment.getApplication());
        // What a successful init leaves behind: the device id, the app info and the init flag.
        DeviceIdHolder.deviceId = "device-under-test";
        session.assignAppInfo(AppInfo.createAppInfo(Map.of("channel_config", "{\"device_quick_login\":1}")));
        session.onResult(GlobalCode.CODE_OF_INIT_SUCCESS, null, null);
        GameSdkBase.roleInfo = null;
        for (BaseController manager : new BaseController[]{UserSdk.getInstance(), PayManager.getInstance()}) {
            manager.setGlobalListener((code, result, error) -> {
                results.add(error == null ? code.name() : code.name() + ":" + error.getErrorMsg());
                payloads.add(result);
            });
        }
    }

    @After
    public void tearDown() {
        session.onResult(GlobalCode.CODE_OF_LOGOUT_SUCCESS, null, null);
        session.onResult(GlobalCode.CODE_OF_INIT_FAILURE, null, null);
        session.assignAppInfo(null);
        SdkTestSupport.stopServer(server);
    }

    private void logIn() {
        UserSdk.getInstance().login(activity, null);
        await("login", () -> results.contains("CODE_OF_LOGIN_SUCCESS"));
    }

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

    private List<OrderEntity> cachedOrders() {
        List<OrderEntity> orders = new ArrayList<>();
        OrderStore.getOrderList(new GetOrderListListener() {
            @Override
            public void onGetOrderListSuccess(List<OrderEntity> list) {
                orders.addAll(list);
            }

            @Override
            public void onGetOrderListFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        return orders;
    }

    @Test
    public void deviceLoginGivesTheUserAndLogoutEndsTheSession() {
        logIn();
        UserInfo user = (UserInfo) payloads.get(results.indexOf("CODE_OF_LOGIN_SUCCESS"));
        assertEquals(32, user.getOpenId().length());
        assertEquals("device-under-test", server.requests("/api/v1/account/device_login").get(0).get("device_id"));
        assertTrue(UserSdk.getInstance().isLogined());

        UserSdk.getInstance().logout(activity, null);
        await("logout", () -> results.contains("CODE_OF_LOGOUT_SUCCESS"));
        assertFalse(UserSdk.getInstance().isLogined());
    }

    @Test
    public void loginBeforeInitFails() {
        session.onResult(GlobalCode.CODE_OF_INIT_FAILURE, null, null);
        UserSdk.getInstance().login(activity, null);
        assertEquals(List.of("CODE_OF_LOGIN_FAILURE:SDK初始化未完成，请先完成SDK初始化！"), results);
        assertTrue(server.requests("/api/v1/account/device_login").isEmpty());
    }

    @Test
    public void aRoleLogThenAPayCreatesAnUnpaidOrder() {
        logIn();
        UserSdk.getInstance().createRoleLog(activity, role());
        await("role report", () -> server.requests("/api/v1/game").stream().anyMatch(log -> "create_role".equals(log.get("log_type"))));

        PayManager.getInstance().pay(activity, payInfo("cp-1", 6));
        await("order cached", () -> cachedOrders().size() == 1);
        Map<String, String> created = server.requests("/api/v1/pay/order/create").get(0);
        assertEquals("r1", created.get("role_id"));
        assertTrue(created.get("Authorization").startsWith("Bearer "));
        assertEquals(1, server.orderState(cachedOrders().get(0).getOrderNo()));
        assertFalse(results.contains("CODE_OF_PAY_SUCCESS"));
    }

    @Test
    public void payWithoutARoleOrWithAZeroPriceFails() {
        logIn();
        PayManager.getInstance().pay(activity, payInfo("cp-2", 6));
        assertTrue(results.contains("CODE_OF_PAY_FAILURE:未检测到游戏相关信息，请确保已上报角色信息！"));

        UserSdk.getInstance().enterGameLog(activity, role());
        PayManager.getInstance().pay(activity, payInfo("cp-3", 0));
        assertTrue(results.contains("CODE_OF_PAY_FAILURE:支付金额必须大于0，请检查！"));
        assertTrue(server.requests("/api/v1/pay/order/create").isEmpty());
    }

    @Test
    public void thePollDropsPaidOrdersAndKeepsUnpaidOnes() {
        logIn();
        UserSdk.getInstance().roleLevelLog(activity, role());
        PayManager.getInstance().pay(activity, payInfo("cp-4", 6));
        await("first order", () -> cachedOrders().size() == 1);
        String paid = cachedOrders().get(0).getOrderNo();
        PayManager.getInstance().pay(activity, payInfo("cp-5", 12));
        await("second order", () -> cachedOrders().size() == 2);
        server.markOrderPaid(paid);

        PayHandler.runOrderSync(PayManager.getInstance(), activity);
        await("paid order dropped", () -> cachedOrders().size() == 1);
        assertEquals("cp-5", cachedOrders().get(0).getCpOrderNo());
    }
}
