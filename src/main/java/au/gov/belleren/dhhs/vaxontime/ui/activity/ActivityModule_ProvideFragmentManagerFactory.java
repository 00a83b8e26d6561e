/*
 * Forwards get() to ActivityModule.provideFragmentManager on every call, keeping no
 * FragmentManager of its own. It throws NullPointerException if the module returns null.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.app.FragmentManager;

import dagger.internal.Factory;

/**
 * Supplies the activity's FragmentManager through ActivityModule.
 */
public final class ActivityModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideFragmentManagerFactory(ActivityModule module) {
    // When assertions are disabled, a null module is accepted here and only fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    FragmentManager result = module.provideFragmentManager();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FragmentManager> create(ActivityModule module) {
    return new ActivityModule_ProvideFragmentManagerFactory(module);
  }
}
