/*
 * Crash-reporting hooks: set up from an activity and record the screen now shown. NO_OP ignores
 * both calls and can stand in wherever a reporter is required.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import android.app.Activity;

public interface CrashReporter {
    void onCreate(Activity activity);

    void setCurrentScreen(String name);

    CrashReporter NO_OP = new CrashReporter() {
        @Override
        public void onCreate(Activity activity) {

        }

        @Override
        public void setCurrentScreen(String name) {

        }
    };
}
