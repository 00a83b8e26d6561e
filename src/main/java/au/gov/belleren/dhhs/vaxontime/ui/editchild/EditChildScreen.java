/*
 * Navigation screen for the edit-child layout that carries an optional existing child and builds
 * an EditChildPresenter for it, fetching the ChildStore from the app's component.
 */
package au.gov.belleren.dhhs.vaxontime.ui.editchild;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

public final class EditChildScreen extends Screen {
    @Nullable public final Child existingChild;

    public final String label;

    public EditChildScreen(Resources res) {
        this(res, null);
    }

    public EditChildScreen(Resources res, @Nullable Child existingChild) {
        // The label is always the create-child string, even when an existing child is being
        // edited.
        label = res.getString(R.string.screen_name_create_child);
        this.existingChild = existingChild;
    }

    @Override public int getLayoutRes() {
        return R.layout.screen_view_edit_child;
    }

    @Override public String getLabel() {
        return label;
    }

    /**
     * Each call builds a new presenter, passing the same existingChild, or null when a child is
     * being created.
     */
    @Override public ScreenViewPresenter createPresenter(Context context) {
        ChildStore childStore = VaxOnTimeApp.get(context).getComponent().childStore();
        return new EditChildPresenter(childStore, existingChild);
    }
}
