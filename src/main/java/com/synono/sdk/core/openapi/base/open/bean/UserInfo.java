/*
 * Holds a user's open id, platform open id and access token, assembled through a fluent builder
 * whose fields the user object reads directly. All three start as empty strings, so an unset value
 * comes back empty rather than null.
 */
package com.synono.sdk.core.openapi.base.open.bean;

/**
 * 用户信息类，建议是通过{@link Builder}建造
 */
public class UserInfo {

    /**
     * Shared reference, so changing the builder after build() also changes what this object
     * returns.
     */
    private Builder builder;

    private UserInfo(Builder builder) {
        this.builder = builder;
    }

    public String getAccessToken() {
        return builder.access_token;
    }

    public String getOpenId() {
        return builder.open_id;
    }

    public String getPfOpenId() {
        return builder.pf_open_id;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "open_id='" + builder.open_id + '\'' +
                ", pf_open_id='" + builder.pf_open_id + '\'' +
                ", access_token='" + builder.access_token + '\'' +
                '}';
    }

    public static final class Builder {

        private String open_id;
        private String pf_open_id;
        private String access_token;

        private Builder() {
            this.open_id = "";
            this.pf_open_id = "";
            this.access_token = "";
        }

        public static Builder create() {
            return new Builder();
        }

        public UserInfo build() {
            return new UserInfo(this);
        }

        /**
         * Stores the argument as given, null included, with no check.
         */
        public Builder setAccessToken(String accessToken) {
            this.access_token = accessToken;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.open_id = openId;
            return this;
        }

        public Builder setPfOpenId(String pfOpenId) {
            this.pf_open_id = pfOpenId;
            return this;
        }
    }
}
