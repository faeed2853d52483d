/*
 * Turns a string-keyed configuration map into app feature flags, agreement links and a permission
 * list. createAppInfo reads the "states" and "channel_config" sections, plus the "self_protect"
 * and "agreement" sections nested inside channel_config, through JsonUtils. It converts numeric
 * strings to booleans and feeds every value into a Builder, whose build() wraps it. AppInfo keeps
 * the Builder itself rather than copying its fields, so each getter reads the builder's current
 * value.
 */
package com.synono.sdk.core.openapi.base.open.data;

import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppInfo {

    /**
     * The builder is shared, not copied: setter calls on it after build() change what this
     * object's getters return.
     */
    private final Builder builder;

    /**
     * Null when the Builder was used directly without setPermissions; createAppInfo always
     * supplies a list, which is empty when the key is absent.
     */
    public List<String> getPermissions() {
        return builder.permissions;
    }

    public String getPrivacyAgreementUrl() {
        return builder.privacy_agreement_url;
    }

    /**
     * Raw integer from the self_protect "interval" value; it is 0 when the value is absent or when
     * parsing stopped before reaching it.
     */
    public int getSelfProtectInterval() {
        return builder.self_protect_interval;
    }

    public String getUserAgreementUrl() {
        return builder.user_agreement_url;
    }

    public boolean isAppState() {
        return builder.app_state;
    }

    public boolean isDeviceLogin() {
        return builder.device_login;
    }

    public boolean isLoginState() {
        return builder.login_state;
    }

    public boolean isPayState() {
        return builder.pay_state;
    }

    /**
     * True unless the top-level "env" value parses to something other than 1; since env is parsed
     * last, any earlier parse failure leaves it true.
     */
    public boolean isPro() {
        return builder.is_pro;
    }

    public boolean isRegisterState() {
        return builder.register_state;
    }

    public boolean isSelfProtectDisagreeExit() {
        return builder.self_protect_disagree_exit;
    }

    public boolean isSelfProtectVisible() {
        return builder.self_protect_visible;
    }

    /**
     * Delegates to Builder.toString, so the output lists every builder field, including the two
     * agreement check flags.
     */
    @Override
    public String toString() {
        return "AppInfo{" + builder.toString() + '}';
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private AppInfo(Builder builder) {
        this.builder = builder;
    }

    public static AppInfo createAppInfo(Map<String, String> data){
        Map<String, String> statesMap;
        Map<String, String> channelConfigMap;
        Map<String, String> selfProtectMap;
        Map<String, String> agreementMap;
        String user_agreement_url = "";
        String privacy_agreement_url = "";
        List<String> permissions = new ArrayList<>();

        // These defaults equal the Builder constructor's and stay in place for any key that is
        // missing.
        boolean is_pro = true;
        boolean app_state = true;
        boolean login_state = true;
        boolean register_state = true;
        boolean pay_state = true;
        boolean device_login = false;
        boolean self_protect_visible = false;
        int self_protect_interval = 0;
        boolean self_protect_disagree_exit = true;
        boolean agreement_check_state = false;
        boolean agreement_check_state_keep = false;
        // Null or empty data skips all parsing, giving an AppInfo built purely from the defaults
        // above.
        if (data != null && !data.isEmpty()) {
            statesMap = JsonUtils.getKeyMap(data.get("states"));
            channelConfigMap = JsonUtils.getKeyMap(data.get("channel_config"));
            // The self_protect and agreement sections come from channel_config, not from the top
            // level of data.
            selfProtectMap = JsonUtils.getKeyMap(channelConfigMap.get("self_protect"));
            agreementMap = JsonUtils.getKeyMap(channelConfigMap.get("agreement"));
            // URL values are stored as given, with no parsing, and are assigned before the try
            // block, so a later numeric parse failure does not undo them.
            if (selfProtectMap.containsKey("user_agreement_url")) {
                user_agreement_url = selfProtectMap.get("user_agreement_url");
            }
            if (selfProtectMap.containsKey("privacy_agreement_url")) {
                privacy_agreement_url = selfProtectMap.get("privacy_agreement_url");
            }
            // Replaces the empty default list with whatever JsonUtils.getList returns for the
            // permissions value.
            if (channelConfigMap.containsKey("permissions")) {
                permissions = JsonUtils.getList(channelConfigMap.get("permissions"));
            }
            // A single try block covers every numeric parse in order. The first value that is not
            // an integer string, including a null value under a present key, throws
            // NumberFormatException, which is printed. Fields parsed before it keep their parsed
            // values and every later field keeps its default. Example: login_state "abc" leaves
            // register_state through env at their defaults.
            try {
                if (statesMap.containsKey("app_state")) {
                    // Only exactly 1 counts as true: "1" gives true, "0" or "2" give false, and "
                    // 1" with a space throws.
                    app_state = Integer.parseInt(statesMap.get("app_state")) == 1;
                }
                if (statesMap.containsKey("login_state")) {
                    login_state = Integer.parseInt(statesMap.get("login_state")) == 1;
                }
                if (statesMap.containsKey("register_state")) {
                    register_state = Integer.parseInt(statesMap.get("register_state")) == 1;
                }
                if (statesMap.containsKey("pay_state")) {
                    pay_state = Integer.parseInt(statesMap.get("pay_state")) == 1;
                }
                if (channelConfigMap.containsKey("device_quick_login")) {
                    device_login = Integer.parseInt(channelConfigMap.get("device_quick_login")) == 1;
                }
                if (selfProtectMap.containsKey("state")) {
                    self_protect_visible = Integer.parseInt(selfProtectMap.get("state")) == 1;
                }
                if (selfProtectMap.containsKey("interval")) {
                    // Keeps the parsed number itself, e.g. "30" gives 30; negative values pass
                    // through unchanged.
                    self_protect_interval = Integer.parseInt(selfProtectMap.get("interval"));
                }
                if (selfProtectMap.containsKey("disagree_exit")) {
                    self_protect_disagree_exit = Integer.parseInt(selfProtectMap.get("disagree_exit")) == 1;
                }
                if (agreementMap.containsKey("check_state")) {
                    agreement_check_state = Integer.parseInt(agreementMap.get("check_state")) == 1;
                }
                if (agreementMap.containsKey("check_state_keep")) {
                    agreement_check_state_keep = Integer.parseInt(agreementMap.get("check_state_keep")) == 1;
                }
                // env is read from data itself, not from the states section.
                if (data.containsKey("env")) {
                    is_pro = Integer.parseInt(data.get("env")) == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every value, default or parsed, is set explicitly, so the result does not depend on the
        // Builder constructor's defaults.
        return Builder.create()
                .setAppState(app_state)
                .setLoginState(login_state)
                .setRegisterState(register_state)
                .setPayState(pay_state)
                .setDeviceLogin(device_login)
                .setSelfProtectVisible(self_protect_visible)
                .setSelfProtectInterval(self_protect_interval)
                .setSelfProtectDisagreeExit(self_protect_disagree_exit)
                .setAgreementCheckState(agreement_check_state)
                .setAgreementCheckStateKeep(agreement_check_state_keep)
                .setUserAgreementUrl(user_agreement_url)
                .setPrivacyAgreementUrl(privacy_agreement_url)
                .setPermissions(permissions)
                .setIsPro(is_pro)
                .build();
    }

    /**
     * Mutable holder for all fields; setters return this for chaining, and build() hands this same
     * instance to the new AppInfo.
     */
    public static final class Builder {

        private boolean app_state;
        private boolean login_state;
        private boolean register_state;

        private boolean pay_state;
        private boolean device_login;
        private boolean self_protect_visible;

        private int self_protect_interval;
        private boolean self_protect_disagree_exit;
        private boolean agreement_check_state;

        private boolean agreement_check_state_keep;

        private String user_agreement_url;

        private String privacy_agreement_url;
        private List<String> permissions;

        private boolean is_pro;

        /**
         * Private, so create() is the only way to get a Builder. These defaults match
         * createAppInfo's, except permissions, which stays null.
         */
        private Builder() {
            this.app_state = true;
            this.login_state = true;
            this.register_state = true;
            this.pay_state = true;
            this.device_login = false;
            this.self_protect_visible = false;
            this.self_protect_interval = 0;
            this.self_protect_disagree_exit = true;
            this.agreement_check_state = false;
            this.agreement_check_state_keep = false;
            this.user_agreement_url = "";
            this.privacy_agreement_url = "";
            this.is_pro = true;
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * Each call wraps the same builder, so two AppInfo objects built from one builder always
         * report the same values.
         */
        public AppInfo build() {
            return new AppInfo(this);
        }

        public Builder setAgreementCheckState(boolean agreement_check_state) {
            this.agreement_check_state = agreement_check_state;
            return this;
        }

        public Builder setAgreementCheckStateKeep(boolean agreement_check_state_keep) {
            this.agreement_check_state_keep = agreement_check_state_keep;
            return this;
        }

        public Builder setAppState(boolean app_state) {
            this.app_state = app_state;
            return this;
        }

        public Builder setDeviceLogin(boolean device_login) {
            this.device_login = device_login;
            return this;
        }

        public Builder setIsPro(boolean is_pro) {
            this.is_pro = is_pro;
            return this;
        }

        public Builder setLoginState(boolean login_state) {
            this.login_state = login_state;
            return this;
        }

        public Builder setPayState(boolean pay_state) {
            this.pay_state = pay_state;
            return this;
        }

        public Builder setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setPrivacyAgreementUrl(String privacy_agreement_url) {
            this.privacy_agreement_url = privacy_agreement_url;
            return this;
        }

        public Builder setRegisterState(boolean register_state) {
            this.register_state = register_state;
            return this;
        }

        public Builder setSelfProtectDisagreeExit(boolean self_protect_disagree_exit) {
            this.self_protect_disagree_exit = self_protect_disagree_exit;
            return this;
        }

        public Builder setSelfProtectInterval(int self_protect_interval) {
            this.self_protect_interval = self_protect_interval;
            return this;
        }

        public Builder setSelfProtectVisible(boolean self_protect_visible) {
            this.self_protect_visible = self_protect_visible;
            return this;
        }

        public Builder setUserAgreementUrl(String user_agreement_url) {
            this.user_agreement_url = user_agreement_url;
            return this;
        }

        /**
         * Used by AppInfo.toString; string fields are wrapped in single quotes, and permissions is
         * printed through the list's own toString.
         */
        @Override
        public String toString() {
            return "app_state=" +
                app_state +
                ", login_state=" +
                login_state +
                ", register_state=" +
                register_state +
                ", pay_state=" +
                pay_state +
                ", device_login=" +
                device_login +
                ", self_protect_visible=" +
                self_protect_visible +
                ", self_protect_interval=" +
                self_protect_interval +
                ", self_protect_disagree_exit=" +
                self_protect_disagree_exit +
                ", agreement_check_state=" +
                agreement_check_state +
                ", agreement_check_state_keep=" +
                agreement_check_state_keep +
                ", user_agreement_url='" +
                user_agreement_url +
                '\'' +
                ", privacy_agreement_url='" +
                privacy_agreement_url +
                '\'' +
                ", permissions=" +
                permissions +
                ", is_pro=" +
                is_pro;
        }
    }
}
