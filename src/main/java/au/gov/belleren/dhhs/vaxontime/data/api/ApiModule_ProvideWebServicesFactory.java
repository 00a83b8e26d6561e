/*
 * Chains ApiModule.provideWebServices onto a Retrofit Provider. Each get() first obtains a
 * Retrofit, hands it to the module, and returns the service only if it is non-null.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Retrofit;

/**
 * Creates the WebServices implementation from Retrofit, through ApiModule.
 */
public final class ApiModule_ProvideWebServicesFactory implements Factory<WebServices> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideWebServicesFactory(
      ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WebServices get() {
    // retrofitProvider.get() is called before the module, so a failure while building Retrofit
    // surfaces here before any service is created.
    WebServices result =
        module.provideWebServices(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<WebServices> create(
      ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideWebServicesFactory(
        module, retrofitProvider);
  }
}
