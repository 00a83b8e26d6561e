/*
 * Builds the parceler by passing a Gson, taken from gsonProvider when get() runs, to
 * UiModule.provideStateParceler. A null parceler is rejected with NullPointerException.
 */
package au.gov.belleren.dhhs.vaxontime.ui;

import com.google.gson.Gson;

import dagger.internal.Factory;

import flow.StateParceler;

import javax.inject.Provider;

/**
 * Builds Flow's StateParceler from the shared Gson, through UiModule.
 */
public final class UiModule_ProvideStateParcelerFactory implements Factory<StateParceler> {
  private final UiModule module;
  private final Provider<Gson> gsonProvider;

  public UiModule_ProvideStateParcelerFactory(
      UiModule module,
      Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StateParceler get() {
    // Each get() fetches Gson and calls the module again. Whether the same Gson comes back depends
    // on gsonProvider, not on this class.
    StateParceler result =
        module.provideStateParceler(gsonProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<StateParceler> create(
      UiModule module,
      Provider<Gson> gsonProvider) {
    return new UiModule_ProvideStateParcelerFactory(
        module, gsonProvider);
  }
}
