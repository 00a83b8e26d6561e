/*
 * Builds a new HomePresenter on each get call, taking the ChildStore from its provider and then
 * letting the members injector fill any injected fields.
 */
package au.gov.belleren.dhhs.vaxontime.ui.home;

import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;
  private final Provider<ChildStore> childStoreProvider;

  public HomePresenter_Factory(MembersInjector<HomePresenter> membersInjector, Provider<ChildStore> childStoreProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments pass
    // through.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert childStoreProvider != null;
    this.childStoreProvider = childStoreProvider;
  }

  @Override
  public HomePresenter get() {  
    HomePresenter instance = new HomePresenter(childStoreProvider.get());
    // Runs after the constructor so injected fields are set on a fully built instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomePresenter> create(MembersInjector<HomePresenter> membersInjector, Provider<ChildStore> childStoreProvider) {  
    return new HomePresenter_Factory(membersInjector, childStoreProvider);
  }
}
