/*
 * Produces the CrashReporter binding: get() fetches a BugsnagCrashReporter from its provider, runs
 * it through provideCrashReporter and returns it, rejecting null.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReleaseBackgroundModule_ProvideCrashReporterFactory implements Factory<CrashReporter> {
  private final ReleaseBackgroundModule module;
  private final Provider<BugsnagCrashReporter> crashReporterProvider;

  public ReleaseBackgroundModule_ProvideCrashReporterFactory(
      ReleaseBackgroundModule module,
      Provider<BugsnagCrashReporter> crashReporterProvider) {
    // Active only with assertions enabled; without them a null provider fails later, on the first
    // get().
    assert module != null;
    this.module = module;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public CrashReporter get() {
    CrashReporter result =
        module.provideCrashReporter(crashReporterProvider.get());
    // Null is refused because the binding is not declared nullable, and the exception message
    // states that rule.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<CrashReporter> create(
      ReleaseBackgroundModule module,
      Provider<BugsnagCrashReporter> crashReporterProvider) {
    return new ReleaseBackgroundModule_ProvideCrashReporterFactory(
        module, crashReporterProvider);
  }
}
