/*
 * Delegates each get() to ReleaseDataModule.provideOkHttpClient and refuses a null client with
 * NullPointerException. create() builds the same factory as the constructor.
 */
package au.gov.belleren.dhhs.vaxontime.data;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

/**
 * Builds the release OkHttpClient through ReleaseDataModule.
 */
public final class ReleaseDataModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ReleaseDataModule module;

  public ReleaseDataModule_ProvideOkHttpClientFactory(ReleaseDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Every get() calls the module again, since this class stores only the module and no client.
    OkHttpClient result = module.provideOkHttpClient();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<OkHttpClient> create(ReleaseDataModule module) {
    return new ReleaseDataModule_ProvideOkHttpClientFactory(module);
  }
}
