/*
 * Looks up the navigation drawer view inside a MainView and stores it in the view's navigationView
 * field; unbind clears that field again.
 */
package au.gov.belleren.dhhs.vaxontime.ui;

import android.support.design.widget.NavigationView;
import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;

public class MainView$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.MainView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with a message naming navigationView if the layout has no main_navigation view.
    view = finder.findRequiredView(source, R.id.main_navigation, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.main_navigation, "field 'navigationView'");
  }

  @Override public void unbind(T target) {
    target.navigationView = null;
  }
}
