/*
 * Produces the AdvertisingTracker binding: get() asks the inner provider for a
 * ReleaseAdvertisingTracker, passes it through the module's provide method and returns the result.
 * The module is held so that method can be called; the returned value must not be null.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReleaseBackgroundModule_ProvideAdvertisingTrackerFactory implements Factory<AdvertisingTracker> {
  private final ReleaseBackgroundModule module;
  private final Provider<ReleaseAdvertisingTracker> advertisingTrackerProvider;

  public ReleaseBackgroundModule_ProvideAdvertisingTrackerFactory(
      ReleaseBackgroundModule module,
      Provider<ReleaseAdvertisingTracker> advertisingTrackerProvider) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert advertisingTrackerProvider != null;
    this.advertisingTrackerProvider = advertisingTrackerProvider;
  }

  @Override
  public AdvertisingTracker get() {
    AdvertisingTracker result =
        module.provideAdvertisingTracker(advertisingTrackerProvider.get());
    // The provide method is not marked nullable, so a null result stops here with a message rather
    // than reaching an injected field.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<AdvertisingTracker> create(
      ReleaseBackgroundModule module,
      Provider<ReleaseAdvertisingTracker> advertisingTrackerProvider) {
    return new ReleaseBackgroundModule_ProvideAdvertisingTrackerFactory(
        module, advertisingTrackerProvider);
  }
}
