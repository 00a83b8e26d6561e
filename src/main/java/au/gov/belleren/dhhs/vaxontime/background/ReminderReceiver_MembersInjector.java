/*
 * Sets ReminderReceiver's single injected field: after the supertype injector handles
 * BroadcastReceiver members, notificationPresenter is taken from its provider. create is a static
 * shortcut to the constructor. A null receiver is rejected before any work.
 */
package au.gov.belleren.dhhs.vaxontime.background;

import android.content.BroadcastReceiver;

import au.gov.belleren.dhhs.vaxontime.ui.notification.NotificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderReceiver_MembersInjector implements MembersInjector<ReminderReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<NotificationPresenter> notificationPresenterProvider;

  public ReminderReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<NotificationPresenter> notificationPresenterProvider) {
    // Enforced only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert notificationPresenterProvider != null;
    this.notificationPresenterProvider = notificationPresenterProvider;
  }

  @Override
  public void injectMembers(ReminderReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, then the subclass field; each call asks the provider again, so
    // its scope decides whether receivers share one presenter.
    supertypeInjector.injectMembers(instance);
    instance.notificationPresenter = notificationPresenterProvider.get();
  }

  public static MembersInjector<ReminderReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<NotificationPresenter> notificationPresenterProvider) {
    return new ReminderReceiver_MembersInjector(supertypeInjector, notificationPresenterProvider);
  }
}
