/*
 * Builds ChildStore instances for Dagger. It takes one value from each of four injected providers
 * and passes them to the ChildStore constructor in a fixed order: application, converter,
 * vaccination provider, reminder scheduler. The static create method wires the providers in. Each
 * get call asks every provider again, so whether a call gets a shared or a fresh dependency
 * depends on how that provider is scoped.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import android.app.Application;

import au.com.gridstone.rxstore.Converter;
import au.gov.belleren.dhhs.vaxontime.background.ReminderScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChildStore_Factory implements Factory<ChildStore> {
  private final Provider<Application> appProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<VaccinationProvider> vaccinationProvider;
  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  public ChildStore_Factory(Provider<Application> appProvider,
      Provider<Converter> converterProvider, Provider<VaccinationProvider> vaccinationProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // as is and fails with a NullPointerException only once get() is called.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert vaccinationProvider != null;
    this.vaccinationProvider = vaccinationProvider;
    assert reminderSchedulerProvider != null;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
  }

  @Override public ChildStore get() {
    return new ChildStore(
        appProvider.get(), converterProvider.get(), vaccinationProvider.get(), reminderSchedulerProvider.get());
  }

  public static Factory<ChildStore> create(Provider<Application> appProvider,
      Provider<Converter> converterProvider, Provider<VaccinationProvider> vaccinationProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    return new ChildStore_Factory(appProvider, converterProvider, vaccinationProvider, reminderSchedulerProvider);
  }
}
