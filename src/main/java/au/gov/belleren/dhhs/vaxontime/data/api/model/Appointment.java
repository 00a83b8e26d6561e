/*
 * Holds one child's appointment for a single vaccination and is immutable once built through its
 * Builder. Equality and hash use only the vaccination name, so two appointments for the same
 * vaccination are equal whatever their booking details. buildUpon copies every field into a new
 * Builder, so a changed copy can be built while this instance stays untouched. completedOrBooked
 * reports whether a booking time or a completed date is set.
 */
package au.gov.belleren.dhhs.vaxontime.data.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import au.gov.belleren.dhhs.vaxontime.util.Preconditions;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

public final class Appointment {

  public final boolean preferredDoctor;

  /** The name of the {@link Vaccination} this appointment is for. */
  @NonNull public final String vaccinationName;

  @Nullable public final String providerName;
  @Nullable public final String locationAddress;
  @Nullable public final Instant bookingTime;
  @Nullable public final LocalDate completedDate;

  @Nullable public final String url;
  @Nullable public final String phone;

  private Appointment(Builder builder) {
    preferredDoctor = builder.preferredDoctor;
    // Only the vaccination name goes through the null check; every other field may be left null or
    // false.
    vaccinationName = Preconditions.checkNotNull(builder.vaccinationName, "vaccinationName == null");
    providerName = builder.providerName;
    locationAddress = builder.locationAddress;
    bookingTime = builder.bookingTime;
    completedDate = builder.completedDate;
    url = builder.url;
    phone = builder.phone;
  }

  @Override public boolean equals(Object o) {
    // Example: two appointments for the same vaccination, one booked and one not, compare equal,
    // so adding both to a HashSet keeps only the first.
    return this == o || o instanceof Appointment && vaccinationName.equals(((Appointment) o).vaccinationName);
  }

  @Override public int hashCode() {
    return vaccinationName.hashCode();
  }

  public Builder buildUpon() {
    return new Builder()
        .preferredDoctor(preferredDoctor)
        .vaccinationName(vaccinationName)
        .providerName(providerName)
        .locationAddress(locationAddress)
        .bookingTime(bookingTime)
        .completedDate(completedDate)
        .url(url)
        .phone(phone);
  }

  public boolean completedOrBooked() {
    // An appointment with both dates set is also true here; VaccinationStatus then uses the
    // completed date to pick COMPLETED over BOOKED.
    return bookingTime != null || completedDate != null;
  }

  /**
   * Unset fields stay null or false. A Builder can be reused, and each build() snapshots its
   * current values into a new Appointment.
   */
  public static final class Builder {
    private boolean preferredDoctor;
    private String vaccinationName;
    private String providerName;
    private String locationAddress;
    private Instant bookingTime;
    private LocalDate completedDate;
    private String url;
    private String phone;

    public Builder() {
    }

    public Builder preferredDoctor(boolean val) {
      preferredDoctor = val;
      return this;
    }

    public Builder vaccinationName(String val) {
      vaccinationName = val;
      return this;
    }

    public Builder providerName(String val) {
      providerName = val;
      return this;
    }

    public Builder locationAddress(String val) {
      locationAddress = val;
      return this;
    }

    public Builder bookingTime(Instant val) {
      bookingTime = val;
      return this;
    }

    public Builder completedDate(LocalDate val) {
      completedDate = val;
      return this;
    }

    public Builder url(String val) {
      url = val;
      return this;
    }

    public Builder phone(String val) {
      phone = val;
      return this;
    }

    public Appointment build() {
      return new Appointment(this);
    }
  }
}
