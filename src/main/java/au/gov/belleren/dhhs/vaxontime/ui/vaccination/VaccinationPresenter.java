/*
 * Drives the detail screen for one child's vaccination. On load it subscribes to the store's
 * status stream for the child id and vaccination name kept at construction. It caches each
 * emission and redraws the event header, image, description, reminders and inoculations on the
 * main thread. The click handlers read that cached status to navigate with Flow or to write a
 * modified Child back to the store, so they rely on at least one emission having arrived.
 */
package au.gov.belleren.dhhs.vaxontime.ui.vaccination;

import android.content.res.Resources;
import android.os.Bundle;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.ui.appointment.AppointmentScreen;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

import flow.Flow;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class VaccinationPresenter extends ScreenViewPresenter<VaccinationScreenView> {

    public static final String SERVICE_NAME = "VaccinationPresenter";

    /**
     * Each formatter carries the device's default zone, read once when the class loads, so
     * instant-based values are formatted in local time.
     */
    private static final DateTimeFormatter FORMAT_BOOKED =
            DateTimeFormatter.ofPattern("EEEE MMMM d @ hh:mm a").withZone(ZoneId.systemDefault());

    /**
     * The start date omits the year and the end date includes it, so the combined range shows the
     * year once, at its end.
     */
    private static final DateTimeFormatter FORMAT_DUE_START =
            DateTimeFormatter.ofPattern("d MMMM").withZone(ZoneId.systemDefault());

    private static final DateTimeFormatter FORMAT_DUE_END =
            DateTimeFormatter.ofPattern("d MMMM yyyy").withZone(ZoneId.systemDefault());

    private static final DateTimeFormatter FORMAT_COMPLETED =
            DateTimeFormatter.ofPattern("d MMMM yyyy").withZone(ZoneId.systemDefault());

    private final ChildStore childStore;

    /**
     * The id and name are the query key for the store and stay fixed while the status object is
     * replaced on each emission.
     */
    private final int childId;

    private final String vaccinationName;

    /**
     * Null until the first emission, because the constructor does not assign it.
     */
    private VaccinationStatus vaccinationStatus;

    /**
     * Starts as an empty subscription so dropView can unsubscribe even if onLoad never ran.
     */
    private Subscription vaccinationStatusSub = Subscriptions.empty();

    public VaccinationPresenter(ChildStore childStore, VaccinationStatus vaccinationStatus) {
        this.childStore = childStore;
        // Only the child id and vaccination name are kept from the passed status.
        this.childId = vaccinationStatus.child.id;
        this.vaccinationName = vaccinationStatus.vaccination.name;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        vaccinationStatusSub = childStore
                .vaccinationStatus(childId, vaccinationName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vaccinationStatus -> {
                    // The status is cached before the view check, so click handlers see the latest
                    // value.
                    this.vaccinationStatus = vaccinationStatus;
                    // With no view attached, the presenter stops listening rather than drawing
                    // into a missing view.
                    if (!hasView()) {
                        vaccinationStatusSub.unsubscribe();
                        return;
                    }

                    final VaccinationScreenView view = getView();

                    displayEventInfo(vaccinationStatus);

                    view.displayImage(vaccinationStatus.vaccination.imageName);

                    // The vaccination description is used as a format pattern, with the child's
                    // name as its only argument.
                    final String description = String.format(vaccinationStatus.vaccination.description,
                            vaccinationStatus.child.name);
                    view.displayDescription(description);

                    view.displayThingsToRemember(vaccinationStatus.vaccination.thingsToRemember);

                    view.displayInoculations(vaccinationStatus.vaccination.inoculations);

                });
    }

    @Override
    public void dropView(VaccinationScreenView view) {
        super.dropView(view);
        // Ending the subscription after detaching stops further redraws for the dropped view.
        vaccinationStatusSub.unsubscribe();
    }

    /**
     * Chooses the header text and the button set from the status; every branch except default also
     * swaps the view's buttons.
     */
    private void displayEventInfo(VaccinationStatus vaccinationStatus) {

        final Resources res = getView().getResources();

        // For a status not handled below, both stay null and displayEvent receives nulls.
        String title = null, subtitle = null;

        switch (vaccinationStatus.status) {

            case BOOKED:
                title = res.getString(R.string.vaccination_event_title_booked);
                // A BOOKED status must carry an appointment, because its booking time is read
                // here.
                subtitle = FORMAT_BOOKED.format(vaccinationStatus.appointment.bookingTime);
                getView().displayBookedButtons();
                break;

            // OVERDUE and FUTURE share the same due-range header.
            case OVERDUE:
            case FUTURE:
                title = res.getString(R.string.vaccination_event_title_due);
                String dateStart = FORMAT_DUE_START.format(vaccinationStatus.dueDateStart);
                String endDate = FORMAT_DUE_END.format(vaccinationStatus.dueDateEnd);
                subtitle = dateStart + " - " + endDate;
                getView().displayUnbookedButtons();
                break;

            case COMPLETED:
                title = res.getString(R.string.vaccination_event_title_completed);
                // A COMPLETED status must carry an appointment with a completed date.
                subtitle = FORMAT_COMPLETED.format(vaccinationStatus.appointment.completedDate);
                getView().displayCompletedButton();
                break;

            default:
                break;

        }

        getView().displayEvent(title, subtitle);

    }

    public void onNewAppointmentClick() {
        Flow.get(getView())
                .set(new BookingSourceScreen(vaccinationStatus, getView().getResources()));
    }

    public void onMarkCompletedClick() {
        getView().displayMarkCompletedDialog();
    }

    public void onModifyAppointmentClick() {
        Resources res = getView().getResources();
        Child child = vaccinationStatus.child;
        Appointment appointment = vaccinationStatus.appointment;
        Flow.get(getView()).set(new AppointmentScreen(res, child, appointment));
    }

    /**
     * Removes this vaccination's appointment from the child and stores the whole modified child.
     */
    public void onUnmarkCompletionClick() {
        Child modChild = vaccinationStatus.child
                .buildUpon()
                .removeAppointment(vaccinationName)
                .build();
        childStore.putChild(modChild);
    }

    public void markCompletion(LocalDate date) {
        Appointment.Builder appointmentBuilder;
        // An existing appointment is rebuilt so its other fields are kept; otherwise a new one
        // carries only the vaccination name.
        if (vaccinationStatus.appointment != null) {
            appointmentBuilder = vaccinationStatus.appointment.buildUpon();
        } else {
            appointmentBuilder = new Appointment.Builder()
                    .vaccinationName(vaccinationName);
        }
        Appointment appointment = appointmentBuilder.completedDate(date).build();

        Child modChild = vaccinationStatus.child
                .buildUpon()
                // Note: putAppointment can be used to update existing and add brand new appointments.
                .putAppointment(appointment)
                .build();
        // The store receives a full replacement child containing the added or updated appointment.
        childStore.putChild(modChild);
    }
}
