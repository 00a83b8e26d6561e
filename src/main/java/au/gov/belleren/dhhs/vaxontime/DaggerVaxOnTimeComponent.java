/*
 * Wires the app's object graph: a Builder collects module instances, the constructor turns them
 * into a fixed set of providers, and the inject methods and accessors hand those providers'
 * objects to the application, the main activity, two broadcast receivers and to callers that ask
 * for the child store, web services, location provider or UI preferences. Most providers are
 * wrapped so they build one instance on first use and return it afterwards, so objects such as
 * Gson and ChildStore are shared by everything this component serves. Per-activity objects come
 * from plus, which creates an inner component that reads the outer providers and adds
 * activity-bound ones.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.AlarmManager;
import android.app.Application;
import android.app.FragmentManager;

import au.com.gridstone.rxstore.Converter;
import au.gov.belleren.dhhs.vaxontime.background.AdvertisingTracker;
import au.gov.belleren.dhhs.vaxontime.background.BootReceiver;
import au.gov.belleren.dhhs.vaxontime.background.BootReceiver_MembersInjector;
import au.gov.belleren.dhhs.vaxontime.background.BugsnagCrashReporter;
import au.gov.belleren.dhhs.vaxontime.background.BugsnagCrashReporter_Factory;
import au.gov.belleren.dhhs.vaxontime.background.CrashReporter;
import au.gov.belleren.dhhs.vaxontime.background.ReleaseAdvertisingTracker;
import au.gov.belleren.dhhs.vaxontime.background.ReleaseAdvertisingTracker_Factory;
import au.gov.belleren.dhhs.vaxontime.background.ReleaseBackgroundModule;
import au.gov.belleren.dhhs.vaxontime.background.ReleaseBackgroundModule_ProvideAdvertisingTrackerFactory;
import au.gov.belleren.dhhs.vaxontime.background.ReleaseBackgroundModule_ProvideCrashReporterFactory;
import au.gov.belleren.dhhs.vaxontime.background.ReminderReceiver;
import au.gov.belleren.dhhs.vaxontime.background.ReminderReceiver_MembersInjector;
import au.gov.belleren.dhhs.vaxontime.background.ReminderScheduler;
import au.gov.belleren.dhhs.vaxontime.background.ReminderScheduler_Factory;
import au.gov.belleren.dhhs.vaxontime.data.DataModule;
import au.gov.belleren.dhhs.vaxontime.data.DataModule_ProvideGsonFactory;
import au.gov.belleren.dhhs.vaxontime.data.DataModule_ProvideRxStoreConverterFactory;
import au.gov.belleren.dhhs.vaxontime.data.LumberYard;
import au.gov.belleren.dhhs.vaxontime.data.LumberYard_Factory;
import au.gov.belleren.dhhs.vaxontime.data.ReleaseDataModule;
import au.gov.belleren.dhhs.vaxontime.data.ReleaseDataModule_ProvideOkHttpClientFactory;
import au.gov.belleren.dhhs.vaxontime.data.UiPreferences;
import au.gov.belleren.dhhs.vaxontime.data.UiPreferences_Factory;
import au.gov.belleren.dhhs.vaxontime.data.api.ApiModule;
import au.gov.belleren.dhhs.vaxontime.data.api.ApiModule_ProvideRetrofitFactory;
import au.gov.belleren.dhhs.vaxontime.data.api.ApiModule_ProvideWebServicesFactory;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore_Factory;
import au.gov.belleren.dhhs.vaxontime.data.api.LocationProvider;
import au.gov.belleren.dhhs.vaxontime.data.api.LocationProvider_Factory;
import au.gov.belleren.dhhs.vaxontime.data.api.ReleaseApiModule;
import au.gov.belleren.dhhs.vaxontime.data.api.ReleaseApiModule_ProvideApiUrlFactory;
import au.gov.belleren.dhhs.vaxontime.data.api.VaccinationProvider;
import au.gov.belleren.dhhs.vaxontime.data.api.VaccinationProvider_Factory;
import au.gov.belleren.dhhs.vaxontime.data.api.WebServices;
import au.gov.belleren.dhhs.vaxontime.ui.AppContainer;
import au.gov.belleren.dhhs.vaxontime.ui.ReleaseUiModule;
import au.gov.belleren.dhhs.vaxontime.ui.ReleaseUiModule_ProvideAppContainerFactory;
import au.gov.belleren.dhhs.vaxontime.ui.UiModule;
import au.gov.belleren.dhhs.vaxontime.ui.UiModule_ProvideStateParcelerFactory;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityComponent;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityModule;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityModule_ProvideActivityResultProviderFactory;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityModule_ProvideFabLayoutFactory;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityModule_ProvideFragmentManagerFactory;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityModule_ProvidePermissionProviderFactory;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityModule_ProvideToolbarPresenterFactory;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ActivityResultProvider;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity_MembersInjector;
import au.gov.belleren.dhhs.vaxontime.ui.activity.PermissionProvider;
import au.gov.belleren.dhhs.vaxontime.ui.activity.ToolbarPresenter;
import au.gov.belleren.dhhs.vaxontime.ui.appointment.AppointmentScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.appointment.AppointmentScreenView_MembersInjector;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.booking.BookingSourceScreenView_MembersInjector;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreenView_MembersInjector;
import au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildScreenView_MembersInjector;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreenView_MembersInjector;
import au.gov.belleren.dhhs.vaxontime.ui.misc.FABulousCoordinatorLayout;
import au.gov.belleren.dhhs.vaxontime.ui.notification.NotificationPresenter;
import au.gov.belleren.dhhs.vaxontime.ui.notification.NotificationPresenter_Factory;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreenView_MembersInjector;
import au.gov.belleren.dhhs.vaxontime.ui.welcome.WelcomeScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.welcome.WelcomeScreenView_MembersInjector;

import com.google.gson.Gson;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import flow.StateParceler;

import javax.inject.Provider;

import retrofit.Retrofit;

/**
 * Holds no objects directly, only providers and members injectors, so nothing is constructed until
 * a get or injectMembers call reaches them.
 */
public final class DaggerVaxOnTimeComponent implements VaxOnTimeComponent {
  /**
   * Scoped provider for the Application supplied through the app module; most other app-level
   * providers take it as an input.
   */
  private Provider<Application> provideApplicationProvider;
  private Provider<LumberYard> lumberYardProvider;
  private MembersInjector<VaxOnTimeApp> vaxOnTimeAppMembersInjector;
  private Provider<AppContainer> provideAppContainerProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<StateParceler> provideStateParcelerProvider;
  private Provider<UiPreferences> uiPreferencesProvider;
  private Provider<Converter> provideRxStoreConverterProvider;
  private Provider<VaccinationProvider> vaccinationProvider;
  private Provider<AlarmManager> provideAlarmManagerProvider;
  private Provider<ReminderScheduler> reminderSchedulerProvider;
  private Provider<ChildStore> childStoreProvider;
  private Provider<ReleaseAdvertisingTracker> releaseAdvertisingTrackerProvider;
  /**
   * Exposed as the interface type; a module method fills it from the concrete release tracker
   * provider, so callers depend on the interface while the module picks the implementation.
   */
  private Provider<AdvertisingTracker> provideAdvertisingTrackerProvider;
  private Provider<BugsnagCrashReporter> bugsnagCrashReporterProvider;
  /**
   * Same interface-over-implementation pairing as the advertising tracker, here for crash
   * reporting.
   */
  private Provider<CrashReporter> provideCrashReporterProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private Provider<NotificationPresenter> notificationPresenterProvider;
  private MembersInjector<ReminderReceiver> reminderReceiverMembersInjector;
  private MembersInjector<BootReceiver> bootReceiverMembersInjector;
  private Provider<HttpUrl> provideApiUrlProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<WebServices> provideWebServicesProvider;
  private Provider<LocationProvider> locationProvider;

  /**
   * Private, so instances come only from Builder.build, which ensures every module field is
   * non-null before initialize reads it.
   */
  private DaggerVaxOnTimeComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starting point for a component: set the app module, optionally replace other modules, then
   * call build.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Statements follow dependency order, because each factory is handed provider fields that must
   * already be assigned; moving a line above one whose field it reads would pass null into that
   * factory and fail only when the object is first requested.
   */
  private void initialize(final Builder builder) {  

    // ScopedProvider caches the first object its wrapped factory returns, so the whole graph sees
    // one Application for the life of this component.
    this.provideApplicationProvider = ScopedProvider.create(VaxOnTimeAppModule_ProvideApplicationFactory.create(builder.vaxOnTimeAppModule));
    this.lumberYardProvider = ScopedProvider.create(LumberYard_Factory.create(provideApplicationProvider));
    // The no-op injector stands for the superclass, which has no injected members here; the
    // application itself receives only the LumberYard provider.
    this.vaxOnTimeAppMembersInjector = VaxOnTimeApp_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), lumberYardProvider);
    this.provideAppContainerProvider = ScopedProvider.create(ReleaseUiModule_ProvideAppContainerFactory.create(builder.releaseUiModule));
    this.provideGsonProvider = ScopedProvider.create(DataModule_ProvideGsonFactory.create(builder.dataModule));
    // One Gson provider is shared by the state parceler, the store converter, the vaccination
    // provider and Retrofit, so a change to Gson configuration in the data module reaches all
    // four.
    this.provideStateParcelerProvider = ScopedProvider.create(UiModule_ProvideStateParcelerFactory.create(builder.uiModule, provideGsonProvider));
    this.uiPreferencesProvider = ScopedProvider.create(UiPreferences_Factory.create(provideApplicationProvider));
    this.provideRxStoreConverterProvider = ScopedProvider.create(DataModule_ProvideRxStoreConverterFactory.create(builder.dataModule, provideGsonProvider));
    this.vaccinationProvider = ScopedProvider.create(VaccinationProvider_Factory.create(provideApplicationProvider, provideGsonProvider));
    // The AlarmManager comes from the app module and feeds only the reminder scheduler.
    this.provideAlarmManagerProvider = ScopedProvider.create(VaxOnTimeAppModule_ProvideAlarmManagerFactory.create(builder.vaxOnTimeAppModule));
    this.reminderSchedulerProvider = ScopedProvider.create(ReminderScheduler_Factory.create(provideApplicationProvider, provideAlarmManagerProvider));
    // ChildStore needs the Application, the store converter, the vaccination provider and the
    // reminder scheduler; because the scheduler is scoped, the same scheduler instance is used
    // here and by the boot receiver injector.
    this.childStoreProvider = ScopedProvider.create(ChildStore_Factory.create(provideApplicationProvider, provideRxStoreConverterProvider, vaccinationProvider, reminderSchedulerProvider));
    this.releaseAdvertisingTrackerProvider = ScopedProvider.create(ReleaseAdvertisingTracker_Factory.create());
    // The module receives the concrete tracker's provider and decides what the interface-typed
    // provider returns.
    this.provideAdvertisingTrackerProvider = ScopedProvider.create(ReleaseBackgroundModule_ProvideAdvertisingTrackerFactory.create(builder.releaseBackgroundModule, releaseAdvertisingTrackerProvider));
    this.bugsnagCrashReporterProvider = ScopedProvider.create(BugsnagCrashReporter_Factory.create());
    this.provideCrashReporterProvider = ScopedProvider.create(ReleaseBackgroundModule_ProvideCrashReporterFactory.create(builder.releaseBackgroundModule, bugsnagCrashReporterProvider));
    // MainActivity receives six providers; the injector calls get on them when injectMembers runs,
    // so these scoped objects are created at the first activity injection unless something
    // requested them earlier.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideAppContainerProvider, provideStateParcelerProvider, uiPreferencesProvider, childStoreProvider, provideAdvertisingTrackerProvider, provideCrashReporterProvider);
    this.notificationPresenterProvider = ScopedProvider.create(NotificationPresenter_Factory.create(provideApplicationProvider));
    this.reminderReceiverMembersInjector = ReminderReceiver_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), notificationPresenterProvider);
    // The boot receiver is given the same ChildStore and ReminderScheduler providers used
    // elsewhere, so it works on the very instances the activity and the store hold.
    this.bootReceiverMembersInjector = BootReceiver_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), childStoreProvider, reminderSchedulerProvider);
    // The network chain runs the API URL and HTTP client into Retrofit, then Retrofit into
    // WebServices; each link is scoped, so one client and one Retrofit instance back every
    // webServices call.
    this.provideApiUrlProvider = ScopedProvider.create(ReleaseApiModule_ProvideApiUrlFactory.create(builder.releaseApiModule));
    // The release data module builds the HTTP client without drawing on any other provider in this
    // graph.
    this.provideOkHttpClientProvider = ScopedProvider.create(ReleaseDataModule_ProvideOkHttpClientFactory.create(builder.releaseDataModule));
    this.provideRetrofitProvider = ScopedProvider.create(ApiModule_ProvideRetrofitFactory.create(builder.apiModule, provideApiUrlProvider, provideOkHttpClientProvider, provideGsonProvider));
    this.provideWebServicesProvider = ScopedProvider.create(ApiModule_ProvideWebServicesFactory.create(builder.apiModule, provideRetrofitProvider));
    // Depends only on the Application and is reached through the locationProvider accessor rather
    // than through any injector in this component.
    this.locationProvider = ScopedProvider.create(LocationProvider_Factory.create(provideApplicationProvider));
  }

  /**
   * Android creates the application, activity and receivers itself, so these methods fill in
   * fields on objects that already exist instead of constructing them.
   */
  @Override
  public void inject(VaxOnTimeApp app) {  
    vaxOnTimeAppMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(MainActivity activity) {  
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReminderReceiver reminderReceiver) {  
    reminderReceiverMembersInjector.injectMembers(reminderReceiver);
  }

  @Override
  public void inject(BootReceiver bootReceiver) {  
    bootReceiverMembersInjector.injectMembers(bootReceiver);
  }

  /**
   * Returns the scoped instance, so repeated calls on one component give the same ChildStore
   * object; the other accessors below behave the same way.
   */
  @Override
  public ChildStore childStore() {  
    return childStoreProvider.get();
  }

  @Override
  public WebServices webServices() {  
    return provideWebServicesProvider.get();
  }

  @Override
  public LocationProvider locationProvider() {  
    return locationProvider.get();
  }

  @Override
  public UiPreferences uiPreferences() {  
    return uiPreferencesProvider.get();
  }

  /**
   * Each call builds a fresh activity component with its own scoped providers, so calling plus
   * once per activity creation gives every activity its own toolbar presenter, fragment manager
   * and other activity-bound objects, while app-level objects stay shared.
   */
  @Override
  public ActivityComponent plus(ActivityModule activityModule) {  
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Only the app module must be set; every other module falls back to a default instance in build.
   */
  public static final class Builder {
    private VaxOnTimeAppModule vaxOnTimeAppModule;
    private ReleaseDataModule releaseDataModule;
    private ReleaseUiModule releaseUiModule;
    private ReleaseBackgroundModule releaseBackgroundModule;
    private DataModule dataModule;
    private ReleaseApiModule releaseApiModule;
    private UiModule uiModule;
    private ApiModule apiModule;
  
    /**
     * Private, so a Builder is obtained only through the static builder method.
     */
    private Builder() {  
    }

    /**
     * Example: builder().vaxOnTimeAppModule(m).build() creates the seven other modules with their
     * no-argument constructors; leaving out the app module throws IllegalStateException because it
     * has no default.
     */
    public VaxOnTimeComponent build() {  
      if(vaxOnTimeAppModule == null) {
        throw new IllegalStateException("vaxOnTimeAppModule must be set");
      }
      if(releaseDataModule == null) {
        this.releaseDataModule = new ReleaseDataModule();
      }
      if(releaseUiModule == null) {
        this.releaseUiModule = new ReleaseUiModule();
      }
      if(releaseBackgroundModule == null) {
        this.releaseBackgroundModule = new ReleaseBackgroundModule();
      }
      if(dataModule == null) {
        this.dataModule = new DataModule();
      }
      if(releaseApiModule == null) {
        this.releaseApiModule = new ReleaseApiModule();
      }
      if(uiModule == null) {
        this.uiModule = new UiModule();
      }
      if(apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerVaxOnTimeComponent(this);
    }
  
    /**
     * Setters reject null at once with NullPointerException, so a missing module is reported at
     * the call site rather than in build; calling a setter twice keeps the last value.
     */
    public Builder vaxOnTimeAppModule(VaxOnTimeAppModule vaxOnTimeAppModule) {  
      if(vaxOnTimeAppModule == null) {
        throw new NullPointerException("vaxOnTimeAppModule");
      }
      this.vaxOnTimeAppModule = vaxOnTimeAppModule;
      return this;
    }
  
    public Builder releaseDataModule(ReleaseDataModule releaseDataModule) {  
      if(releaseDataModule == null) {
        throw new NullPointerException("releaseDataModule");
      }
      this.releaseDataModule = releaseDataModule;
      return this;
    }
  
    public Builder releaseUiModule(ReleaseUiModule releaseUiModule) {  
      if(releaseUiModule == null) {
        throw new NullPointerException("releaseUiModule");
      }
      this.releaseUiModule = releaseUiModule;
      return this;
    }
  
    public Builder releaseBackgroundModule(ReleaseBackgroundModule releaseBackgroundModule) {  
      if(releaseBackgroundModule == null) {
        throw new NullPointerException("releaseBackgroundModule");
      }
      this.releaseBackgroundModule = releaseBackgroundModule;
      return this;
    }
  
    public Builder dataModule(DataModule dataModule) {  
      if(dataModule == null) {
        throw new NullPointerException("dataModule");
      }
      this.dataModule = dataModule;
      return this;
    }
  
    public Builder releaseApiModule(ReleaseApiModule releaseApiModule) {  
      if(releaseApiModule == null) {
        throw new NullPointerException("releaseApiModule");
      }
      this.releaseApiModule = releaseApiModule;
      return this;
    }
  
    public Builder uiModule(UiModule uiModule) {  
      if(uiModule == null) {
        throw new NullPointerException("uiModule");
      }
      this.uiModule = uiModule;
      return this;
    }
  
    public Builder apiModule(ApiModule apiModule) {  
      if(apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }
  }

  /**
   * Non-static inner class, so it can use the enclosing component's providers alongside its own;
   * it is created only through plus, after the outer initialize has assigned those fields.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;
    private Provider<ToolbarPresenter> provideToolbarPresenterProvider;
    private MembersInjector<HomeScreenView> homeScreenViewMembersInjector;
    private Provider<FragmentManager> provideFragmentManagerProvider;
    private Provider<ActivityResultProvider> provideActivityResultProvider;
    private Provider<FABulousCoordinatorLayout> provideFabLayoutProvider;
    private MembersInjector<EditChildScreenView> editChildScreenViewMembersInjector;
    private MembersInjector<ChildDetailsScreenView> childDetailsScreenViewMembersInjector;
    private MembersInjector<VaccinationScreenView> vaccinationScreenViewMembersInjector;
    private Provider<PermissionProvider> providePermissionProvider;
    private MembersInjector<BookingSourceScreenView> bookingSourceScreenViewMembersInjector;
    private MembersInjector<AppointmentScreenView> appointmentScreenViewMembersInjector;
    private MembersInjector<WelcomeScreenView> welcomeScreenViewMembersInjector;
    private MembersInjector<VaxOnTimeApp> vaxOnTimeAppMembersInjector;
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    private MembersInjector<ReminderReceiver> reminderReceiverMembersInjector;
    private MembersInjector<BootReceiver> bootReceiverMembersInjector;
  
    /**
     * Rejects a null module before initialize, where every activity-bound factory would otherwise
     * capture null.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {  
      if(activityModule == null) {
        throw new NullPointerException();
      }
      this.activityModule = activityModule;
      initialize();
    }

    /**
     * These scoped providers live as long as this inner instance, so within one activity the
     * toolbar presenter, fragment manager and other module objects are single instances shared by
     * every screen it injects.
     */
    private void initialize() {  

      this.provideToolbarPresenterProvider = ScopedProvider.create(ActivityModule_ProvideToolbarPresenterFactory.create(activityModule));
      // Home, child details and welcome screens all take the same toolbar presenter provider.
      this.homeScreenViewMembersInjector = HomeScreenView_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideToolbarPresenterProvider);
      this.provideFragmentManagerProvider = ScopedProvider.create(ActivityModule_ProvideFragmentManagerFactory.create(activityModule));
      this.provideActivityResultProvider = ScopedProvider.create(ActivityModule_ProvideActivityResultProviderFactory.create(activityModule));
      this.provideFabLayoutProvider = ScopedProvider.create(ActivityModule_ProvideFabLayoutFactory.create(activityModule));
      // The edit-child screen takes four activity objects: fragment manager, activity result
      // provider, FAB layout and toolbar presenter.
      this.editChildScreenViewMembersInjector = EditChildScreenView_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideFragmentManagerProvider, provideActivityResultProvider, provideFabLayoutProvider, provideToolbarPresenterProvider);
      this.childDetailsScreenViewMembersInjector = ChildDetailsScreenView_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideToolbarPresenterProvider);
      this.vaccinationScreenViewMembersInjector = VaccinationScreenView_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideFragmentManagerProvider);
      // The permission provider is consumed here only by the booking source screen.
      this.providePermissionProvider = ScopedProvider.create(ActivityModule_ProvidePermissionProviderFactory.create(activityModule));
      this.bookingSourceScreenViewMembersInjector = BookingSourceScreenView_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), providePermissionProvider);
      this.appointmentScreenViewMembersInjector = AppointmentScreenView_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideFragmentManagerProvider);
      this.welcomeScreenViewMembersInjector = WelcomeScreenView_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideToolbarPresenterProvider);
      this.vaxOnTimeAppMembersInjector = VaxOnTimeApp_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), lumberYardProvider);
      this.mainActivityMembersInjector = MainActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideAppContainerProvider, provideStateParcelerProvider, uiPreferencesProvider, childStoreProvider, provideAdvertisingTrackerProvider, provideCrashReporterProvider);
      this.reminderReceiverMembersInjector = ReminderReceiver_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), notificationPresenterProvider);
      this.bootReceiverMembersInjector = BootReceiver_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), childStoreProvider, reminderSchedulerProvider);
    }

    /**
     * Each inject method sets fields on a screen view that already exists; use the activity
     * component created for that view's own activity, since another component would hand over a
     * different activity's presenter and fragment manager.
     */
    @Override
    public void inject(HomeScreenView homeScreenView) {  
      homeScreenViewMembersInjector.injectMembers(homeScreenView);
    }

    @Override
    public void inject(EditChildScreenView editChildScreenView) {  
      editChildScreenViewMembersInjector.injectMembers(editChildScreenView);
    }

    @Override
    public void inject(ChildDetailsScreenView childDetailsScreenView) {  
      childDetailsScreenViewMembersInjector.injectMembers(childDetailsScreenView);
    }

    @Override
    public void inject(VaccinationScreenView vaccinationScreenView) {  
      vaccinationScreenViewMembersInjector.injectMembers(vaccinationScreenView);
    }

    @Override
    public void inject(BookingSourceScreenView bookingSourceScreenView) {  
      bookingSourceScreenViewMembersInjector.injectMembers(bookingSourceScreenView);
    }

    @Override
    public void inject(AppointmentScreenView appointmentScreenView) {  
      appointmentScreenViewMembersInjector.injectMembers(appointmentScreenView);
    }

    @Override
    public void inject(WelcomeScreenView welcomeScreenView) {  
      welcomeScreenViewMembersInjector.injectMembers(welcomeScreenView);
    }
  }
}
