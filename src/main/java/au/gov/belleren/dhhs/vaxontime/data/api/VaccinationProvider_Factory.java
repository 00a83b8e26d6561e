/*
 * Dagger factory that builds a VaccinationProvider from the Application and Gson providers, passed
 * in that constructor order, each time get() is called; create() wires the two providers in.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VaccinationProvider_Factory implements Factory<VaccinationProvider> {
  private final Provider<Application> appProvider;
  private final Provider<Gson> gsonProvider;

  public VaccinationProvider_Factory(Provider<Application> appProvider,
                                     Provider<Gson> gsonProvider) {
    // The asserts take effect only when assertions are enabled, so otherwise a null provider first
    // surfaces as a NullPointerException inside get().
    assert appProvider != null;
    this.appProvider = appProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override public VaccinationProvider get() {
    return new VaccinationProvider(appProvider.get(), gsonProvider.get());
  }

  public static Factory<VaccinationProvider> create(Provider<Application> appProvider,
                                                    Provider<Gson> gsonProvider) {
    return new VaccinationProvider_Factory(appProvider, gsonProvider);
  }
}
