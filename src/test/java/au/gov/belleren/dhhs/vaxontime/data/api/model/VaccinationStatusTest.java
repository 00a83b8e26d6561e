/*
 * Builds VaccinationStatus objects for one child against a three-dose schedule (doses due at 2, 4
 * and 6 months, each with a one-month window) made by the dose helper. The first test shows how
 * appointment fields and the date pick the status. The second traces how the due window moves when
 * the previous dose was given late.
 */
package au.gov.belleren.dhhs.vaxontime.data.api.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VaccinationStatusTest {
  /**
   * The first dose has no minimum gap; the later two need four weeks, which is 28 days, after the
   * dose before them.
   */
  private static final Vaccination TWO = dose(1, "2 months", 2, null);
  private static final Vaccination FOUR = dose(2, "4 months", 4, Period.ofWeeks(4));
  private static final Vaccination SIX = dose(3, "6 months", 6, Period.ofWeeks(4));
  private static final List<Vaccination> SCHEDULE = Arrays.asList(TWO, FOUR, SIX);

  @Test public void statusFollowsTheAppointmentThenTheDate() {
    LocalDate today = LocalDate.now();
    // Born three months back, the 2-month window (start at two months plus the one-month due
    // period) ends today, so the dose is still FUTURE; one day earlier moves the end to yesterday,
    // making it OVERDUE.
    LocalDate dueToday = today.minusMonths(3);
    Appointment booked = new Appointment.Builder().vaccinationName("2 months")
        .bookingTime(Instant.now()).build();

    assertEquals(VaccinationStatus.Status.FUTURE, status(child(dueToday), TWO));
    assertEquals(VaccinationStatus.Status.OVERDUE, status(child(dueToday.minusDays(1)), TWO));
    // An appointment with a provider but no booking time or completion date does not change the
    // status.
    assertEquals(VaccinationStatus.Status.OVERDUE, status(child(dueToday.minusDays(1))
        .putAppointment(new Appointment.Builder().vaccinationName("2 months").providerName("Clinic").build()), TWO));
    // A booking time gives BOOKED even once the window has passed.
    assertEquals(VaccinationStatus.Status.BOOKED, status(child(dueToday.minusDays(1)).putAppointment(booked), TWO));
    // A completion date gives COMPLETED whatever the dates or booking.
    assertEquals(VaccinationStatus.Status.COMPLETED, status(child(dueToday).putAppointment(
        booked.buildUpon().completedDate(today).build()), TWO));
  }

  /**
   * Born 10 Jan 2016, the 4-month dose is scheduled from 10 May. With the 2-month dose given 20
   * Apr, adding 28 days gives 18 May, which is later and so wins; the end stays one month after,
   * 18 Jun. Given 10 Mar, the gap gives 7 Apr, earlier than 10 May, so 10 May stands. For the
   * 6-month dose, only the 4-month dose counts. It was not given, so the late 1 Jul dose is
   * ignored and the start is 10 Jul.
   */
  @Test public void minimumGapCountsFromTheDoseJustBeforeWhenItEndsLater() {
    LocalDate born = LocalDate.of(2016, 1, 10);
    VaccinationStatus late = new VaccinationStatus(child(born)
        .putAppointment(done("2 months", LocalDate.of(2016, 4, 20))).build(), FOUR, SCHEDULE);
    assertEquals(LocalDate.of(2016, 5, 18), late.dueDateStart);
    assertEquals(LocalDate.of(2016, 6, 18), late.dueDateEnd);

    VaccinationStatus onTime = new VaccinationStatus(child(born)
        .putAppointment(done("2 months", LocalDate.of(2016, 3, 10))).build(), FOUR, SCHEDULE);
    assertEquals(LocalDate.of(2016, 5, 10), onTime.dueDateStart);

    VaccinationStatus afterAGap = new VaccinationStatus(child(born)
        .putAppointment(done("2 months", LocalDate.of(2016, 7, 1))).build(), SIX, SCHEDULE);
    assertEquals(LocalDate.of(2016, 7, 10), afterAGap.dueDateStart);
  }

  private static VaccinationStatus.Status status(Child.Builder child, Vaccination vaccination) {
    return new VaccinationStatus(child.build(), vaccination, SCHEDULE).status;
  }

  private static Child.Builder child(LocalDate born) {
    return new Child.Builder(1).name("Ada").dateOfBirth(born);
  }

  private static Appointment done(String name, LocalDate date) {
    return new Appointment.Builder().vaccinationName(name).completedDate(date).build();
  }

  private static Vaccination dose(int id, String name, int months, Period gap) {
    // Each dose is due at the given months with a one-month window. Its description is just the
    // placeholder, and its lists are empty.
    return new Vaccination(id, Period.ofMonths(months), Period.ofMonths(1), gap, name, "%s", "",
        Collections.<String>emptyList(), "", Collections.<String>emptyList());
  }
}
