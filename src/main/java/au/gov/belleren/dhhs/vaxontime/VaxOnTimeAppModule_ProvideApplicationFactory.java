/*
 * Wraps VaxOnTimeAppModule.provideApplication as a Factory. Each get() asks the module again and
 * throws NullPointerException if the module returns null.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.Application;

import dagger.internal.Factory;

/**
 * Hands the app instance held by VaxOnTimeAppModule to the graph as its Application binding.
 */
public final class VaxOnTimeAppModule_ProvideApplicationFactory implements Factory<Application> {
  private final VaxOnTimeAppModule module;

  public VaxOnTimeAppModule_ProvideApplicationFactory(VaxOnTimeAppModule module) {
    // The assert only runs when assertions are enabled. Otherwise a null module is stored here and
    // fails later, in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    Application result = module.provideApplication();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Application> create(VaxOnTimeAppModule module) {
    return new VaxOnTimeAppModule_ProvideApplicationFactory(module);
  }
}
