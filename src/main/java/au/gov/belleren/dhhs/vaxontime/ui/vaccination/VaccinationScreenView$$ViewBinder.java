/*
 * Connects VaccinationScreenView's view fields and click handlers to the views in its inflated
 * layout. bind looks up each id in source through the ButterKnife Finder and casts the result into
 * the matching target field. Where a handler is named, it also attaches a
 * DebouncingOnClickListener that forwards the click to that target method. unbind clears the same
 * nine fields. Each description string names the field or method that ButterKnife reports in its
 * error when a required view is missing, so the layout must contain every id listed here.
 */
package au.gov.belleren.dhhs.vaxontime.ui.vaccination;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class VaccinationScreenView$$ViewBinder<T extends au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreenView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vaccination_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.vaccination_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.vaccination_date_text, "field 'eventView'");
    target.eventView = finder.castView(view, R.id.vaccination_date_text, "field 'eventView'");
    view = finder.findRequiredView(source, R.id.vaccination_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.vaccination_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.vaccination_things_to_remember, "field 'thingsToRememberView'");
    target.thingsToRememberView = finder.castView(view, R.id.vaccination_things_to_remember, "field 'thingsToRememberView'");
    // This view both fills a field and gets a click handler, so its lookup description names both,
    // while the cast reports only the field.
    view = finder.findRequiredView(source, R.id.vaccination_find_out_more_link, "field 'findOutMoreView' and method 'onMoreInfoClick'");
    target.findOutMoreView = finder.castView(view, R.id.vaccination_find_out_more_link, "field 'findOutMoreView'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // posted reset has run, so a fast double tap opens the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoreInfoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.vaccination_inoculations, "field 'inoculationsView'");
    target.inoculationsView = finder.castView(view, R.id.vaccination_inoculations, "field 'inoculationsView'");
    view = finder.findRequiredView(source, R.id.vaccination_unbooked_button_container, "field 'unbookedButtons'");
    target.unbookedButtons = finder.castView(view, R.id.vaccination_unbooked_button_container, "field 'unbookedButtons'");
    view = finder.findRequiredView(source, R.id.vaccination_booked_button_container, "field 'bookedButtons'");
    target.bookedButtons = finder.castView(view, R.id.vaccination_booked_button_container, "field 'bookedButtons'");
    view = finder.findRequiredView(source, R.id.vaccination_unmark_completed_button, "field 'unmarkCompletionButton' and method 'onUnmarkCompletionClick'");
    // The field is typed as a plain View, so the found view is stored without castView.
    target.unmarkCompletionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUnmarkCompletionClick();
      }
    });
    // This button is bound only for its click handler and has no field on the target.
    view = finder.findRequiredView(source, R.id.vaccination_new_appointment_button, "method 'onNewAppointmentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewAppointmentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.vaccination_change_appointment_button, "method 'onChangeAppointmentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeAppointmentClick();
      }
    });
    // Both completion buttons, in the unbooked and booked containers, route to the same
    // onMarkCompletionClick, matching the two-id @OnClick on the target.
    view = finder.findRequiredView(source, R.id.vaccination_unbooked_completed_button, "method 'onMarkCompletionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMarkCompletionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.vaccination_booked_completed_button, "method 'onMarkCompletionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMarkCompletionClick();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views, which still
   * hold references to target.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.eventView = null;
    target.descriptionView = null;
    target.thingsToRememberView = null;
    target.findOutMoreView = null;
    target.inoculationsView = null;
    target.unbookedButtons = null;
    target.bookedButtons = null;
    target.unmarkCompletionButton = null;
  }
}
