package au.gov.belleren.dhhs.vaxontime.ui;

import dagger.Provides;

import javax.inject.Singleton;

/** Provides UI bindings for the release build. */
@dagger.Module(includes = { UiModule.class })
public class ReleaseUiModule {
  // Release builds use the plain layout container, shared as a singleton.
  @Provides @Singleton AppContainer provideAppContainer() {
    return AppContainer.DEFAULT;
  }
}
