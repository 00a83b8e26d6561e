/*
 * Dagger factory that builds a new LumberYard on every get call, reading the Application from the
 * provider only at that moment rather than when the factory is constructed.
 */
package au.gov.belleren.dhhs.vaxontime.data;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LumberYard_Factory implements Factory<LumberYard> {
  private final Provider<Application> appProvider;

  public LumberYard_Factory(Provider<Application> appProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public LumberYard get() {
    return new LumberYard(appProvider.get());
  }

  /**
   * Each call returns a fresh factory around the given provider.
   */
  public static Factory<LumberYard> create(Provider<Application> appProvider) {
    return new LumberYard_Factory(appProvider);
  }
}
