package au.gov.belleren.dhhs.vaxontime.data.api;

import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * Web service bindings shared by every build: one Retrofit over the given base URL, client and
 * Gson, and the WebServices it creates.
 */
@Module
public final class ApiModule {

  /**
   * Bodies are read and written with the shared Gson, and calls are returned as Observables.
   */
  @Provides @Singleton Retrofit provideRetrofit(HttpUrl baseUrl, OkHttpClient client, Gson gson) {
    return new Retrofit.Builder()
        .client(client)
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  @Provides @Singleton WebServices provideWebServices(Retrofit retrofit) {
    return retrofit.create(WebServices.class);
  }
}
