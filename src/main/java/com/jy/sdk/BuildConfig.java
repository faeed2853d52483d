package com.jy.sdk;

public final class BuildConfig {
}
