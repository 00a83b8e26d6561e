/*
 * Sets up app-wide services when the process starts: leak watching, time-zone data for the
 * ThreeTen backport, then the dependency component that injects this app and is later used by
 * receivers and activities. Other code reaches the component through get(context). Service lookups
 * check a Mortar root scope first and fall back to the platform.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.Application;
import android.content.Context;

import au.gov.belleren.dhhs.vaxontime.data.LumberYard;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Inject;

import mortar.MortarScope;

public class VaxOnTimeApp extends Application {

    @Inject LumberYard lumberYard;

    private VaxOnTimeComponent component;
    private RefWatcher refWatcher;
    private MortarScope rootScope;

    @Override public void onCreate() {
        super.onCreate();
        // Installed before anything else so the watcher handed out by getRefWatcher exists from
        // the start.
        refWatcher = LeakCanary.install(this);
        AndroidThreeTen.init(this);
        component = VaxOnTimeComponent.Initialiser.init(this);
        // Must come after component is assigned; fills the injected lumberYard field.
        component.inject(this);
    }

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }

    public VaxOnTimeComponent getComponent() {
        return component;
    }

    @SuppressWarnings("ResourceType")
    public static VaxOnTimeApp get(Context context) {
        // Throws ClassCastException if the application context is not this class.
        return (VaxOnTimeApp) context.getApplicationContext();
    }

    @Override public Object getSystemService(String name) {
        if (rootScope == null) {
            // The Mortar root scope is built lazily on the first service lookup.
            rootScope = MortarScope.buildRootScope().build("root");
        }

        // Names the root scope does not hold go to the platform, so lookups such as ALARM_SERVICE
        // still resolve normally.
        return rootScope.hasService(name) ? rootScope.getService(name) : super.getSystemService(name);
    }


}
