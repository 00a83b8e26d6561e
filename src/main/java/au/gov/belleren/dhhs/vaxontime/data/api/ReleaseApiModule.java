package au.gov.belleren.dhhs.vaxontime.data.api;

import com.squareup.okhttp.HttpUrl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = ApiModule.class)
public final class ReleaseApiModule {

  /**
   * HttpUrl.parse returns null for a malformed URL, so PRODUCTION_API must stay a valid http(s)
   * URL.
   */
  @Provides @Singleton HttpUrl provideApiUrl() {
    return HttpUrl.parse(Urls.PRODUCTION_API);
  }
}
