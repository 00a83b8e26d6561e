/*
 * Advertising tracker that sets up the Facebook SDK and a MobileAppTracker in onCreate, then
 * reports app activation on resume and deactivation on pause. onCreate must run before onResume,
 * because onResume uses the tracker field that onCreate assigns.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import au.gov.belleren.dhhs.vaxontime.R;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.mobileapptracker.MobileAppTracker;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ReleaseAdvertisingTracker implements AdvertisingTracker {

    /**
     * Null until onCreate runs.
     */
    private MobileAppTracker mobileAppTracker;

    @Inject ReleaseAdvertisingTracker() {
    }

    @Override public void onCreate(Activity activity) {
        Context context = activity.getApplicationContext();
        FacebookSdk.sdkInitialize(context);

        Resources res = activity.getResources();
        // The advertiser id and conversion key come from string resources, not code.
        String advertiserId = res.getString(R.string.mat_advertiser_id);
        String conversionKey = res.getString(R.string.mat_conversion_key);
        mobileAppTracker = MobileAppTracker.init(context, advertiserId, conversionKey);
    }

    @Override public void onPause(Activity activity) {
        AppEventsLogger.deactivateApp(activity);
    }

    @Override public void onResume(Activity activity) {
        AppEventsLogger.activateApp(activity);
        // Each resume records referral sources from the activity, then a session.
        mobileAppTracker.setReferralSources(activity);
        mobileAppTracker.measureSession();
    }
}
