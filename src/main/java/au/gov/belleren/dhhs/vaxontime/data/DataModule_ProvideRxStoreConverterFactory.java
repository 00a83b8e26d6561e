/*
 * Turns DataModule.provideRxStoreConverter into a Factory whose one dependency, Gson, is pulled
 * from a Provider each time get() runs rather than at construction. The result is checked for null
 * before it is returned.
 */
package au.gov.belleren.dhhs.vaxontime.data;

import au.com.gridstone.rxstore.Converter;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the RxStore Converter from the shared Gson, through DataModule.
 */
public final class DataModule_ProvideRxStoreConverterFactory implements Factory<Converter> {
  private final DataModule module;
  private final Provider<Gson> gsonProvider;

  public DataModule_ProvideRxStoreConverterFactory(
      DataModule module,
      Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter get() {
    // gsonProvider.get() runs first, so if it throws, the module method is never reached.
    Converter result =
        module.provideRxStoreConverter(gsonProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Converter> create(
      DataModule module,
      Provider<Gson> gsonProvider) {
    return new DataModule_ProvideRxStoreConverterFactory(
        module, gsonProvider);
  }
}
