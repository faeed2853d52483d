package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Outcome of an account binding.
 */
public interface BindingListener {
}
