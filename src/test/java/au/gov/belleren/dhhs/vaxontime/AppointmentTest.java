/*
 * Drives the Appointment screen under Robolectric. Each test builds a MainActivity holding one
 * child, Ada, goes from Home to Booking through the Host helpers, and taps the first search
 * result. It then checks the screen's views, the intents it starts and what the child store holds.
 * The Host.Centres rule is recreated for every test and backs the centre searches. DAY and
 * NINE_THIRTY fix the booking that the picker helpers enter, so the expected formatted text and
 * calendar millis can be derived from them. Every helper reads the activity field, so
 * openAppointment, or a direct assignment, must come first.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.appointment.AppointmentScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreen;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.misc.BetterViewAnimator;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreenView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import flow.Flow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Appointment screen, reached from Booking by tapping a centre (or from Vaccination). */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
  /**
   * Nine days after the day the tests run, so the booking is always ahead of today; because it
   * moves with the run date, assertions format it rather than hard-code text.
   */
  private static final LocalDate DAY = LocalDate.now().plusDays(9);
  /**
   * The same booking as an instant in the JVM's default zone, which is what the stored bookingTime
   * and the calendar extras are compared against.
   */
  private static final Instant NINE_THIRTY = DAY.atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant();

  @Rule public final Host.Centres centres = new Host.Centres();
  /**
   * Set by openAppointment, or directly in the clear test; every helper below reads it.
   */
  private MainActivity activity;

  /**
   * Id 1 is the id stored() reads back, and the month-old birth date gives the "Birth" vaccination
   * the appointment is stored under.
   */
  private static Child.Builder ada() {
    return new Child.Builder(1).name("Ada").dateOfBirth(LocalDate.now().minusMonths(1));
  }

  /** Home -> Ada -> Birth -> new appointment, then the first centre found for the text. */
  private void openAppointment(String search) {
    activity = Host.homeWith(ada().build());
    Host.openBooking(activity);
    // The search ends on row 0, so the text must match the wanted centre first.
    chooseCentre(search);
  }

  private void chooseCentre(String search) {
    ((EditText) activity.findViewById(R.id.booking_source_search)).setText(search);
    BetterViewAnimator animator = (BetterViewAnimator) activity.findViewById(R.id.booking_source_animator);
    // Row 0 is clicked only once the animator shows the recycler; clicking earlier would hit the
    // empty view or stale rows.
    Host.until("results", () -> animator.getDisplayedChildId() == R.id.booking_source_recycler);
    Host.clickRow(activity, R.id.booking_source_recycler, 0);
  }

  /** Mark as booked: the date picker, then the time picker, each confirmed with its OK button. */
  private void markBookedAtNineThirty() {
    // Each step settles before the next lookup, because the date picker and then the time picker
    // are shown as fragments that picker() must find showing.
    activity.findViewById(R.id.appointment_mark_booked_button).performClick();
    Host.settle();
    DatePickerDialog date = (DatePickerDialog) picker("DatePickerDialog");
    // The picker's month is zero-based, so the LocalDate month value has 1 taken away.
    date.onDayOfMonthSelected(DAY.getYear(), DAY.getMonthValue() - 1, DAY.getDayOfMonth());
    date.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
    Host.settle();
    // The time picker only appears after the date picker's OK, which is why the two are confirmed
    // in this order.
    DialogFragment time = picker("TimePickerDialog");
    ((RadialPickerLayout) time.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker))
        .setTime(new Timepoint(9, 30));
    time.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
    Host.settle();
  }

  private DialogFragment picker(String tag) {
    // Looks up the fragment by tag in the framework FragmentManager. The assertion fails with
    // "<tag> on show" when it is missing or its dialog is hidden, instead of a
    // NullPointerException further on.
    DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    assertTrue(tag + " on show", picker != null && picker.getDialog().isShowing());
    return picker;
  }

  private int visibility(int id) {
    return activity.findViewById(id).getVisibility();
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
    Host.settle();
  }

  private Appointment stored() {
    // Reads Ada's "Birth" appointment straight from the child store, blocking; this is null when
    // nothing is stored under that key.
    return VaxOnTimeApp.get(activity).getComponent().childStore().blockingChild(1).appointments.get("Birth");
  }

  /**
   * Before a booking only the mark-booked button shows. Afterwards the booking text is the full
   * day name, the day of month and the month name followed by the time. Call, website, calendar,
   * clear and save then all show, and the mark-booked button hides.
   */
  @Test public void markAsBookedPicksDateThenTimeAndShowsBooking() {
    openAppointment("brunswick");
    assertEquals(View.VISIBLE, visibility(R.id.appointment_mark_booked_button));
    assertEquals(View.GONE, visibility(R.id.appointment_save_button));

    markBookedAtNineThirty();
    assertEquals("Appointment time\n" + DateTimeFormatter.ofPattern("EEEE d MMMM").format(DAY) + " @ 09:30 AM",
        ((TextView) activity.findViewById(R.id.appointment_booking)).getText().toString());
    for (int id : new int[] {R.id.appointment_call, R.id.appointment_website, R.id.appointment_calendar,
        R.id.appointment_clear, R.id.appointment_save_button}) {
      assertEquals(View.VISIBLE, visibility(id));
    }
    assertEquals(View.GONE, visibility(R.id.appointment_mark_booked_button));
  }

  /**
   * Call and website visibility follows the centre's own data: the St Kilda centre comes with a
   * website but no phone, and Fitzroy with a phone but no website.
   */
  @Test public void callAndWebsiteShowOnlyWithPhoneAndWebsite() {
    openAppointment("st kilda");
    assertEquals(View.GONE, visibility(R.id.appointment_call));
    assertEquals(View.VISIBLE, visibility(R.id.appointment_website));

    // Tapping the provider goes back to Booking on the same activity, so chooseCentre can pick a
    // second centre there.
    click(R.id.appointment_provider);
    chooseCentre("fitzroy");
    assertEquals(View.VISIBLE, visibility(R.id.appointment_call));
    assertEquals(View.GONE, visibility(R.id.appointment_website));
  }

  @Test public void callDialsTheNumberOrShowsErrorWhenNothingCanDial() {
    openAppointment("brunswick");
    // Robolectric records the started intent by default, so the first tap yields the ACTION_DIAL
    // intent with the centre's number as a tel: URI.
    click(R.id.appointment_call);
    Intent dial = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:(03) 5550 0101", dial.getDataString());

    // With checkActivities(true), starting an intent that no activity resolves throws. The screen
    // must catch this and show the "Unable to call" dialog.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    click(R.id.appointment_call);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Unable to call", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
  }

  @Test public void websiteOpensTheCentresSite() {
    openAppointment("brunswick");
    click(R.id.appointment_website);
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("http://www.brunswickfamilyhealth.example", view.getDataString());
  }

  /**
   * The event begins at NINE_THIRTY and ends 3,600,000 ms, one hour, later. The title and
   * description name the child, and the location is the centre's address.
   */
  @Test public void calendarInsertsOneHourEventWithTitleDescriptionAndLocation() {
    openAppointment("brunswick");
    markBookedAtNineThirty();
    click(R.id.appointment_calendar);
    Intent insert = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_INSERT, insert.getAction());
    assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
    assertEquals("Vaccination for Ada", insert.getStringExtra(CalendarContract.Events.TITLE));
    assertEquals("Vaccination appointment for Ada. Bring their health record book.",
        insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
    assertEquals("214 Sydney Road, Brunswick", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
    assertEquals(NINE_THIRTY.toEpochMilli(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    assertEquals(NINE_THIRTY.toEpochMilli() + 3_600_000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
  }

  @Test public void clearRemovesTheBookingTimeAndStoresItToStayAfterARestore() {
    Appointment booked = new Appointment.Builder().vaccinationName("Birth").providerName("Carlton Clinic")
        .locationAddress("18 Lygon Street, Carlton").bookingTime(NINE_THIRTY).build();
    // A controller rather than a plain activity is kept, because the test later saves its state
    // and rebuilds the activity from it.
    ActivityController<MainActivity> controller = Host.homeControllerWith(ada().putAppointment(booked).build());
    activity = controller.get();
    // Ada's row on Home, then the second row of her details, then change appointment, reaches this
    // appointment with its booking already set.
    Host.clickRow(activity, R.id.home_recycler, 0);
    Host.clickRow(activity, R.id.child_details_recycler, 1);
    click(R.id.vaccination_change_appointment_button);
    assertEquals(View.VISIBLE, visibility(R.id.appointment_clear));

    click(R.id.appointment_clear);
    // The clear is written to the store asynchronously, so the test waits for a null bookingTime
    // before reading the views.
    Host.until("cleared booking stored", () -> stored().bookingTime == null);
    assertEquals("No appointment time yet. Once you have booked, enter the time here.",
        ((TextView) activity.findViewById(R.id.appointment_booking)).getText().toString());
    assertEquals(View.VISIBLE, visibility(R.id.appointment_mark_booked_button));

    // The restored screen was built with the booking: the record's cleared one stays.
    activity = Robolectric.buildActivity(MainActivity.class).setup(Host.saveAndKill(controller)).get();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof AppointmentScreenView);
    assertNull(stored().bookingTime);
    assertEquals(View.VISIBLE, visibility(R.id.appointment_mark_booked_button));
  }

  /**
   * Saving writes NINE_THIRTY to the store and replaces the screen with Vaccination in its booked
   * state, whose date text begins "Appointment booked" and a newline.
   */
  @Test public void saveStoresTheBookingAndOpensVaccinationBooked() {
    openAppointment("brunswick");
    markBookedAtNineThirty();
    click(R.id.appointment_save_button);
    Host.until("booking stored", () -> NINE_THIRTY.equals(stored().bookingTime));
    assertTrue(Host.screen(activity) instanceof VaccinationScreenView);
    assertEquals(View.VISIBLE, visibility(R.id.vaccination_booked_button_container));
    assertTrue(((TextView) activity.findViewById(R.id.vaccination_date_text)).getText().toString()
        .startsWith("Appointment booked\n"));
  }

  @Test public void tappingProviderGoesBackToBooking() {
    openAppointment("brunswick");
    click(R.id.appointment_provider);
    assertTrue(Host.screen(activity) instanceof BookingSourceScreenView);
    assertTrue(Flow.get(activity).getHistory().top() instanceof BookingSourceScreen);
    // Four entries are Home, child, vaccination and Booking, so the provider tap pops Appointment
    // instead of pushing a new Booking on top of it.
    assertEquals(4, Flow.get(activity).getHistory().size());
  }
}
