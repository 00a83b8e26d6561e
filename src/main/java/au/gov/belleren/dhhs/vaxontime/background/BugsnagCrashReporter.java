/*
 * Crash reporter backed by Bugsnag: it initialises the client from an activity, tags reports with
 * a fixed app version string, and uses the current screen name as the report context.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import android.app.Activity;

import com.bugsnag.android.Bugsnag;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class BugsnagCrashReporter implements CrashReporter{

    @Inject BugsnagCrashReporter() {
    }

    @Override public void onCreate(Activity activity) {
        Bugsnag.init(activity);
        Bugsnag.setAppVersion("1.1.0-b18");
    }

    @Override public void setCurrentScreen(String name) {
        Bugsnag.setContext(name);
    }
}
