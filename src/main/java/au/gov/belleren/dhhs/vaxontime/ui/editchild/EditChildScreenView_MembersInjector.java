/*
 * Dagger members injector for the edit-child view. It holds one provider per injected field;
 * injectMembers runs the ScrollView supertype injector first, then assigns the fragment manager,
 * activity result provider, FAB layout and toolbar presenter from provider.get() calls. The
 * providers are fixed at construction, normally through create.
 */
package au.gov.belleren.dhhs.vaxontime.ui.editchild;

import android.app.FragmentManager;
import android.widget.ScrollView;

import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityResultProvider;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter;
import au.gov.belleren.dhhs.vaxontime.ui.misc.FABulousCoordinatorLayout;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditChildScreenView_MembersInjector implements MembersInjector<EditChildScreenView> {
  private final MembersInjector<ScrollView> supertypeInjector;

  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<ActivityResultProvider> activityResultProvider;

  private final Provider<FABulousCoordinatorLayout> fabLayoutProvider;

  private final Provider<ToolbarPresenter> toolbarPresenterProvider;

  public EditChildScreenView_MembersInjector(
      MembersInjector<ScrollView> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<ActivityResultProvider> activityResultProvider,
      Provider<FABulousCoordinatorLayout> fabLayoutProvider,
      Provider<ToolbarPresenter> toolbarPresenterProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert activityResultProvider != null;
    this.activityResultProvider = activityResultProvider;
    assert fabLayoutProvider != null;
    this.fabLayoutProvider = fabLayoutProvider;
    assert toolbarPresenterProvider != null;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
  }

  @Override
  public void injectMembers(EditChildScreenView instance) {
    // Fails fast with a clear message before the supertype injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so superclass fields are set before this class's own.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether views share an instance depends on how each
    // provider is scoped.
    instance.fragmentManager = fragmentManagerProvider.get();
    instance.activityResultProvider = activityResultProvider.get();
    instance.fabLayout = fabLayoutProvider.get();
    instance.toolbarPresenter = toolbarPresenterProvider.get();
  }

  /**
   * Static factory that just forwards to the constructor, including its null assertions.
   */
  public static MembersInjector<EditChildScreenView> create(
      MembersInjector<ScrollView> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<ActivityResultProvider> activityResultProvider,
      Provider<FABulousCoordinatorLayout> fabLayoutProvider,
      Provider<ToolbarPresenter> toolbarPresenterProvider) {  
      return new EditChildScreenView_MembersInjector(supertypeInjector, fragmentManagerProvider, activityResultProvider, fabLayoutProvider, toolbarPresenterProvider);
  }
}
