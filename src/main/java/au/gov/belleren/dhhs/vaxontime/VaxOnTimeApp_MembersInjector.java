/*
 * Fills the injected field of VaxOnTimeApp: the supertype injector handles Application's members
 * first, then lumberYard is set from its provider. create is a static shortcut that only wraps the
 * constructor.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.Application;

import au.gov.belleren.dhhs.vaxontime.data.LumberYard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VaxOnTimeApp_MembersInjector implements MembersInjector<VaxOnTimeApp> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<LumberYard> lumberYardProvider;

  public VaxOnTimeApp_MembersInjector(
      MembersInjector<Application> supertypeInjector, Provider<LumberYard> lumberYardProvider) {
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert lumberYardProvider != null;
    this.lumberYardProvider = lumberYardProvider;
  }

  @Override
  public void injectMembers(VaxOnTimeApp instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so the subclass field is the last one set.
    supertypeInjector.injectMembers(instance);
    instance.lumberYard = lumberYardProvider.get();
  }

  public static MembersInjector<VaxOnTimeApp> create(
      MembersInjector<Application> supertypeInjector, Provider<LumberYard> lumberYardProvider) {
    return new VaxOnTimeApp_MembersInjector(supertypeInjector, lumberYardProvider);
  }
}
