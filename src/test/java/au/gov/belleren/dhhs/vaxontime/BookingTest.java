/*
 * Tests the Booking screen: text search of centres backed by the Host.Centres rule, the minimum
 * length and delay before a search, the error view when the service stops, and the location search
 * with its runtime permission flow. It also covers the preferred-doctor shortcut and shows that
 * tapping a result stores the appointment at once. Screen state is read from the
 * BetterViewAnimator's displayed child: empty, error or recycler. A separate loading view is
 * checked by its visibility. Location permission answers reach the activity as the result of the
 * permission request that Robolectric records as a started activity. The helper answering them
 * must run once for each request the screen makes, including the one made on opening.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.appointment.AppointmentScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.misc.BetterViewAnimator;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreenView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Booking screen, reached Home -> child -> vaccination -> new appointment. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
  /**
   * Its server is stopped in serviceDownShowsErrorView to make the search fail.
   */
  @Rule public final Host.Centres centres = new Host.Centres();
  private MainActivity activity;

  private void openBooking(Child child) {
    activity = Host.homeWith(child);
    Host.openBooking(activity);
  }

  private static Child.Builder ada() {
    return new Child.Builder(1).name("Ada").dateOfBirth(LocalDate.now().minusMonths(1));
  }

  /**
   * The id of the animator child on show, compared against the empty, error and recycler ids.
   */
  private int shown() {
    return ((BetterViewAnimator) activity.findViewById(R.id.booking_source_animator)).getDisplayedChildId();
  }

  private void type(String text) {
    ((EditText) activity.findViewById(R.id.booking_source_search)).setText(text);
  }

  private List<String> texts() {
    // All text on the current screen, including the search field, so checks use contains rather
    // than positions.
    return Host.texts(Host.screen(activity));
  }

  /**
   * The "3056" search returns Brunswick but not Carlton. The clear button then empties the field,
   * returns the animator to its empty view and shows the location button again.
   */
  @Test public void searchShowsMatchingCentresAndClearEmptiesIt() {
    openBooking(ada().build());
    assertEquals(View.GONE, activity.findViewById(R.id.booking_source_doctor_button).getVisibility());

    type("3056");
    Host.until("results", () -> shown() == R.id.booking_source_recycler);
    assertTrue(texts().containsAll(Arrays.asList("Brunswick Family Health Clinic", "214 Sydney Road, Brunswick")));
    assertFalse(texts().contains("Carlton Community Immunisation Centre"));

    activity.findViewById(R.id.booking_source_clear_button).performClick();
    Host.settle();
    assertEquals("", ((EditText) activity.findViewById(R.id.booking_source_search)).getText().toString());
    assertEquals(R.id.booking_source_empty, shown());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.booking_source_location_button).getVisibility());
  }

  /**
   * Fewer than three characters never searches: "ca" leaves the empty view and no loading. After
   * "car", 299 ms of idling starts nothing and the 300th ms starts the search. Dropping back to
   * "ca" returns to the empty view.
   */
  @Test public void searchStartsAtThreeCharactersAfterThreeHundredMilliseconds() {
    openBooking(ada().build());
    View loading = activity.findViewById(R.id.booking_source_loading);

    type("ca");
    Host.settle();
    assertEquals(R.id.booking_source_empty, shown());
    assertEquals(View.GONE, loading.getVisibility());

    type("car");
    // idleFor moves the main looper's clock forward, running only the delayed posts that fall due
    // within that time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
    assertEquals(View.GONE, loading.getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    // The search has started: loading, or already the results.
    assertTrue(loading.getVisibility() == View.VISIBLE || shown() == R.id.booking_source_recycler);
    Host.until("results", () -> shown() == R.id.booking_source_recycler);
    assertTrue(texts().contains("Carlton Community Immunisation Centre"));
    assertEquals(View.GONE, loading.getVisibility());

    type("ca");
    Host.settle();
    assertEquals(R.id.booking_source_empty, shown());

    // Leaving while a search waits out its pause sends none.
    type("carlton");
    activity.onBackPressed();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof VaccinationScreenView);
  }

  @Test public void serviceDownShowsErrorView() {
    openBooking(ada().build());
    // Stopping the server before typing makes the search request fail, which must show the error
    // view with loading hidden.
    centres.server.stop();
    type("carlton");
    Host.until("error view", () -> shown() == R.id.booking_source_error);
    assertEquals(View.GONE, activity.findViewById(R.id.booking_source_loading).getVisibility());
  }

  /**
   * The fix is set as the GPS last known location before the screen opens. The screen asks for
   * fine location on opening, which is denied here. The button then asks again, which is granted.
   * The search field then shows "My location" and the results are ordered nearest first, with
   * distances written as "850 m" and "1.5 km".
   */
  @Test public void myLocationAsksPermissionThenListsNearestCentresWithDistances() {
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(-37.7935);
    here.setLongitude(144.9707);
    LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    openBooking(ada().build());
    answerLocationRequest(PackageManager.PERMISSION_DENIED);

    activity.findViewById(R.id.booking_source_location_button).performClick();
    answerLocationRequest(PackageManager.PERMISSION_GRANTED);
    assertEquals("My location", ((EditText) activity.findViewById(R.id.booking_source_search)).getText().toString());
    Host.until("results", () -> shown() == R.id.booking_source_recycler);

    List<String> texts = texts();
    // Other screen texts come before the rows, so the slice starts at the first centre's name: six
    // texts are two rows of name, address and distance.
    int first = texts.indexOf("Carlton Community Immunisation Centre");
    assertEquals(Arrays.asList("Carlton Community Immunisation Centre", "18 Lygon Street, Carlton", "850 m",
        "Fitzroy Child and Family Health", "77 Gertrude Street, Fitzroy", "1.5 km"), texts.subList(first, first + 6));
  }

  /**
   * A denied request shows the "Location not available" dialog. So does a granted one when no last
   * known location was set, and the animator then stays on its empty view.
   */
  @Test public void deniedPermissionOrNoFixShowsLocationErrorDialog() {
    openBooking(ada().build());
    answerLocationRequest(PackageManager.PERMISSION_DENIED);

    activity.findViewById(R.id.booking_source_location_button).performClick();
    answerLocationRequest(PackageManager.PERMISSION_DENIED);
    assertLocationErrorShown();

    activity.findViewById(R.id.booking_source_location_button).performClick();
    answerLocationRequest(PackageManager.PERMISSION_GRANTED);
    assertLocationErrorShown();
    assertEquals(R.id.booking_source_empty, shown());
  }

  /** The user answers the location permission request on show, which MainActivity made. */
  private void answerLocationRequest(int result) {
    // The assert checks that the pending request is for fine location. A granted answer is also
    // applied to the shadow application so later permission checks agree. The result intent
    // carries the permission names and results in the extras that the platform's request result
    // uses.
    String fine = Manifest.permission.ACCESS_FINE_LOCATION;
    assertEquals(fine, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    if (result == PackageManager.PERMISSION_GRANTED) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);
    }
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
        Activity.RESULT_OK, new Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {fine})
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
    Host.settle();
  }

  private void assertLocationErrorShown() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull(dialog);
    assertTrue(dialog.isShowing());
    assertEquals("Location not available", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    // Dismissed so that a later check sees the next dialog showing, not this one.
    dialog.dismiss();
    Host.settle();
  }

  /**
   * A child with a preferred doctor gets a button named after the doctor. Tapping it skips the
   * search and opens Appointment, which stores the doctor's phone with preferredDoctor set.
   */
  @Test public void preferredDoctorShowsMessageAndButtonThatOpensAppointment() {
    openBooking(ada().preferredDocName("Dr Grace Lin").preferredDocPhone("(03) 5550 0199").build());
    TextView doctorButton = (TextView) activity.findViewById(R.id.booking_source_doctor_button);
    assertEquals(View.VISIBLE, doctorButton.getVisibility());
    assertEquals("Dr Grace Lin", doctorButton.getText().toString());
    assertEquals("Or go to your family doctor\nYour doctor can give your child's vaccinations too.",
        ((TextView) activity.findViewById(R.id.booking_source_doctor_message)).getText().toString());

    doctorButton.performClick();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof AppointmentScreenView);
    assertEquals("Dr Grace Lin\nYour family doctor",
        ((TextView) activity.findViewById(R.id.appointment_provider)).getText().toString());
    Appointment stored = storedAppointment();
    assertTrue(stored.preferredDoctor);
    assertEquals("(03) 5550 0199", stored.phone);
  }

  @Test public void tappingCentreOpensAppointmentStoredAtOnce() {
    openBooking(ada().build());
    type("carlton");
    Host.until("results", () -> shown() == R.id.booking_source_recycler);
    View carlton = ((ViewGroup) activity.findViewById(R.id.booking_source_recycler)).getChildAt(0);
    // Typing again starts a new search, so the Carlton row held below belongs to the results being
    // replaced.
    type("brunswick");
    // Tapped as the new results arrive, before they are laid out: nothing opens.
    Host.clickRowBeforeLayout(carlton);
    assertTrue(Host.screen(activity) instanceof BookingSourceScreenView);

    // Tapping a laid-out row opens Appointment. The store already holds the centre's name, address
    // and website before any save.
    Host.clickRow(activity, R.id.booking_source_recycler, 0);
    assertTrue(Host.screen(activity) instanceof AppointmentScreenView);
    assertEquals("Brunswick Family Health Clinic\n214 Sydney Road, Brunswick",
        ((TextView) activity.findViewById(R.id.appointment_provider)).getText().toString());
    Appointment stored = storedAppointment();
    assertEquals("Brunswick Family Health Clinic", stored.providerName);
    assertEquals("214 Sydney Road, Brunswick", stored.locationAddress);
    assertEquals("http://www.brunswickfamilyhealth.example", stored.url);
  }

  private Appointment storedAppointment() {
    // Waits until child 1 has any appointment, since tapping a row writes it asynchronously, then
    // returns the "Birth" one.
    Host.until("appointment stored", () -> !VaxOnTimeApp.get(activity).getComponent().childStore()
        .blockingChild(1).appointments.isEmpty());
    return VaxOnTimeApp.get(activity).getComponent().childStore().blockingChild(1).appointments.get("Birth");
  }
}
