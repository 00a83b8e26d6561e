package au.gov.belleren.dhhs.vaxontime.data.api.model;

/**
 * Pairs a Child with a ready-made summary line for list display.
 */
public final class ListFormattedChild {

  public final Child child;

  /** A short summary of the child's due vaccinations, for display in a list. */
  public final String vaccinationDueInfo;

  public ListFormattedChild(Child child, String vaccinationDueInfo) {
    this.child = child;
    this.vaccinationDueInfo = vaccinationDueInfo;
  }
}
