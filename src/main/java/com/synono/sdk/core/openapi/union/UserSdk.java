/*
 * Shared account entry point over the channel's user plugin. The plugin reports back to this
 * object, which also serves as the fallback listener for login and logout when the caller passes
 * none. Login and logout run their checks in order and stop at the first failure, then mark their
 * API key as used. The three role logs share roleLog, which checks and stores the role, reports
 * it, hands it to the plugin when there is one and marks its own key.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.listener.BindingListener;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.listener.LoginListener;
import com.synono.sdk.core.openapi.base.open.listener.LogoutListener;
import com.synono.sdk.core.openapi.base.open.proxy.BindingProxy;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.util.function.BiConsumer;

/**
 * 账号实现类
 */
public class UserSdk extends UserLoginManager {

    public static UserSdk getInstance() {
        return UserSdk.Holder.get();
    }

    /**
     * 单例持有者
     */
    public static final class Holder {
        public static final UserSdk INSTANCE = new UserSdk();

        public static UserSdk get() {
            return Holder.INSTANCE;
        }
    }

    @Override
    public void initUser(Application application) {
        // Without a plugin nothing is set up, and no error is raised.
        if (userPlugin != null) {
            userPlugin.initUser(application);
        }
    }

    /**
     * The plugin reports to this object, which turns its results into onResult codes.
     */
    @Override
    public void setGlobalListener(GlobalListener globalListener) {
        super.setGlobalListener(globalListener);
        if (userPlugin != null) {
            userPlugin.setGlobalListener(this);
        }
    }

    /**
     * With device quick login on, the device logs in on the platform server; otherwise the
     * channel's login runs. Failures of the checks go to the given listener, or to this object.
     */
    @Override
    public void login(Activity activity, LoginListener listener) {
        // A null listener falls back to this object, so a failed check still reaches the SDK's own
        // handling.
        LoginListener loginListener = listener != null ? listener : this;
        // Plugin readiness is checked before SDK readiness, and || stops at the first failure, so
        // only one failure is reported.
        if (!checkPluginReady(loginListener, null) || !checkSdkReady(loginListener, null)) {
            return;
        }
        // Device quick login skips the plugin; both branches report to this object, so the
        // caller's listener only hears a failed check.
        if (isDeviceLogin()) {
            requestLogin(activity);
        } else {
            userPlugin.login(activity, this);
        }
        // Marked once login has started, not when it succeeds; a failed check returns before this.
        ApiRegistry.getInstance().activate("sdk_login");
    }

    @Override
    public void logout(Activity activity, LogoutListener listener) {
        LogoutListener logoutListener = listener != null ? listener : this;
        // Logout also needs a logged-in user; the three checks run in order and the first failure
        // ends it.
        if (!checkPluginReady(null, logoutListener) || !checkSdkReady(null, logoutListener) || !checkLoggedIn(logoutListener)) {
            return;
        }
        // Unlike login, the plugin reports logout straight to the chosen listener.
        userPlugin.logout(activity, logoutListener);
        ApiRegistry.getInstance().activate("sdk_logout");
    }

    @Override
    public void showBinding(Activity activity, BindingListener listener) {
        // Binding needs a plugin that also implements BindingProxy; a null plugin fails
        // instanceof, so no null check is needed. Otherwise the request is only logged and the
        // listener is never called.
        if (userPlugin instanceof BindingProxy) {
            ((BindingProxy) userPlugin).showBinding(activity, listener);
        } else {
            LogUtils.e("暂无法处理该请求，当前渠道不支持账号绑定！");
        }
    }

    /**
     * Each role log stores the role (a role that fails the checks goes no further), reports it
     * and hands it to the channel.
     */
    @Override
    public void createRoleLog(Activity activity, RoleInfo roleInfo) {
        // The method reference is taken only for a non-null plugin, because a reference to a
        // method of null throws as soon as it is made.
        roleLog(activity, roleInfo, GameReporter.getInstance()::reportCreateRole,
                userPlugin == null ? null : userPlugin::createRoleLog, "bi_create_role_log");
    }

    @Override
    public void enterGameLog(Activity activity, RoleInfo roleInfo) {
        roleLog(activity, roleInfo, GameReporter.getInstance()::reportEnterGame,
                userPlugin == null ? null : userPlugin::enterGameLog, "bi_enter_game_log");
    }

    @Override
    public void roleLevelLog(Activity activity, RoleInfo roleInfo) {
        roleLog(activity, roleInfo, GameReporter.getInstance()::reportLevelUp,
                userPlugin == null ? null : userPlugin::roleLevelLog, "bi_level_up_log");
    }

    private void roleLog(Activity activity, RoleInfo roleInfo, BiConsumer<Activity, RoleInfo> report,
                         BiConsumer<Activity, RoleInfo> pluginLog, String apiKey) {
        // A role that updateRoleInfo rejects is not reported, not passed to the plugin and not
        // counted.
        if (!updateRoleInfo(roleInfo)) {
            return;
        }
        // Reported first, then given to the channel, then the key is marked, so an exception from
        // the reporter stops the later steps.
        report.accept(activity, roleInfo);
        if (pluginLog != null) {
            pluginLog.accept(activity, roleInfo);
        }
        ApiRegistry.getInstance().activate(apiKey);
    }
}
