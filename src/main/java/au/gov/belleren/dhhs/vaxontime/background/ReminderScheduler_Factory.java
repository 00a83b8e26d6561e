/*
 * Builds ReminderScheduler instances for Dagger by pulling the Application and AlarmManager from
 * two providers and passing them to the injected constructor.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import android.app.AlarmManager;
import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderScheduler_Factory implements Factory<ReminderScheduler> {
  private final Provider<Application> appProvider;
  private final Provider<AlarmManager> alarmManagerProvider;

  public ReminderScheduler_Factory(Provider<Application> appProvider, Provider<AlarmManager> alarmManagerProvider) {  
    assert appProvider != null;
    this.appProvider = appProvider;
    assert alarmManagerProvider != null;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  /**
   * Providers are read on each call, so each call constructs a new scheduler from whatever they
   * return at that moment.
   */
  @Override public ReminderScheduler get() {  
    return new ReminderScheduler(appProvider.get(), alarmManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<ReminderScheduler> create(Provider<Application> appProvider, Provider<AlarmManager> alarmManagerProvider) {  
    return new ReminderScheduler_Factory(appProvider, alarmManagerProvider);
  }
}
