/*
 * Dagger module that combines the shared data module and the release API module, and adds one
 * OkHttpClient with default settings.
 */
package au.gov.belleren.dhhs.vaxontime.data;

import au.gov.belleren.dhhs.vaxontime.data.api.ReleaseApiModule;

import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = {
    DataModule.class,
    ReleaseApiModule.class
})
public final class ReleaseDataModule {

  @Singleton @Provides
  OkHttpClient provideOkHttpClient() {
    return new OkHttpClient();
  }
}
