/*
 * Delegates get() to DataModule.provideGson and passes the result through unchanged, unless it is
 * null, which throws NullPointerException.
 */
package au.gov.belleren.dhhs.vaxontime.data;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Builds the shared Gson, with the threeten adapters, through DataModule.
 */
public final class DataModule_ProvideGsonFactory implements Factory<Gson> {
  private final DataModule module;

  public DataModule_ProvideGsonFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    // No instance is kept here, so each get() yields whatever the module returns for that call.
    Gson result = module.provideGson();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Gson> create(DataModule module) {
    return new DataModule_ProvideGsonFactory(module);
  }
}
