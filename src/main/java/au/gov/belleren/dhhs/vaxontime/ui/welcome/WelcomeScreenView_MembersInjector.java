/*
 * Fills the injectable members of a WelcomeScreenView, the ScrollView supertype's members first
 * and then the toolbarPresenter field from its provider. The static create method is the factory
 * for this injector.
 */
package au.gov.belleren.dhhs.vaxontime.ui.welcome;

import android.widget.ScrollView;

import au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeScreenView_MembersInjector
    implements MembersInjector<WelcomeScreenView> {
  private final MembersInjector<ScrollView> supertypeInjector;
  private final Provider<ToolbarPresenter> toolbarPresenterProvider;

  public WelcomeScreenView_MembersInjector(
      MembersInjector<ScrollView> supertypeInjector,
      Provider<ToolbarPresenter> toolbarPresenterProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null argument
    // surfaces later, as a NullPointerException during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert toolbarPresenterProvider != null;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
  }

  @Override
  public void injectMembers(WelcomeScreenView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the subclass field. provider.get() runs on every
    // injection, so whether views share a ToolbarPresenter depends on the provider's scope.
    supertypeInjector.injectMembers(instance);
    instance.toolbarPresenter = toolbarPresenterProvider.get();
  }

  public static MembersInjector<WelcomeScreenView> create(
      MembersInjector<ScrollView> supertypeInjector,
      Provider<ToolbarPresenter> toolbarPresenterProvider) {
    return new WelcomeScreenView_MembersInjector(supertypeInjector, toolbarPresenterProvider);
  }
}
