/*
 * Gives Glide targets a base that keeps the Request Glide assigns and turns every load and
 * lifecycle callback into a no-op, so a subclass supplies only the Target methods left abstract
 * here, such as onResourceReady.
 */
package com.synono.sdk.core.openapi.union;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

@Deprecated
public abstract class BaseTarget<Z> implements Target<Z> {
  public Request request;

  @Override
  public void setRequest(Request request) {
    // Public and unguarded: whatever is stored here is exactly what getRequest hands back to
    // Glide.
    this.request = request;
  }

  @Override
  public Request getRequest() {
    return request;
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    // Do nothing.
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
