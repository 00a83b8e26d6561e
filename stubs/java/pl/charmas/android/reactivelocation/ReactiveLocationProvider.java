// Stand-in for ReactiveLocation: a small working replacement written from this app's callers,
// built on the platform LocationManager.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.LocationRequest;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/** Location fixes from android.location.LocationManager as Observables. */
public class ReactiveLocationProvider {
  private final Context context;

  public ReactiveLocationProvider(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  /**
   * On subscription emits the most recent last known fix of the enabled providers, if any, and
   * completes. A missing permission (SecurityException) goes to onError.
   */
  public Observable<Location> getLastKnownLocation() {
    return Observable.defer(() -> {
      try {
        LocationManager manager = locationManager();
        if (manager == null) return Observable.<Location>empty();
        Location best = null;
        // In this stub the last fix is the newest of the enabled platform providers' last known
        // fixes. The library instead asks the Google Play services fused provider for its last
        // location.
        for (String provider : manager.getProviders(true)) {
          Location location = manager.getLastKnownLocation(provider);
          if (location != null && (best == null || location.getTime() > best.getTime())) {
            best = location;
          }
        }
        return best == null ? Observable.<Location>empty() : Observable.just(best);
      } catch (SecurityException e) {
        return Observable.<Location>error(e);
      }
    });
  }

  /**
   * Emits each fix from the best enabled provider for the request's priority, on the main looper.
   * Completes after {@code request.getNumUpdates()} fixes or at {@code request.getExpirationTime()}
   * (elapsedRealtime based); updates are removed then and on unsubscribe.
   */
  public Observable<Location> getUpdatedLocation(LocationRequest request) {
    return Observable.create((Subscriber<? super Location> subscriber) -> {
      LocationManager manager = locationManager();
      String provider = manager == null ? null : chooseProvider(manager, request.getPriority());
      if (provider == null) {
        subscriber.onError(new IllegalStateException("No enabled location provider"));
        return;
      }
      Handler handler = new Handler(Looper.getMainLooper());
      AtomicBoolean done = new AtomicBoolean();
      AtomicInteger received = new AtomicInteger();
      int maxUpdates = request.getNumUpdates();
      LocationListener listener = new LocationListener() {
        @Override public void onLocationChanged(Location location) {
          if (done.get()) return;
          subscriber.onNext(location);
          if (received.incrementAndGet() >= maxUpdates && done.compareAndSet(false, true)) {
            manager.removeUpdates(this);
            subscriber.onCompleted();
          }
        }

        @Override public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override public void onProviderEnabled(String provider) {
        }

        @Override public void onProviderDisabled(String provider) {
        }
      };
      Runnable expire = () -> {
        if (done.compareAndSet(false, true)) {
          manager.removeUpdates(listener);
          subscriber.onCompleted();
        }
      };
      subscriber.add(Subscriptions.create(() -> {
        handler.removeCallbacks(expire);
        if (done.compareAndSet(false, true)) manager.removeUpdates(listener);
      }));
      try {
        // In this stub one platform provider is picked by priority, and only the request's
        // interval and smallest displacement reach it; its fastest interval is ignored. The
        // library passes the whole LocationRequest to the fused provider.
        manager.requestLocationUpdates(provider, Math.max(0, request.getInterval()),
            request.getSmallestDisplacement(), listener, Looper.getMainLooper());
      } catch (SecurityException e) {
        done.set(true);
        subscriber.onError(e);
        return;
      }
      long expiresAt = request.getExpirationTime();
      if (expiresAt != Long.MAX_VALUE) {
        handler.postDelayed(expire, Math.max(0, expiresAt - SystemClock.elapsedRealtime()));
      }
    });
  }

  private LocationManager locationManager() {
    return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  /** GPS first for high accuracy, network first otherwise. */
  private static String chooseProvider(LocationManager manager, int priority) {
    List<String> enabled = manager.getProviders(true);
    String[] order = priority == LocationRequest.PRIORITY_HIGH_ACCURACY
        ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER}
        : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};
    for (String provider : order) {
      if (enabled.contains(provider)) return provider;
    }
    return null;
  }
}
