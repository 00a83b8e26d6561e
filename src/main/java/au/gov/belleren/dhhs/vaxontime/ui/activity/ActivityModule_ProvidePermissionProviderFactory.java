/*
 * Hands out ActivityModule.providePermissionProvider through Factory.get(). It asks the module
 * each time and rejects a null answer with NullPointerException.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import dagger.internal.Factory;

/**
 * Supplies the activity as the PermissionProvider binding, through ActivityModule.
 */
public final class ActivityModule_ProvidePermissionProviderFactory implements Factory<PermissionProvider> {
  private final ActivityModule module;

  public ActivityModule_ProvidePermissionProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PermissionProvider get() {
    PermissionProvider result = module.providePermissionProvider();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Gives the same result as calling the constructor, but returns the instance typed as
   * Factory<PermissionProvider>.
   */
  public static Factory<PermissionProvider> create(ActivityModule module) {
    return new ActivityModule_ProvidePermissionProviderFactory(module);
  }
}
