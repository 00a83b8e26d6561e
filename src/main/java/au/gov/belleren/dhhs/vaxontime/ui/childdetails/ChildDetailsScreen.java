/*
 * Describes the child details screen to the navigation layer: its layout, a toolbar label taken
 * from the child's name, a fixed analytics label, and a factory for its presenter. The presenter
 * gets the app's ChildStore and the child, and keeps only the child's id.
 */
package au.gov.belleren.dhhs.vaxontime.ui.childdetails;

import android.content.Context;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

public final class ChildDetailsScreen extends Screen {

    private final Child child;

    public ChildDetailsScreen(Child child) {
        this.child = child;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.child_details_view;
    }

    @Override
    public String getLabel() {
        return child.name;
    }

    @Override
    public String getAnalyticsLabel() {
        return "Child Details";
    }

    @Override
    public ScreenViewPresenter createPresenter(Context context) {
        // The store comes from the application's component, which is reached through the given
        // context.
        ChildStore childStore = VaxOnTimeApp.get(context).getComponent().childStore();
        return new ChildDetailsPresenter(child, childStore);
    }
}
