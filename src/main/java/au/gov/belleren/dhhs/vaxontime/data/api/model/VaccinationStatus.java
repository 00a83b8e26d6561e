package au.gov.belleren.dhhs.vaxontime.data.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import au.gov.belleren.dhhs.vaxontime.util.Preconditions;

import java.util.List;

import org.threeten.bp.LocalDate;

public final class VaccinationStatus {

  public final Child child;
  public final Vaccination vaccination;

  /**
   * The date from which the vaccination is due: the child's due age, or later if the minimum gap
   * after the previous completed vaccination has not yet passed.
   */
  public final LocalDate dueDateStart;
  /**
   * The ending date of the vaccination, after which the vaccination is overdue.
   * This is the start date plus the {@link Vaccination#duePeriod due period}.
   */
  public final LocalDate dueDateEnd;

  /**
   * The {@link Appointment} associated with this vaccination, if one exists.
   * It may be booked or completed, see {@link #isBookedOrCompleted()}.
   */
  @Nullable public final Appointment appointment;

  /** Summary of the vaccination's state, derived from the appointment and the due dates. */
  public final Status status;

  public enum Status {
    /** The vaccination is neither booked, completed nor overdue. */
    FUTURE,
    /** The vaccination is past its due ending date and is neither booked nor completed. */
    OVERDUE,
    /** The vaccination has an {@link Appointment} with a booking time but no completed date. */
    BOOKED,
    /** The vaccination has an {@link Appointment} with a completed date. */
    COMPLETED,
  }

  /**
   * vaccination must appear in vaccinationList for the predecessor lookup to work. If it is
   * absent, the due start comes from the due age alone.
   */
  public VaccinationStatus(@NonNull Child child, @NonNull Vaccination vaccination,
                           @NonNull List<Vaccination> vaccinationList) {
    this.child = Preconditions.checkNotNull(child, "child == null");
    this.vaccination = Preconditions.checkNotNull(vaccination, "vaccination == null");

    // Example: with dueAge P2M, the fixed date is the day two months after birth. LocalDate.plus
    // clamps to month end when that day does not exist.
    LocalDate fixedVaccDate = child.dateOfBirth.plus(vaccination.dueAge);

    LocalDate dueStart;
    LocalDate previousVaccDate = findPreviousVaccDate(child, vaccination, vaccinationList);
    if (vaccination.minimumGap == null || previousVaccDate == null) {
      dueStart = fixedVaccDate;
    } else {
      LocalDate relativeDate = previousVaccDate.plus(vaccination.minimumGap);
      // The later of the two dates wins. Say the fixed date is at 4 months, but the previous
      // completion at 3 months 3 weeks plus a 4-week gap gives 4 months 1 week; then the due start
      // is 4 months 1 week.
      dueStart = fixedVaccDate.isBefore(relativeDate) ? relativeDate : fixedVaccDate;
    }

    this.dueDateStart = dueStart;
    // With duePeriod P1M, a due start at 6 months gives a due end at 7 months.
    this.dueDateEnd = dueDateStart.plus(vaccination.duePeriod);

    appointment = child.appointments.get(vaccination.name);

    // When both values are set, the completed date wins over the booking time.
    if (appointment != null && appointment.completedOrBooked()) {
      status = appointment.completedDate != null ? Status.COMPLETED : Status.BOOKED;
    } else {
      // A vaccination becomes overdue only from the day after dueDateEnd; on dueDateEnd itself it
      // is still FUTURE. The status uses the device clock at construction and does not change
      // afterwards.
      status = LocalDate.now().isAfter(dueDateEnd) ? Status.OVERDUE : Status.FUTURE;
    }
  }

  public boolean isBookedOrCompleted() {
    return status == Status.BOOKED || status == Status.COMPLETED;
  }

  @Nullable private static LocalDate findPreviousVaccDate(Child child, Vaccination vaccination,
                                                          List<Vaccination> vaccinationList) {
    LocalDate date = null;
    // Only the entry immediately before this one counts. If that entry is not completed, no gap
    // applies, even if an earlier one was completed. An index of 0, or -1 when the vaccination is
    // absent, yields null.
    int index = vaccinationList.indexOf(vaccination);
    if (index >= 1) {
      Vaccination previousVaccination = vaccinationList.get(index - 1);
      Appointment previousAppointment = child.appointments.get(previousVaccination.name);
      if (previousAppointment != null && previousAppointment.completedDate != null) {
        date = previousAppointment.completedDate;
      }
    }
    return date;
  }
}
