/*
 * Looks up the drawer and the FAB coordinator layout by id in the given source and stores them,
 * cast to the field types, in the activity's fields. unbind clears both so the activity no longer
 * holds those views.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.MainView;
import au.gov.belleren.dhhs.vaxontime.ui.misc.FABulousCoordinatorLayout;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field in its message, if the layout has no
        // view with this id.
        view = finder.findRequiredView(source, R.id.main_drawer, "field 'mainDrawer'");
        target.mainDrawer = finder.castView(view, R.id.main_drawer, "field 'mainDrawer'");
        view = finder.findRequiredView(source, R.id.main_fabulous_coordinator, "field 'fabLayout'");
        target.fabLayout = finder.castView(view, R.id.main_fabulous_coordinator, "field 'fabLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mainDrawer = null;
        target.fabLayout = null;
    }
}
