/*
 * Singleton that keeps UI flags in a private shared-preferences file named uiPreferences and
 * exposes them as reactive preferences; the one flag is whether the terms and conditions were
 * accepted.
 */
package au.gov.belleren.dhhs.vaxontime.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class UiPreferences {

  private final RxSharedPreferences rxPreferences;

  @Inject UiPreferences(Application app) {
    SharedPreferences prefs = app.getSharedPreferences("uiPreferences", Context.MODE_PRIVATE);
    rxPreferences = RxSharedPreferences.create(prefs);
  }

  public Preference<Boolean> acceptedTsAndCs() {
    // Defaults to false until something sets it, so a fresh install reads as not accepted.
    return rxPreferences.getBoolean("acceptedTsAndCs", false);
  }
}
