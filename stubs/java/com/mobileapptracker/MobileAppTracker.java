// Stand-in for an advertising tracker SDK that is not rebuilt here. It sends nothing anywhere:
// it only keeps the last referral source and a count of measured sessions.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public final class MobileAppTracker {
  private String referralSource;
  private int sessionCount;

  private MobileAppTracker() {
  }

  public static MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
    if (context == null) throw new NullPointerException("context");
    return new MobileAppTracker();
  }

  /** Records the package that started {@code activity} (null when not started for a result). */
  public synchronized void setReferralSources(Activity activity) {
    referralSource = activity.getCallingPackage();
  }

  /** Counts one session; nothing is sent. */
  public synchronized void measureSession() {
    sessionCount++;
  }
}
