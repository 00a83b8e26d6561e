package au.gov.belleren.dhhs.vaxontime.data.api.model;

import android.support.annotation.Nullable;

import java.util.List;

import org.threeten.bp.Period;

/**
 * Vaccinations are identified by name, the same key Appointment and Child use.
 */
public final class Vaccination {
  public final int id;
  /** The age of the child at which this vaccination becomes due. */
  public final Period dueAge;
  /** How long after the due date the vaccination may be given before it is overdue. */
  public final Period duePeriod;
  /**
   * The minimum gap required between the completion of the previous vaccination and this one.
   */
  @Nullable public final Period minimumGap;
  /** The name of the vaccination; appointments refer to vaccinations by it. */
  public final String name;
  public final String description;
  public final String imageName;

  public final List<String> thingsToRemember;
  public final String inoculationDescription;
  public final List<String> inoculations;

  /**
   * Values are stored as given; the lists are not copied.
   */
  public Vaccination(int id, Period dueAge, Period duePeriod, @Nullable Period minimumGap,
                     String name, String description, String imageName,
                     List<String> thingsToRemember, String inoculationDescription,
                     List<String> inoculations) {
    this.id = id;
    this.dueAge = dueAge;
    this.duePeriod = duePeriod;
    this.minimumGap = minimumGap;
    this.name = name;
    this.description = description;
    this.imageName = imageName;
    this.thingsToRemember = thingsToRemember;
    this.inoculationDescription = inoculationDescription;
    this.inoculations = inoculations;
  }

  /**
   * VaccinationStatus relies on this equals through List.indexOf. If two entries shared a name,
   * both would resolve to the first one's position. A null name throws NullPointerException here.
   */
  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof Vaccination && name.equals(((Vaccination) o).name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }
}
