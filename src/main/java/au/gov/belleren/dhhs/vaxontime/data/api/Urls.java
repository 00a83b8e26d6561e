package au.gov.belleren.dhhs.vaxontime.data.api;

/**
 * PRODUCTION_API keeps its trailing slash so that relative endpoint paths such as "centres"
 * resolve beneath it.
 */
public final class Urls {

  /** The base production URL for the vaccination service API. */
  public static final String PRODUCTION_API = "https://api.service.example/vax/";

  /** A page with more information about childhood immunisation. */
  public static final String VACCINATION_MORE_INFO = "https://www.service.example/health/healthyliving/immunisation-childhood";

  /** A mailto link for users to send feedback. */
  public static final String FEEDBACK_EMAIL = "mailto:feedback@service.example";

  /**
   * The constructor is private and throws, so the class cannot be instantiated, even through
   * reflection.
   */
  private Urls() {
    throw new AssertionError("No instances.");
  }
}
