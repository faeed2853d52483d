package com.synono.sdk.core.openapi.base.open.provider;

import androidx.core.content.FileProvider;

/**
 * 框架文件提供者
 */
public class JYFileProvider extends FileProvider {

}
