/*
 * Stores five children in the app's ChildStore and runs ListFormatChildren over them to get one
 * summary line per child. Each child is set up to land in one case: overdue doses, a future
 * booking, the next due window, or everything completed. The test waits until the store holds all
 * five before formatting, because the lines are built from stored vaccination statuses.
 */
package au.gov.belleren.dhhs.vaxontime.data.api.transforms;

import android.app.Application;

import au.gov.belleren.dhhs.vaxontime.Host;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedChild;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListFormatChildrenTest {
  private static final String[] SCHEDULE =
      {"Birth", "2 months", "4 months", "6 months", "12 months", "18 months", "4 years"};

  @Test public void oneLinePerChildOverdueThenBookingThenNextDueThenComplete() {
    Application app = RuntimeEnvironment.getApplication();
    // This is the app component's own store, the one ListFormatChildren.using reads from below.
    ChildStore store = VaxOnTimeApp.get(app).getComponent().childStore();
    LocalDate today = LocalDate.now();
    // The booking is 3 × 86400 seconds, three days, ahead, so it is never in the past when
    // checked.
    Instant booking = Instant.now().plusSeconds(3 * 86400);
    Child.Builder done = new Child.Builder(5).name("Done").dateOfBirth(today.minusYears(5));
    for (String name : SCHEDULE) done.putAppointment(completed(name, today));
    // "Two" is a day past the 2-month window with the birth dose also open, giving two overdue
    // doses despite a future 4-month booking. "One" is eight days old with nothing done. "Booked"
    // is newborn with the 2-month dose booked. "Due" has the birth dose done. "Done" has every
    // schedule entry completed.
    List<Child> children = java.util.Arrays.asList(
        new Child.Builder(1).name("Two").dateOfBirth(today.minusMonths(3).minusDays(1))
            .putAppointment(new Appointment.Builder().vaccinationName("4 months").bookingTime(booking).build())
            .build(),
        new Child.Builder(2).name("One").dateOfBirth(today.minusDays(8)).build(),
        new Child.Builder(3).name("Booked").dateOfBirth(today)
            .putAppointment(new Appointment.Builder().vaccinationName("2 months").bookingTime(booking).build())
            .build(),
        new Child.Builder(4).name("Due").dateOfBirth(today.minusDays(8))
            .putAppointment(completed("Birth", today)).build(),
        done.build());
    for (Child child : children) store.putChild(child);
    // Host.until waits for the condition because the puts are not checked to have landed before
    // this line.
    Host.until("children stored", () -> store.children().toBlocking().first().size() == children.size());

    Map<String, String> lines = new HashMap<>();
    // Only the first emitted list is read, and lines are keyed by child name, which is unique
    // here.
    for (ListFormattedChild item : ListFormatChildren.using(app, store).call(children).toBlocking().first()) {
      lines.put(item.child.name, item.vaccinationDueInfo);
    }

    // An overdue count outranks Two's future booking, and the noun is plural only above one.
    assertEquals("2 overdue vaccinations", lines.get("Two"));
    assertEquals("1 overdue vaccination", lines.get("One"));
    // The booking is formatted in the device's default zone, with the weekday, day, month and
    // 12-hour time.
    assertEquals("Booked: " + DateTimeFormatter.ofPattern("EEE d MMM @ hh:mm a")
        .withZone(ZoneId.systemDefault()).format(booking), lines.get("Booked"));
    // With the birth dose done, the next dose is the 2-month one. Its window runs from two months
    // after birth to a month later, and only the end date carries the year.
    LocalDate twoMonths = today.minusDays(8).plusMonths(2);
    assertEquals("Due " + DateTimeFormatter.ofPattern("d MMM").format(twoMonths) + " – "
        + DateTimeFormatter.ofPattern("d MMM yyyy").format(twoMonths.plusMonths(1)), lines.get("Due"));
    assertEquals("All vaccinations done", lines.get("Done"));
  }

  private static Appointment completed(String name, LocalDate date) {
    return new Appointment.Builder().vaccinationName(name).completedDate(date).build();
  }
}
