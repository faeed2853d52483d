package com.jy.sdk;

public final class R {
  private R() {}
}
