/*
 * Fills VaccinationScreenView's injected field. injectMembers rejects a null instance, runs the
 * ScrollView supertype injector first, and then sets fragmentManager from its provider. The
 * provider is queried again on every call. create is a static factory that wraps the constructor.
 */
package au.gov.belleren.dhhs.vaxontime.ui.vaccination;

import android.app.FragmentManager;
import android.widget.ScrollView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VaccinationScreenView_MembersInjector
    implements MembersInjector<VaccinationScreenView> {
  private final MembersInjector<ScrollView> supertypeInjector;
  private final Provider<FragmentManager> fragmentManagerProvider;

  public VaccinationScreenView_MembersInjector(
      MembersInjector<ScrollView> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public void injectMembers(VaccinationScreenView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.fragmentManager = fragmentManagerProvider.get();
  }

  public static MembersInjector<VaccinationScreenView> create(
      MembersInjector<ScrollView> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    return new VaccinationScreenView_MembersInjector(supertypeInjector, fragmentManagerProvider);
  }
}
