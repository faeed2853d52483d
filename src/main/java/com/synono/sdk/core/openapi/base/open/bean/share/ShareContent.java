/*
 * Common base type for share payloads; it carries no fields or behavior itself.
 */
package com.synono.sdk.core.openapi.base.open.bean.share;

/**
 * ShareContent代表一次分享的内容，每一个ShareContent子类都有一个Builder，根据子类的规则构建ShareContent。
 */
public abstract class ShareContent {
    public ShareContent() {
    }
}
