/*
 * Stateless single-instance factory; each get() builds a new BugsnagCrashReporter, so sharing one
 * reporter is left to the caller's scoping.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import dagger.internal.Factory;

public enum BugsnagCrashReporter_Factory implements Factory<BugsnagCrashReporter> {
  INSTANCE;

  @Override
  public BugsnagCrashReporter get() {
    return new BugsnagCrashReporter();
  }

  public static Factory<BugsnagCrashReporter> create() {
    return INSTANCE;
  }
}
