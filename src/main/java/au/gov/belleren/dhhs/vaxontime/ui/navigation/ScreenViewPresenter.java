package au.gov.belleren.dhhs.vaxontime.ui.navigation;

import android.view.View;

import mortar.ViewPresenter;

/**
 * Base presenter for screens, registered as a service in the screen's Mortar scope.
 */
public abstract class ScreenViewPresenter<V extends View> extends ViewPresenter<V> {

    /**
     * Returns the name under which this presenter is registered as a service in its scope.
     *
     * @see Screen
     */
    public abstract String getServiceName();
}
