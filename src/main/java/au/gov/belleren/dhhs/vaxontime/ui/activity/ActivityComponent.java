/*
 * Dagger subcomponent, scoped to one activity, that fills the injected fields of each listed
 * screen view with bindings from ActivityModule. Each view type needs its own inject method here.
 * Views reach the component through ActivityInjector, which fetches it as a system service from
 * their context.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import au.gov.belleren.dhhs.vaxontime.ui.appointment.AppointmentScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.welcome.WelcomeScreenView;

import dagger.Subcomponent;

/** Injects views that need activity-scoped dependencies. */
@PerActivity @Subcomponent(modules = ActivityModule.class) public interface ActivityComponent {

  void inject(ChildDetailsScreenView childDetailsScreenView);

  void inject(HomeScreenView homeScreenView);

  void inject(WelcomeScreenView welcomeScreenView);

  void inject(AppointmentScreenView appointmentScreenView);

  void inject(VaccinationScreenView vaccinationScreenView);

  void inject(EditChildScreenView editChildScreenView);

  void inject(BookingSourceScreenView bookingSourceScreenView);
}
