/*
 * Tests ReminderScheduler's Reminder rules against the Birth vaccination status that the app's
 * ChildStore computes, and checks that alarm ids never collide. birth() stores each child and
 * reads back the first status, so every child in a test gets its own id: putChild with an id
 * already stored would replace the earlier child. The rules checked are that a reminder qualifies
 * only when its day is today or later, that a completed dose qualifies for none, and that a booked
 * dose qualifies only for the reminder before its booking.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.background.ReminderScheduler.IndigenousReminder;
import au.gov.belleren.dhhs.vaxontime.background.ReminderScheduler.Reminder;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {
  private final ChildStore childStore =
      VaxOnTimeApp.get(RuntimeEnvironment.getApplication()).getComponent().childStore();

  @Test public void dueRemindersQualifyFromTodayOnUntilBookedOrCompleted() {
    // Born tomorrow, so the Birth window starts tomorrow. The day before that is today and
    // qualifies, while one week before it has passed. With no booking, the booking reminder does
    // not qualify.
    VaccinationStatus bornTomorrow = birth(new Child.Builder(1).dateOfBirth(LocalDate.now().plusDays(1)));
    assertTrue(Reminder.ONE_DAY_BEFORE_START.qualifies(bornTomorrow));
    assertTrue(Reminder.ONE_DAY_AFTER_END.qualifies(bornTomorrow));
    assertFalse(Reminder.ONE_WEEK_BEFORE_START.qualifies(bornTomorrow));
    assertFalse(Reminder.ONE_DAY_BEFORE_BOOKING.qualifies(bornTomorrow));

    // Born today, so the day before the start was yesterday, while one week after the start is
    // still ahead.
    VaccinationStatus bornToday = birth(new Child.Builder(2).dateOfBirth(LocalDate.now()));
    assertFalse(Reminder.ONE_DAY_BEFORE_START.qualifies(bornToday));
    assertTrue(Reminder.ONE_WEEK_AFTER_START.qualifies(bornToday));

    VaccinationStatus completed = birth(new Child.Builder(3).dateOfBirth(LocalDate.now().plusDays(1))
        .putAppointment(new Appointment.Builder().vaccinationName("Birth").completedDate(LocalDate.now()).build()));
    // A completed dose qualifies for no reminder, even though its window lies ahead.
    for (Reminder reminder : Reminder.values()) assertFalse(reminder.qualifies(completed));
  }

  @Test public void bookedVaccinationQualifiesOnlyForTheDayBeforeAFutureBooking() {
    // Booked for 10:00 tomorrow, so the day before is today. No other reminder qualifies while the
    // dose is booked.
    VaccinationStatus bookedTomorrow = birth(booked(4, LocalDate.now().plusDays(1)));
    assertEquals(VaccinationStatus.Status.BOOKED, bookedTomorrow.status);
    for (Reminder reminder : Reminder.values()) {
      assertEquals(reminder == Reminder.ONE_DAY_BEFORE_BOOKING, reminder.qualifies(bookedTomorrow));
    }
    // A booking later today puts its day-before in the past, so it does not qualify.
    assertFalse(Reminder.ONE_DAY_BEFORE_BOOKING.qualifies(birth(booked(5, LocalDate.now()))));
  }

  /**
   * 100 children, times seven vaccination ids, times every Reminder, plus every IndigenousReminder
   * per child with vaccination 0. A set size equal to the count means no two of these ids are the
   * same.
   */
  @Test public void alarmIdsAreUniqueAcrossChildrenVaccinationsAndReminders() {
    Set<Integer> ids = new HashSet<>();
    int count = 0;
    for (int childId = 1; childId <= 100; childId++) {
      Child child = new Child.Builder(childId).name("C").dateOfBirth(LocalDate.now()).build();
      for (int vaccinationId = 1; vaccinationId <= 7; vaccinationId++) {
        for (Reminder reminder : Reminder.values()) {
          ids.add(ReminderScheduler.getAlarmId(child, vaccinationId, reminder, null));
          count++;
        }
      }
      for (IndigenousReminder reminder : IndigenousReminder.values()) {
        ids.add(ReminderScheduler.getAlarmId(child, 0, null, reminder));
        count++;
      }
    }
    assertEquals(count, ids.size());
  }

  private static Child.Builder booked(int id, LocalDate day) {
    // Born tomorrow, with a Birth booking at 10:00 local time on the given day.
    return new Child.Builder(id).dateOfBirth(LocalDate.now().plusDays(1)).putAppointment(new Appointment.Builder()
        .vaccinationName("Birth").bookingTime(day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant()).build());
  }

  /** The Birth vaccination's status of the child, stored through the app's ChildStore. */
  private VaccinationStatus birth(Child.Builder builder) {
    Child child = builder.name("Ava").build();
    childStore.putChild(child);
    // toBlocking().first() takes the current status list, and index 0 is the Birth status.
    List<VaccinationStatus> statuses = childStore.vaccinationStatuses(child.id).toBlocking().first();
    return statuses.get(0);
  }
}
