/*
 * Wraps a reactive location library. One path returns the device's last known location as an
 * Observable. The other starts a single high-accuracy location request whose result is not
 * returned to callers.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import android.app.Application;
import android.location.Location;

import au.gov.belleren.dhhs.vaxontime.util.EmptyObserver;

import com.google.android.gms.location.LocationRequest;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.Duration;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;

@Singleton
public final class LocationProvider {

  private final ReactiveLocationProvider provider;

  @Inject LocationProvider(Application app) {
    provider = new ReactiveLocationProvider(app);
  }

  public Observable<Location> lastKnownLocation() {
    return provider.getLastKnownLocation();
  }

  public void attemptWarmUp() {
    // Asks for exactly one update at high accuracy, and the request expires after 60,000 ms (one
    // minute) if none arrives.
    LocationRequest request = LocationRequest.create()
        .setNumUpdates(1)
        .setExpirationDuration(Duration.ofMinutes(1).toMillis())
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // The request runs only while subscribed, so this subscribe call is what starts it.
    provider.getUpdatedLocation(request).subscribe(new EmptyObserver());
  }
}
