/*
 * Describes the welcome screen to the navigation layer: its layout, a display label, a fixed
 * analytics label, and a factory that builds its WelcomePresenter.
 */
package au.gov.belleren.dhhs.vaxontime.ui.welcome;

import android.content.Context;
import android.content.res.Resources;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.UiPreferences;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

public final class WelcomeScreen extends Screen {

    /**
     * Read once from resources at construction, so getLabel needs no Context later.
     */
    private final String label;

    public WelcomeScreen(Resources res) {
        this.label = res.getString(R.string.screen_name_welcome);
    }

    @Override public int getLayoutRes() {
        return R.layout.screen_view_welcome;
    }

    @Override public String getLabel() {
        return label;
    }

    @Override public String getAnalyticsLabel() {
        return "Welcome Terms and Conditions";
    }

    /**
     * Fetches UiPreferences from the application's component on each call and hands it to a new
     * WelcomePresenter. Every presenter built here therefore gets whatever instance that component
     * returns.
     */
    @Override public ScreenViewPresenter createPresenter(Context context) {
        final UiPreferences uiPreferences = VaxOnTimeApp.get(context).getComponent().uiPreferences();

        return new WelcomePresenter(uiPreferences);
    }
}
