/*
 * onResult updates the init flag and login state before passing a result to this instance's
 * globalListener, so isSdkInitialized and isLoggedIn already reflect it inside the callback.
 * createCommonParams builds a fresh map for each request, and buildSign adds sign from whatever
 * entries that map holds, so every param must be in place before buildSign is called. The current
 * Activity is held weakly and the Application strongly.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.bean.GlobalError;
import com.synono.sdk.core.openapi.base.open.bean.UserInfo;
import com.synono.sdk.core.openapi.base.open.config.AppConfig;
import com.synono.sdk.core.openapi.base.open.data.AppInfo;
import com.synono.sdk.core.openapi.base.open.entity.UserEntity;
import com.synono.sdk.core.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.core.openapi.base.open.helper.SDKGameConfigHelper;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.utils.MD5Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the SDK's plugins and managers: the session state they all share (static, as the
 * managers are separate singletons), the common request params and their sign, and the hand-on
 * of results to the listener each instance was given.
 */
public class BaseController implements GlobalListener {

    /**
     * Sent as sdk_ver in every common params map.
     */
    public static final String SDK_VERSION = "1.0.0";

    public static AppConfig appConfig;
    /**
     * userInfo and userEntity are set together on login and cleared together on logout by
     * onResult.
     */
    public static UserInfo userInfo;
    public static UserEntity userEntity;

    /**
     * volatile and replaced as a whole by assignAppInfo; it is never changed in place here.
     */
    private static volatile AppInfo appInfo;
    /** Also the context of the SDK's record stores. */
    static volatile Application application;
    /**
     * The weak reference lets a destroyed Activity be garbage collected; it starts empty, so
     * obtainActivity returns null until assignActivity runs.
     */
    private static volatile WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Starts false, is set true by an init-success result and false by an init failure.
     */
    private static volatile boolean sdkInitialized;

    /**
     * Held per instance, unlike the statics; when it is null, results still update state but are
     * not passed on.
     */
    private GlobalListener globalListener;

    public BaseController() {
    }

    public void setGlobalListener(GlobalListener globalListener) {
        this.globalListener = globalListener;
    }

    /**
     * Updates the shared state first, then hands the result on: a login's UserEntity is kept and
     * the listener gets the UserInfo built from it.
     */
    @Override
    public void onResult(GlobalCode code, Object result, GlobalError error) {
        // Defaults to the raw result; only a login with a UserEntity replaces it.
        Object handedOn = result;
        switch (code) {
            case CODE_OF_INIT_SUCCESS:
                sdkInitialized = true;
                break;
            case CODE_OF_INIT_FAILURE:
                sdkInitialized = false;
                break;
            case CODE_OF_LOGIN_SUCCESS:
                // A login result that is not a UserEntity leaves the user fields as they were and
                // is passed on unchanged.
                if (result instanceof UserEntity) {
                    userEntity = (UserEntity) result;
                    userInfo = UserInfo.Builder.create()
                            .setOpenId(userEntity.getOpenId())
                            .setPfOpenId(userEntity.getPfOpenId())
                            .setAccessToken(userEntity.getAccess_token())
                            .build();
                    handedOn = userInfo;
                }
                break;
            case CODE_OF_LOGOUT_SUCCESS:
                // Clearing both makes isLoggedIn return false and token and pfOpenId return "".
                userEntity = null;
                userInfo = null;
                break;
            default:
                break;
        }
        if (globalListener != null) {
            globalListener.onResult(code, handedOn, error);
        }
    }

    public AppInfo obtainAppInfo() {
        return appInfo;
    }

    public void assignAppInfo(AppInfo info) {
        appInfo = info;
    }

    /**
     * Merges the init reply's channel_config into the channel config.
     */
    public void assignChannelConfig(Map<String, String> channelConfig) {
        if (channelConfig != null) {
            SDKChannelConfigHelper.getInstance().putAll(channelConfig);
        }
    }

    public void assignApplication(Application app) {
        application = app;
    }

    /**
     * Static, so code outside this hierarchy, such as AppUtils.getContext, can reach it; it is
     * null before assignApplication.
     */
    public static Application obtainApplication() {
        return application;
    }

    public void assignActivity(Activity current) {
        // Replaces the reference; passing null clears it.
        activity = new WeakReference<>(current);
    }

    public Activity obtainActivity() {
        // Null when nothing was assigned or the Activity has been collected.
        return activity.get();
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public boolean isLoggedIn() {
        return userEntity != null;
    }

    public boolean isLogined() {
        return isLoggedIn();
    }

    /**
     * The logged-in user's token, "" when nobody is logged in.
     */
    public String token() {
        // Read once into a local so that a concurrent logout cannot null it between the check and
        // the getter call.
        UserEntity user = userEntity;
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public String pfOpenId() {
        UserEntity user = userEntity;
        return user == null || user.getPfOpenId() == null ? "" : user.getPfOpenId();
    }

    /**
     * A new, mutable map of the params every request carries: the game's ids and version, and
     * the device.
     */
    public Map<String, String> createCommonParams(Context context) {
        SDKGameConfigHelper config = SDKGameConfigHelper.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("aid", config.getValue("aid"));
        params.put("app_id", config.getValue("app_id"));
        params.put("channel_id", config.getValue("channel_id"));
        // A null context passes "" as the second argument instead of throwing.
        params.put("package_name", config.getValue("package_name", context == null ? "" : context.getPackageName()));
        params.put("version_name", config.getValue("version_name"));
        params.put("version_code", config.getValue("version_code"));
        params.put("ad_group", config.getValue("ad_group"));
        // A null or empty DeviceIdHolder.deviceId both become "".
        params.put("device_id", TextUtils.isEmpty(DeviceIdHolder.deviceId) ? "" : DeviceIdHolder.deviceId);
        params.put("sdk_ver", SDK_VERSION);
        params.put("os", "android");
        // String.valueOf turns a null build field into the text "null" rather than a null value.
        params.put("os_ver", String.valueOf(Build.VERSION.RELEASE));
        params.put("brand", String.valueOf(Build.BRAND));
        params.put("model", String.valueOf(Build.MODEL));
        // Unix time in whole seconds; 12345678 ms, for example, gives "12345".
        params.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    /**
     * Adds "sign": the MD5 of the params sorted by key as k=v joined by &amp;, followed by the
     * game's app key. Params without a value are left out, as they are not sent.
     */
    public Map<String, String> buildSign(Context context, Map<String, String> params) {
        // The given map is changed and returned, not copied; any existing sign entry is
        // overwritten.
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys in case-sensitive natural order, so uppercase keys come before
        // lowercase ones, and a null key makes the copy throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Skipping an old sign means signing the same map twice gives the same result.
            if (entry.getValue() == null || "sign".equals(entry.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            // Example: {b=2, a=1, c=null} gives "a=1&b=2".
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The app key is appended with no & or key name, so with key K the example above hashes
        // "a=1&b=2K".
        params.put("sign", MD5Utils.getMD5Str(text + SDKGameConfigHelper.getInstance().getValue("app_key")));
        return params;
    }
}
