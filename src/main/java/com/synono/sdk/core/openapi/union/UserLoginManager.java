/*
 * Drives account login on top of a user plugin created by class name, with a second plugin class
 * tried when the first cannot be created. The check methods guard requests by reporting failures
 * with code -1 to the given listeners and returning false. requestLogin sends signed common
 * parameters through LoginRequester. Its observer routes success into onLoginSuccess and
 * handleLoginResult, which build a UserEntity plus ping and FCM intervals from the server map, and
 * routes failure into onLoginFailure. Login success and failure and both logout results end in
 * onResult with a GlobalCode and, for failures, a GlobalError. Role data is validated and copied
 * into the shared roleInfo object, and user records go through userDataStore.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.bean.GlobalError;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.bean.UserInfo;
import com.synono.sdk.core.openapi.base.open.data.AppInfo;
import com.synono.sdk.core.openapi.base.open.entity.UserEntity;
import com.synono.sdk.core.openapi.base.open.factory.PluginFactory;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.core.openapi.base.open.listener.GetUserListListener;
import com.synono.sdk.core.openapi.base.open.listener.LoginListener;
import com.synono.sdk.core.openapi.base.open.listener.LogoutListener;
import com.synono.sdk.core.openapi.base.open.listener.UserSyncListener;
import com.synono.sdk.core.openapi.base.open.proxy.BindingProxy;
import com.synono.sdk.core.openapi.base.open.proxy.FCMProxy;
import com.synono.sdk.core.openapi.base.open.proxy.UserProxy;
import com.synono.sdk.core.openapi.base.open.proxy.UserSyncProxy;
import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.TimeUtils;

import java.util.Map;

public abstract class UserLoginManager extends GameSdkBase implements UserProxy, LoginListener, LogoutListener, UserSyncListener, FCMProxy, BindingProxy {

    /**
     * Set in the constructor; null when neither plugin class could be created, which
     * checkPluginReady reports to listeners.
     */
    public UserProxy userPlugin;

    public final LoginRequester loginRequester = new LoginRequester();

    /**
     * True only when the first plugin could not be created and the second one could.
     */
    public boolean pluginFallback;

    public UserLoginManager() {
        userPlugin = (UserProxy) PluginFactory.newPlugin("com.synono.sdk.core.plugin.UserPlugin");
        // instanceof is false for null, so a failed creation simply skips this listener
        // registration.
        if (userPlugin instanceof UserSyncProxy) {
            ((UserSyncProxy) userPlugin).onUserSyncListener(this);
        }
        if (userPlugin == null) {
            LogUtils.e("fail to new plugin: " + "com.synono.sdk.core.plugin.UserPlugin");
            userPlugin = (UserProxy) PluginFactory.newPlugin("com.synono.sdk.core.openapi.access.plugin.AccessUserPlugin");
            pluginFallback = (userPlugin != null);
        }
    }

    /**
     * Fails with code -1 on both listeners when no plugin exists; either listener may be null and
     * is then skipped.
     */
    public boolean checkPluginReady(LoginListener loginListener, LogoutListener logoutListener) {
        if (userPlugin == null) {
            LogUtils.e("暂无法处理该请求，账号系统未完成初始化！");
            if (loginListener != null)
                loginListener.onLoginFailure(-1, "暂无法处理该请求，账号系统未完成初始化！");
            if (logoutListener != null)
                logoutListener.onLogoutFailure(-1, "暂无法处理该请求，账号系统未完成初始化！");
            return false;
        }
        return true;
    }

    /**
     * Two gates in order: the SDK must be initialized, then the app info, when present, must have
     * both app state and login state enabled. A null AppInfo passes the second gate.
     */
    public boolean checkSdkReady(LoginListener loginListener, LogoutListener logoutListener) {
        if (!isSdkInitialized()) {
            LogUtils.e("SDK初始化未完成，请先完成SDK初始化！");
            if (loginListener != null)
                loginListener.onLoginFailure(-1, "SDK初始化未完成，请先完成SDK初始化！");
            if (logoutListener != null)
                logoutListener.onLogoutFailure(-1, "SDK初始化未完成，请先完成SDK初始化！");
            return false;
        }
        AppInfo appInfo = obtainAppInfo();
        if (appInfo != null && (!appInfo.isAppState() || !appInfo.isLoginState())) {
            LogUtils.e("暂无法处理该请求！");
            if (loginListener != null)
                loginListener.onLoginFailure(-1, "暂无法处理该请求");
            if (logoutListener != null)
                logoutListener.onLogoutFailure(-1, "暂无法处理该请求");
            return false;
        }
        return true;
    }

    /**
     * Reports failure only to the logout listener, since it guards actions that need an existing
     * session.
     */
    public boolean checkLoggedIn(LogoutListener logoutListener) {
        if (!isLoggedIn()) {
            LogUtils.e("账号未登录，请先登录账号！");
            if (logoutListener != null)
                logoutListener.onLogoutFailure(-1, "账号未登录，请先登录账号！");
            return false;
        }
        return true;
    }

    /**
     * False when no app info is available.
     */
    public boolean isDeviceLogin() {
        AppInfo appInfo = obtainAppInfo();
        return appInfo != null && appInfo.isDeviceLogin();
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 获取用户信息实体
     */
    public UserEntity getUserEntity() {
        return userEntity;
    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserInfo(UserEntity userEntity) {
        userDataStore.update(userEntity);
    }

    @Override
    public void deleteUserInfo(UserEntity userEntity) {
        userDataStore.delete(userEntity);
    }

    @Override
    public void getUserInfoList(GetUserListListener getUserListListener) {
        userDataStore.query(getUserListListener);
    }

    /**
     * 获取当前玩家的角色信息
     */
    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * 校验并保存角色信息
     */
    public boolean updateRoleInfo(RoleInfo roleInfo) {
        // Checks fields in order and stops at the first bad one, returning false without touching
        // the stored role. Role level must be at least 1 and VIP level may be 0: level 0 with VIP
        // 0 is rejected, level 1 with VIP 0 is accepted.
        if (roleInfo == null) {
            LogUtils.e("游戏相关信息实体不能为null，请检查！");
            return false;
        }
        LogUtils.d("当前游戏信息：" + roleInfo.toString());
        if (TextUtils.isEmpty(roleInfo.getServerId())) {
            LogUtils.e("server id是必须的，请检查游戏相关信息");
            return false;
        }
        if (TextUtils.isEmpty(roleInfo.getServerName())) {
            LogUtils.e("server name是必须的，请检查游戏相关信息");
            return false;
        }
        if (TextUtils.isEmpty(roleInfo.getRoleId())) {
            LogUtils.e("role id是必须的，请检查游戏相关信息");
            return false;
        }
        if (TextUtils.isEmpty(roleInfo.getRoleName())) {
            LogUtils.e("role name是必须的，请检查游戏相关信息");
            return false;
        }
        if (roleInfo.getRoleLevel() <= 0) {
            LogUtils.e("role level必须大于0，请检查游戏相关信息");
            return false;
        }
        if (roleInfo.getVipLevel() < 0) {
            LogUtils.e("vip level必须大于等于0，请检查游戏相关信息");
            return false;
        }
        // The shared role object is created on first use and then updated field by field, so this
        // method copies values rather than keeping the caller's instance.
        if (UserLoginManager.roleInfo == null) {
            UserLoginManager.roleInfo = new RoleInfo();
        }
        UserLoginManager.roleInfo.setServerId(roleInfo.getServerId());
        UserLoginManager.roleInfo.setServerName(roleInfo.getServerName());
        UserLoginManager.roleInfo.setRoleId(roleInfo.getRoleId());
        UserLoginManager.roleInfo.setRoleName(roleInfo.getRoleName());
        UserLoginManager.roleInfo.setRoleLevel(roleInfo.getRoleLevel());
        UserLoginManager.roleInfo.setVipLevel(roleInfo.getVipLevel());
        return true;
    }

    public void requestLogin(Activity activity) {

        // A null activity returns quietly, with nothing reported through onResult.
        if (activity == null) {
            return;
        }

        // The common parameters pass through buildSign before being handed to the requester.
        Map<String, String> commonParams = createCommonParams(activity);

        if (loginRequester != null) {
            loginRequester.request(buildSign(activity, commonParams), new HttpResultObserver<Map<String, String>>() {

                @Override
                public void onSuccess(Map<String, String> params) {
                    // 登录成功
                    UserLoginManager.this.onLoginSuccess(params);
                }

                // The failure path passes the throwable's message, which may be null, as the error
                // text.
                @Override
                public void onFailure(int code, Throwable e) {
                    // 登录失败
                    UserLoginManager.this.onLoginFailure(code, e.getMessage());
                }

                // Nothing happens on finish; results are already reported from onSuccess or
                // onFailure.
                @Override
                public void onFinish() {

                }
            });
        }

    }

    @Override
    public void onLoginSuccess(Map<String, String> params) {
        handleLoginResult(params);
    }

    /**
     * Cancellation reports nothing to onResult.
     */
    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLoginFailure(int code, String message) {
        // Wraps the code and message in a GlobalError and reports them under the login failure
        // code with no user entity.
        onResult(GlobalCode.CODE_OF_LOGIN_FAILURE, null, GlobalError.Builder.create(code, message).build());
    }

    /**
     * Account fields come from the JSON under the "user" key, while token and access_token are
     * read from the top-level map.
     */
    public void handleLoginResult(Map<String, String> params) {

        Map<String, String> userMap = JsonUtils.getKeyMap(params.get("user"));

        String userId = userMap.get("user_id");
        String openId = userMap.get("open_id");
        String pfOpenId = userMap.get("pf_openid");
        String account = userMap.get("account");
        String token = params.get("token");
        String accessToken = params.get("access_token");
        String mobile = userMap.get("mobile");
        // Defaults to the current time in seconds when the field is absent or not a number; for
        // example "abc" throws NumberFormatException, which is caught and leaves this default.
        long lastLoginTime = TimeUtils.getTimeSecond();
        // Stays 0 when login_times is absent or cannot be parsed.
        long loginTimes = 0;

        try {
            if (userMap.containsKey("last_login_time")) {
                lastLoginTime = Long.parseLong(userMap.get("last_login_time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (userMap.containsKey("login_times")) {
                loginTimes = Long.parseLong(userMap.get("login_times"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserEntity userEntity = new UserEntity();
        userEntity.setUserId(userId);
        userEntity.setOpenId(openId);
        userEntity.setPfOpenId(pfOpenId);
        userEntity.setAccount(account);
        userEntity.setMobile(mobile);
        userEntity.setToken(token);
        userEntity.setAccess_token(accessToken);
        userEntity.setLastLoginTime(lastLoginTime);
        userEntity.setLoginTimes(loginTimes);

        // Ping and fcm settings are nested JSON inside the user object; each interval stays 0 if
        // missing or not an integer.
        Map<String, String> pingMap = JsonUtils.getKeyMap(userMap.get("ping"));

        int pingInterval = 0;

        try {
            if (pingMap.containsKey("interval")) {
                pingInterval = Integer.parseInt(pingMap.get("interval"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> fcmMap = JsonUtils.getKeyMap(userMap.get("fcm"));

        int fcmInterval = 0;

        try {
            if (fcmMap.containsKey("interval")) {
                fcmInterval = Integer.parseInt(fcmMap.get("interval"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Login counts as successful only with a non-empty open_id and access_token. The shared
        // ping and FCM configs are replaced only on this path, so a failed login leaves the
        // previous ones in place.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {

            UserLoginManager.serverPing = new ServerPingConfig();
            UserLoginManager.fcmConfig = new FcmConfig();

            UserLoginManager.serverPing.interval = pingInterval;
            UserLoginManager.fcmConfig.interval = fcmInterval;

            // The newly built entity goes to onResult with the success code and no error.
            onResult(GlobalCode.CODE_OF_LOGIN_SUCCESS, userEntity, null);
        } else {
            onLoginFailure(-1, "用户信息获取失败");
        }
    }

    @Override
    public void onFCMData(Map<String, String> params) {
        // Forwarded only when the plugin implements FCMProxy; otherwise the data is dropped.
        if (userPlugin instanceof FCMProxy) {
            ((FCMProxy) userPlugin).onFCMData(params);
        }
    }

    @Override
    public void onLogoutSuccess() {
        // Logout success reports neither an entity nor an error.
        onResult(GlobalCode.CODE_OF_LOGOUT_SUCCESS, null, null);
    }

    @Override
    public void onLogoutFailure(int code, String message) {
        onResult(GlobalCode.CODE_OF_LOGOUT_FAILURE, null, GlobalError.Builder.create(code, message).build());
    }
}
