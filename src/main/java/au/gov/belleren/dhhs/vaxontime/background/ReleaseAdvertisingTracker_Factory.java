/*
 * Single-instance factory whose get() creates a new ReleaseAdvertisingTracker on every call;
 * keeping one shared tracker relies on the caller's scoping.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import dagger.internal.Factory;

public enum ReleaseAdvertisingTracker_Factory implements Factory<ReleaseAdvertisingTracker> {
  INSTANCE;

  @Override
  public ReleaseAdvertisingTracker get() {
    return new ReleaseAdvertisingTracker();
  }

  public static Factory<ReleaseAdvertisingTracker> create() {
    return INSTANCE;
  }
}
