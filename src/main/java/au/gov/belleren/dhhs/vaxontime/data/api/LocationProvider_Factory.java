/*
 * Dagger factory that builds a new LocationProvider from the injected Application provider each
 * time get() is called; create() is the static way to make one.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationProvider_Factory implements Factory<LocationProvider> {
  private final Provider<Application> appProvider;

  public LocationProvider_Factory(Provider<Application> appProvider) {
    // Checked only when assertions are enabled.
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override public LocationProvider get() {
    return new LocationProvider(appProvider.get());
  }

  public static Factory<LocationProvider> create(Provider<Application> appProvider) {
    return new LocationProvider_Factory(appProvider);
  }
}
