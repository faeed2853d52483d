/*
 * Collects the SDK's user-interface resource names as string constants, grouped in nested
 * interfaces by Android resource kind: layouts, view ids, animations, styles, dimensions, colors,
 * strings and drawables. Each constant's value is exactly its own field name. The values are
 * names, not the numeric ids Android APIs take, so the code that uses them has to find a resource
 * of the matching kind under that exact name. The file holds no state and no methods, so no call
 * order applies; the only rule is that every value must stay equal to a resource name in the
 * packaged resources.
 */
package com.synono.sdk.core.openapi.base.open.resources;

/**
 * A holder class whose members are all nested interfaces. Interface fields are implicitly public
 * static final, and these are compile-time String constants, so javac copies their values into
 * each class that uses them. Changing a value means recompiling those classes as well as this one.
 */
public class IRes {

    /**
     * Names of layout resources, one per screen or dialog. A name only works while a layout file
     * with the same name exists. Renaming that file without editing the string here leaves a name
     * that matches no layout.
     */
    public interface Layouts {
        // 顶部栏
        String jy_sdk_openapi_layout_top_bar = "jy_sdk_openapi_layout_top_bar";
        // 退出游戏提示框
        String jy_sdk_openapi_layout_exit_game_dialog = "jy_sdk_openapi_layout_exit_game_dialog";
        // 网络异常布局
        String jy_sdk_openapi_layout_network_error = "jy_sdk_openapi_layout_network_error";
        // WebView弹窗
        String jy_sdk_openapi_layout_web_view_dialog = "jy_sdk_openapi_layout_web_view_dialog";
        // 应用升级弹窗
        String jy_sdk_openapi_layout_app_upgrade_dialog = "jy_sdk_openapi_layout_app_upgrade_dialog";
        // 用户协议弹窗
        String jy_sdk_openapi_layout_user_agreement_dialog = "jy_sdk_openapi_layout_user_agreement_dialog";
        // 应用崩溃界面
        String jy_sdk_openapi_layout_app_crash_activity = "jy_sdk_openapi_layout_app_crash_activity";
        // 应用闪屏页
        String jy_sdk_openapi_layout_app_splash_activity = "jy_sdk_openapi_layout_app_splash_activity";
        // 自定义通知栏
        String jy_sdk_openapi_layout_custom_notification = "jy_sdk_openapi_layout_custom_notification";
        // 自定义弹窗
        String jy_sdk_openapi_layout_alert_dialog = "jy_sdk_openapi_layout_alert_dialog";
        // 输入控件
        String jy_sdk_openapi_layout_input_edit_view = "jy_sdk_openapi_layout_input_edit_view";
    }

    /**
     * View id names, grouped by screen only through the name segment after id_ and through the
     * START/END marker comments. Java keeps field names unique within one interface. Because each
     * value copies its field name, the values are unique too, so two screens cannot share an entry
     * here even when their views play the same role.
     */
    public interface Ids {
        // 进度条
        String jy_sdk_openapi_id_custom_notification_progressPb = "jy_sdk_openapi_id_custom_notification_progressPb";
        // 顶部栏
        String jy_sdk_openapi_id_top_bar_backIBtn = "jy_sdk_openapi_id_top_bar_backIBtn";
        /**
         * The top bar's title view sits between the back button above and the close button below,
         * all under the same top_bar segment.
         */
        String jy_sdk_openapi_id_top_bar_titleTv = "jy_sdk_openapi_id_top_bar_titleTv";
        /**
         * The top bar's close button. It is a separate entry from the back button, so a screen can
         * show or handle each one on its own.
         */
        String jy_sdk_openapi_id_top_bar_closeIBtn = "jy_sdk_openapi_id_top_bar_closeIBtn";
        // 进度展示
        String jy_sdk_openapi_id_custom_notification_progressTipTv = "jy_sdk_openapi_id_custom_notification_progressTipTv";
        // 标题
        String jy_sdk_openapi_id_custom_notification_titleTv = "jy_sdk_openapi_id_custom_notification_titleTv";
        // 内容
        String jy_sdk_openapi_id_custom_notification_contentTV = "jy_sdk_openapi_id_custom_notification_contentTV";
        // 小图标
        String jy_sdk_openapi_id_custom_notification_smallIconIv = "jy_sdk_openapi_id_custom_notification_smallIconIv";
// 用户协议弹窗范围 -【START】
        // 滚动范围
        String jy_sdk_openapi_id_user_agreement_scrollView = "jy_sdk_openapi_id_user_agreement_scrollView";
        // 用户协议内容展示范围
        String jy_sdk_openapi_id_user_agreement_contentLl = "jy_sdk_openapi_id_user_agreement_contentLl";
        // 同意用户协议按钮
        String jy_sdk_openapi_id_user_agreement_agreeBtn = "jy_sdk_openapi_id_user_agreement_agreeBtn";
        // 不同意用户协议按钮
        String jy_sdk_openapi_id_user_agreement_disagreeBtn = "jy_sdk_openapi_id_user_agreement_disagreeBtn";
        // 用户协议引用描述
        String jy_sdk_openapi_id_user_agreement_introductionTv = "jy_sdk_openapi_id_user_agreement_introductionTv";
        // 用户协议声明描述
        String jy_sdk_openapi_id_user_agreement_statementTv = "jy_sdk_openapi_id_user_agreement_statementTv";
// 用户协议弹窗范围 -【END】
// 网络异常布局范围 -【START】
        // 重新加载按钮
        String jy_sdk_openapi_id_network_error_reloadBtn = "jy_sdk_openapi_id_network_error_reloadBtn";
// 网络异常布局范围 -【END】
// 应用升级弹窗范围 -【START】
        // 版本信息
        String jy_sdk_openapi_id_app_upgrade_infoTv = "jy_sdk_openapi_id_app_upgrade_infoTv";
        // 版本更新特征
        String jy_sdk_openapi_id_app_upgrade_featureTv = "jy_sdk_openapi_id_app_upgrade_featureTv";
        // 版本更新功能按钮
        String jy_sdk_openapi_id_app_upgrade_progressBtn = "jy_sdk_openapi_id_app_upgrade_progressBtn";
        /**
         * Belongs to the app upgrade dialog block between the START and END markers. It carries no
         * comment of its own; the name gives its role.
         */
        String jy_sdk_openapi_id_app_upgrade_titleTv = "jy_sdk_openapi_id_app_upgrade_titleTv";
        /**
         * The upgrade dialog's close view. Like the title above it, it has the same app_upgrade
         * segment as the info, feature and progress entries.
         */
        String jy_sdk_openapi_id_app_upgrade_closeIv = "jy_sdk_openapi_id_app_upgrade_closeIv";
// 应用升级弹窗范围 -【END】
// WebView弹窗范围 -【START】
        String jy_sdk_openapi_id_web_view_Bridge = "jy_sdk_openapi_id_web_view_Bridge";
// WebView弹窗范围 -【END】
// 应用崩溃界面范围 -【START】
        // 错误信息
        String jy_sdk_openapi_id_app_crash_activity_contentTv = "jy_sdk_openapi_id_app_crash_activity_contentTv";
        // 重新进入按钮
        String jy_sdk_openapi_id_app_crash_activity_restartGameBtn = "jy_sdk_openapi_id_app_crash_activity_restartGameBtn";
        /**
         * The crash screen's exit button, paired with the restart button above. Both fall inside
         * the crash screen markers together with the content view.
         */
        String jy_sdk_openapi_id_app_crash_activity_exitGameBtn = "jy_sdk_openapi_id_app_crash_activity_exitGameBtn";
// 应用崩溃界面范围 -【END】
        // 应用闪屏页 -【START】
        String jy_sdk_openapi_id_app_splashRl = "jy_sdk_openapi_id_app_splashRl";
        /**
         * The splash screen block uses app_splash as its common segment. This entry differs from
         * the container above it only by its ending.
         */
        String jy_sdk_openapi_id_app_splashIv = "jy_sdk_openapi_id_app_splashIv";
        /**
         * The splash screen's age tip view. Its name sits in the same splash group as the age
         * icons listed under Drawables, which also share a common age naming.
         */
        String jy_sdk_openapi_id_app_splash_ageTipsIv = "jy_sdk_openapi_id_app_splash_ageTipsIv";
        /**
         * The splash screen's healthy-play tip text view, the last entry inside the splash
         * markers.
         */
        String jy_sdk_openapi_id_app_splash_healthyTipsTv = "jy_sdk_openapi_id_app_splash_healthyTipsTv";
        // 应用闪屏页 -【END】
        // 退出游戏弹窗范围 -【START】
        // 取消按钮
        String jy_sdk_openapi_id_exit_game_cancelBtn = "jy_sdk_openapi_id_exit_game_cancelBtn";
        // 确定按钮
        String jy_sdk_openapi_id_exit_game_confirmBtn = "jy_sdk_openapi_id_exit_game_confirmBtn";
        // 退出游戏弹窗范围 -【END】
// 输入控件范围 -【START】
        String jy_sdk_openapi_id_input_edit_view_Et = "jy_sdk_openapi_id_input_edit_view_Et";
        /**
         * The input control's right-side text view, listed after its edit field and inside the
         * input control markers.
         */
        String jy_sdk_openapi_id_input_edit_view_rightTv = "jy_sdk_openapi_id_input_edit_view_rightTv";
        /**
         * The input control's clear view. It keeps the input_edit_view segment so that it stays
         * grouped with the field it belongs to.
         */
        String jy_sdk_openapi_id_input_edit_view_clearIv = "jy_sdk_openapi_id_input_edit_view_clearIv";
        /**
         * The input control's transformation view, the last of its group. Under Drawables, two
         * icon names differ only in visible and invisible, pwd_visible and pwd_invisible.
         */
        String jy_sdk_openapi_id_input_edit_view_transformationIv = "jy_sdk_openapi_id_input_edit_view_transformationIv";
// 输入控件范围 -【END】
        // 标题
        String jy_sdk_openapi_id_alert_titleTv = "jy_sdk_openapi_id_alert_titleTv";
        // 取消按钮
        String jy_sdk_openapi_id_alert_cancelBtn = "jy_sdk_openapi_id_alert_cancelBtn";
        // 关闭按钮
        String jy_sdk_openapi_id_alert_closeIBtn = "jy_sdk_openapi_id_alert_closeIBtn";
        // 确定按钮
        String jy_sdk_openapi_id_alert_confirmBtn = "jy_sdk_openapi_id_alert_confirmBtn";
        /**
         * The alert dialog's content text view. It completes the alert_ entries for title, cancel,
         * close and confirm, and it carries no marker comments.
         */
        String jy_sdk_openapi_id_alert_contentTv = "jy_sdk_openapi_id_alert_contentTv";
    }

    /**
     * Animation resource names. Enter and exit entries come in pairs, so a caller that shows
     * something with one of them normally needs the matching other one when it hides it.
     */
    public interface Anims {
        // 弹窗进出动画
        String jy_sdk_openapi_anim_dialog_enter = "jy_sdk_openapi_anim_dialog_enter";
        /**
         * The exit counterpart of the dialog enter animation above. The two names differ only in
         * their last word.
         */
        String jy_sdk_openapi_anim_dialog_exit = "jy_sdk_openapi_anim_dialog_exit";
        // Activity淡入淡出动画
        String jy_sdk_openapi_anim_activity_fade_enter = "jy_sdk_openapi_anim_activity_fade_enter";
        /**
         * The exit counterpart of the activity fade enter animation. Keep the two names in step if
         * either resource is renamed.
         */
        String jy_sdk_openapi_anim_activity_fade_exit = "jy_sdk_openapi_anim_activity_fade_exit";
        // 浮动菜单显示动画
        String jy_sdk_openapi_anim_popupmenu_show = "jy_sdk_openapi_anim_popupmenu_show";
        // 浮动菜单隐藏动画
        String jy_sdk_openapi_anim_popupmenu_hide = "jy_sdk_openapi_anim_popupmenu_hide";
    }

    /**
     * Style resource names for dialogs, edit text and popup windows. Each value must match a
     * declared style of exactly that name.
     */
    public interface Styles {
        // 弹窗样式
        String jy_sdk_openapi_style_dialog = "jy_sdk_openapi_style_dialog";
        /**
         * A second dialog style, separate from the plain dialog style, named for animation. It is
         * listed with the dialog styles rather than under Anims because it names a style resource.
         */
        String jy_sdk_openapi_style_dialog_animation = "jy_sdk_openapi_style_dialog_animation";
        // 透明弹窗样式
        String jy_sdk_openapi_style_transparent_dialog = "jy_sdk_openapi_style_transparent_dialog";
        // isFloating弹窗样式
        String jy_sdk_openapi_style_isfloating_dialog = "jy_sdk_openapi_style_isfloating_dialog";
        /**
         * Combines the transparent and isfloating variants into one style name, listed next to the
         * two single-variant styles above.
         */
        String jy_sdk_openapi_style_transparent_isfloating_dialog = "jy_sdk_openapi_style_transparent_isfloating_dialog";
        // EditText样式
        String jy_sdk_openapi_style_line_edittext = "jy_sdk_openapi_style_line_edittext";
        // PopupWindow动画样式
        String jy_sdk_openapi_style_popupwindow_animation = "jy_sdk_openapi_style_popupwindow_animation";
    }

    /**
     * Dimension resource names. There are only two entries, and each value is again the field
     * name.
     */
    public interface Dimens {
        /**
         * Only the resource name lives here; the size itself is defined in the dimension resource,
         * so changing the size does not require changing this constant.
         */
        String jy_sdk_openapi_dp_4 = "jy_sdk_openapi_dp_4";
        /**
         * Same as the entry above: the digits are part of the name only, so editing the resource's
         * value leaves this string unchanged.
         */
        String jy_sdk_openapi_dp_1 = "jy_sdk_openapi_dp_1";
    }

    /**
     * Color resource names. Most end in a hexadecimal-looking suffix rather than a word, but the
     * color actually drawn comes from the resource definition, not from the suffix.
     */
    public interface Colors {
        // 白色
        String jy_sdk_openapi_color_white = "jy_sdk_openapi_color_white";
        // 黑色
        String jy_sdk_openapi_color_black = "jy_sdk_openapi_color_black";
        /**
         * The suffix is part of the resource name. Changing the color in the resource file does
         * not rename it here, and renaming it here without renaming the resource leaves a name
         * that matches nothing.
         */
        String jy_sdk_openapi_color_55fc524d = "jy_sdk_openapi_color_55fc524d";
        /**
         * A color name with an eight-character suffix, like the entry above, while most other
         * entries use six. The string must be copied exactly, because resource names are matched
         * character for character.
         */
        String jy_sdk_openapi_color_90000000 = "jy_sdk_openapi_color_90000000";
        // 红色
        String jy_sdk_openapi_color_red = "jy_sdk_openapi_color_red";
        // 透明
        String jy_sdk_openapi_color_transparent = "jy_sdk_openapi_color_transparent";
        /**
         * Colors from here down to the end of the interface carry only a few comments. Each still
         * needs a color resource under this exact name.
         */
        String jy_sdk_openapi_color_cccccc = "jy_sdk_openapi_color_cccccc";
        /**
         * Its suffix has the same length as two entries above it; only the resource file defines
         * what it shows.
         */
        String jy_sdk_openapi_color_50000000 = "jy_sdk_openapi_color_50000000";
        /**
         * This suffix also appears in Drawables names, such as the ffa500_to_ff8c00 selector.
         * Those are separate drawable resources that only share part of the name.
         */
        String jy_sdk_openapi_color_ff8c00 = "jy_sdk_openapi_color_ff8c00";
        /**
         * The suffix appears in many drawable names below. This entry names only the color
         * resource itself, not any of those drawables.
         */
        String jy_sdk_openapi_color_ffa500 = "jy_sdk_openapi_color_ffa500";
        /**
         * This suffix also appears in the name of an entry above that has a longer suffix, and in
         * drawable selector names. Each one is its own resource.
         */
        String jy_sdk_openapi_color_fc524d = "jy_sdk_openapi_color_fc524d";
        String jy_sdk_openapi_color_666666 = "jy_sdk_openapi_color_666666";
        /**
         * A color name listed without a comment. Like the rest, only its resource name is known
         * here.
         */
        String jy_sdk_openapi_color_169bd5 = "jy_sdk_openapi_color_169bd5";
        String jy_sdk_openapi_color_f6f6f6 = "jy_sdk_openapi_color_f6f6f6";
        String jy_sdk_openapi_color_222222 = "jy_sdk_openapi_color_222222";
        String jy_sdk_openapi_color_9a9a9a = "jy_sdk_openapi_color_9a9a9a";
        String jy_sdk_openapi_color_aaaaaa = "jy_sdk_openapi_color_aaaaaa";
        String jy_sdk_openapi_color_555555 = "jy_sdk_openapi_color_555555";
        /**
         * A color name listed without a comment. It follows the same pattern as its neighbours.
         */
        String jy_sdk_openapi_color_da8000 = "jy_sdk_openapi_color_da8000";
        String jy_sdk_openapi_color_f1f1f1 = "jy_sdk_openapi_color_f1f1f1";
        /**
         * A color name listed without a comment. It is the last entry before the two that are
         * commented as light gray.
         */
        String jy_sdk_openapi_color_2ec426 = "jy_sdk_openapi_color_2ec426";
        // 浅灰色
        String jy_sdk_openapi_color_dedede = "jy_sdk_openapi_color_dedede";
        /**
         * Sits between two entries that are each commented as light gray. It has no comment of its
         * own.
         */
        String jy_sdk_openapi_color_f0f0f0 = "jy_sdk_openapi_color_f0f0f0";
        // 浅灰色
        String jy_sdk_openapi_color_c1c1c1 = "jy_sdk_openapi_color_c1c1c1";

    }

    /**
     * Names of string resources. Apart from the first comment they are not grouped or ordered, but
     * prefixes such as upgrade_, user_agreement_, exit_game_ and app_crash_ show which screen each
     * belongs to.
     */
    public interface Strings {
        // 公共功能
        String jy_sdk_openapi_string_confirm = "jy_sdk_openapi_string_confirm";
        /**
         * The shared entries start at confirm, tip and cancel. Unlike the entries further down,
         * they carry no screen segment.
         */
        String jy_sdk_openapi_string_tip = "jy_sdk_openapi_string_tip";
        String jy_sdk_openapi_string_cancel = "jy_sdk_openapi_string_cancel";
        String jy_sdk_openapi_string_continue = "jy_sdk_openapi_string_continue";
        String jy_sdk_openapi_string_copy_success = "jy_sdk_openapi_string_copy_success";
        String jy_sdk_openapi_string_hide = "jy_sdk_openapi_string_hide";
        String jy_sdk_openapi_string_copy_failure = "jy_sdk_openapi_string_copy_failure";
        /**
         * One of several exit_game_ strings spread through this list; the others are the content
         * and cancel entries further down.
         */
        String jy_sdk_openapi_string_exit_game_confirm = "jy_sdk_openapi_string_exit_game_confirm";
        String jy_sdk_openapi_string_upgrade_install_click = "jy_sdk_openapi_string_upgrade_install_click";
        /**
         * An upgrade_ string about progress. Whether it holds formatting placeholders depends on
         * the string resource, which is not visible from this constant.
         */
        String jy_sdk_openapi_string_upgrade_start_current_progress = "jy_sdk_openapi_string_upgrade_start_current_progress";
        String jy_sdk_openapi_string_upgrade_new_versionname = "jy_sdk_openapi_string_upgrade_new_versionname";
        /**
         * A user_agreement_ string. The user agreement strings are spread over several places in
         * this interface rather than kept together.
         */
        String jy_sdk_openapi_string_user_agreement_disagree_exit_game_tip = "jy_sdk_openapi_string_user_agreement_disagree_exit_game_tip";
        String jy_sdk_openapi_string_upgrade_continue_download = "jy_sdk_openapi_string_upgrade_continue_download";
        String jy_sdk_openapi_string_user_agreement_statement = "jy_sdk_openapi_string_user_agreement_statement";
        String jy_sdk_openapi_string_error_load_fail = "jy_sdk_openapi_string_error_load_fail";
        /**
         * One of the upgrade_ strings for version details, next to the version name and file size
         * entries elsewhere in the list.
         */
        String jy_sdk_openapi_string_upgrade_publishtime = "jy_sdk_openapi_string_upgrade_publishtime";
        String jy_sdk_openapi_string_user_agreement_back_and_continue = "jy_sdk_openapi_string_user_agreement_back_and_continue";
        String jy_sdk_openapi_string_exit_game_content = "jy_sdk_openapi_string_exit_game_content";
        String jy_sdk_openapi_string_upgrade_msg = "jy_sdk_openapi_string_upgrade_msg";
        String jy_sdk_openapi_string_user_agreement_title = "jy_sdk_openapi_string_user_agreement_title";
        String jy_sdk_openapi_string_click_to_reload = "jy_sdk_openapi_string_click_to_reload";
        String jy_sdk_openapi_string_upgrade_filesize = "jy_sdk_openapi_string_upgrade_filesize";
        String jy_sdk_openapi_string_upgrade_continue_download_click = "jy_sdk_openapi_string_upgrade_continue_download_click";
        String jy_sdk_openapi_string_user_agreement_content = "jy_sdk_openapi_string_user_agreement_content";
        String jy_sdk_openapi_string_exit_game_cancel = "jy_sdk_openapi_string_exit_game_cancel";
        /**
         * The age tip string, named like the splash age tip view id and the age tip icons. Each
         * one is a separate resource kind under its own name.
         */
        String jy_sdk_openapi_string_age_tip = "jy_sdk_openapi_string_age_tip";
        String jy_sdk_openapi_string_game_healthy_tip = "jy_sdk_openapi_string_game_healthy_tip";
        String jy_sdk_openapi_string_disagree = "jy_sdk_openapi_string_disagree";
        /**
         * An app_crash_ string. The crash screen's confirm title and confirm content follow later
         * in the list.
         */
        String jy_sdk_openapi_string_app_crash_exit_game_tip = "jy_sdk_openapi_string_app_crash_exit_game_tip";
        String jy_sdk_openapi_string_restart_game = "jy_sdk_openapi_string_restart_game";
        String jy_sdk_openapi_string_upgrade_start = "jy_sdk_openapi_string_upgrade_start";
        String jy_sdk_openapi_string_kind_reminder = "jy_sdk_openapi_string_kind_reminder";
        /**
         * An upgrade_ string for when no network is available. Its name differs from the generic
         * error_load_fail entry above.
         */
        String jy_sdk_openapi_string_upgrade_no_network_available = "jy_sdk_openapi_string_upgrade_no_network_available";
        String jy_sdk_openapi_string_user_agreement_disagree_and_exit_game = "jy_sdk_openapi_string_user_agreement_disagree_and_exit_game";
        String jy_sdk_openapi_string_app_crash_confirm_title = "jy_sdk_openapi_string_app_crash_confirm_title";
        String jy_sdk_openapi_string_upgrade_download_complete = "jy_sdk_openapi_string_upgrade_download_complete";
        /**
         * An upgrade_ string for background download. Several upgrade download entries sit close
         * together here.
         */
        String jy_sdk_openapi_string_upgrade_download_into_the_background = "jy_sdk_openapi_string_upgrade_download_into_the_background";
        String jy_sdk_openapi_string_upgrade_install = "jy_sdk_openapi_string_upgrade_install";
        String jy_sdk_openapi_string_complete = "jy_sdk_openapi_string_complete";
        String jy_sdk_openapi_string_user_agreement = "jy_sdk_openapi_string_user_agreement";
        String jy_sdk_openapi_string_privacy_policy = "jy_sdk_openapi_string_privacy_policy";
        String jy_sdk_openapi_string_agree = "jy_sdk_openapi_string_agree";
        /**
         * The crash screen's confirmation content string, listed apart from its title entry a few
         * lines above.
         */
        String jy_sdk_openapi_string_app_crash_confirm_content = "jy_sdk_openapi_string_app_crash_confirm_content";
        String jy_sdk_openapi_string_upgrade_connecting = "jy_sdk_openapi_string_upgrade_connecting";
        String jy_sdk_openapi_string_upgrade_app = "jy_sdk_openapi_string_upgrade_app";
        String jy_sdk_openapi_string_upgrade_content = "jy_sdk_openapi_string_upgrade_content";
        /**
         * The last string name. Any new string resource needs an entry here under its exact name
         * before code can refer to it through this interface.
         */
        String jy_sdk_openapi_string_agree_to_auth = "jy_sdk_openapi_string_agree_to_auth";
    }

    /**
     * Drawable resource names, covering both shapes and selectors and the image icons listed at
     * the end. Icons belong here too because they are drawable resources.
     */
    public interface Drawables {
        // 横向进度条
        String jy_sdk_openapi_drawable_horizontal_progressbar = "jy_sdk_openapi_drawable_horizontal_progressbar";
        // 直线
        String jy_sdk_openapi_drawable_line_1_stroke_cccccc = "jy_sdk_openapi_drawable_line_1_stroke_cccccc";
        // 光标
        String jy_sdk_openapi_drawable_cursor_ffa500 = "jy_sdk_openapi_drawable_cursor_ffa500";
        // 选择器（光标）
        String jy_sdk_openapi_drawable_selector_1_cursor_transparent_to_ffa500 = "jy_sdk_openapi_drawable_selector_1_cursor_transparent_to_ffa500";
        // 选择器（按钮）
        String jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_f6f6f6 = "jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_f6f6f6";
        /**
         * One of a family of selector names that differ only in their final color suffix. Each
         * suffix names a separate drawable resource.
         */
        String jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_fc524d = "jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_fc524d";
        /**
         * Differs from the entries above only in its last suffix; the pressed or selected look is
         * defined in the drawable resource.
         */
        String jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_ffa500 = "jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_ffa500";
        /**
         * A selector without the stroke part in its name, unlike the three entries above it.
         */
        String jy_sdk_openapi_drawable_selector_4_round_cccccc_to_ffa500 = "jy_sdk_openapi_drawable_selector_4_round_cccccc_to_ffa500";
        /**
         * A selector whose name ends in a word, red, instead of a hex-looking suffix. It is still
         * matched by this exact name.
         */
        String jy_sdk_openapi_drawable_selector_4_round_fc524d_to_red = "jy_sdk_openapi_drawable_selector_4_round_fc524d_to_red";
        /**
         * The last of the uncommented selector names before the framed selector.
         */
        String jy_sdk_openapi_drawable_selector_4_round_ffa500_to_ff8c00 = "jy_sdk_openapi_drawable_selector_4_round_ffa500_to_ff8c00";
        // 框选
        String jy_sdk_openapi_drawable_selector_4_round_transparent_1_stroke_f0f0f0_to_ffa500 = "jy_sdk_openapi_drawable_selector_4_round_transparent_1_stroke_f0f0f0_to_ffa500";
        // 下划线选择器
        String jy_sdk_openapi_drawable_selector_underline_1_stroke_cccccc_to_ffa500 = "jy_sdk_openapi_drawable_selector_underline_1_stroke_cccccc_to_ffa500";
        // 半透明黑色背景圆角10dp
        String jy_sdk_openapi_drawable_shape_10_round_50000000 = "jy_sdk_openapi_drawable_shape_10_round_50000000";
        // 白色背景圆角10dp
        String jy_sdk_openapi_drawable_shape_10_round_white = "jy_sdk_openapi_drawable_shape_10_round_white";
        // 白色背景底部圆角2dp
        String jy_sdk_openapi_drawable_shape_bottom_2_round_white = "jy_sdk_openapi_drawable_shape_bottom_2_round_white";
        // 透明背景
        String jy_sdk_openapi_drawable_shape_transparent = "jy_sdk_openapi_drawable_shape_transparent";
        // 浅灰色背景圆角16dp
        String jy_sdk_openapi_drawable_shape_16_round_f6f6f6 = "jy_sdk_openapi_drawable_shape_16_round_f6f6f6";
        // 下划线背景
        String jy_sdk_openapi_drawable_underline_bg_transparent_1_stroke_cccccc = "jy_sdk_openapi_drawable_underline_bg_transparent_1_stroke_cccccc";
        /**
         * The second underline background, named like the one above but ending in a different
         * color suffix.
         */
        String jy_sdk_openapi_drawable_underline_bg_transparent_1_stroke_ffa500 = "jy_sdk_openapi_drawable_underline_bg_transparent_1_stroke_ffa500";
        // 圆角4dp加1dp边框
        String jy_sdk_openapi_drawable_shape_4_round_1_stroke_f6f6f6 = "jy_sdk_openapi_drawable_shape_4_round_1_stroke_f6f6f6";
        // 白色背景圆角4dp
        String jy_sdk_openapi_drawable_shape_4_round_white = "jy_sdk_openapi_drawable_shape_4_round_white";
        // 橙色背景圆角16dp
        String jy_sdk_openapi_drawable_shape_16_round_ffa500 = "jy_sdk_openapi_drawable_shape_16_round_ffa500";
        // 半透明黑色背景圆角4dp
        String jy_sdk_openapi_drawable_shape_4_round_90000000 = "jy_sdk_openapi_drawable_shape_4_round_90000000";
        // 浅灰色背景底部圆角4dp
        String jy_sdk_openapi_drawable_shape_4_round_bottom_f6f6f6 = "jy_sdk_openapi_drawable_shape_4_round_bottom_f6f6f6";
        /* 图标 */
        String jy_sdk_openapi_icon_close = "jy_sdk_openapi_icon_close";
        /**
         * Icon names have the icon segment instead of drawable but live in the same interface,
         * since they name drawable resources.
         */
        String jy_sdk_openapi_icon_clear = "jy_sdk_openapi_icon_clear";
        /**
         * The back icon name, separate from the close icon above it.
         */
        String jy_sdk_openapi_icon_back = "jy_sdk_openapi_icon_back";
        /**
         * The two password icons come as a pair that differs only in visible and invisible.
         */
        String jy_sdk_openapi_icon_pwd_visible = "jy_sdk_openapi_icon_pwd_visible";
        /**
         * The other half of the password visibility pair.
         */
        String jy_sdk_openapi_icon_pwd_invisible = "jy_sdk_openapi_icon_pwd_invisible";
        /**
         * The download icon name, the last icon before the blank line.
         */
        String jy_sdk_openapi_icon_download = "jy_sdk_openapi_icon_download";

        /**
         * Three age tip icon names that differ only in their number. Picking one of them is left
         * to the calling code.
         */
        String jy_sdk_openapi_icon_age_8_tips = "jy_sdk_openapi_icon_age_8_tips";
        /**
         * The second of the three age tip icons, named in the same pattern as the one above.
         */
        String jy_sdk_openapi_icon_age_12_tips = "jy_sdk_openapi_icon_age_12_tips";
        /**
         * The third age tip icon, completing the set of three.
         */
        String jy_sdk_openapi_icon_age_16_tips = "jy_sdk_openapi_icon_age_16_tips";
        /**
         * Unlike every other entry, this name has no openapi segment, so the drawable it refers to
         * has to carry exactly this shorter name.
         */
        String jy_sdk_app_splash = "jy_sdk_app_splash";
        /**
         * The last drawable name; it follows the usual openapi icon naming.
         */
        String jy_sdk_openapi_icon_question = "jy_sdk_openapi_icon_question";
    }
}
