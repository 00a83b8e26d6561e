/*
 * Fills MainActivity's injected fields. The constructor keeps one provider per field plus an
 * injector for AppCompatActivity. injectMembers runs that supertype injector first, then assigns
 * each field from a get() on its provider. create is a static factory that passes its arguments
 * straight to the constructor.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.support.v7.app.AppCompatActivity;

import au.gov.belleren.dhhs.vaxontime.background.AdvertisingTracker;
import au.gov.belleren.dhhs.vaxontime.background.CrashReporter;
import au.gov.belleren.dhhs.vaxontime.data.UiPreferences;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.ui.AppContainer;

import dagger.MembersInjector;

import flow.StateParceler;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Runs first in injectMembers, so the supertype's members are filled before MainActivity's own.
   */
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  /**
   * Each provider is called once per injectMembers call. Whether it returns a new or shared
   * instance depends on the provider behind it.
   */
  private final Provider<AppContainer> appContainerProvider;
  private final Provider<StateParceler> stateParcelerProvider;
  private final Provider<UiPreferences> uiPreferencesProvider;
  private final Provider<ChildStore> childStoreProvider;
  private final Provider<AdvertisingTracker> advertisingTrackerProvider;
  private final Provider<CrashReporter> crashReporterProvider;

  public MainActivity_MembersInjector(
          MembersInjector<AppCompatActivity> supertypeInjector,
          Provider<AppContainer> appContainerProvider,
          Provider<StateParceler> stateParcelerProvider,
          Provider<UiPreferences> uiPreferencesProvider,
          Provider<ChildStore> childStoreProvider,
          Provider<AdvertisingTracker> advertisingTrackerProvider,
          Provider<CrashReporter> crashReporterProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider fails later
    // in injectMembers with a NullPointerException.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appContainerProvider != null;
    this.appContainerProvider = appContainerProvider;
    assert stateParcelerProvider != null;
    this.stateParcelerProvider = stateParcelerProvider;
    assert uiPreferencesProvider != null;
    this.uiPreferencesProvider = uiPreferencesProvider;
    assert childStoreProvider != null;
    this.childStoreProvider = childStoreProvider;
    assert advertisingTrackerProvider != null;
    this.advertisingTrackerProvider = advertisingTrackerProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity fails at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are assigned directly, so they must stay visible to this class in MainActivity.
    instance.appContainer = appContainerProvider.get();
    instance.stateParceler = stateParcelerProvider.get();
    instance.uiPreferences = uiPreferencesProvider.get();
    instance.childStore = childStoreProvider.get();
    instance.advertisingTracker = advertisingTrackerProvider.get();
    instance.crashReporter = crashReporterProvider.get();
  }

  /**
   * Returns the interface type, so callers don't depend on this class.
   */
  public static MembersInjector<MainActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AppContainer> appContainerProvider,
      Provider<StateParceler> stateParcelerProvider,
      Provider<UiPreferences> uiPreferencesProvider,
      Provider<ChildStore> childStoreProvider,
      Provider<AdvertisingTracker> advertisingTrackerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new MainActivity_MembersInjector(
        supertypeInjector,
        appContainerProvider,
        stateParcelerProvider,
        uiPreferencesProvider,
        childStoreProvider,
        advertisingTrackerProvider,
        crashReporterProvider);
  }
}
