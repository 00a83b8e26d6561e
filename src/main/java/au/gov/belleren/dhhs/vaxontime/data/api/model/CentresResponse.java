/*
 * Wraps the list of vaccination centres that a centres lookup returns.
 */
package au.gov.belleren.dhhs.vaxontime.data.api.model;

import java.util.List;

public final class CentresResponse {
  public final List<VaccinationCentre> sites;

  public CentresResponse(List<VaccinationCentre> sites) {
    this.sites = sites;
  }
}
