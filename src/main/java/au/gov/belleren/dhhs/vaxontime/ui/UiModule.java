/*
 * Provides one shared StateParceler for Flow, which saves screen state as JSON through the
 * injected Gson.
 */
package au.gov.belleren.dhhs.vaxontime.ui;

import au.gov.belleren.dhhs.vaxontime.ui.navigation.GsonParceler;

import com.google.gson.Gson;

import dagger.Provides;

import flow.StateParceler;

import javax.inject.Singleton;

/** Common UI bindings. */
@dagger.Module
public class UiModule {
  @Provides @Singleton StateParceler provideStateParceler(Gson gson) {
    return new GsonParceler(gson);
  }
}
