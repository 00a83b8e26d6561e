/*
 * Fills the fragmentManager field of an AppointmentScreenView by first running the injector for
 * its ScrollView supertype and then pulling a FragmentManager from the supplied provider; create
 * is a static factory taking the same two collaborators as the constructor.
 */
package au.gov.belleren.dhhs.vaxontime.ui.appointment;

import android.app.FragmentManager;
import android.widget.ScrollView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointmentScreenView_MembersInjector implements MembersInjector<AppointmentScreenView> {
  private final MembersInjector<ScrollView> supertypeInjector;
  private final Provider<FragmentManager> fragmentManagerProvider;

  public AppointmentScreenView_MembersInjector(
      MembersInjector<ScrollView> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public void injectMembers(AppointmentScreenView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are injected before this class's own field, so base-class injection
    // is finished before fragmentManager is set; a null instance is rejected earlier with a
    // NullPointerException.
    supertypeInjector.injectMembers(instance);
    instance.fragmentManager = fragmentManagerProvider.get();
  }

  public static MembersInjector<AppointmentScreenView> create(
      MembersInjector<ScrollView> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    return new AppointmentScreenView_MembersInjector(supertypeInjector, fragmentManagerProvider);
  }
}
