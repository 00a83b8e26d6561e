/*
 * Fills the injectable fields of a ChildDetailsScreenView: it first runs the injector for
 * FrameLayout's members, then sets toolbarPresenter from its provider. create builds the same
 * injector as the constructor does.
 */
package au.gov.belleren.dhhs.vaxontime.ui.childdetails;

import android.widget.FrameLayout;

import au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildDetailsScreenView_MembersInjector implements MembersInjector<ChildDetailsScreenView> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<ToolbarPresenter> toolbarPresenterProvider;

  public ChildDetailsScreenView_MembersInjector(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<ToolbarPresenter> toolbarPresenterProvider) {
    // assert statements are checked only when the runtime has assertions enabled; otherwise null
    // arguments pass through here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert toolbarPresenterProvider != null;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
  }

  @Override
  public void injectMembers(ChildDetailsScreenView instance) {
    // A null instance is rejected explicitly instead of failing later on a field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so this class's own field is set last.
    supertypeInjector.injectMembers(instance);
    // Each call takes a value from the provider; whether it is a new or a shared ToolbarPresenter
    // depends on that provider.
    instance.toolbarPresenter = toolbarPresenterProvider.get();
  }

  public static MembersInjector<ChildDetailsScreenView> create(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<ToolbarPresenter> toolbarPresenterProvider) {
    return new ChildDetailsScreenView_MembersInjector(supertypeInjector, toolbarPresenterProvider);
  }
}
