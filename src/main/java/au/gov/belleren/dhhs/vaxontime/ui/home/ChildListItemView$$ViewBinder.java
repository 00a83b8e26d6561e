/*
 * Wires ChildListItemView's three row widgets to their layout ids when ButterKnife.bind runs, and
 * clears them on unbind.
 */
package au.gov.belleren.dhhs.vaxontime.ui.home;

import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;

public class ChildListItemView$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.home.ChildListItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated row, naming the quoted field
    // in its message; castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.child_list_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.child_list_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.child_list_item_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.child_list_item_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.child_list_item_next_vaccination, "field 'nextVaccinationView'");
    target.nextVaccinationView = finder.castView(view, R.id.child_list_item_next_vaccination, "field 'nextVaccinationView'");
  }

  /**
   * Only nulls the fields; the views stay in the row's layout.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.nameView = null;
    target.nextVaccinationView = null;
  }
}
