/*
 * Holds the game URL supplied by the integrating app, built through a Builder whose setter skips
 * null or empty input, so the URL defaults to an empty string.
 */
package com.synono.sdk.core.openapi.base.open.config;

import android.text.TextUtils;

/**
 * Constructor Function(接入应用程序的信息)
 */
public class AppConfig {

    private Builder builder;

    public String getGameUrl() {
        return builder.game_url;
    }

    @Override
    public String toString() {
        return "AppConfig{" +
            builder.toString() +
            '}';
    }

    private AppConfig(Builder builder) {
        // Keeps the builder itself, not a copy, so later setGameUrl calls on that same builder
        // change what getGameUrl returns.
        this.builder = builder;
    }

    public static final class Builder {
        private String game_url = "";

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public AppConfig build() {
            return new AppConfig(this);
        }

        public Builder setGameUrl(String game_url) {
            // TextUtils.isEmpty treats null and "" alike: setGameUrl("x") then setGameUrl(null)
            // keeps "x".
            if (!TextUtils.isEmpty(game_url)) {
                this.game_url = game_url;
            }
            return this;
        }

        @Override
        public String toString() {
            return "game_url=" + game_url;
        }
    }
}
