/*
 * Drives the payment flow. A pay request is checked, the server is asked for an order through
 * OrderApi, the order is cached as an OrderEntity, and it is handed to pay with a PayCallback that
 * reports the outcome. A Timer task runs syncOrders, which queries cached orders in one batch and
 * reports and removes those the server marks paid. initPay starts that task, each activity resume
 * restarts it and each pause cancels it. The pay plugin is bound in the constructor and calls back
 * into queryOrder and the cache methods through the listener interfaces this class implements.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.bean.GlobalError;
import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.bean.PayResult;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.data.AppInfo;
import com.synono.sdk.core.openapi.base.open.data.OrderState;
import com.synono.sdk.core.openapi.base.open.entity.OrderEntity;
import com.synono.sdk.core.openapi.base.open.factory.PluginFactory;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.core.openapi.base.open.listener.GetOrderListListener;
import com.synono.sdk.core.openapi.base.open.listener.GetOrderStatesListener;
import com.synono.sdk.core.openapi.base.open.listener.OrderSyncListener;
import com.synono.sdk.core.openapi.base.open.listener.PayListener;
import com.synono.sdk.core.openapi.base.open.listener.QueryOrderListener;
import com.synono.sdk.core.openapi.base.open.proxy.OrderSyncBaseProxy;
import com.synono.sdk.core.openapi.base.open.proxy.PayProxy;
import com.synono.sdk.core.openapi.base.open.proxy.QueryOrderProxy;
import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.TimeUtils;
import com.synono.sdk.core.openapi.base.open.utils.ToastUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.LoadingDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * 支付渠道处理类
 *
 */
public abstract class PayHandler extends GameSdkBase implements PayProxy, QueryOrderListener,
        OrderSyncListener, Application.ActivityLifecycleCallbacks {

    /**
     * 定时轮询器
     */
    public final Timer timer;

    /**
     * 定时轮询任务
     */
    public volatile TimerTask pollTask;

    /**
     * 延时
     */
    public final long pollDelay;

    /**
     * 间隔
     */
    public final long pollPeriod;

    /**
     * 支付服务
     */
    public PayProxy payPlugin;

    /**
     * 加载提示
     */
    public LoadingDialog loadingDialog;

    /**
     * 订单接口类
     */
    public final OrderApi orderApi;

    /**
     * Sets the polling timing, creates the Timer and OrderApi, and loads the pay plugin by class
     * name. The plugin is chosen once, here, before initPay can start polling.
     */
    public PayHandler() {
        super();
        // The first sync runs 1000 ms after startPoll, then every 10 * 1000 = 10000 ms while the
        // task stays scheduled.
        pollDelay = 1000L;
        pollPeriod = 10 * 1000L;
        // One Timer serves every poll task, so each syncOrders call runs on its thread rather than
        // the UI thread.
        timer = new Timer();
        orderApi = new OrderApi();
        // A null result means the first plugin class could not be created, and the next lines fall
        // back to a second one.
        payPlugin = (PayProxy) PluginFactory.newPlugin("com.synono.sdk.core.plugin.PayPlugin");
        if (payPlugin == null) {
            LogUtils.e("fail to new plugin: com.synono.sdk.core.plugin.PayPlugin");
            // If the fallback also yields null, payPlugin stays null and validatePayInfo rejects
            // every pay request.
            payPlugin = (PayProxy) PluginFactory.newPlugin("com.synono.sdk.core.openapi.access.plugin.AccessPayPlugin");
        }
        // Lets a plugin that can query orders call back into queryOrder on this handler.
        if (payPlugin instanceof QueryOrderProxy) {
            ((QueryOrderProxy) payPlugin).onQueryOrderListener(this);
        }
        // Lets a plugin that syncs orders read, update and delete cached orders through this
        // handler's OrderStore-backed methods.
        if (payPlugin instanceof OrderSyncBaseProxy) {
            ((OrderSyncBaseProxy) payPlugin).onOrderSyncListener(this);
        }
    }

    @Override
    public void initPay(Application application) {
        // Polling starts at once with the application context, before any activity resumes. A null
        // application still schedules a task, but its syncs do nothing because syncOrders ignores
        // a null context, and no lifecycle callbacks are registered.
        startPoll(application);
        if (application != null) {
            // From here on, resume and pause of every activity restart and stop the poll.
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resumed activity restarts the poll with itself as context, so the first sync comes
        // pollDelay after the app returns to the foreground.
        startPoll(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing stops polling; no syncs run until some activity resumes again.
        cancelPoll();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Cancels the live task so the Timer drops it, then clears the field; the Timer itself stays
     * usable. A second call finds null and does nothing.
     */
    public final void cancelPoll() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    public final void startPoll(final Context context) {
        // Cancelling first keeps at most one task scheduled through this method at a time.
        cancelPoll();
        pollTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the sync and the network calls it starts begin off
                // the UI thread.
                runOrderSync(PayHandler.this, context);
            }
        };
        if (timer != null) {
            // A TimerTask can be scheduled only once, which is why a new task is built on every
            // call instead of reusing the cancelled one.
            timer.schedule(pollTask, pollDelay, pollPeriod);
        }
    }

    @Override
    public void queryOrder(Context context, String cpOrderNo, PayInfo payInfo,
                           final PayListener payListener) {
        // Maps the server's state for one order onto the PayListener: paid goes to onPaySuccess,
        // failed or missing to onPayFailure with -1, and unpaid to onPayCancel. A null context, an
        // empty number, or a failed query produces no callback at all.
        if (context != null && !TextUtils.isEmpty(cpOrderNo)) {
            queryOrderState(context, cpOrderNo, new GetOrderStatesListener() {
                @Override
                public void onGetOrderStatesSuccess(OrderState orderState) {
                    String orderNo = orderState.getOrderNo();
                    // queryOrderState already fails unless the reply echoes the requested number,
                    // so this repeats that guard.
                    if (cpOrderNo.equals(orderNo)) {
                        if (orderState.isSuccess() && payListener != null) {
                            payListener.onPaySuccess();
                        }
                        if (orderState.isFailure() && payListener != null) {
                            payListener.onPayFailure(-1, "订单支付失败");
                        }
                        if (orderState.isNoExist() && payListener != null) {
                            payListener.onPayFailure(-1, "订单不存在");
                        }
                        // An unpaid order is reported as a cancel, not as a failure.
                        if (orderState.isNoPay() && payListener != null) {
                            payListener.onPayCancel();
                        }
                    }
                }

                @Override
                public void onGetOrderStatesSuccess(List<OrderState> states) {

                }

                // A failed lookup is dropped here, so the caller's listener hears nothing in that
                // case.
                @Override
                public void onGetOrderStatesFailure(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void deleteOrderInfo(OrderEntity entity) {
        // All three cache methods go straight to OrderStore; the plugin, syncOrders and
        // createOrder share this same store.
        OrderStore.deleteOrder(entity);
    }

    @Override
    public void updateOrderInfo(OrderEntity entity) {
        OrderStore.updateOrder(entity);
    }

    @Override
    public void getOrderInfoList(GetOrderListListener listener) {
        OrderStore.getOrderList(listener);
    }

    /**
     * 同步支付订单
     */
    public static void runOrderSync(PayHandler handler, Context context) {
        // Entry point used by the poll task; it only runs the instance sync for the given handler.
        handler.syncOrders(context);
    }

    /**
     * Loads cached orders and deletes those the same-day check rejects. When order queries are
     * enabled, the rest are queried in one batch. Orders reported paid fire a purchase event and
     * are deleted, and orders reported missing are deleted silently. Orders in any other state, or
     * absent from the reply, stay cached for the next poll. A null context skips everything.
     */
    public final void syncOrders(final Context context) {
        if (context != null) {
            getOrderInfoList(new GetOrderListListener() {
                @Override
                public void onGetOrderListSuccess(List<OrderEntity> entityList) {
                    // Keys are the order numbers stored on each entity, which createOrder sets
                    // from the server's order_no. A repeated number keeps the last entity read.
                    final Map<String, OrderEntity> entityMap = new ConcurrentHashMap<>();
                    // The insertion-ordered set drops repeats, so the batch query sends each
                    // number once, in cache order.
                    final Set<String> cpOrderNoSet = new LinkedHashSet<>();
                    if (entityList != null) {
                        for (OrderEntity entity : entityList) {
                            if (entity != null) {
                                // Each entity's cache time is checked with TimeUtils.isSameDay;
                                // entries it rejects are removed from the store rather than
                                // queried.
                                if (!TimeUtils.isSameDay(entity.getOrderCacheTime())) {
                                    // 清除非同一天的订单
                                    LogUtils.i("清除非同一天的订单：" + entity.toString());
                                    deleteOrderInfo(entity);
                                } else {
                                    String cpOrderNo = entity.getOrderNo();
                                    // Entities with an empty order number are neither queried nor
                                    // deleted here, so they stay cached until the day check
                                    // removes them.
                                    if (!TextUtils.isEmpty(cpOrderNo)) {
                                        cpOrderNoSet.add(cpOrderNo);
                                        entityMap.put(cpOrderNo, entity);
                                    }
                                }
                            }
                        }
                    }
                    if (cpOrderNoSet.isEmpty()) {
                        LogUtils.i("***暂无订单***");
                    } else {
                        // When order queries are disabled, the cached orders stay as they are
                        // apart from the day pruning above.
                        if (SdkEventCenter.getInstance().isOrderQueryEnabled()) {
                            LogUtils.d("***查询订单状态***");
                            queryOrderStates(context, cpOrderNoSet, new GetOrderStatesListener() {
                                @Override
                                public void onGetOrderStatesSuccess(OrderState orderState) {

                                }

                                @Override
                                public void onGetOrderStatesSuccess(List<OrderState> states) {
                                    // Each returned state is matched back to its cached entity by
                                    // the same number that keyed the query.
                                    for (OrderState orderState : states) {
                                        if (orderState != null) {
                                            String cpOrderNo = orderState.getOrderNo();
                                            if (!TextUtils.isEmpty(cpOrderNo)) {
                                                OrderEntity entity = entityMap.get(cpOrderNo);
                                                if (entity != null) {
                                                    if (orderState.isSuccess()) {
                                                        // The purchase event carries the game's own order
                                                        // number from the entity, not the server number used
                                                        // as the key.
                                                        PayInfo payInfo = new PayInfo();
                                                        payInfo.setOrderNo(entity.getCpOrderNo());
                                                        payInfo.setPrice(entity.getPrice());
                                                        payInfo.setProductId(entity.getProductId());
                                                        payInfo.setProductName(entity.getProductName());
                                                        payInfo.setExtra(entity.getExtra());
                                                        payInfo.setNotifyUrl(entity.getNotifyUrl());
                                                        SdkEventCenter.getInstance().onEvPurchase(
                                                                obtainActivity(), payInfo);
                                                    }
                                                    // Paid orders are deleted after their event so the
                                                    // next poll does not report them again. Missing
                                                    // orders are deleted because there is nothing left
                                                    // to wait for.
                                                    if (orderState.isNoExist() || orderState
                                                            .isSuccess()) {
                                                        deleteOrderInfo(entity);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // A failed batch query leaves every order cached for the next
                                // poll.
                                @Override
                                public void onGetOrderStatesFailure(int code, String msg) {

                                }
                            });
                        }
                    }
                }

                // If the store cannot be read, this poll does nothing and the next one tries
                // again.
                @Override
                public void onGetOrderListFailure(Throwable t) {

                }
            });
        }
    }

    public void showLoading(final Activity activity) {
        if (activity != null) {
            // Because this block already runs on the UI thread, the hideLoading call inside it
            // runs at once. The old dialog is therefore dismissed before the new one takes the
            // field.
            activity.runOnUiThread(() -> {
                hideLoading(activity);
                loadingDialog = new LoadingDialog(activity);
                // Clears the field whenever the dialog goes away, including a dismissal by the
                // user, so hideLoading never acts on a stale dialog. An earlier dialog's late
                // callback leaves a newer dialog in the field.
                loadingDialog.setOnDismissListener(dialog -> { if (loadingDialog == dialog) loadingDialog = null; });
                loadingDialog.show();
            });
        }
    }

    public void hideLoading(Activity activity) {
        if (activity != null) {
            // Dismisses and clears the current dialog on the UI thread; with none shown it does
            // nothing. This method and the dismiss listener both end with null, so the order in
            // which they run does not matter.
            activity.runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            });
        }
    }

    /**
     * 支付成功、支付失败与支付取消的回调结果处理
     */
    public final class PayCallback implements PayListener {

        /**
         * Order details copied into every result. Until this is set, results carry only the pay
         * state.
         */
        public PayResult payResult;

        /**
         * Set by validatePayInfo, and by createOrder twice: first with the game's values, then
         * with the server order number and the rounded price once the order exists.
         */
        public void setPayResult(PayResult payResult) {
            this.payResult = payResult;
        }

        @Override
        public void onPaySuccess() {
            // Used as is when no payResult has been set, e.g. for a null pay request.
            PayResult result = PayResult.Builder.create()
                    .setPayState(PayResult.PayState.SUCCESS)
                    .build();
            if (payResult != null) {
                // The stored result is built without a state, so each callback rebuilds it with
                // its own state on top of the copied fields.
                result = PayResult.Builder.create()
                        .setPrice(payResult.getPrice())
                        .setOrderNo(payResult.getOrderNo())
                        .setCpOrderPrice(payResult.getCpOrderPrice())
                        .setCpOrderNo(payResult.getCpOrderNo())
                        .setCpProductId(payResult.getCpProductId())
                        .setCpProductName(payResult.getProductName())
                        .setCpExtra(payResult.getCpExtra())
                        .setCpNotifyUrl(payResult.getCpNotifyUrl())
                        .setPayState(PayResult.PayState.SUCCESS)
                        .build();
            }
            // Success and cancel send no error; only onPayFailure builds a GlobalError.
            onResult(GlobalCode.CODE_OF_PAY_SUCCESS, result, null);
        }

        @Override
        public void onPayFailure(int code, String msg) {
            PayResult result = PayResult.Builder.create()
                    .setPayState(PayResult.PayState.FAIL)
                    .build();
            if (payResult != null) {
                result = PayResult.Builder.create()
                        .setPrice(payResult.getPrice())
                        .setOrderNo(payResult.getOrderNo())
                        .setCpOrderPrice(payResult.getCpOrderPrice())
                        .setCpOrderNo(payResult.getCpOrderNo())
                        .setCpProductId(payResult.getCpProductId())
                        .setCpProductName(payResult.getProductName())
                        .setCpExtra(payResult.getCpExtra())
                        .setCpNotifyUrl(payResult.getCpNotifyUrl())
                        .setPayState(PayResult.PayState.FAIL)
                        .build();
            }
            // The caller's code and message become the GlobalError: -1 with the check text from
            // validatePayInfo, or the HTTP failure code from createOrder.
            onResult(GlobalCode.CODE_OF_PAY_FAILURE, result, GlobalError.Builder
                    .create(code, msg).build());
        }

        @Override
        public void onPayCancel() {
            PayResult result = PayResult.Builder.create()
                    .setPayState(PayResult.PayState.CANCEL)
                    .build();
            if (payResult != null) {
                result = PayResult.Builder.create()
                        .setPrice(payResult.getPrice())
                        .setOrderNo(payResult.getOrderNo())
                        .setCpOrderPrice(payResult.getCpOrderPrice())
                        .setCpOrderNo(payResult.getCpOrderNo())
                        .setCpProductId(payResult.getCpProductId())
                        .setCpProductName(payResult.getProductName())
                        .setCpExtra(payResult.getCpExtra())
                        .setCpNotifyUrl(payResult.getCpNotifyUrl())
                        .setPayState(PayResult.PayState.CANCEL)
                        .build();
            }
            onResult(GlobalCode.CODE_OF_PAY_CANCEL, result, null);
        }
    }

    public void startPay(final Activity activity, final PayInfo payInfo) {
        if (activity != null) {
            // Validation and order creation run on the UI thread. A failed check has already
            // reported its failure, so nothing more happens. A null activity fires no callback at
            // all.
            activity.runOnUiThread(() -> {
                if (validatePayInfo(payInfo)) {
                    // Passes the roleInfo field, which validatePayInfo has just required to be
                    // non-null, and a fresh callback that is separate from the validation one.
                    createOrder(activity, payInfo, roleInfo, new PayCallback());
                }
            });
        }
    }

    /**
     * 校验支付参数
     *
     * @param payInfo 支付实体
     */
    public boolean validatePayInfo(PayInfo payInfo) {
        // This callback only reports validation failures.
        PayCallback payCallback = new PayCallback();
        // A null request fails before payResult is set, so its result holds only the FAIL state.
        if (payInfo == null) {
            LogUtils.e("支付实体不能为null，请检查！");
            payCallback.onPayFailure(-1, "支付实体不能为null，请检查！");
            return false;
        }
        // Attached now so that every later failure reports the game's order details.
        PayResult payResult = PayResult.Builder.create()
                .setPrice(payInfo.getPrice())
                .setCpOrderPrice(payInfo.getPrice())
                .setCpOrderNo(payInfo.getOrderNo())
                .setCpProductId(payInfo.getProductId())
                .setCpProductName(payInfo.getProductName())
                .setCpExtra(payInfo.getExtra())
                .setCpNotifyUrl(payInfo.getNotifyUrl())
                .build();
        payCallback.setPayResult(payResult);
        // Zero and negative prices are rejected before the order number is checked, so a request
        // with both wrong reports only the price.
        if (payInfo.getPrice() <= 0) {
            LogUtils.e("支付金额必须大于0，请检查！");
            payCallback.onPayFailure(-1, "支付金额必须大于0，请检查！");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.getOrderNo())) {
            LogUtils.e("支付订单号是必须的，请检查！");
            payCallback.onPayFailure(-1, "支付订单号是必须的，请检查！");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.getProductId())) {
            LogUtils.e("支付商品id是必须的，请检查！");
            payCallback.onPayFailure(-1, "支付商品id是必须的，请检查！");
            return false;
        }
        if (TextUtils.isEmpty(payInfo.getProductName())) {
            LogUtils.e("支付商品名是必须的，请检查！");
            payCallback.onPayFailure(-1, "支付商品名是必须的，请检查！");
            return false;
        }
        // Request fields are checked before SDK state, so a bad request from a user who is not
        // logged in reports the field error first.
        if (!isSdkInitialized()) {
            LogUtils.e("SDK初始化未完成，请先完成SDK初始化！");
            payCallback.onPayFailure(-1, "SDK初始化未完成，请先完成SDK初始化！");
            return false;
        }
        if (!isLoggedIn()) {
            LogUtils.e("账号未登录，请先登录账号！");
            payCallback.onPayFailure(-1, "账号未登录，请先登录账号！");
            return false;
        }
        if (roleInfo == null) {
            LogUtils.e("未检测到游戏相关信息，请确保已上报角色信息！");
            payCallback.onPayFailure(-1, "未检测到游戏相关信息，请确保已上报角色信息！");
            return false;
        }
        if (payPlugin == null) {
            LogUtils.e("暂无法处理该请求，支付系统未完成初始化！");
            payCallback.onPayFailure(-1, "暂无法处理该请求，支付系统未完成初始化！");
            return false;
        }
        AppInfo appInfo = obtainAppInfo();
        // A null AppInfo passes. Only a loaded AppInfo with the app or pay switch off blocks
        // payment.
        if (appInfo != null && (!appInfo.isAppState() || !appInfo.isPayState())) {
            LogUtils.e("暂无法处理该请求！");
            payCallback.onPayFailure(-1, "暂无法处理该请求");
            return false;
        }
        return true;
    }

    /**
     * 创建订单
     *
     * @param activity 活动上下文
     * @param payInfo  请求支付的实体
     * @param roleInfo 游戏的角色信息
     * @param payCall  支付的回调
     */
    public void createOrder(final Activity activity, PayInfo payInfo, RoleInfo roleInfo,
                            PayCallback payCall) {
        // Shows the loader and builds the request from the common params, the pay and role fields,
        // and extraPayParams. The request is sent with the token, and the loader is hidden in
        // onFinish. A null activity does nothing and fires no callback.
        if (activity != null) {
            showLoading(activity);
            Map<String, String> params = createCommonParams(activity);
            if (payInfo != null) {
                // Attached before the request so that a network failure still reports the game's
                // order details.
                PayResult payResult = PayResult.Builder.create()
                        .setPrice(payInfo.getPrice())
                        .setCpOrderPrice(payInfo.getPrice())
                        .setCpOrderNo(payInfo.getOrderNo())
                        .setCpProductId(payInfo.getProductId())
                        .setCpProductName(payInfo.getProductName())
                        .setCpExtra(payInfo.getExtra())
                        .setCpNotifyUrl(payInfo.getNotifyUrl())
                        .build();
                if (payCall != null) {
                    payCall.setPayResult(payResult);
                }
                params.put("cp_order_money", String.valueOf(payInfo.getPrice()));
                params.put("cp_order_no", payInfo.getOrderNo());
                params.put("product_id", payInfo.getProductId());
                params.put("product_name", payInfo.getProductName());
                params.put("notify_url", payInfo.getNotifyUrl());
                params.put("cp_extra", payInfo.getExtra());
            }
            // With a null roleInfo the role keys are simply left out of the request.
            if (roleInfo != null) {
                params.put("server_id", roleInfo.getServerId());
                params.put("server_name", roleInfo.getServerName());
                params.put("role_id", roleInfo.getRoleId());
                params.put("role_name", roleInfo.getRoleName());
                params.put("role_level", String.valueOf(roleInfo.getRoleLevel()));
                params.put("role_vip", String.valueOf(roleInfo.getVipLevel()));
            }
            // Added last, so any key from extraPayParams overwrites a same-named key set above.
            params.putAll(extraPayParams(activity, payInfo, roleInfo));
            if (orderApi != null) {
                // The request carries token() and the map returned by buildSign for these params.
                orderApi.createOrder(token(), buildSign(activity, params), new HttpResultObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> returnMap) {
                        LogUtils.d("创建订单请求成功：" + returnMap);
                        // price falls back to the requested amount if pay_money is missing or
                        // cannot be parsed; the catch keeps the value reached before the error.
                        double price = 0;
                        try {
                            price = payInfo.getPrice();
                            if (returnMap.containsKey("pay_money")) {
                                // The server's pay_money replaces the requested price, rounded to
                                // two places: "9.999" formats to "10.00" and parses to 10.0.
                                // The format uses a dot whatever the device's locale, so the
                                // parse reads it back.
                                price = Double.parseDouble(new DecimalFormat("0" +
                                        ".00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(returnMap.get("pay_money"))));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty order_no counts as a failed creation even though the request
                        // itself succeeded.
                        String orderNo = returnMap.get("order_no");
                        if (!TextUtils.isEmpty(orderNo)) {
                            LogUtils.d("订单号不为空，创建订单成功");
                            final PayResult payResult;
                            // The server number and the rounded price go into price and orderNo,
                            // while the cp fields keep the game's values. For example, a 9.999
                            // request answered with pay_money 9.999 has price 10.0 and cp price
                            // 9.999.
                            payResult = PayResult.Builder.create()
                                    .setPrice(price)
                                    .setOrderNo(orderNo)
                                    .setCpOrderPrice(payInfo.getPrice())
                                    .setCpOrderNo(payInfo.getOrderNo())
                                    .setCpProductId(payInfo.getProductId())
                                    .setCpProductName(payInfo.getProductName())
                                    .setCpExtra(payInfo.getExtra())
                                    .setCpNotifyUrl(payInfo.getNotifyUrl())
                                    .build();
                            if (payCall != null) {
                                payCall.setPayResult(payResult);
                            }
                            // Cached with the current time, so syncOrders keeps querying it while
                            // the day check accepts it and can still report it if pay never calls
                            // back.
                            OrderEntity entity = new OrderEntity();
                            entity.setOrderNo(orderNo);
                            entity.setOrderCacheTime(System.currentTimeMillis());
                            if (payInfo != null) {
                                entity.setPrice(price);
                                entity.setCpOrderNo(payInfo.getOrderNo());
                                entity.setProductId(payInfo.getProductId());
                                entity.setProductName(payInfo.getProductName());
                                entity.setExtra(payInfo.getExtra());
                                entity.setNotifyUrl(payInfo.getNotifyUrl());
                            }
                            // Stored before pay starts, so a later poll can report the order as
                            // paid even if this flow is interrupted.
                            updateOrderInfo(entity);
                            if (payPlugin != null) {
                                // pay gets the rounded price, the server order number and the
                                // whole server reply.
                                pay(activity, payInfo, roleInfo, price, orderNo, returnMap, payCall);
                            } else {
                                if (payCall != null) {
                                    payCall.onPayFailure(-1, "暂无法处理该支付请求");
                                }
                            }
                        } else {
                            LogUtils.e("订单号为空，创建订单失败");
                            ToastUtils.show("获取订单号失败");
                            if (payCall != null) {
                                payCall.onPayFailure(-1, "获取订单号失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable t) {
                        LogUtils.e(String.format("创建订单失败：code：%s | msg：%s", code, t.getMessage()));
                        ToastUtils.show(t.getMessage());
                        if (payCall != null) {
                            // The HTTP failure code is passed on as the pay failure code.
                            payCall.onPayFailure(code, t.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The loader shown at the start of createOrder is closed here rather than
                        // in onSuccess or onFailure.
                        hideLoading(activity);
                    }
                });
            }
        }
    }

    public void queryOrderState(Context context, String cpOrderNo, GetOrderStatesListener listener) {
        // Sends nothing and calls nothing when the context is null, the number is empty or
        // orderApi is null.
        if (context != null && !TextUtils.isEmpty(cpOrderNo) && orderApi != null) {
            Map<String, String> params = createCommonParams(context);
            params.put("order_no", cpOrderNo);
            orderApi.queryOrderState(buildSign(context, params), new HttpResultObserver<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> returnMap) {
                    LogUtils.d("查询订单状态成功：" + returnMap);
                    String orderNo = returnMap.get("order_no");
                    // A reply for another number, or with no number, is reported as a failure with
                    // -1.
                    if (!TextUtils.isEmpty(orderNo) && orderNo.equals(cpOrderNo)) {
                        // A missing or non-numeric state becomes NO_EXIST: Integer.parseInt throws
                        // on null or on text such as "x", and the catch keeps this default.
                        OrderState.STATE orderState = OrderState.STATE.ORDER_STATE_IS_NO_EXIST;
                        try {
                            orderState = OrderState.STATE.formatState(Integer.parseInt(returnMap.get("state")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OrderState state = OrderState.Builder.create()
                                .setOrderNo(orderNo)
                                .setOrderState(orderState)
                                .build();
                        if (listener != null) {
                            listener.onGetOrderStatesSuccess(state);
                        }
                    } else {
                        if (listener != null) {
                            listener.onGetOrderStatesFailure(-1, "查询失败");
                        }
                    }
                }

                @Override
                public void onFailure(int code, Throwable t) {
                    // The network failure code and message go to the listener unchanged.
                    LogUtils.e(String.format("查询订单状态失败：code：%s | msg：%s", code, t.getMessage()));
                    if (listener != null) {
                        listener.onGetOrderStatesFailure(code, t.getMessage());
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    public void queryOrderStates(Context context, Set<String> cpOrderNoSet,
                                 GetOrderStatesListener listener) {
        // A null or empty set sends nothing and calls nothing, the same as a null context or
        // missing orderApi.
        if (context != null && cpOrderNoSet != null && !cpOrderNoSet.isEmpty() && orderApi != null) {
            Map<String, String> params = createCommonParams(context);
            // The numbers go out as one JSON array string; e.g. the set {A, B} is sent as
            // ["A","B"].
            params.put("order_list", new JSONArray(cpOrderNoSet).toString());
            orderApi.queryOrderStates(buildSign(context, params), new HttpResultObserver<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> returnMap) {
                    LogUtils.d("查询订单列表状态成功：" + returnMap);
                    List<OrderState> stateList = new ArrayList<>();
                    // states is read as a list of JSON objects through JsonUtils, each mapping
                    // order numbers to state codes; keys that were not requested are skipped.
                    List<String> statesList = JsonUtils.getList(returnMap.get("states"));
                    for (String states : statesList) {
                        Map<String, String> map = JsonUtils.getKeyMap(states);
                        for (String orderNo : map.keySet()) {
                            if (cpOrderNoSet.contains(orderNo)) {
                                OrderState.STATE orderState = OrderState.STATE.ORDER_STATE_IS_NO_EXIST;
                                try {
                                    // Same fallback as the single query: an unparsable code leaves
                                    // NO_EXIST.
                                    orderState = OrderState.STATE.formatState(Integer.parseInt(map.get(orderNo)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                OrderState state = OrderState.Builder.create()
                                        .setOrderNo(orderNo)
                                        .setOrderState(orderState)
                                        .build();
                                stateList.add(state);
                            }
                        }
                    }
                    // The list is delivered as a success even when empty, e.g. when no requested
                    // number appears in the reply.
                    if (listener != null) {
                        listener.onGetOrderStatesSuccess(stateList);
                    }
                }

                @Override
                public void onFailure(int code, Throwable t) {
                    LogUtils.e(String.format("查询订单列表状态失败：code：%s | msg：%s", code, t.getMessage()));
                    if (listener != null) {
                        // Both network failures and the single-query mismatch reach the listener
                        // as onGetOrderStatesFailure, but only this network case carries a server
                        // code.
                        listener.onGetOrderStatesFailure(code, t.getMessage());
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }
}
