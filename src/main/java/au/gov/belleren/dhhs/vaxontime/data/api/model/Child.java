package au.gov.belleren.dhhs.vaxontime.data.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import au.gov.belleren.dhhs.vaxontime.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

import org.threeten.bp.LocalDate;

/**
 * A child is identified by its id; equals compares nothing else.
 */
public final class Child {

  public final int id;

  @NonNull public final String name;
  /**
   * The date the child was born. Vaccination due dates are calculated from it.
   */
  @NonNull public final LocalDate dateOfBirth;
  /**
   * A map of this child's appointments, keyed by the vaccination name. It is never {@code null}.
   */
  @NonNull public final Map<String, Appointment> appointments;

  @Nullable public final String imageFile;

  @Nullable public final String preferredDocName;
  @Nullable public final String preferredDocPhone;

  public final boolean indigenous;
  public final boolean existingCondition;

  private Child(Builder builder) {
    id = builder.id;
    name = Preconditions.checkNotNull(builder.name, "name == null");
    dateOfBirth = Preconditions.checkNotNull(builder.dateOfBirth, "dateOfBirth == null");
    appointments = Preconditions.checkNotNull(builder.appointments, "appointments == null");
    imageFile = builder.imageFile;
    preferredDocName = builder.preferredDocName;
    preferredDocPhone = builder.preferredDocPhone;
    indigenous = builder.indigenous;
    existingCondition = builder.existingCondition;
  }

  /**
   * Copies every field into a new Builder with the same id, so the rebuilt Child stays equal to
   * this one. The builder gets its own copy of the appointments, so changing it leaves this Child
   * as it is.
   */
  public Builder buildUpon() {
    Builder b = new Builder(id)
        .name(name)
        .dateOfBirth(dateOfBirth)
        .imageFile(imageFile)
        .preferredDocName(preferredDocName)
        .preferredDocPhone(preferredDocPhone);
    b.appointments = new HashMap<>(appointments);
    b.indigenous = indigenous;
    b.existingCondition = existingCondition;
    return b;
  }

  /** Compares {@link Child} objects by their ID. */
  @Override public boolean equals(Object o) {
    // Two children with the same id are equal even if their names, birth dates or appointments
    // differ.
    return this == o || o instanceof Child && id == ((Child) o).id;
  }

  @Override public int hashCode() {
    return id;
  }

  public static final class Builder {
    private final int id;

    private String name;
    private LocalDate dateOfBirth;

    private String imageFile;
    private String preferredDocName;
    private String preferredDocPhone;

    /**
     * The map starts empty, so a Child built without appointments still has a non-null map.
     */
    private Map<String, Appointment> appointments = new HashMap<>();

    private boolean indigenous;
    private boolean existingCondition;

    /**
     * The id is fixed here and the builder offers no way to change it.
     */
    public Builder(int id) {
      this.id = id;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder dateOfBirth(LocalDate dateOfBirth) {
      this.dateOfBirth = dateOfBirth;
      return this;
    }

    public Builder imageFile(String val) {
      imageFile = val;
      return this;
    }

    public Builder preferredDocName(String preferredDocName) {
      this.preferredDocName = preferredDocName;
      return this;
    }

    public Builder preferredDocPhone(String preferredDocPhone) {
      this.preferredDocPhone = preferredDocPhone;
      return this;
    }

    /**
     * The key is the appointment's vaccinationName, so a second appointment for the same
     * vaccination replaces the first. A null appointment throws NullPointerException.
     */
    public Builder putAppointment(Appointment appointment) {
      appointments.put(appointment.vaccinationName, appointment);
      return this;
    }

    /**
     * Removing a name that has no appointment leaves the map unchanged.
     */
    public Builder removeAppointment(String vaccinationName) {
      appointments.remove(vaccinationName);
      return this;
    }

    public Builder indigenous(boolean val) {
      indigenous = val;
      return this;
    }

    public Builder existingCondition(boolean val) {
      existingCondition = val;
      return this;
    }

    /**
     * name and dateOfBirth must be set before this call; the Child constructor rejects them if
     * null.
     */
    public Child build() {
      return new Child(this);
    }
  }
}
