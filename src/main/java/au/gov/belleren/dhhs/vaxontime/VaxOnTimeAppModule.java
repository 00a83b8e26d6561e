/*
 * Supplies the application object and the platform alarm manager to the component, each as one
 * shared instance built from the app passed in.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class VaxOnTimeAppModule {
  private final VaxOnTimeApp app;

  public VaxOnTimeAppModule(VaxOnTimeApp app) {
    this.app = app;
  }

  @Provides @Singleton Application provideApplication() {
    return app;
  }

  @Provides @Singleton AlarmManager provideAlarmManager() {
    return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
  }

}
