/*
 * Exposes ActivityModule.provideActivityResultProvider as a Factory. get() forwards to the module
 * on every call and throws NullPointerException rather than return null.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import dagger.internal.Factory;

/**
 * Supplies the activity as the ActivityResultProvider binding, through ActivityModule.
 */
public final class ActivityModule_ProvideActivityResultProviderFactory implements Factory<ActivityResultProvider> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityResultProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityResultProvider get() {
    // The result is checked here, so callers of get() can rely on a non-null result.
    ActivityResultProvider result = module.provideActivityResultProvider();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ActivityResultProvider> create(ActivityModule module) {
    return new ActivityModule_ProvideActivityResultProviderFactory(module);
  }
}
