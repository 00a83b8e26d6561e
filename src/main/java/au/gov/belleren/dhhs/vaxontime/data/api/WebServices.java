/*
 * Retrofit interface for looking up vaccination centres, either by coordinates or by suburb or
 * postcode text, each returning the raw Result.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import au.gov.belleren.dhhs.vaxontime.data.api.model.CentresResponse;

import retrofit.Result;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface WebServices {

  /**
   * sp is sent empty and locn fixed to current, alongside the coordinates.
   */
  @GET("centres?sp=&locn=current")
  Observable<Result<CentresResponse>> centres(@Query("locnlat") double lat, @Query("locnlng") double lng);

  @GET("centres")
  Observable<Result<CentresResponse>> centres(@Query("sp") String suburbOrPostcode);
}
