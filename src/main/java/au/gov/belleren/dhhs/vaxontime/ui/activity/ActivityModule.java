/*
 * Exposes parts of the owning MainActivity to Dagger: its toolbar presenter, fragment manager and
 * coordinator layout, plus the activity itself as result and permission provider.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.app.FragmentManager;

import au.gov.belleren.dhhs.vaxontime.ui.misc.FABulousCoordinatorLayout;

import dagger.Provides;

/** For injectable items that only exist inside an Activity Context. */
@dagger.Module public class ActivityModule {
  private final MainActivity activity;

  public ActivityModule(MainActivity activity) {
    this.activity = activity;
  }

  @PerActivity @Provides ToolbarPresenter provideToolbarPresenter() {
    return activity.getToolbarPresenter();
  }

  @PerActivity @Provides FragmentManager provideFragmentManager() {
    return activity.getFragmentManager();
  }

  @PerActivity @Provides ActivityResultProvider provideActivityResultProvider() {
    return activity;
  }

  @PerActivity @Provides FABulousCoordinatorLayout provideFabLayout() {
    // The field is read at provision time, so it must already be set when the first view needing
    // it is injected.
    return activity.fabLayout;
  }

  @PerActivity @Provides PermissionProvider providePermissionProvider() {
    return activity;
  }
}
