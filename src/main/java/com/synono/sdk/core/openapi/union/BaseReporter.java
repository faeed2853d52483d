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

    private final ReportApi reportApi = new ReportApi();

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
        Map<String, String> params = createCommonParams(context);
        params.putAll(fields);
        params.put("log_type", logType);
        reportApi.post(IUrlConstants.GAME_LOG_URL, buildSign(context, params), new HttpResultObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                LogUtils.d("上报成功：" + logType);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                LogUtils.e("上报失败：" + logType + " | code：" + code + " | msg：" + e.getMessage());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void reportRoleEvent(Context context, RoleInfo roleInfo, String type) {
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
        reportApi.post(IUrlConstants.ONLINE_CONFIG_URL, buildSign(context, createCommonParams(context)), new HttpResultObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (listener != null) {
                    listener.onFailure(code, e.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void requestFuncSwitch(Context context, final String key, final FuncSwitchListener listener) {
        Map<String, String> params = createCommonParams(context);
        params.put("key", key);
        reportApi.post(IUrlConstants.FUNC_STATUS_URL, buildSign(context, params), new HttpResultObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (listener != null) {
                    listener.onSuccess(key, "1".equals(data.get("state")));
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (listener != null) {
                    listener.onFailure(key, code, e.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void sendABTest(Context context, Map<String, String> fields, final ABTestListener listener) {
        Map<String, String> params = createCommonParams(context);
        params.putAll(fields);
        reportApi.post(IUrlConstants.AB_TEST_URL, buildSign(context, params), new HttpResultObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (listener != null) {
                    listener.onFailure(code, e.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
