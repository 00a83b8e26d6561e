package au.gov.belleren.dhhs.vaxontime.background;

import android.app.Activity;

/**
 * Reports app sessions to the advertising SDKs. The activity calls these from its own lifecycle
 * methods of the same names; onCreate must come first.
 */
public interface AdvertisingTracker {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
