/*
 * Adapts VaxOnTimeAppModule.provideAlarmManager to the Factory interface. get() calls the module
 * method and rejects a null result, and create() is a static shortcut for the constructor.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.AlarmManager;

import dagger.internal.Factory;

/**
 * Supplies the AlarmManager system service through VaxOnTimeAppModule.
 */
public final class VaxOnTimeAppModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final VaxOnTimeAppModule module;

  public VaxOnTimeAppModule_ProvideAlarmManagerFactory(VaxOnTimeAppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AlarmManager get() {
    // The module is called on every get(), and this class keeps no AlarmManager between calls.
    AlarmManager result = module.provideAlarmManager();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<AlarmManager> create(VaxOnTimeAppModule module) {
    return new VaxOnTimeAppModule_ProvideAlarmManagerFactory(module);
  }
}
