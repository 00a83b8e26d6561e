package au.gov.belleren.dhhs.vaxontime.data.api;

import com.squareup.okhttp.HttpUrl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = ApiModule.class)
public final class ReleaseApiModule {

  /**
   * PRODUCTION_API unless the system property vaxontime.api.url names another base URL.
   * HttpUrl.parse returns null for a malformed URL, so either must be a valid http(s) URL.
   */
  @Provides @Singleton HttpUrl provideApiUrl() {
    return HttpUrl.parse(System.getProperty("vaxontime.api.url", Urls.PRODUCTION_API));
  }
}
