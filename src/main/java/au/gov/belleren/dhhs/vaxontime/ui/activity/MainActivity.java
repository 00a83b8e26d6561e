/*
 * Hosts the app's navigation. onCreate injects dependencies, binds views, builds the toolbar
 * presenter and gives a Navi and a starting history to a FlowDelegate, which the lifecycle
 * callbacks then drive. The starting history comes from intent extras naming a child, with or
 * without a vaccination, or else from whether the terms were accepted. getSystemService answers
 * Flow, Dagger-component and Mortar-scope lookups before the platform's own. Navigation callbacks
 * update the toolbar, FAB layout, crash reporter and drawer, and permission results go to the
 * single pending listener.
 */
package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.background.AdvertisingTracker;
import au.gov.belleren.dhhs.vaxontime.background.CrashReporter;
import au.gov.belleren.dhhs.vaxontime.data.UiPreferences;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;
import au.gov.belleren.dhhs.vaxontime.ui.AppContainer;
import au.gov.belleren.dhhs.vaxontime.ui.MainView;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreen;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreen;
import au.gov.belleren.dhhs.vaxontime.ui.misc.FABulousCoordinatorLayout;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Navi;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreen;
import au.gov.belleren.dhhs.vaxontime.ui.welcome.WelcomeScreen;

import butterknife.Bind;
import butterknife.ButterKnife;

import flow.Flow;
import flow.FlowDelegate;
import flow.History;
import flow.StateParceler;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;

public class MainActivity extends AppCompatActivity
        implements Navi.Listener, ActivityResultProvider, PermissionProvider {
    //<editor-fold desc="Contract">
    public static final String EXTRA_OPEN_AT_CHILD_ID = "openAtChildId";
    /**
     * Vaccination name. It is read only together with EXTRA_OPEN_AT_CHILD_ID, and then adds the
     * vaccination screen above the child's details.
     */
    public static final String EXTRA_OPEN_AT_VACCINATION = "openAtVaccination";
    //</editor-fold>
    //<editor-fold desc="Construction">
    private static final String SCOPE_NAME = "MainActivity";
    //</editor-fold>
    private static final int PERMISSION_REQUEST_CODE = 37;
    @Inject AppContainer appContainer;
    @Inject StateParceler stateParceler;
    @Inject UiPreferences uiPreferences;
    @Inject ChildStore childStore;
    @Inject AdvertisingTracker advertisingTracker;
    @Inject CrashReporter crashReporter;
    @Bind(R.id.main_drawer) MainView mainDrawer;
    @Bind(R.id.main_fabulous_coordinator)
    FABulousCoordinatorLayout fabLayout;
    /**
     * Activity-level component built with ActivityModule. getSystemService returns it for the
     * ActivityInjector service name.
     */
    private ActivityComponent component;
    private FlowDelegate flowSupport;
    private ToolbarPresenter toolbarPresenter;
    /**
     * Only one pending listener is kept. A second request before the first result replaces it, and
     * it is cleared after each result.
     */
    private PermissionProvider.PermissionListener permissionListener;
    private Navi navi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBundleServiceRunner resolves through this activity's getSystemService, which builds
        // the Mortar scope on its first unmatched lookup.
        BundleServiceRunner.getBundleServiceRunner(this).onCreate(savedInstanceState);
        // Must come before the uses of advertisingTracker, crashReporter and appContainer just
        // below, since those fields are only set here.
        VaxOnTimeApp.get(this).getComponent().inject(this);
        component = VaxOnTimeApp.get(this).getComponent().plus(new ActivityModule(this));
        advertisingTracker.onCreate(this);
        crashReporter.onCreate(this);
        // Runs before ButterKnife.bind and the toolbar lookup, which search this activity's views.
        // The returned group becomes Navi's container.
        ViewGroup container = appContainer.bind(this);
        ButterKnife.bind(this);
        Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        this.toolbarPresenter = new ToolbarPresenter(toolbar);
        // At the root screen the navigation button opens the drawer, elsewhere it goes back
        getToolbarPresenter().setNavigationClickListener(v -> {
            // A history of size one means the first screen is showing, so the button opens the
            // drawer instead of popping.
            Flow flow = Flow.get(v);
            if (flow.getHistory().size() == 1) {
                this.mainDrawer.openDrawer(GravityCompat.START);
            } else {
                flow.goBack();
            }
        });
        // Navi gets this activity as its listener, so onPreNavigate and onNavigate rely on
        // toolbarPresenter and the bound views already existing. The FlowDelegate then takes a
        // retained instance, the intent, the saved state, and getInitialNavStack as its default
        // history.
        this.navi = new Navi(container, this);
        //noinspection ConstantConditions,ResourceType
        this.flowSupport = FlowDelegate
                               .onCreate(
                                       (FlowDelegate.NonConfigurationInstance) getLastCustomNonConfigurationInstance(),
                                       getIntent(), savedInstanceState, stateParceler,
                                       getInitialNavStack(),
                                       this.navi);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes Flow's history through stateParceler, then the Mortar bundle services' state,
        // into the same bundle.
        this.flowSupport.onSaveInstanceState(outState);
        BundleServiceRunner.getBundleServiceRunner(this).onSaveInstanceState(outState);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // onCreate gets this back from getLastCustomNonConfigurationInstance after a configuration
        // change.
        return this.flowSupport.onRetainNonConfigurationInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.flowSupport.onResume();
        advertisingTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.flowSupport.onPause();
        advertisingTracker.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.flowSupport.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // Each path replaces the whole history. Child id plus vaccination gives home, child
        // details, vaccination; child id alone gives home, child details.
        if (extras != null && extras.containsKey(EXTRA_OPEN_AT_CHILD_ID)) {
            if (extras.containsKey(EXTRA_OPEN_AT_VACCINATION)) {
                Flow.get(this).setHistory(getHistoryForNotification(extras), Flow.Direction.REPLACE);
            } else {
                Flow.get(this).setHistory(getHistoryForChild(extras), Flow.Direction.REPLACE);
            }
        }
        if (extras != null && extras.containsKey(EXTRA_OPEN_AT_CHILD_ID)
            && extras.containsKey(EXTRA_OPEN_AT_VACCINATION)) {
            Flow.get(this).setHistory(getHistoryForNotification(extras),
                    Flow.Direction.REPLACE);
        }
    }

    @Override
    public void onBackPressed() {
        // Navi gets first chance at back, then Flow. The platform default, which normally finishes
        // the activity, runs only when both return false.
        if (!this.navi.goBack() && !this.flowSupport.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The scope lives under the application context, so on a configuration change it is left
        // for the recreated activity and destroyed only when finishing.
        if (isFinishing()) {
            MortarScope activityScope = MortarScope.findChild(getApplicationContext(), SCOPE_NAME);
            if (activityScope != null) {
                activityScope.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // Check with Flow first
        if (Flow.isFlowSystemService(name)) {
            return this.flowSupport.getSystemService(name);
        }
        // Check Dagger
        if (ActivityInjector.matchesService(name)) {
            // Null if requested before onCreate assigns the component.
            return this.component;
        }
        // Check whatever else we can handle
        MortarScope activityScope = MortarScope.findChild(getApplicationContext(), SCOPE_NAME);
        // Built lazily on the first lookup that Flow and Dagger don't match, registering only a
        // BundleServiceRunner.
        if (activityScope == null) {
            activityScope = MortarScope
                                    .buildChild(getApplicationContext())//
                                    .withService(BundleServiceRunner.SERVICE_NAME,
                                            new BundleServiceRunner())//
                                    .build(SCOPE_NAME);
        }
        return activityScope.hasService(name)
                       ? activityScope.getService(name)
                       : super.getSystemService(name);
    }

    //<editor-fold desc="Navi">
    private History getInitialNavStack() {
        // A child id extra takes precedence over the terms preference. Without one, acceptance
        // gives a single HomeScreen and otherwise a single WelcomeScreen.
        Resources res = getResources();
        Bundle extras = getIntent().getExtras();
        return (extras != null && extras.containsKey(EXTRA_OPEN_AT_CHILD_ID)) //
                       ? extras.containsKey(EXTRA_OPEN_AT_VACCINATION)
                                 ? getHistoryForNotification(extras)
                                 : getHistoryForChild(extras)
                       : uiPreferences.acceptedTsAndCs().get()
                                 ? History.single(new HomeScreen(res))
                                 : History.single(new WelcomeScreen(res));
    }

    private History getHistoryForNotification(Bundle intentExtras) {
        // getInt returns 0 when the extra is missing.
        int childId = intentExtras.getInt(EXTRA_OPEN_AT_CHILD_ID);
        String vaccinationName = intentExtras.getString(EXTRA_OPEN_AT_VACCINATION);
        Resources res = getResources();
        VaccinationStatus status =
                this.childStore.vaccinationStatus(childId, vaccinationName).toBlocking().first();
        // Home is pushed first so back from the vaccination screen goes to child details, then
        // home.
        return History.emptyBuilder()//
                       .push(new HomeScreen(res))//
                       .push(new ChildDetailsScreen(status.child))//
                       .push(new VaccinationScreen(status))//
                       .build();
    }

    private History getHistoryForChild(Bundle intentExtras) {
        int childId = intentExtras.getInt(EXTRA_OPEN_AT_CHILD_ID);
        // Synchronous lookup, like the notification path.
        Child child = this.childStore.blockingChild(childId);

        return History.emptyBuilder()//
                       .push(new HomeScreen(getResources()))//
                       .push(new ChildDetailsScreen(child))//
                       .build();
    }
    //</editor-fold>

    ToolbarPresenter getToolbarPresenter() {
        return this.toolbarPresenter;
    }

    @Override
    public void onPreNavigate(Screen destination, Flow.Direction direction) {
        // Toolbar first, then the FAB layout, both before the new screen shows.
        this.toolbarPresenter.onPreNavigate(destination, direction);
        this.fabLayout.clear();
    }

    @Override
    public void onNavigate(Screen destination, Flow.Direction direction) {
        // Crash reports carry the label of the screen last navigated to.
        this.crashReporter.setCurrentScreen(destination.getAnalyticsLabel());
        this.mainDrawer.onNavigate(destination);
    }

    @Override
    public void doStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to navi, whatever the request code.
        this.navi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void doRequestPermission(String[] permissions,
                                    @Nullable PermissionListener listener) {
        this.permissionListener = listener;
        // Every request uses PERMISSION_REQUEST_CODE, which reaches the listener as requestCode.
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener may be null because doRequestPermission accepts null. Clearing it
        // afterwards means each listener gets at most one result.
        if (this.permissionListener != null) {
            this.permissionListener.onPermissionResult(requestCode, permissions, grantResults);
        }
        this.permissionListener = null;
    }
}
