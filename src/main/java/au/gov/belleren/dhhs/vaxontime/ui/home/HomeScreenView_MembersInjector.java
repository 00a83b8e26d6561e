/*
 * Fills HomeScreenView's injected field: it rejects a null instance, runs the FrameLayout
 * supertype injector first, then sets toolbarPresenter from its provider, the field
 * onAttachedToWindow relies on.
 */
package au.gov.belleren.dhhs.vaxontime.ui.home;

import android.widget.FrameLayout;

import au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenView_MembersInjector implements MembersInjector<HomeScreenView> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<ToolbarPresenter> toolbarPresenterProvider;

  public HomeScreenView_MembersInjector(MembersInjector<FrameLayout> supertypeInjector, Provider<ToolbarPresenter> toolbarPresenterProvider) {  
    // Checked only when assertions are enabled, so a null provider otherwise fails later, inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert toolbarPresenterProvider != null;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
  }

  @Override
  public void injectMembers(HomeScreenView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection; whether it returns a shared ToolbarPresenter
    // depends on its binding.
    instance.toolbarPresenter = toolbarPresenterProvider.get();
  }

  public static MembersInjector<HomeScreenView> create(MembersInjector<FrameLayout> supertypeInjector, Provider<ToolbarPresenter> toolbarPresenterProvider) {  
    return new HomeScreenView_MembersInjector(supertypeInjector, toolbarPresenterProvider);
  }
}
