/*
 * Fills BootReceiver's two injected fields: the supertype injector runs first for
 * BroadcastReceiver members, then childStore and reminderScheduler are each taken from their
 * providers. create is a static shortcut to the constructor. Whether each get() yields a new or
 * shared object depends on the provider's scope.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import android.content.BroadcastReceiver;

import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<ChildStore> childStoreProvider;
  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  public BootReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<ChildStore> childStoreProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert childStoreProvider != null;
    this.childStoreProvider = childStoreProvider;
    assert reminderSchedulerProvider != null;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // A null target fails at once with a message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The providers are asked again on every injection, so each receiver instance gets whatever
    // its providers return at that moment.
    instance.childStore = childStoreProvider.get();
    instance.reminderScheduler = reminderSchedulerProvider.get();
  }

  public static MembersInjector<BootReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<ChildStore> childStoreProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    return new BootReceiver_MembersInjector(
        supertypeInjector, childStoreProvider, reminderSchedulerProvider);
  }
}
