/*
 * Describes the booking-source navigation screen: it supplies its layout and a label read from
 * resources at construction, and builds a BookingSourcePresenter for the held VaccinationStatus
 * using the web services and location provider taken from the application's component graph.
 */
package au.gov.belleren.dhhs.vaxontime.ui.booking;

import android.content.Context;
import android.content.res.Resources;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeGraph;
import au.gov.belleren.dhhs.vaxontime.data.api.LocationProvider;
import au.gov.belleren.dhhs.vaxontime.data.api.WebServices;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.ScreenViewPresenter;

public final class BookingSourceScreen extends Screen {
  private final String label;
  private final VaccinationStatus vaccinationStatus;

  public BookingSourceScreen(VaccinationStatus vaccinationStatus, Resources res) {
    label = res.getString(R.string.screen_name_booking_source);
    this.vaccinationStatus = vaccinationStatus;
  }

  @Override public int getLayoutRes() {
    return R.layout.screen_view_booking_source;
  }

  @Override public String getLabel() {
    return label;
  }

  /**
   * Equality depends only on the type, so any two BookingSourceScreen instances compare equal
   * whatever vaccination status they hold.
   */
  @Override public boolean equals(Object o) {
    return o instanceof BookingSourceScreen;
  }

  /**
   * Dependencies are fetched from the application graph through the given context each time a
   * presenter is created.
   */
  @Override public ScreenViewPresenter createPresenter(Context context) {
    VaxOnTimeGraph component = VaxOnTimeApp.get(context).getComponent();
    WebServices webServices = component.webServices();
    LocationProvider locationProvider = component.locationProvider();
    return new BookingSourcePresenter(vaccinationStatus, webServices, locationProvider);
  }
}
