package au.gov.belleren.dhhs.vaxontime.ui.activity;

import au.gov.belleren.dhhs.vaxontime.ui.misc.FABulousCoordinatorLayout;

import dagger.internal.Factory;

/**
 * Supplies the activity's FABulousCoordinatorLayout through ActivityModule. The layout must be
 * set on the activity before the first get(), or this throws.
 */
public final class ActivityModule_ProvideFabLayoutFactory implements Factory<FABulousCoordinatorLayout> {
  private final ActivityModule module;

  public ActivityModule_ProvideFabLayoutFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FABulousCoordinatorLayout get() {
    FABulousCoordinatorLayout result = module.provideFabLayout();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FABulousCoordinatorLayout> create(ActivityModule module) {
    return new ActivityModule_ProvideFabLayoutFactory(module);
  }
}
