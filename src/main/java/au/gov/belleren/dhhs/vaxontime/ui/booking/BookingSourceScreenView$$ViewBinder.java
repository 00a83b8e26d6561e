/*
 * Connects the booking source view's fields and click handlers to its inflated layout, and clears
 * those fields again on unbind. bind looks up each required view by id in the source and casts it
 * when the field type is narrower than View. It gives the search field and the location, clear and
 * doctor buttons a debouncing click listener that calls the matching handler on the target. It
 * also loads the my-location string from resources into the target. unbind nulls every view field
 * but leaves that string in place.
 */
package au.gov.belleren.dhhs.vaxontime.ui.booking;

import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BookingSourceScreenView$$ViewBinder<T extends BookingSourceScreenView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.booking_source_search, "field 'searchView' and method 'onSearchClick'");
    target.searchView = finder.castView(view, R.id.booking_source_search, "field 'searchView'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // has finished handling an earlier one, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.booking_source_animator, "field 'viewAnimator'");
    target.viewAnimator = finder.castView(view, R.id.booking_source_animator, "field 'viewAnimator'");
    view = finder.findRequiredView(source, R.id.booking_source_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.booking_source_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.booking_source_loading, "field 'loadingView'");
    // loadingView, locationButton and clearButton are declared as plain View, so no cast is
    // needed.
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.booking_source_location_button, "field 'locationButton' and method 'onLocationClick'");
    target.locationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.booking_source_clear_button, "field 'clearButton' and method 'onClearClick'");
    target.clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.booking_source_doctor_button, "field 'doctorButton' and method 'onDoctorClick'");
    target.doctorButton = finder.castView(view, R.id.booking_source_doctor_button, "field 'doctorButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoctorClick();
      }
    });
    view = finder.findRequiredView(source, R.id.booking_source_doctor_message, "field 'doctorMessageView'");
    target.doctorMessageView = finder.castView(view, R.id.booking_source_doctor_message, "field 'doctorMessageView'");
    // locationText is a resource string rather than a view, which is why unbind leaves it set.
    target.locationText = finder.getContext(source).getResources().getString(R.string.booking_search_my_location);
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.viewAnimator = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.locationButton = null;
    target.clearButton = null;
    target.doctorButton = null;
    target.doctorMessageView = null;
  }
}
