/*
 * Tests SearchResultToCentreList, which turns a Retrofit Result holding a CentresResponse into
 * list rows, with or without a current location. FITZROY_THEN_CARLTON supplies two centres, and
 * here() supplies a fixed point to measure them from. The checks cover distance text, row order,
 * the joined address, a null location, and how a network error or an HTTP error comes out as a
 * RuntimeException that carries the original cause.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.location.Location;
import android.location.LocationManager;

import au.gov.belleren.dhhs.vaxontime.data.api.model.CentresResponse;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedVaccinationCentre;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationCentre;
import au.gov.belleren.dhhs.vaxontime.data.api.transforms.SearchResultToCentreList;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import retrofit.HttpException;
import retrofit.Response;
import retrofit.Result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The centre list rows: distance text from the location, and the failed searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultToCentreListTest {
  /** About 1520 m and 850 m from HERE, in that order. */
  private static final Result<CentresResponse> FITZROY_THEN_CARLTON = Result.response(Response.success(
      new CentresResponse(Arrays.asList(centre("Fitzroy", -37.8055, 144.9790), centre("Carlton", -37.8005, 144.9668)))));

  /**
   * All centres share one street, so the formatted address differs only by suburb, as in "1 Main
   * Street, Carlton".
   */
  private static VaccinationCentre centre(String suburb, double lat, double lng) {
    return new VaccinationCentre.Builder().name(suburb + " Clinic").street("1 Main Street").suburb(suburb)
        .latitude(lat).longitude(lng).build();
  }

  /**
   * A fresh Location on each call, fixed at one point near both centres.
   */
  private static Location here() {
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(-37.7935);
    here.setLongitude(144.9707);
    return here;
  }

  /**
   * Fitzroy, about 1520 m away, gives one decimal in km ("1.5 km"); Carlton, about 850 m away,
   * stays in metres. The rows keep response order, with the farther centre first, so they are not
   * sorted by distance.
   */
  @Test public void distanceInMetresBelowOneKilometreElseInKilometresInResponseOrder() {
    List<ListFormattedVaccinationCentre> rows = SearchResultToCentreList.using(here()).call(FITZROY_THEN_CARLTON);
    assertEquals("Fitzroy Clinic", rows.get(0).vaccinationCentre.name);
    assertEquals("1.5 km", rows.get(0).formattedDistance);
    assertEquals("850 m", rows.get(1).formattedDistance);
    assertTrue(rows.get(0).hasValidDistance && rows.get(1).hasValidDistance);
    assertEquals("1 Main Street, Carlton", rows.get(1).formattedAddress);
  }

  /**
   * With no location every centre still gets a row, but the distance is null and the valid flag is
   * false.
   */
  @Test public void withoutLocationNoDistanceIsShown() {
    List<ListFormattedVaccinationCentre> rows = SearchResultToCentreList.using(null).call(FITZROY_THEN_CARLTON);
    assertEquals(2, rows.size());
    assertNull(rows.get(0).formattedDistance);
    assertFalse(rows.get(0).hasValidDistance);
  }

  @Test public void failedSearchIsThrownWithItsCause() {
    IOException down = new IOException("connection refused");
    try {
      // fail throws an AssertionError, which the catch of RuntimeException does not swallow, so a
      // call that returns quietly fails the test.
      SearchResultToCentreList.using(here()).call(Result.<CentresResponse>error(down));
      fail("no error");
    } catch (RuntimeException e) {
      assertSame(down, e.getCause());
    }
    try {
      // An HTTP 500 response must surface as a RuntimeException whose cause is an HttpException
      // with that code.
      SearchResultToCentreList.using(here()).call(Result.response(Response.<CentresResponse>error(500,
          ResponseBody.create(MediaType.parse("application/json"), "{}"))));
      fail("no error");
    } catch (RuntimeException e) {
      assertEquals(500, ((HttpException) e.getCause()).code());
    }
  }
}
