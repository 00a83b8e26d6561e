package com.facebook.appevents;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Stand-in for the Facebook SDK's app events (see {@link FacebookSdk}): it sends nothing and only
 * tracks whether the app is in the foreground, as activateApp and deactivateApp say.
 */
public final class AppEventsLogger {
  private static boolean active;

  private AppEventsLogger() {
  }

  public static synchronized void activateApp(Context context) {
    if (!FacebookSdk.isInitialized()) {
      throw new IllegalStateException("The SDK has not been initialised; call sdkInitialize first.");
    }
    active = true;
  }

  public static synchronized void deactivateApp(Context context) {
    active = false;
  }

  public static synchronized boolean isActive() {
    return active;
  }
}
