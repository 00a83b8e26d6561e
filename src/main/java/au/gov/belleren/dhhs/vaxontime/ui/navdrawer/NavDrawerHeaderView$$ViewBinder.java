/*
 * Looks up the two header views of a NavDrawerHeaderView by id and stores them in its fields, then
 * clears those fields on unbind. Each lookup uses ButterKnife's required-view call, so a missing
 * id fails during bind. The quoted field names are used in its error messages.
 */
package au.gov.belleren.dhhs.vaxontime.ui.navdrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;

public class NavDrawerHeaderView$$ViewBinder<T extends NavDrawerHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_drawer_header_background, "field 'backgroundView'");
    target.backgroundView = finder.<ImageView>castView(view, R.id.nav_drawer_header_background, "field 'backgroundView'");
    view = finder.findRequiredView(source, R.id.nav_drawer_header_version_name, "field 'versionNameView'");
    target.versionNameView = finder.<TextView>castView(view, R.id.nav_drawer_header_version_name, "field 'versionNameView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping both references lets the views be collected once the target is unbound.
    target.backgroundView = null;
    target.versionNameView = null;
  }
}
