/*
 * Round-trips each kind of navigation Screen through the StateParceler that UiModule builds on
 * DataModule's Gson. It uses a child with one booked appointment, and a vaccination status read
 * back from the app's ChildStore. Every screen is written into an Android Parcel, read back and
 * compared by class, id, scope name, label and full JSON form.
 */
package au.gov.belleren.dhhs.vaxontime.ui.navigation;

import android.app.Application;
import android.content.res.Resources;
import android.os.Parcel;

import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.DataModule;
import au.gov.belleren.dhhs.vaxontime.data.DataModule_ProvideGsonFactory;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.ui.UiModule;
import au.gov.belleren.dhhs.vaxontime.ui.UiModule_ProvideStateParcelerFactory;
import au.gov.belleren.dhhs.vaxontime.ui.about.AboutScreen;
import au.gov.belleren.dhhs.vaxontime.ui.appointment.AppointmentScreen;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreen;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreen;
import au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildScreen;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreen;
import au.gov.belleren.dhhs.vaxontime.ui.tsandcs.TsAndCsScreen;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreen;
import au.gov.belleren.dhhs.vaxontime.ui.welcome.WelcomeScreen;

import com.google.gson.Gson;

import flow.StateParceler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GsonParcelerTest {

  @Test public void everyKindOfScreenComesBackFromAParcel() {
    Application app = RuntimeEnvironment.getApplication();
    Resources res = app.getResources();
    // The fixed booking instant and fields make the JSON comparison below deterministic.
    Appointment booked = new Appointment.Builder().vaccinationName("Birth").providerName("Clinic")
        .locationAddress("1 Main St").bookingTime(Instant.parse("2026-12-20T01:30:00Z")).phone("0399990000").build();
    Child child = new Child.Builder(1).name("Ava").dateOfBirth(LocalDate.of(2026, 11, 5))
        .preferredDocName("Dr Lee").indigenous(true).putAppointment(booked).build();
    // The child must be stored first so the store can derive its statuses; the status screens need
    // a real VaccinationStatus.
    ChildStore childStore = VaxOnTimeApp.get(app).getComponent().childStore();
    childStore.putChild(child);
    // Takes the first emitted status list for child id 1 and its first entry.
    VaccinationStatus status = childStore.vaccinationStatuses(1).toBlocking().first().get(0);
    Gson gson = DataModule_ProvideGsonFactory.create(new DataModule()).get();
    // The parceler is given the same Gson used below to compare screens, so both sides serialize
    // alike.
    StateParceler parceler = UiModule_ProvideStateParcelerFactory.create(new UiModule(), () -> gson).get();

    // EditChildScreen appears twice, with and without a child, to cover both forms.
    Screen[] screens = {new WelcomeScreen(res), new HomeScreen(res), new AboutScreen(res),
        new TsAndCsScreen(res), new EditChildScreen(res), new EditChildScreen(res, child),
        new ChildDetailsScreen(child), new VaccinationScreen(status), new BookingSourceScreen(status, res),
        new AppointmentScreen(res, child, booked)};
    for (Screen screen : screens) {
      Parcel parcel = Parcel.obtain();
      // The wrapped state is written as a Parcelable, then the position is rewound to 0; without
      // the rewind the read would start past the written data.
      parcel.writeParcelable(parceler.wrap(screen), 0);
      parcel.setDataPosition(0);
      Screen back = (Screen) parceler.unwrap(parcel.readParcelable(GsonParcelerTest.class.getClassLoader()));
      // The parcel goes back to Android's pool only after it has been read.
      parcel.recycle();
      assertEquals(screen.getClass(), back.getClass());
      assertEquals(screen.id, back.id);
      assertEquals(screen.scopeName, back.scopeName);
      assertEquals(screen.getLabel(), back.getLabel());
      // Comparing Gson output covers every serialized field, including those not checked above, so
      // a field lost in the round trip shows up as different JSON.
      assertEquals(gson.toJson(screen), gson.toJson(back));
    }
  }
}
