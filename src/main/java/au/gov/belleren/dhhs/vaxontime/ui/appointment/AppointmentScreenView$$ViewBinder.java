/*
 * Connects an AppointmentScreenView to its inflated layout: each id is looked up in the source and
 * stored in the target's field. Six of the eight views are also tied to a package method of the
 * view, which forwards to the presenter. The call and website buttons get only fields here, and
 * their clicks are set up later by the view itself. unbind clears the fields again.
 */
package au.gov.belleren.dhhs.vaxontime.ui.appointment;

import android.view.View;

import au.gov.belleren.dhhs.vaxontime.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AppointmentScreenView$$ViewBinder<T extends AppointmentScreenView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so every id here must exist in it.
        view = finder.findRequiredView(source, R.id.appointment_provider, "field 'locationView' and method 'onProviderClick'");
        // castView checks that the view is a TextView, as the field's type requires.
        target.locationView = finder.castView(view, R.id.appointment_provider, "field 'locationView'");
        // The debouncing listener drops further clicks until the main thread has run again, so a
        // quick double tap does not start two navigations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onProviderClick();
            }
        });
        view = finder.findRequiredView(source, R.id.appointment_booking, "field 'bookingView' and method 'onBookingClick'");
        target.bookingView = finder.castView(view, R.id.appointment_booking, "field 'bookingView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The booking text maps to onBookingClick, which asks the presenter to reopen the
                // time dialog.
                target.onBookingClick();
            }
        });
        view = finder.findRequiredView(source, R.id.appointment_call, "field 'callButton'");
        target.callButton = view;
        view = finder.findRequiredView(source, R.id.appointment_website, "field 'websiteButton'");
        target.websiteButton = view;
        view = finder.findRequiredView(source, R.id.appointment_calendar, "field 'addToCalendarButton' and method 'onCalendarAddClick'");
        target.addToCalendarButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCalendarAddClick();
            }
        });
        view = finder.findRequiredView(source, R.id.appointment_clear, "field 'clearButton' and method 'onClearClick'");
        target.clearButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClearClick();
            }
        });
        view = finder.findRequiredView(source, R.id.appointment_mark_booked_button, "field 'markBookedButton' and method 'onMarkedAsBookedClick'");
        target.markBookedButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The view method's name differs from the presenter's onMarkAsBookedClick, and it
                // forwards to that method.
                target.onMarkedAsBookedClick();
            }
        });
        view = finder.findRequiredView(source, R.id.appointment_save_button, "field 'saveButton' and method 'onSaveClick'");
        target.saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        // Looks the same six buttons up again, so the list holds the very views in the fields
        // above, and hiding the list hides them.
        target.stateDependentViews = ButterKnife.Finder.listOf(
            (View) finder.findRequiredView(source, R.id.appointment_call, "field 'stateDependentViews'"),
            (View) finder.findRequiredView(source, R.id.appointment_website, "field 'stateDependentViews'"),
            (View) finder.findRequiredView(source, R.id.appointment_calendar, "field 'stateDependentViews'"),
            (View) finder.findRequiredView(source, R.id.appointment_clear, "field 'stateDependentViews'"),
            (View) finder.findRequiredView(source, R.id.appointment_mark_booked_button, "field 'stateDependentViews'"),
            (View) finder.findRequiredView(source, R.id.appointment_save_button, "field 'stateDependentViews'"));
    }

    /**
     * Clears only the fields; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.locationView = null;
        target.bookingView = null;
        target.callButton = null;
        target.websiteButton = null;
        target.addToCalendarButton = null;
        target.clearButton = null;
        target.markBookedButton = null;
        target.saveButton = null;
        target.stateDependentViews = null;
    }
}
