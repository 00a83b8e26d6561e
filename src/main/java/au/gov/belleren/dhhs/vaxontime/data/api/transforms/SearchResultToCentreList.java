/*
 * Converts a Retrofit search result into display rows for vaccination centres, each holding the
 * centre, its distance from an optional current location and a distance label. Transport errors
 * and non-success HTTP responses are rethrown as RuntimeException so they travel the Rx error
 * path. Without a location, every row has distance 0.0 and a null label.
 */
package au.gov.belleren.dhhs.vaxontime.data.api.transforms;

import android.location.Location;
import android.support.annotation.Nullable;

import au.gov.belleren.dhhs.vaxontime.data.api.model.CentresResponse;
import au.gov.belleren.dhhs.vaxontime.data.api.model.ListFormattedVaccinationCentre;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationCentre;
import au.gov.belleren.dhhs.vaxontime.util.WorldDistance;

import java.util.Collections;
import java.util.List;

import retrofit.HttpException;
import retrofit.Result;

import rx.Observable;
import rx.functions.Func1;

public final class SearchResultToCentreList implements Func1<Result<CentresResponse>, List<ListFormattedVaccinationCentre>> {

    /**
     * Below 1000 the distance is shown as whole metres; otherwise it is shown in kilometres to one
     * decimal place.
     */
    private static final String FORMAT_M = "%.0f m";
    private static final String FORMAT_KM = "%.1f km";

    /**
     * The location may be null when the current position is unknown.
     */
    public static SearchResultToCentreList using(@Nullable Location currentLocation) {
        return new SearchResultToCentreList(currentLocation);
    }

    private final Location currentLocation;

    private SearchResultToCentreList(@Nullable Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    @Override
    public List<ListFormattedVaccinationCentre> call(Result<CentresResponse> result) {
        // The result carries an error when the request itself failed, for example on a network or
        // conversion failure.
        if (result.isError()) {
            throw new RuntimeException(result.error());
        }

        // A response with a failure status has no body, so it is rethrown as the HTTP failure.
        if (!result.response().isSuccess()) {
            throw new RuntimeException(new HttpException(result.response()));
        }

        CentresResponse response = result.response().body();
        // A body without a sites list gives an empty list instead of an error.
        if (response.sites == null) {
            return Collections.emptyList();
        }

        return Observable
                .from(response.sites)
                .map(centre -> {
                    // These defaults are what every row gets when there is no current location.
                    double distance = 0.0d;
                    String distanceText = null;
                    if (currentLocation != null) {
                        distance = WorldDistance.computeDistanceBetween(
                                currentLocation.getLatitude(), currentLocation.getLongitude(),
                                centre.latitude, centre.longitude
                        );
                        // The computed distance is treated as metres: 850.4 becomes "850 m", and
                        // 12345 becomes 12345 / 1000 = 12.345, shown as "12.3 km".
                        if (distance < 1000) {
                            distanceText = String.format(FORMAT_M, distance);
                        } else {
                            distanceText = String.format(FORMAT_KM, distance / 1000);
                        }
                    }

                    return new ListFormattedVaccinationCentre(centre, distance, distanceText);
                })
                .toList()
                .toBlocking()
                .single();
    }
}
