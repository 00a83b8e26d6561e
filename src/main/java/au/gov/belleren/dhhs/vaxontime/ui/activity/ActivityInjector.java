package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.content.Context;

/** System service for getting the {@link ActivityComponent}. */
public class ActivityInjector {
  /**
   * obtainComponent works only if MainActivity's getSystemService answers this exact name, which
   * it checks through matchesService.
   */
  private static final String ACTIVITY_INJECTOR_SERVICE = "au.com.gridstone.vaxontime.activityinjector";

  /** Obtains the base activity component via the services system. */
  @SuppressWarnings("ResourceType")
  public static ActivityComponent obtainComponent(Context context) {
    // The cast relies on the context reaching MainActivity, which returns the component for this
    // name.
    return (ActivityComponent) context.getSystemService(ACTIVITY_INJECTOR_SERVICE);
  }

  /**
   * Lets {@link MainActivity} recognise requests for this service.
   */
  static boolean matchesService(String name) {
    return ACTIVITY_INJECTOR_SERVICE.equals(name);
  }

  /**
   * Static helpers only; the class is never instantiated.
   */
  private ActivityInjector() {
    throw new AssertionError("No instances.");
  }
}
