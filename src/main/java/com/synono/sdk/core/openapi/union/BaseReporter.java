/*
 * Sends the SDK's reporting and config requests: game logs, role events, online params, function
 * switches and A/B test groups. Every public request goes through the private post method. That
 * method merges the common params with the caller's fields, signs them, posts them through the
 * nested ReportApi, and passes the reply's data or the failure's code and message to two lambdas.
 * Listener calls are null-guarded, so a null listener only drops the result. The flags map and the
 * load and stage timers are public state for callers; nothing here reads them.
 */
package com.synono.sdk.core.openapi.union;

import android.content.Context;

import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.constants.IUrlConstants;
import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.core.openapi.base.open.listener.ABTestListener;
import com.synono.sdk.core.openapi.base.open.listener.FuncSwitchListener;
import com.synono.sdk.core.openapi.base.open.listener.OnlineParamListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The requests behind GameReporter: game logs, online params, function switches and A/B groups.
 */
public class BaseReporter extends GameSdkBase {

    /**
     * Reports that are sent once only, by type.
     */
    public final Map<String, Boolean> flags = new ConcurrentHashMap<>();

    /**
     * Seconds; each measurement runs from here, plus the elapsed time carried over.
     */
    public long loadStartTime = TimeUtils.getTimeSecond();
    public long stageStartTime = TimeUtils.getTimeSecond();
    public long loadElapsed;
    public long stageElapsed;

    /**
     * One ReportApi per reporter, reused for every post.
     */
    private final ReportApi reportApi = new ReportApi();

    /**
     * Wraps createHttpPostObservable with null headers, so no request sent from here carries extra
     * headers.
     */
    private static final class ReportApi extends BaseApiManager {
        void post(String url, Map<String, String> params, HttpResultObserver<Map<String, String>> observer) {
            createHttpPostObservable(url, params, null, observer);
        }
    }

    /**
     * False for a null context or before the SDK is initialised.
     */
    public boolean isInitialized(Context context) {
        return context != null && isSdkInitialized();
    }

    /**
     * Posts one game log: log_type, the fields and the common params, signed.
     */
    public void report(Context context, Map<String, String> fields, final String logType) {
        // Copies the fields so adding log_type leaves the caller's map unchanged; a log_type key
        // already in the fields is overwritten here.
        Map<String, String> params = new HashMap<>(fields);
        params.put("log_type", logType);
        post(context, IUrlConstants.GAME_LOG_URL, params,
                data -> LogUtils.d("上报成功：" + logType),
                (code, msg) -> LogUtils.e("上报失败：" + logType + " | code：" + code + " | msg：" + msg));
    }

    public void reportRoleEvent(Context context, RoleInfo roleInfo, String type) {
        // roleInfo must be non-null, since every getter is called on it; the two levels become
        // strings because the params map only holds strings.
        Map<String, String> fields = new HashMap<>();
        fields.put("server_id", roleInfo.getServerId());
        fields.put("server_name", roleInfo.getServerName());
        fields.put("role_id", roleInfo.getRoleId());
        fields.put("role_name", roleInfo.getRoleName());
        fields.put("role_level", String.valueOf(roleInfo.getRoleLevel()));
        fields.put("role_vip", String.valueOf(roleInfo.getVipLevel()));
        report(context, fields, type);
    }

    public void requestOnlineParam(Context context, final OnlineParamListener listener) {
        // An empty map, so only the common params are sent.
        post(context, IUrlConstants.ONLINE_CONFIG_URL, new HashMap<>(),
                data -> {
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                },
                (code, msg) -> {
                    if (listener != null) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    public void requestFuncSwitch(Context context, final String key, final FuncSwitchListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        post(context, IUrlConstants.FUNC_STATUS_URL, params,
                data -> {
                    if (listener != null) {
                        // Only a state of exactly "1" means on; "0", any other value or a missing
                        // state gives false.
                        listener.onSuccess(key, "1".equals(data.get("state")));
                    }
                },
                (code, msg) -> {
                    if (listener != null) {
                        listener.onFailure(key, code, msg);
                    }
                });
    }

    public void sendABTest(Context context, Map<String, String> fields, final ABTestListener listener) {
        post(context, IUrlConstants.AB_TEST_URL, fields,
                data -> {
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                },
                (code, msg) -> {
                    if (listener != null) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Posts the fields with the common params, signed, and hands on the reply's data or the
     * failure's code and message.
     */
    private void post(Context context, String url, Map<String, String> fields,
                      final Consumer<Map<String, String>> onSuccess, final BiConsumer<Integer, String> onFailure) {
        // The common params go in first and the fields second, so a field with the same key as a
        // common param replaces it.
        Map<String, String> params = createCommonParams(context);
        params.putAll(fields);
        // Signing happens after the merge, so the signature covers every param that is sent.
        reportApi.post(url, buildSign(context, params), new HttpResultObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                onSuccess.accept(data);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                onFailure.accept(code, e.getMessage());
            }

            // Nothing needs to run after either outcome.
            @Override
            public void onFinish() {
            }
        });
    }
}
