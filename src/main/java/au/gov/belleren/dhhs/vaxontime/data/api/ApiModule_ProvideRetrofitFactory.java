/*
 * Feeds ApiModule.provideRetrofit from three Providers, so the base URL, OkHttp client and Gson
 * are obtained when get() runs, not when the factory is built. The module and providers are held
 * for the factory's lifetime, and a null Retrofit from the module throws NullPointerException.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Retrofit;

/**
 * Builds Retrofit from the base URL, the OkHttp client and the shared Gson, through ApiModule.
 */
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;
  private final Provider<HttpUrl> baseUrlProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideRetrofitFactory(
      ApiModule module,
      Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    // These asserts check nothing unless assertions are enabled, so a null provider would only
    // surface as NullPointerException in get().
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    Retrofit result =
        module.provideRetrofit(baseUrlProvider.get(), clientProvider.get(), gsonProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Retrofit> create(
      ApiModule module,
      Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRetrofitFactory(
        module, baseUrlProvider, clientProvider, gsonProvider);
  }
}
