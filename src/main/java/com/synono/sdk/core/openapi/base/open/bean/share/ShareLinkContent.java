/*
 * Describes a link share with a quote text and a content URL, both set through a builder that
 * ignores null or empty input.
 */
package com.synono.sdk.core.openapi.base.open.bean.share;

import android.text.TextUtils;

/**
 * 链接分享内容
 */
public class ShareLinkContent extends ShareContent {

    /**
     * Values are read live from the builder, so later builder calls change this content.
     */
    private Builder builder;

    private ShareLinkContent(Builder builder) {
        this.builder = builder;
    }

    public String getContentUrl() {
        return builder.contentUrl;
    }

    public String getQuote() {
        return builder.quote;
    }

    @Override
    public String toString() {
        return String.format("ShareLinkContent[quote: %s, contentUrl: %s]", builder.quote, builder.contentUrl);
    }

    public static final class Builder {
        /**
         * 文本
         */
        String quote;
        /**
         * 分享的链接
         */
        String contentUrl;

        /**
         * Both fields start empty and the setters refuse empty input, so the getters never return
         * null.
         */
        public Builder() {
            this.quote = "";
            this.contentUrl = "";
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }

        public Builder setContentUrl(String contentUrl) {
            // TextUtils.isEmpty covers both null and "", so passing either keeps the previous URL
            // instead of clearing it.
            if (!TextUtils.isEmpty(contentUrl)) {
                this.contentUrl = contentUrl;
            }
            return this;
        }

        public Builder setQuote(String quote) {
            if (!TextUtils.isEmpty(quote)) {
                this.quote = quote;
            }
            return this;
        }
    }
}
