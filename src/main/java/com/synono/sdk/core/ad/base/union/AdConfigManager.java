package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.listener.ADConfigListener;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置管理器
 */
public class AdConfigManager {
    public static volatile AdConfigManager instance;
    public Map<String, String> configCache = new ConcurrentHashMap<>();
    public AdConfigApi configApi = new AdConfigApi();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance. The field is volatile, so a thread that reads it outside the lock sees
     * the instance fully built.
     */
    public static void ensureInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
    }

    /**
     * Callers always get the single instance created by ensureInstance on first use.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    /**
     * Results go straight to the listener and nothing is written to configCache. A null listener
     * drops the result, and onFinish does nothing.
     */
    public void fetchAdConfig(Map<String, String> params, ADConfigListener adListener) {
        if (configApi != null) {
            configApi.fetchConfig(params, new HttpResultObserver<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> result) {
                    if (adListener != null) {
                        adListener.onADConfigSuccess(result);
                    }
                }

                @Override
                public void onFailure(int code, Throwable throwable) {
                    if (adListener != null) {
                        adListener.onADConfigFailure(code, throwable.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    public AdComponents getManagers() {
        return AdComponents.getInstance();
    }

    /**
     * This handles callbacks the same way as fetchAdConfig, but sends the request through
     * fetchConfigList.
     */
    public void refreshAdConfig(Map<String, String> params, ADConfigListener adListener) {
        if (configApi != null) {
            configApi.fetchConfigList(params, new HttpResultObserver<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> result) {
                    if (adListener != null) {
                        adListener.onADConfigSuccess(result);
                    }
                }

                @Override
                public void onFailure(int code, Throwable throwable) {
                    if (adListener != null) {
                        adListener.onADConfigFailure(code, throwable.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    public String getCachedValue(String sceneId, int adStyle) {
        // The key is the scene id and style code joined by a dash, so "abc" and 3 give "abc-3".
        // putCachedValue must build it the same way. A null sceneId gives "null-3".
        String key = String.format("%s-%s", sceneId, adStyle);
        return configCache != null ? configCache.get(key) : null;
    }

    public void putCachedValue(String sceneId, int adStyle, String value) {
        String key = String.format("%s-%s", sceneId, adStyle);
        configCache.put(key, value);
    }
}
