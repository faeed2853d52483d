/*
 * Turns game-side calls into analytics reports. Apart from reportCrash, each report method first
 * checks that the SDK is initialized, and role, stage and A/B calls also require a login. It then
 * validates its arguments, builds a flat string map and hands it to the inherited report,
 * requestOnlineParam, requestFuncSwitch or sendABTest under a category such as "load", "stage" or
 * "event". Load and stage durations share inherited timestamps: a start call restarts the clock
 * that the matching end call reads. Several successful calls then pass a fixed label to
 * ApiRegistry.activate.
 */
package com.synono.sdk.core.openapi.union;

import android.content.Context;
import android.text.TextUtils;

import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.listener.ABTestListener;
import com.synono.sdk.core.openapi.base.open.listener.FuncSwitchListener;
import com.synono.sdk.core.openapi.base.open.listener.OnlineParamListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上报实现类
 */
public class GameReporter extends BaseReporter {

    public GameReporter() {
    }

    /**
     * The instance is created when Holder is first initialized, which the JVM does once and
     * thread-safely, so every getInstance caller shares the same flags and timers.
     */
    public static GameReporter getInstance() {
        return GameReporter.Holder.get();
    }

    /**
     * 进入游戏上报
     */
    public void reportEnterGame(Context context, RoleInfo roleInfo) {
        // Guards run in order: an uninitialized SDK returns first, a logged-out call logs an
        // error, and a null roleInfo is dropped without any log.
        if (!isInitialized(context)) return;
        if (!isLogined()) {
            LogUtils.e("当前尚未登录账号，请先登录账号后重试！");
            return;
        }
        if (roleInfo == null) return;
        LogUtils.d("进入游戏上报：" + roleInfo.toString());
        // The role methods differ only by this event name; turning roleInfo into parameters is
        // left to the inherited reportRoleEvent.
        reportRoleEvent(context, roleInfo, "enter_game");
    }

    /**
     * 角色升级
     */
    public void reportLevelUp(Context context, RoleInfo roleInfo) {
        // Same guard sequence as reportEnterGame, sending "level_up".
        if (!isInitialized(context)) return;
        if (!isLogined()) {
            LogUtils.e("当前尚未登录账号，请先登录账号后重试！");
            return;
        }
        if (roleInfo == null) return;
        LogUtils.d("等级升级上报：" + roleInfo.toString());
        reportRoleEvent(context, roleInfo, "level_up");
    }

    /**
     * 创建角色
     */
    public void reportCreateRole(Context context, RoleInfo roleInfo) {
        if (!isInitialized(context)) return;
        if (!isLogined()) {
            LogUtils.e("当前尚未登录账号，请先登录账号后重试！");
            return;
        }
        if (roleInfo == null) return;
        LogUtils.d("创建角色上报：" + roleInfo.toString());
        reportRoleEvent(context, roleInfo, "create_role");
    }

    /**
     * 性能分析上报（游戏加载开始）
     */
    public void reportStartLoading(Context context) {
        if (!isInitialized(context)) return;
        // Once this entry is true, a call only logs an error and returns; this class never clears
        // it, so start_loading goes out at most once per instance from here.
        Boolean flag = flags.get("start_loading");
        if (flag != null && flag) {
            LogUtils.e("当前性能分析类型为【游戏加载开始】已上报过，原则上仅需上报一次即可，请勿重复上报！");
            return;
        }
        // The flag is set before report runs, so a repeat call is refused even if this send fails.
        flags.put("start_loading", true);
        LogUtils.d("性能分析上报：游戏加载开始");

        //加载总时长
        long loadTime = Math.round(TimeUtils.getTimeSecond() - loadStartTime + loadElapsed);

        // load_time is the time since loadStartTime plus the carried loadElapsed, rounded:
        // loadStartTime 100.0, current time 130.4 and loadElapsed 5 give round(35.4) = 35.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("load_type", "start_loading");
        paramMap.put("load_time", String.valueOf(loadTime));
        report(context, paramMap, "load");

        //重置时间
        loadStartTime = TimeUtils.getTimeSecond();
        // Restarting the clock and clearing the carry means a later reportEndLoading measures only
        // the span from this report onward.
        loadElapsed = 0L;

        // Runs only after the report has been handed off; a rejected repeat call never reaches it.
        ApiRegistry.getInstance().activate("bi_loading_start_log");
    }

    /**
     * 性能分析上报（游戏加载结束）
     */
    public void reportEndLoading(Context context) {
        // Uses its own flag, so start and end are each allowed once and independently; calling end
        // without a prior start is not blocked.
        if (!isInitialized(context)) return;
        Boolean flag = flags.get("end_loading");
        if (flag != null && flag) {
            LogUtils.e("当前性能分析类型为【游戏加载结束】已上报过，原则上仅需上报一次即可，请勿重复上报！");
            return;
        }
        flags.put("end_loading", true);
        LogUtils.d("性能分析上报：游戏加载结束");

        //加载总时长
        long loadTime = Math.round(TimeUtils.getTimeSecond() - loadStartTime + loadElapsed);

        // If reportStartLoading ran first, load_time here is the time from that call to this one.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("load_type", "end_loading");
        paramMap.put("load_time", String.valueOf(loadTime));
        report(context, paramMap, "load");

        //重置时间
        loadStartTime = TimeUtils.getTimeSecond();
        loadElapsed = 0L;

        ApiRegistry.getInstance().activate("bi_loading_end_log");
    }

    /**
     * 在线时长上报
     *
     * @param onlineTime 在线时长（秒）
     */
    public void reportOnlineTime(Context context, long onlineTime) {
        // Unlike the role methods, a logged-out call returns without logging, and an onlineTime of
        // zero or less sends nothing.
        if (!isInitialized(context)) return;
        if (!isLogined()) return;
        if (onlineTime > 0) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("online_ttl", String.valueOf(onlineTime));
            report(context, paramMap, "online");
        }
    }

    /**
     * 关卡开始上报
     */
    public void reportStageStart(Context context, String stageId) {
        if (!isInitialized(context)) return;
        if (!isLogined()) {
            LogUtils.e("当前尚未登录账号，请先登录账号后重试！");
            return;
        }
        // A null or empty stageId is rejected before anything is sent, so the stage clock is not
        // restarted.
        if (TextUtils.isEmpty(stageId)) {
            LogUtils.e("关卡上报失败：关卡id不能为空");
            return;
        }
        LogUtils.d("关卡【开始】上报：当前关卡id：" + stageId);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("stage_id", stageId);
        // stage_step encodes the phase: 1 for a start, and 2 or 3 for a successful or failed end
        // in reportStageEnd.
        paramMap.put("stage_step", "1");
        // After sending, only stageStartTime is restarted; stageElapsed is kept, so any carried
        // value is added to the next reportStageEnd duration.
        report(context, paramMap, "stage");

        //重置时间
        stageStartTime = TimeUtils.getTimeSecond();
        ApiRegistry.getInstance().activate("bi_game_stage_start_log");
    }

    /**
     * 关卡结束上报
     */
    public void reportStageEnd(Context context, String stageId, boolean result) {
        if (!isInitialized(context)) return;
        if (!isLogined()) {
            LogUtils.e("当前尚未登录账号，请先登录账号后重试！");
            return;
        }
        if (TextUtils.isEmpty(stageId)) {
            LogUtils.e("关卡上报失败：关卡id不能为空");
            return;
        }

        //关卡总时长
        int ttl = Math.round(TimeUtils.getTimeSecond() - stageStartTime + stageElapsed);

        LogUtils.d(String.format("关卡【结束】上报：当前关卡id：%s，耗时(秒)：%s，通关状态：%s",
                stageId, ttl, result ? "通关成功" : "通关失败"));

        // With stageStartTime 200, a current time of 245.6 and stageElapsed 0, stage_ttl is
        // round(45.6) = 46.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("stage_id", stageId);
        paramMap.put("stage_step", result ? "2" : "3");
        paramMap.put("stage_ttl", String.valueOf(ttl));
        report(context, paramMap, "stage");

        //重置时间
        stageStartTime = TimeUtils.getTimeSecond();
        // Both values are reset after the end report, so a following stage sent without its own
        // reportStageStart is timed from here.
        stageElapsed = 0L;

        ApiRegistry.getInstance().activate("bi_game_stage_end_log");
    }

    /**
     * 获取在线参数
     */
    public void fetchOnlineParam(Context context, OnlineParamListener listener) {
        // An initialization failure reaches the listener as code -1 rather than only a log; a null
        // listener is tolerated.
        if (!isInitialized(context)) {
            if (listener != null) {
                listener.onFailure(-1, "SDK未初始化，请先完成SDK初始化操作");
            }
            return;
        }
        // The activate call runs as soon as requestOnlineParam returns, whatever the listener
        // later receives.
        requestOnlineParam(context, listener);
        ApiRegistry.getInstance().activate("bi_get_online_param");
    }

    /**
     * 获取功能开关
     */
    public void fetchFuncSwitch(final Context context, final String key, final FuncSwitchListener listener) {
        if (!isInitialized(context)) {
            if (listener != null) {
                listener.onFailure(key, -1, "SDK未初始化，请先完成SDK初始化操作");
            }
            return;
        }
        // The failure callback hands the key back exactly as given, which may be null or empty.
        if (TextUtils.isEmpty(key)) {
            LogUtils.e("获取功能开关失败：key不能为空");
            if (listener != null) {
                listener.onFailure(key, -1, "获取功能开关失败，key不能为空");
            }
            return;
        }
        requestFuncSwitch(context, key, listener);
        ApiRegistry.getInstance().activate("bi_get_func_switch");
    }

    /**
     * 自定义事件上报
     */
    public void reportCustomEvent(Context context, String event, Map<String, String> eventParam) {
        if (!isInitialized(context)) return;
        if (TextUtils.isEmpty(event)) {
            LogUtils.e("自定义事件上报失败：事件不能为空");
            return;
        }
        // Names longer than 32 characters are refused; exactly 32 is still accepted.
        if (event.length() > 32) {
            LogUtils.e("自定义事件上报失败：事件长度不能大于32");
            return;
        }
        // A null map counts as empty, so event_params becomes "{}".
        if (eventParam == null) {
            eventParam = new HashMap<>();
        }

        // The JSON is built and logged before the key check, so a map with an empty key is still
        // logged once before it is rejected.
        JSONObject jsonObject = new JSONObject(eventParam);
        LogUtils.d(String.format("自定义事件上报：事件【%s】，数据【%s】", event, jsonObject.toString()));
        String rule = "自定义事件上报失败：%s";
        for (String key : eventParam.keySet()) {
            if (TextUtils.isEmpty(key)) {
                LogUtils.e(String.format(rule, "数据中不能存在空键，请检查！"));
                return;
            }
        }
        // The limit applies to the serialized text: {"lv":"10"} counts as 11 characters.
        if (jsonObject.toString().length() > 512) {
            LogUtils.e(String.format(rule, "数据总长度不能大于512"));
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("event", event);
        // All event parameters travel as one JSON string inside the flat map.
        paramMap.put("event_params", jsonObject.toString());
        report(context, paramMap, "event");
        ApiRegistry.getInstance().activate("bi_event_log");
    }

    /**
     * 广告打点上报
     */
    public void reportAd(Context context, String adScene,
                         String adPlatform, String adType, String adAction, String adError) {
        // Ad reports need initialization but not login; only adError is replaced by an empty
        // string when null, and the other fields go in as given.
        if (!isInitialized(context)) return;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("ad_scene", adScene);
        paramMap.put("ad_platform", adPlatform);
        paramMap.put("ad_type", adType);
        paramMap.put("ad_action", adAction);
        paramMap.put("ad_error", adError == null ? "" : adError);
        report(context, paramMap, "ad");
    }

    /**
     * 请求A/B测试
     */
    public void requestABTest(Context context, String planId, ABTestListener listener) {
        // Unlike the fetch methods, an uninitialized SDK returns without calling the listener,
        // while login and plan-id failures do call onFailure with -1.
        if (!isInitialized(context)) return;
        if (!isLogined()) {
            LogUtils.e("A/B测试需要先登录账号，请先登录账号后重试！");
            if (listener != null) {
                listener.onFailure(-1, "A/B测试需要先登录账号，请先登录账号后重试");
            }
            return;
        }
        if (TextUtils.isEmpty(planId)) {
            LogUtils.e("A/B测试请求错误，计划id是必须的！");
            if (listener != null) {
                listener.onFailure(-1, "A/B测试请求错误，计划id不能为空");
            }
            return;
        }
        LogUtils.d("A/B测试：当前计划id：" + planId);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("plan_id", planId);
        sendABTest(context, paramMap, listener);
        ApiRegistry.getInstance().activate("bi_abtest");
    }

    /**
     * 单例持有者
     */
    public static final class Holder {
        public static final GameReporter INSTANCE = new GameReporter();

        public static GameReporter get() {
            return Holder.INSTANCE;
        }
    }

    /**
     * 上报崩溃
     *
     * @param context   上下文
     * @param crashInfo 崩溃信息
     */
    public void reportCrash(Context context, String crashInfo) {
        // No initialization check here, unlike the other reports; null or empty crash text is
        // dropped.
        if (TextUtils.isEmpty(crashInfo))
            return;
        Map<String, String> paramMap = new HashMap<>();
        // The crash text is URL-encoded before it is stored, so line breaks and other special
        // characters arrive escaped.
        paramMap.put("crash_err", URLEncoder.encode(crashInfo));
        report(context, paramMap, "crash");
    }
}
