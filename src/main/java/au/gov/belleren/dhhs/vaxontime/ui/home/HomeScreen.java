/*
 * Describes the home screen for navigation: its layout, its title from app_name, its analytics
 * name and the presenter it needs. createPresenter builds a HomePresenter with the ChildStore from
 * the app's component.
 */
package au.gov.belleren.dhhs.vaxontime.ui.home;

import android.content.Context;
import android.content.res.Resources;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

public class HomeScreen extends Screen {
    private final String label;
    private final String analyticsLabel;

    public HomeScreen(Resources res) {
        // Both strings are read once at construction, so they follow the resources in force at
        // that moment.
        this.label = res.getString(R.string.app_name);
        this.analyticsLabel = res.getString(R.string.screen_name_home);
    }

    @Override public int getLayoutRes() {
        return R.layout.screen_view_home;
    }

    @Override public String getLabel() {
        return label;
    }

    @Override public ScreenViewPresenter createPresenter(Context context) {
        ChildStore childStore = VaxOnTimeApp.get(context).getComponent().childStore();
        return new HomePresenter(childStore);
    }

    @Override public String getAnalyticsLabel() {
        return analyticsLabel;
    }

    /**
     * Any two HomeScreen objects compare equal, whatever their label strings.
     */
    @Override public boolean equals(Object obj) {
        return obj instanceof HomeScreen;
    }
}
