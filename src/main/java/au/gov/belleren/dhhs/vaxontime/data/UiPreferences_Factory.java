/*
 * Dagger factory that constructs a new UiPreferences on every get call, reading the Application
 * from the provider only then.
 */
package au.gov.belleren.dhhs.vaxontime.data;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiPreferences_Factory implements Factory<UiPreferences> {
  private final Provider<Application> appProvider;

  public UiPreferences_Factory(Provider<Application> appProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public UiPreferences get() {
    // Each call opens the uiPreferences file again through a new reactive wrapper.
    return new UiPreferences(appProvider.get());
  }

  public static Factory<UiPreferences> create(Provider<Application> appProvider) {
    return new UiPreferences_Factory(appProvider);
  }
}
