/*
 * Loads the vaccination schedule from a raw JSON resource bundled with the app, parses it with
 * Gson into a list of Vaccination, and exposes it as an Observable. The Observable is created on
 * the first call and wrapped in cache(). The resource is therefore read on the first subscription
 * only, and later subscribers get that same list, or that same error, replayed.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import android.app.Application;
import android.content.Context;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Vaccination;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public final class VaccinationProvider {

  private final Context context;
  private final Gson gson;

  private Observable<List<Vaccination>> vaccinationsObservable;

  @Inject VaccinationProvider(Application app, Gson gson) {
    context = app;
    this.gson = gson;
  }

  public Observable<List<Vaccination>> vaccinations() {
    if (vaccinationsObservable == null) {
      // defer postpones opening and parsing the resource until something subscribes, so calling
      // vaccinations() alone does no I/O.
      vaccinationsObservable = Observable.defer(() -> {
        try {
          InputStream inStream = context.getResources().openRawResource(R.raw.vaccination_points);
          Reader reader = new InputStreamReader(inStream);
          try {
            Type listType = new TypeToken<List<Vaccination>>() {}.getType();
            List<Vaccination> vaccinations = gson.fromJson(reader, listType);
            return Observable.just(vaccinations);
          } finally {
            // Closing the reader also closes the underlying resource stream. It sits in finally so
            // the stream is closed even when parsing throws.
            reader.close();
          }
        } catch (Exception e) {
          // Any failure, including a JSON parse error, is delivered to subscribers as onError
          // rather than thrown.
          return Observable.error(e);
        }
      }).cache();
    }
    return vaccinationsObservable;
  }
}
