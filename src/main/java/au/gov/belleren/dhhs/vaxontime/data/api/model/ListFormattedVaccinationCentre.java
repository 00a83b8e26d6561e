/*
 * Pairs a vaccination centre with its distance and display text for a list row. At construction it
 * derives a distance-validity flag and a "street, suburb" address.
 */
package au.gov.belleren.dhhs.vaxontime.data.api.model;

import au.gov.belleren.dhhs.vaxontime.util.Strings;

public final class ListFormattedVaccinationCentre {

  public final VaccinationCentre vaccinationCentre;

  /** The distance to the centre in metres; zero when no distance is known. */
  public final double distanceM;

  public final String formattedDistance;
  public final boolean hasValidDistance;
  public final String formattedAddress;

  public ListFormattedVaccinationCentre(VaccinationCentre vaccinationCentre, double distanceM,
                                        String formattedDistance) {
    this.vaccinationCentre = vaccinationCentre;
    this.distanceM = distanceM;
    this.formattedDistance = formattedDistance;
    // Example: a distance of 0, or a blank text such as "  ", gives false; 1200 with "1.2 km"
    // gives true.
    this.hasValidDistance = distanceM != 0 && !Strings.isBlank(formattedDistance);
    // A null street or suburb is concatenated as the text "null".
    this.formattedAddress = vaccinationCentre.street + ", " + vaccinationCentre.suburb;
  }
}
