/*
 * Dagger factory that builds a NotificationPresenter from the Application supplied by its
 * provider.
 */
package au.gov.belleren.dhhs.vaxontime.ui.notification;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {

    private final Provider<Application> appProvider;

    public NotificationPresenter_Factory(Provider<Application> appProvider) {
        // This assert only runs when assertions are enabled; otherwise a null provider fails
        // later, inside get.
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override public NotificationPresenter get() {
        // Builds a new instance on every call; this class keeps no cached presenter.
        return new NotificationPresenter(appProvider.get());
    }

    public static Factory<NotificationPresenter> create(Provider<Application> appProvider) {
        return new NotificationPresenter_Factory(appProvider);
    }

}
