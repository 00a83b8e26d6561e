/*
 * Dagger module that supplies one shared instance each of a Gson set up with adapters for the
 * threeten LocalDate, Period and Instant types, an RxStore converter built on that Gson, and a
 * system clock.
 */
package au.gov.belleren.dhhs.vaxontime.data;

import au.com.gridstone.rxstore.Converter;
import au.com.gridstone.rxstore.converters.GsonConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.threeten.bp.Clock;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;

/**
 * Provider for dependencies shared between sub modules.
 */
@Module
public class DataModule {

  @Singleton
  @Provides Gson provideGson() {
    return new GsonBuilder()
        .registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
        .registerTypeAdapter(Period.class, new PeriodAdapter())
        .registerTypeAdapter(Instant.class, new InstantAdapter())
        .create();
  }

  @Singleton
  @Provides Converter provideRxStoreConverter(Gson gson) {
    // Reuses the injected Gson, so stored values go through the same date adapters as everything
    // else.
    return new GsonConverter(gson);
  }

  @Singleton @Provides Clock provideClock() {
    // The zone is fixed when this singleton is first created.
    return Clock.systemDefaultZone();
  }
}
