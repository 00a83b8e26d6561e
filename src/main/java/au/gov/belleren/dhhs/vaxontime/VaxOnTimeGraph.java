/*
 * Lists what the component exposes: four shared data services read directly, inject methods that
 * fill the @Inject fields of the app, both receivers and the main activity, and plus, which opens
 * an activity-level subcomponent from an ActivityModule.
 */
package au.gov.belleren.dhhs.vaxontime;

import au.gov.belleren.dhhs.vaxontime.background.BootReceiver;
import au.gov.belleren.dhhs.vaxontime.background.ReminderReceiver;
import au.gov.belleren.dhhs.vaxontime.data.UiPreferences;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.LocationProvider;
import au.gov.belleren.dhhs.vaxontime.data.api.WebServices;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityComponent;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityModule;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;

public interface VaxOnTimeGraph {

    ChildStore childStore();
    UiPreferences uiPreferences();
    WebServices webServices();
    LocationProvider locationProvider();

    void inject(final VaxOnTimeApp vaxApp);
    void inject(final BootReceiver target);
    void inject(final ReminderReceiver reminderReceiver);
    void inject(final MainActivity target);

    /**
     * Each call yields a child component that can also use this graph's singletons.
     */
    ActivityComponent plus(ActivityModule activityModule);

}
