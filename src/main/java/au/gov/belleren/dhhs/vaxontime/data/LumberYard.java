package au.gov.belleren.dhhs.vaxontime.data;

import android.app.Application;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App-wide log holder, one per component. It keeps the application it was built with.
 */
@Singleton
public final class LumberYard {
  private final Application app;

  @Inject LumberYard(Application app) {
    this.app = app;
  }
}
