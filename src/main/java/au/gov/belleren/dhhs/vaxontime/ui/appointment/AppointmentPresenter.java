/*
 * Drives the appointment screen for one child's vaccination: it holds the working Appointment,
 * writes it into the child record through ChildStore and tells AppointmentScreenView what to show.
 * View clicks arrive here and either redraw through updateDisplay or move on with Flow. A picked
 * booking time stays in the appointment field until Save or Clear writes it. Each write starts
 * from the constructor's child with this appointment put on top.
 */
package au.gov.belleren.dhhs.vaxontime.ui.appointment;

import android.os.Bundle;
import android.text.TextUtils;

import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreen;

import flow.Flow;

import mortar.MortarScope;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public final class AppointmentPresenter extends ScreenViewPresenter<AppointmentScreenView> {

    public static final String SERVICE_NAME = "AppointmentPresenter";
    /**
     * Formats in the device's zone with a two-digit 12-hour hour and an AM/PM marker, so 14:05
     * local time shows as 02:05 and PM after the weekday, day and full month name.
     */
    private static final DateTimeFormatter BOOKING_TIME_FORMAT =
            DateTimeFormatter.ofPattern("EEEE d MMMM @ hh:mm a").withZone(ZoneId.systemDefault());

    private final Child child;
    private final ChildStore childStore;
    /**
     * Not final: it is swapped for the stored copy on scope entry and rebuilt on each booking-time
     * change, and updateDisplay reads only this field.
     */
    private Appointment appointment;

    public AppointmentPresenter(ChildStore childStore, Child child, Appointment appointment) {
        this.childStore = childStore;
        this.child = child;
        this.appointment = appointment;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    protected void onEnterScope(MortarScope scope) {
        // Stores the appointment as passed in as soon as the scope is entered, so the child record
        // holds it even if the user leaves without saving. A record that already holds this
        // provider's appointment, as when the screen comes back after a restore, is shown instead,
        // so a booking stored since the screen was built is kept.
        Appointment stored = childStore.child(child.id).toBlocking().first()
                .appointments.get(appointment.vaccinationName);
        // TextUtils.equals treats two nulls as equal, so an appointment with no address matches a
        // stored one that also has none.
        if (stored != null && TextUtils.equals(stored.providerName, appointment.providerName)
                && TextUtils.equals(stored.locationAddress, appointment.locationAddress)) {
            appointment = stored;
            return;
        }
        Child childWithAppointment = this.child.buildUpon().putAppointment(appointment).build();
        childStore.putChild(childWithAppointment);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        updateDisplay();
    }

    private void updateDisplay() {
        AppointmentScreenView view = getView();
        if (appointment.preferredDoctor) {
            view.displayDoctor(appointment.providerName);
        } else {
            view.displayLocation(appointment.providerName, appointment.locationAddress);
        }

        // A null bookingTime selects the empty state, which offers mark-as-booked instead of the
        // calendar, clear and save actions.
        if (appointment.bookingTime == null) {
            view.displayEmptyBooking(appointment.phone, appointment.url);
        } else {
            view.displayBooking(BOOKING_TIME_FORMAT.format(appointment.bookingTime),
                    appointment.phone, appointment.url);
        }
    }

    public void onMarkAsBookedClick() {
        // Seeds the picker with the current moment, since the mark-as-booked button is shown only
        // while no booking time exists.
        getView().displayBookingTimeDialog(Instant.now());
    }

    public void onBookingTimeClick() {
        // The booking view is clickable only while a time is shown, so bookingTime is non-null
        // here; the dialog reads its epoch millis.
        getView().displayBookingTimeDialog(appointment.bookingTime);
    }

    public void onBookingTimeSelected(Instant time) {
        // Kept in memory only; the store sees the new time once Save is clicked.
        appointment = appointment.buildUpon().bookingTime(time).build();
        updateDisplay();
    }

    public void onSaveClick() {
        // Update booking information and go to the vaccination page
        Child newChildRecord = child.buildUpon().putAppointment(appointment).build();
        childStore.putChild(newChildRecord);

        VaccinationStatus vaccinationStatus = childStore
                .vaccinationStatus(child.id, appointment.vaccinationName)
                .toBlocking().first();

        Flow.get(getView()).set(new VaccinationScreen(vaccinationStatus));
    }

    /**
     * Handles clear button click - sets booking time to null, stores the updated appointment
     * and refreshes the display.
     */
    public void onClearClick() {
        appointment = appointment.buildUpon().bookingTime(null).build();

        // Written straight away, unlike a picked time, so the cleared state survives leaving the
        // screen without saving.
        Child newChildRecord = child.buildUpon().putAppointment(appointment).build();
        childStore.putChild(newChildRecord);

        updateDisplay();
    }

    public void onCalendarAddClick() {
        getView().addToCalendar(appointment.bookingTime, child.name, appointment.locationAddress);
    }

    public void onProviderClick() {
        // Same blocking status lookup as onSaveClick, but nothing is written first, so a time
        // picked and not saved is not stored.
        VaccinationStatus vaccinationStatus = childStore
                .vaccinationStatus(child.id, appointment.vaccinationName)
                .toBlocking().first();

        Flow.get(getView()).set(new BookingSourceScreen(vaccinationStatus, getView().getResources()));
    }
}
