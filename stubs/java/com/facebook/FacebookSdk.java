package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, an advertising service that is not rebuilt here: the served SDK
 * crashes in the host (its advertising-id service connection gets no binder). It only remembers
 * that it was initialised, with the application context.
 */
public final class FacebookSdk {
  private static Context applicationContext;

  private FacebookSdk() {
  }

  public static synchronized void sdkInitialize(Context context) {
    applicationContext = context.getApplicationContext();
  }

  public static synchronized boolean isInitialized() {
    return applicationContext != null;
  }
}
