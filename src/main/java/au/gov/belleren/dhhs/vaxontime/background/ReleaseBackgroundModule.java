/*
 * Binds the tracker and crash-reporter interfaces to the release implementations,
 * ReleaseAdvertisingTracker and BugsnagCrashReporter, each kept as one shared instance per
 * component.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ReleaseBackgroundModule {
  @Provides @Singleton
  AdvertisingTracker provideAdvertisingTracker(ReleaseAdvertisingTracker advertisingTracker) {
    return advertisingTracker;
  }

  @Provides @Singleton CrashReporter provideCrashReporter(BugsnagCrashReporter crashReporter){
    return crashReporter;
  }
}
