/*
 * Drives the booking-source screen, where the user picks the child's preferred doctor or a
 * vaccination centre found either by typed text or by the device's last known location. Searches
 * go through getCentres, which runs the web call on an IO thread, maps the result to a display
 * list and delivers it on the main thread. Only one centre search is live at a time because each
 * new search unsubscribes the previous one. Choosing a doctor or centre builds an Appointment and
 * moves Flow to the appointment screen. Both subscriptions are released when the Mortar scope
 * exits.
 */
package au.gov.belleren.dhhs.vaxontime.ui.booking;

import android.location.Location;
import android.os.Bundle;

import au.gov.belleren.dhhs.vaxontime.data.api.LocationProvider;
import au.gov.belleren.dhhs.vaxontime.data.api.WebServices;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Appointment;
import au.gov.belleren.dhhs.vaxontime.data.api.model.CentresResponse;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedVaccinationCentre;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Vaccination;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationCentre;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.data.api.transforms.SearchResultToCentreList;
import au.gov.belleren.dhhs.vaxontime.ui.appointment.AppointmentScreen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;
import au.gov.belleren.dhhs.vaxontime.util.Strings;

import flow.Flow;

import java.util.Collections;
import java.util.List;

import mortar.MortarScope;

import retrofit.Result;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class BookingSourcePresenter extends ScreenViewPresenter<BookingSourceScreenView> {
  public static final String SERVICE_NAME = "BookingSourcePresenter";

  private final Child child;
  private final Vaccination vaccination;
  private final WebServices webServices;
  private final LocationProvider locationProvider;

  /**
   * Starts as an empty subscription so unsubscribe can be called before any search or location
   * request has run.
   */
  private Subscription centresSub = Subscriptions.empty();
  private Subscription locationSub = Subscriptions.empty();

  /**
   * Stays null until the location observable emits; a location search is refused while it is null.
   */
  private Location lastKnownLocation;
  /**
   * Held in the presenter rather than the view so that results survive view recreation and onLoad
   * can show them again.
   */
  private List<ListFormattedVaccinationCentre> centres = Collections.emptyList();

  public BookingSourcePresenter(VaccinationStatus status, WebServices webServices,
      LocationProvider locationProvider) {
    child = status.child;
    vaccination = status.vaccination;
    this.webServices = webServices;
    this.locationProvider = locationProvider;
  }

  @Override public String getServiceName() {
    return SERVICE_NAME;
  }

  @Override protected void onExitScope() {
    centresSub.unsubscribe();
    locationSub.unsubscribe();
  }

  @Override protected void onEnterScope(MortarScope scope) {
    locationProvider.attemptWarmUp();
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    // The location subscription is replaced on each load; errors are only logged, leaving
    // lastKnownLocation unchanged.
    locationSub = locationProvider.lastKnownLocation().subscribe(location -> {
      lastKnownLocation = location;
    }, error -> {
      Timber.e(error, "Error retrieving last known location.");
    });

    if (!Strings.isBlank(child.preferredDocName)) {
      getView().displayDoctor(child.preferredDocName);
    }

    // Redisplays centres from an earlier search, e.g. after the view is rebuilt while the
    // presenter is kept.
    if (centres.size() > 0) {
      getView().displayCentres(centres);
    }
  }

  public void onSearchTextChange(CharSequence text) {
    // Cancels any in-flight search so a slower, older response cannot overwrite the results for
    // the new text.
    centresSub.unsubscribe();
    // Queries shorter than three characters clear the list without a request: "ab" empties the
    // screen, "abc" triggers a search.
    if (text.length() < 3) {
      centres = Collections.emptyList();
      getView().displayEmpty();
      getView().displayLoading(false);
    } else {
      getCentres(webServices.centres(text.toString()));
    }
  }

  public void onLocationClick() {
    if (lastKnownLocation == null) {
      getView().displayLocationError();
    } else {
      centresSub.unsubscribe();
      getView().displayLocationText();
      getCentres(
          webServices.centres(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
    }
  }

  private void getCentres(Observable<Result<CentresResponse>> centresObservable) {
    getView().displayLoading(true);
    // The location current at this moment is handed to the transform, so a text search started
    // before any fix arrives passes null.
    centresSub = centresObservable.map(SearchResultToCentreList.using(lastKnownLocation))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(vaccinationCentres -> {
          centres = vaccinationCentres;
          // The response arrives asynchronously and the view may have been detached meanwhile, so
          // the view is only touched if it is still present.
          if(hasView()) {
            getView().displayCentres(vaccinationCentres);
            getView().displayLoading(false);
          }
        }, error -> {
          Timber.e(error, "Error retrieving centres from web services.");
          if(hasView()) {
            getView().displayError();
            getView().displayLoading(false);
          }
        });
  }

  public void onVaccinationCentreClick(VaccinationCentre centre) {
    // Centre appointments carry the address as "street, suburb" and the centre's website, and are
    // marked as not the preferred doctor.
    Appointment appointment = new Appointment.Builder()
        .vaccinationName(vaccination.name)
        .providerName(centre.name)
        .locationAddress(centre.street + ", " + centre.suburb)
        .phone(centre.phone)
        .url(centre.getWebsiteUrl())
        .preferredDoctor(false)
        .build();

    Screen screen = new AppointmentScreen(getView().getResources(), child, appointment);
    Flow.get(getView()).set(screen);
  }

  public void onDoctorClick() {
    // The doctor appointment uses only the child's stored doctor name and phone, with no address
    // or URL, and is flagged as the preferred doctor.
    Appointment appointment = new Appointment.Builder()
        .vaccinationName(vaccination.name)
        .providerName(child.preferredDocName)
        .phone(child.preferredDocPhone)
        .preferredDoctor(true)
        .build();

    Screen screen = new AppointmentScreen(getView().getResources(), child, appointment);
    Flow.get(getView()).set(screen);
  }
}
