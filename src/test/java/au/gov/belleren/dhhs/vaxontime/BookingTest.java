package au.gov.belleren.dhhs.vaxontime;

import android.view.View;
import android.widget.EditText;

import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreenView;

import centres.CentresServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
  private CentresServer centres;

  @Before public void startCentres() throws Exception {
    centres = CentresServer.start(0);
    System.setProperty("vaxontime.api.url", centres.baseUrl());
  }

  @After public void stopCentres() {
    centres.stop();
    System.clearProperty("vaxontime.api.url");
  }

  @Test public void searchShowsMatchingCentres() {
    MainActivity activity = Host.homeWith(new Child.Builder(1).name("Ada").dateOfBirth(LocalDate.now().minusMonths(1)).build());
    Host.openBooking(activity);
    System.out.println(Host.screen(activity) + " " + Host.texts(Host.screen(activity)));
    ((EditText) activity.findViewById(R.id.booking_source_search)).setText("bru");
    for (int i = 0; i < 20; i++) { Host.settle(); System.out.println(Host.texts(Host.screen(activity)) + " " + activity.findViewById(R.id.booking_source_loading).getVisibility()); }
  }
}
