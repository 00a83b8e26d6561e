package au.gov.belleren.dhhs.vaxontime.data.api;

import com.squareup.okhttp.HttpUrl;

import dagger.internal.Factory;

/**
 * Parses the production API base URL through ReleaseApiModule. A malformed URL parses to null
 * and so throws here.
 */
public final class ReleaseApiModule_ProvideApiUrlFactory implements Factory<HttpUrl> {
  private final ReleaseApiModule module;

  public ReleaseApiModule_ProvideApiUrlFactory(ReleaseApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    HttpUrl result = module.provideApiUrl();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<HttpUrl> create(ReleaseApiModule module) {
    return new ReleaseApiModule_ProvideApiUrlFactory(module);
  }
}
