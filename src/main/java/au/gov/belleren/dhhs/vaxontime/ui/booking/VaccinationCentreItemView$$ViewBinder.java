/*
 * Looks up the three text views of a vaccination-centre row by resource id and stores them in the
 * item view's package-private fields, and clears them again on unbind. bind has to run before the
 * item view's bindTo touches those fields.
 */
package au.gov.belleren.dhhs.vaxontime.ui.booking;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;

public class VaccinationCentreItemView$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.booking.VaccinationCentreItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the layout lacks this id, so a
    // missing view shows up at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.vaccination_centre_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.vaccination_centre_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.vaccination_centre_address, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.vaccination_centre_address, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.vaccination_centre_distance, "field 'distanceView'");
    target.distanceView = finder.castView(view, R.id.vaccination_centre_distance, "field 'distanceView'");
  }

  /**
   * After this the fields are null, and the target must be bound again before it is used.
   */
  @Override public void unbind(T target) {
    target.nameView = null;
    target.addressView = null;
    target.distanceView = null;
  }
}
