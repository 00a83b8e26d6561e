/*
 * Forwards each get() to ActivityModule.provideToolbarPresenter and returns its result unchanged,
 * unless it is null, which throws NullPointerException.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import dagger.internal.Factory;

/**
 * Supplies the activity's ToolbarPresenter through ActivityModule.
 */
public final class ActivityModule_ProvideToolbarPresenterFactory implements Factory<ToolbarPresenter> {
  private final ActivityModule module;

  public ActivityModule_ProvideToolbarPresenterFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ToolbarPresenter get() {
    // The module is asked anew on each call, and this class stores no presenter.
    ToolbarPresenter result = module.provideToolbarPresenter();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ToolbarPresenter> create(ActivityModule module) {
    return new ActivityModule_ProvideToolbarPresenterFactory(module);
  }
}
