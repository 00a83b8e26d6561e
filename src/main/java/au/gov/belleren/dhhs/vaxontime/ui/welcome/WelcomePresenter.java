/*
 * Handles the welcome screen's accept action. It records acceptance in UiPreferences, then
 * replaces the whole navigation history with a single HomeScreen. WelcomeScreen creates it and
 * supplies the preferences.
 */
package au.gov.belleren.dhhs.vaxontime.ui.welcome;

import android.content.res.Resources;

import au.gov.belleren.dhhs.vaxontime.data.UiPreferences;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

import flow.Flow;
import flow.History;

public final class WelcomePresenter extends ScreenViewPresenter<WelcomeScreenView> {

    public static final String SERVICE_NAME = "WelcomePresenter";
    private final UiPreferences uiPreferences;

    public WelcomePresenter(UiPreferences uiPreferences) {
        this.uiPreferences = uiPreferences;
    }

    @Override public String getServiceName() {
        return SERVICE_NAME;
    }


    /**
     * Uses getView() for both the Resources and the Flow lookup, so it relies on a view being
     * bound. The new history holds only HomeScreen, so back navigation cannot return to this
     * screen.
     */
    public void onAcceptClick() {
        uiPreferences.acceptedTsAndCs().set(true);

        Resources res = getView().getResources();
        History newStack = History.emptyBuilder().push(new HomeScreen(res)).build();
        Flow.get(getView()).setHistory(newStack, Flow.Direction.REPLACE);

    }
}
