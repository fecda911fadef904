/*
 * Builds the application's object graph for Dagger's Android injection and holds it. The
 * constructor turns the holder's modules and application into a chain of providers. Most of these
 * are wrapped in DoubleCheck, so each yields one shared instance. NavActivity, LogoutActivity,
 * BleService, TicketFetcherJobService and BootReciever are injected through builder and injector
 * pairs, looked up by class in a five-entry map. NavActivity's injector adds a seventeen-entry map
 * with twelve fragment keys. Each builder must get its target through seedInstance() before
 * build(). Each injector then copies provider results into the target's fields, so the constructor
 * must finish before any injector runs.
 */
package app.di;

import android.app.Application;
import android.app.Fragment;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.ble.BleNotificationHandler;
import app.auth.AnalyticsTracker;
import app.auth.AnalyticsTrackerFactory;
import app.auth.AuthConfig;
import app.auth.AuthConfigFactory;
import app.auth.BleCommander;
import app.auth.BleCommanderFactory;
import app.data.AppModule;
import app.data.CountryPrefsFactory;
import app.data.AuthJwtCertDaoFactory;
import app.data.AuthJwtKeyDatabaseFactory;
import app.data.CarDaoFactory;
import app.data.CarDatabaseFactory;
import app.data.PakPreferencesFactory;
import app.data.EncryptedPreferencesFactory;
import app.auth.cert.CertRepositoryFactory;
import app.prefs.CountryPrefs;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;
import app.prefs.SessionManagerFactory;
import app.pki.CarRepository;
import app.pki.CarRepositoryFactory;
import app.auth.jwt.AuthStateManager;
import app.auth.jwt.AuthStateManagerFactory;
import app.pki.PkiCertRepository;
import app.auth.jwt.AuthDependenciesFactory;
import app.pki.DiscoveryService;
import app.auth.jwt.ConfigDependenciesFactory;
import app.pki.TicketRepository;
import app.auth.jwt.SessionDependenciesFactory;
import app.pki.TicketRepositoryFactory;
import app.pki.DiscoveryServiceFactory;
import app.pki.PkiCertRepositoryFactory;
import app.auth.jwt.JwtVerifierFactory;
import app.pki.PkiApiHolder;
import app.pki.PkiApiHolderFactory;
import app.car.ui.FwUpdateFragment;
import app.onboarding.ble.BleOnboardingFragment;
import app.onboarding.ble.OnboardingPassiveFragment;
import app.onboarding.ble.OnboardingUseFragment;
import app.evreza.car.ui.AuthViewModel;
import app.evreza.car.ui.AuthViewModelFactory;
import app.evreza.car.ui.CarViewModel;
import app.evreza.car.ui.CarViewModelFactory;
import app.evreza.car.ui.KeylessViewModel;
import app.evreza.car.ui.KeylessViewModelFactory;
import app.util.CollectionUtils;

import com.telmeno.evreza.BootReciever;
import com.telmeno.evreza.ble.BleService;
import com.telmeno.evreza.data.db.AuthJwtCertDao;
import com.telmeno.evreza.data.db.AuthJwtKeyDatabase;
import com.telmeno.evreza.data.db.CarDao;
import com.telmeno.evreza.data.db.CarDatabase;
import com.telmeno.evreza.network.TicketFetcherJobService;
import com.telmeno.evreza.ui.login.LoginFragment;
import com.telmeno.evreza.ui.login.LogoutActivity;
import com.telmeno.evreza.ui.login.WelcomeFragment;
import com.telmeno.evreza.ui.main.CarFragment;
import com.telmeno.evreza.ui.main.NavActivity;
import com.telmeno.evreza.ui.main.NoCarFragment;
import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;
import com.telmeno.evreza.ui.onboarding.OnboardingFragment;
import com.telmeno.evreza.ui.onboarding.StandaloneCalibrateFragment;
import com.telmeno.evreza.ui.settings.SettingsFragment;

import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;

/**
 * One component instance backs every injector built from it. The inner injector classes read its
 * public provider fields through AppComponent.this rather than holding copies.
 */
@SuppressWarnings("all")
public final class AppComponent implements ApplicationInjector {
  /**
   * Field initialisers run before the constructor body, so these five builder providers exist
   * before any other provider is assigned. Each is handed this component, the object still under
   * construction. The five are the values of the application-level injector map.
   */
  public Provider<NavActivitySubcomponentBuilder> navActivityBuilderProvider = new NavActivityBuilderProvider(this);
  public Provider<LogoutActivitySubcomponentBuilder> logoutActivityBuilderProvider = new LogoutActivityBuilderProvider(this);
  public Provider<BleServiceSubcomponentBuilder> bleServiceBuilderProvider = new BleServiceBuilderProvider(this);
  public Provider<TicketFetcherSubcomponentBuilder> ticketFetcherBuilderProvider = new TicketFetcherBuilderProvider(this);
  public Provider<BootRecieverSubcomponentBuilder> bootRecieverBuilderProvider = new BootReceiverBuilderProvider(this);
  /**
   * Set once in the constructor from InstanceFactory, so every get() returns the holder's
   * application object itself.
   */
  public Provider<Application> applicationProvider;
  public Provider<SharedPreferences> sharedPreferencesProvider;
  public Provider<AnalyticsTracker> analyticsTrackerProvider;
  /**
   * Typed CarPrefs but built by PakPreferencesFactory, and injectors store its value in fields
   * named pakPreferences. Likewise appPreferencesProvider below is typed CountryPrefs but built by
   * CountryPrefsFactory.
   */
  public Provider<CarPrefs> pakPreferencesProvider;
  public Provider<CountryPrefs> appPreferencesProvider;
  public Provider<CarDatabase> carDatabaseProvider;
  public Provider<CarDao> carDaoProvider;
  public Provider<BleCommander> carKeyServiceProvider;
  public Provider<AuthConfig> authConfigProvider;
  public Provider<AuthStateManager> authStateManagerProvider;
  public Provider<SessionManager> sessionManagerProvider;
  /**
   * Stored as the factory type with no DoubleCheck applied. Like carViewModelFactory and
   * authViewModelFactory, it reaches fragments only as a value in the view model map.
   */
  public KeylessViewModelFactory keylessViewModelFactory;
  public Provider<DiscoveryService> serviceDiscoveryProvider;
  public Provider<AuthJwtKeyDatabase> authJwtKeyDatabaseProvider;
  public Provider<AuthJwtCertDao> authJwtCertDaoProvider;
  /**
   * These three auth-module providers, certRepositoryFactory and jwtVerifierProvider are kept as
   * their concrete types and are not wrapped in DoubleCheck in the constructor.
   */
  public TokenApiProvider tokenApiProvider;
  public CertUrlProviderProvider certUrlProviderProvider;
  public CertificateFactoryProvider certificateFactoryProvider;
  public CertRepositoryFactory certRepositoryFactory;
  public JwtVerifierFactory jwtVerifierProvider;
  public Provider<PkiCertRepository> pkiCertRepositoryProvider;
  public Provider<TicketRepository> ticketRepositoryProvider;
  /**
   * This is app.pki.CarRepository. The field carDataSourceProvider below holds a different type
   * with the same simple name, app.data.CarRepository, and the constructor builds it from this
   * provider.
   */
  public Provider<CarRepository> carRepositoryProvider;
  public Provider<PkiApiHolder> pkiApiHolderProvider;
  public Provider<app.data.CarRepository> carDataSourceProvider;
  public CarViewModelFactory carViewModelFactory;
  public AuthViewModelFactory authViewModelFactory;
  /**
   * Holds three entries, keyed by the KeylessViewModel, CarViewModel and AuthViewModel classes. It
   * is built once in the constructor and then handed to ViewModelFactoryProvider.
   */
  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
  /**
   * Cached through DoubleCheck, so every fragment injector that sets viewModelFactory hands out
   * the same MapViewModelFactory instance.
   */
  public Provider<MapViewModelFactory> viewModelFactory;
  public Provider<BleNotificationHandler> bleNotificationHandlerProvider;

  /**
   * Providers are built in dependency order. Each factory takes providers assigned on earlier
   * lines, so moving a step above one it reads would hand it a still-null field. The holder
   * supplies the modules and application.
   */
  public AppComponent(AppComponentBuilderHolder holder) {
    // The holder's module fields are read directly. AppComponentBuilderHolder.build() fills in
    // missing modules, but the application may still be null at this point.
    Application application = holder.application;
    // Throws NullPointerException with this message when bindApplication() was never called or was
    // given null. This happens before any provider is created.
    Objects.requireNonNull(application, "instance cannot be null");
    // InstanceFactory.create returns a provider that gives back this same application object on
    // every get().
    Provider<Application> applicationInstance = InstanceFactory.create(application);
    applicationProvider = applicationInstance;
    // Receives the app module and the application provider local, which is the same object as
    // applicationProvider.
    Provider sharedPreferencesFactory = new EncryptedPreferencesFactory(holder.appModule, applicationInstance);
    // Every provider below follows the same rule: the factory is wrapped in DoubleCheck unless it
    // already is one, so nothing is wrapped twice.
    sharedPreferencesProvider = DoubleCheck.provider(sharedPreferencesFactory);
    // Depends only on the application provider, so it can be built before the preferences that
    // take it.
    Provider analyticsTrackerFactory = new AnalyticsTrackerFactory(applicationProvider);
    // The local is reassigned to the wrapped provider, so the PakPreferencesFactory call below
    // receives the cached tracker rather than the unwrapped factory.
    analyticsTrackerFactory = DoubleCheck.provider(analyticsTrackerFactory);
    this.analyticsTrackerProvider = analyticsTrackerFactory;
    // Reads sharedPreferencesProvider and the wrapped analytics tracker, so both must be assigned
    // first.
    Provider pakPreferencesFactory = new PakPreferencesFactory(holder.appModule, sharedPreferencesProvider, analyticsTrackerFactory);
    pakPreferencesProvider = DoubleCheck.provider(pakPreferencesFactory);
    // Takes only the app module and the application. It must stay before AuthConfigFactory,
    // SessionManagerFactory and the BLE notification handler, which all read
    // appPreferencesProvider.
    Provider appPreferencesFactory = new CountryPrefsFactory(holder.appModule, applicationProvider);
    this.appPreferencesProvider = DoubleCheck.provider(appPreferencesFactory);
    Provider carDatabaseFactory = new CarDatabaseFactory(holder.appModule, applicationProvider);
    // Wrapped before CarDaoFactory is made. The DAO factory therefore draws on the cached
    // database, and any DAO it yields comes from one database object.
    carDatabaseFactory = DoubleCheck.provider(carDatabaseFactory);
    carDatabaseProvider = carDatabaseFactory;
    Provider carDaoFactory = new CarDaoFactory(holder.appModule, carDatabaseFactory);
    this.carDaoProvider = DoubleCheck.provider(carDaoFactory);
    // Needs pakPreferencesProvider, so it must follow the PakPreferencesFactory step. The same car
    // key service later reaches the session manager, the keyless view model, the BLE handler and
    // BleService.
    Provider carKeyServiceFactory = new BleCommanderFactory(applicationProvider, pakPreferencesProvider);
    carKeyServiceProvider = DoubleCheck.provider(carKeyServiceFactory);
    Provider authConfigFactory = new AuthConfigFactory(applicationProvider, this.appPreferencesProvider);
    // After this reassignment the local refers to the wrapped provider, and the auth state manager
    // below receives that.
    authConfigFactory = DoubleCheck.provider(authConfigFactory);
    authConfigProvider = authConfigFactory;
    // Takes the wrapped auth config provider from the step above, the same object as
    // authConfigProvider.
    AuthStateManagerFactory authStateManagerFactory = new AuthStateManagerFactory(pakPreferencesProvider, authConfigFactory);
    // Wrapped so that one auth state manager is shared by the session manager, the cert URL
    // provider, the four PKI-side repositories and the fragments that read
    // authStateManagerProvider.
    Provider authStateManager = DoubleCheck.provider(authStateManagerFactory);
    authStateManagerProvider = authStateManager;
    // The session manager needs six earlier providers, including the car DAO, the car key service
    // and the auth state manager. All of them must be assigned before this step.
    Provider sessionManagerFactory = new SessionManagerFactory(applicationProvider, pakPreferencesProvider,
        this.appPreferencesProvider, this.carDaoProvider, carKeyServiceProvider, authStateManager);
    // After this reassignment sessionManagerFactory is the wrapped provider.
    // DiscoveryServiceFactory below therefore shares the one cached session manager with the
    // repositories that read sessionManagerProvider.
    sessionManagerFactory = DoubleCheck.provider(sessionManagerFactory);
    this.sessionManagerProvider = sessionManagerFactory;
    // Built without DoubleCheck from the preferences, the application and the car key service. Its
    // only use in this class is as a value in the view model map.
    keylessViewModelFactory = new KeylessViewModelFactory(pakPreferencesProvider, applicationProvider, carKeyServiceProvider);
    // Its only input is the wrapped session manager, so this step must follow the session manager
    // step.
    Provider serviceDiscoveryFactory = new DiscoveryServiceFactory(sessionManagerFactory);
    serviceDiscoveryProvider = DoubleCheck.provider(serviceDiscoveryFactory);
    // The JWT key database and its cert DAO form a chain separate from the car database. It needs
    // only the app module and the application.
    Provider authJwtKeyDatabaseFactory = new AuthJwtKeyDatabaseFactory(holder.appModule, applicationProvider);
    authJwtKeyDatabaseFactory = DoubleCheck.provider(authJwtKeyDatabaseFactory);
    authJwtKeyDatabaseProvider = authJwtKeyDatabaseFactory;
    // Receives the wrapped key database local, so the cert DAO is built on the cached database
    // instance.
    Provider authJwtCertDaoFactory = new AuthJwtCertDaoFactory(holder.appModule, authJwtKeyDatabaseFactory);
    authJwtCertDaoFactory = DoubleCheck.provider(authJwtCertDaoFactory);
    authJwtCertDaoProvider = authJwtCertDaoFactory;
    // The auth module is read once into a local. The three providers built from it are not wrapped
    // in DoubleCheck here.
    AuthModule authModule = holder.authModule;
    tokenApiProvider = new TokenApiProvider(authModule);
    // Also takes authStateManagerProvider, which must already be assigned at this point.
    certUrlProviderProvider = new CertUrlProviderProvider(authModule, authStateManagerProvider);
    certificateFactoryProvider = new CertificateFactoryProvider(authModule);
    // Takes the wrapped cert DAO local from above and the three auth-module providers. It is
    // itself left unwrapped.
    certRepositoryFactory = new CertRepositoryFactory(authJwtCertDaoFactory, tokenApiProvider,
        certUrlProviderProvider, certificateFactoryProvider);
    // These three come from static instance fields rather than new objects, so every component
    // built in the process uses the same three factory objects.
    AuthDependenciesFactory authDependencies = AuthDependenciesFactory.instance;
    ConfigDependenciesFactory configDependencies = ConfigDependenciesFactory.instance;
    SessionDependenciesFactory sessionDependencies = SessionDependenciesFactory.instance;
    // Not wrapped. This one jwtVerifierProvider object is passed on to the PKI cert repository,
    // ticket repository, car repository and PKI API holder factories, and to AuthViewModelFactory.
    this.jwtVerifierProvider = new JwtVerifierFactory(certRepositoryFactory, authDependencies, configDependencies, sessionDependencies);
    // Needs serviceDiscoveryProvider and jwtVerifierProvider, so it must follow both the
    // DiscoveryServiceFactory and the JwtVerifierFactory steps.
    PkiCertRepositoryFactory pkiCertRepositoryFactory = new PkiCertRepositoryFactory(authStateManagerProvider,
        this.sessionManagerProvider, pakPreferencesProvider, serviceDiscoveryProvider, this.jwtVerifierProvider);
    Provider pkiCertRepository = DoubleCheck.provider(pkiCertRepositoryFactory);
    pkiCertRepositoryProvider = pkiCertRepository;
    // Receives the wrapped PKI cert repository local, which ties this step to coming after the one
    // above.
    TicketRepositoryFactory ticketRepositoryFactory = new TicketRepositoryFactory(authStateManagerProvider,
        this.sessionManagerProvider, serviceDiscoveryProvider, pkiCertRepository, pakPreferencesProvider,
        this.jwtVerifierProvider);
    Provider ticketRepository = DoubleCheck.provider(ticketRepositoryFactory);
    ticketRepositoryProvider = ticketRepository;
    // Takes the wrapped ticket repository local, so the car repository uses the cached ticket
    // repository rather than a separate one.
    Provider carRepositoryFactory = new CarRepositoryFactory(authStateManagerProvider,
        this.sessionManagerProvider, ticketRepository, pakPreferencesProvider, this.jwtVerifierProvider);
    carRepositoryProvider = DoubleCheck.provider(carRepositoryFactory);
    // Reads ticketRepositoryProvider, so the ticket repository step must come first.
    PkiApiHolderFactory pkiApiHolderFactory = new PkiApiHolderFactory(authStateManagerProvider,
        this.sessionManagerProvider, pakPreferencesProvider, ticketRepositoryProvider, this.jwtVerifierProvider);
    Provider pkiApiHolder = DoubleCheck.provider(pkiApiHolderFactory);
    pkiApiHolderProvider = pkiApiHolder;
    // Needs the car repository and the PKI API holder, so it comes last in the PKI chain. The car view model
    // and the injected services read this provider.
    Provider carDataSourceFactory = new CarRepositoryProvider(holder.dataSourceModule, applicationProvider,
        this.carDaoProvider, pakPreferencesProvider, carRepositoryProvider, pkiApiHolder, this.analyticsTrackerProvider);
    carDataSourceFactory = DoubleCheck.provider(carDataSourceFactory);
    carDataSourceProvider = carDataSourceFactory;
    // Receives the wrapped data source local, which is the same object as carDataSourceProvider.
    // Every car view model built from this factory therefore reads the one cached data source.
    carViewModelFactory = new CarViewModelFactory(applicationProvider, carDataSourceFactory, pakPreferencesProvider);
    authViewModelFactory = new AuthViewModelFactory(this.jwtVerifierProvider);
    // Sized for the three view model entries put below. Adding an entry means changing this count
    // as well.
    MapProviderFactory.Builder map = MapProviderFactory.builder(3);
    // put throws NullPointerException with "provider" if the factory field is null. The fields are
    // assigned just above, so this holds only while that order is kept.
    map.put(KeylessViewModel.class, keylessViewModelFactory);
    map.put(CarViewModel.class, carViewModelFactory);
    map.put(AuthViewModel.class, authViewModelFactory);
    // The built factory is stored as viewModelMapProvider. ViewModelFactoryProvider receives that
    // factory, not the builder's map.
    MapProviderFactory viewModelProviders = map.build();
    viewModelMapProvider = viewModelProviders;
    Provider viewModelFactoryProvider = new ViewModelFactoryProvider(viewModelProviders);
    // Wrapped so that the first get() creates the MapViewModelFactory and later calls reuse it.
    viewModelFactory = DoubleCheck.provider(viewModelFactoryProvider);
    // Built from the holder's BLE module. It is stored in bleNotificationHandlerProvider, which
    // BleServiceInjector reads as the service's bleNotificationHandler.
    Provider bleNotificationHandlerFactory = new BleNotificationHandlerProvider(holder.bleModule,
        applicationProvider, this.appPreferencesProvider, carKeyServiceProvider, pakPreferencesProvider);
    bleNotificationHandlerProvider = DoubleCheck.provider(bleNotificationHandlerFactory);
  }

  /**
   * Injects the application object: its androidInjector gets a dispatching injector built from a
   * fresh application-level map and an empty string-keyed one.
   */
  @Override
  public void inject(DaggerApplication daggerApplication) {
    // injectorMap() builds a new map on this call, so the application's dispatching injector keeps
    // its own unmodifiable five-entry map.
    DaggerApplication_MembersInjector.injectAndroidInjector(daggerApplication, DispatchingAndroidInjector_Factory.newInstance(injectorMap(),
        Collections.emptyMap()));
  }

  /**
   * Builds a new dispatching injector on each call from the five application-level entries and
   * an empty string-keyed map. No fragment keys are present at this level.
   */
  public final DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorMap(),
        Collections.emptyMap());
  }

  /**
   * Returns a new map on each call, holding the five application-level builder providers keyed by
   * their target class. The provider fields are read at call time, not copied in the constructor.
   */
  public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
    Map map = CollectionUtils.newLinkedHashMap(5);
    map.put(NavActivity.class, navActivityBuilderProvider);
    map.put(LogoutActivity.class, logoutActivityBuilderProvider);
    map.put(BleService.class, bleServiceBuilderProvider);
    map.put(TicketFetcherJobService.class, ticketFetcherBuilderProvider);
    map.put(BootReciever.class, bootRecieverBuilderProvider);
    // Five distinct keys are put, so the map is never empty here and the unmodifiable branch is
    // the one taken. Callers get a read-only view, and put() on it throws
    // UnsupportedOperationException.
    return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
  }

  /**
   * Injects a BootReciever, setting only its pakPreferences. The builder argument is not kept;
   * inject() acts on the object it is passed.
   */
  public final class BootReceiverInjector implements AndroidInjector<BootReciever> {
    public BootReceiverInjector(BootReceiverBuilder builder) {}

    @Override
    public void inject(BootReciever receiver) {
      // Receives the cached preferences object, so the receiver shares it with the services and
      // fragments injected elsewhere.
      receiver.pakPreferences = AppComponent.this.pakPreferencesProvider.get();
      CountryPrefs appPreferences = AppComponent.this.appPreferencesProvider.get();
    }
  }

  /**
   * Used in two steps: seedInstance() records the receiver, build() returns the injector. build()
   * before seedInstance() throws IllegalStateException with a message ending in " must be set".
   * seedInstance(null) throws NullPointerException.
   */
  public final class BootReceiverBuilder extends BootRecieverSubcomponentBuilder {
    /**
     * Written only by seedInstance(). build() reads it just for its null check.
     */
    public BootReciever bootReceiver;

    public BootReceiverBuilder() {}

    @Override
    public AndroidInjector<BootReciever> build() {
      // build() may be called more than once after seeding, and each call returns a new injector.
      if (bootReceiver == null) {
        throw new IllegalStateException(BootReciever.class.getCanonicalName() + " must be set");
      }
      return new BootReceiverInjector(this);
    }

    @Override
    public void seedInstance(BootReciever reciever) {
      // Rejects null before storing, so a failing call leaves any earlier receiver in place.
      Objects.requireNonNull(reciever);
      bootReceiver = reciever;
    }
  }

  /**
   * Injects a TicketFetcherJobService with the cached data source and preferences. The builder
   * argument is not kept, and inject() acts on the service it is passed.
   */
  public final class TicketFetcherInjector implements AndroidInjector<TicketFetcherJobService> {
    public TicketFetcherInjector(TicketFetcherBuilder builder) {}

    @Override
    public void inject(TicketFetcherJobService service) {
      // The same cached app.data repository that BleService and every car view model receive.
      service.carDataSource = AppComponent.this.carDataSourceProvider.get();
      service.pakPreferences = AppComponent.this.pakPreferencesProvider.get();
    }
  }

  /**
   * Same seedInstance()/build() contract as BootReceiverBuilder, for TicketFetcherJobService.
   */
  public final class TicketFetcherBuilder extends TicketFetcherSubcomponentBuilder {
    public TicketFetcherJobService ticketFetcher;

    public TicketFetcherBuilder() {}

    @Override
    public AndroidInjector<TicketFetcherJobService> build() {
      if (ticketFetcher == null) {
        throw new IllegalStateException(TicketFetcherJobService.class.getCanonicalName() + " must be set");
      }
      return new TicketFetcherInjector(this);
    }

    @Override
    public void seedInstance(TicketFetcherJobService service) {
      Objects.requireNonNull(service);
      ticketFetcher = service;
    }
  }

  /**
   * Injects a BleService with six objects from the component's cached providers. The builder
   * argument is not kept.
   */
  public final class BleServiceInjector implements AndroidInjector<BleService> {
    public BleServiceInjector(BleServiceBuilder builder) {}

    @Override
    public void inject(BleService service) {
      CountryPrefs appPreferences = AppComponent.this.appPreferencesProvider.get();
      // A null service gets this far. This check throws before any field of the service is written.
      Objects.requireNonNull(service);
      // Each assignment reads a DoubleCheck-wrapped provider, so the service gets the same
      // instances as the other injectors do.
      service.pakPreferences = AppComponent.this.pakPreferencesProvider.get();
      service.carKeyService = AppComponent.this.carKeyServiceProvider.get();
      service.carDataSource = AppComponent.this.carDataSourceProvider.get();
      service.bleNotificationHandler = AppComponent.this.bleNotificationHandlerProvider.get();
      service.appState = AppComponent.this.analyticsTrackerProvider.get();
      service.sessionManager = AppComponent.this.sessionManagerProvider.get();
    }
  }

  /**
   * Same seedInstance()/build() contract, for BleService.
   */
  public final class BleServiceBuilder extends BleServiceSubcomponentBuilder {
    public BleService service;

    public BleServiceBuilder() {}

    @Override
    public AndroidInjector<BleService> build() {
      if (service == null) {
        throw new IllegalStateException(BleService.class.getCanonicalName() + " must be set");
      }
      return new BleServiceInjector(this);
    }

    @Override
    public void seedInstance(BleService bleService) {
      Objects.requireNonNull(bleService);
      service = bleService;
    }
  }

  /**
   * Injects a LogoutActivity with a dispatching injector and its deviceConfig. The builder
   * argument is not kept.
   */
  public final class LogoutActivityInjector implements AndroidInjector<LogoutActivity> {
    public LogoutActivityInjector(LogoutActivityBuilder builder) {}

    @Override
    public void inject(LogoutActivity activity) {
      // Uses the component's five-entry map. Fragments attached to this activity therefore find no
      // fragment key in it, because only NavActivity's injector adds those.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity,
          DispatchingAndroidInjector_Factory.newInstance(AppComponent.this.injectorMap(), Collections.emptyMap()));
      // deviceConfig receives the cached session manager, the same one that NavActivity and
      // several fragments get.
      activity.deviceConfig = AppComponent.this.sessionManagerProvider.get();
      CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
    }
  }

  /**
   * Same seedInstance()/build() contract, for LogoutActivity.
   */
  public final class LogoutActivityBuilder extends LogoutActivitySubcomponentBuilder {
    public LogoutActivity logoutActivity;

    public LogoutActivityBuilder() {}

    @Override
    public AndroidInjector<LogoutActivity> build() {
      if (logoutActivity == null) {
        throw new IllegalStateException(LogoutActivity.class.getCanonicalName() + " must be set");
      }
      return new LogoutActivityInjector(this);
    }

    @Override
    public void seedInstance(LogoutActivity activity) {
      Objects.requireNonNull(activity);
      logoutActivity = activity;
    }
  }

  /**
   * Each instance creates its own twelve fragment builder providers. Each is bound to this
   * injector, so fragment injectors can reach it through NavActivityInjector.this. The builder
   * argument is not kept.
   */
  public final class NavActivityInjector implements AndroidInjector<NavActivity> {
    /**
     * A new set of twelve providers is made for each NavActivityInjector. These are the fragment
     * values of injectorMap() below, and each is handed this injector.
     */
    public Provider<CarFragmentSubcomponentBuilder> carFragmentBuilderProvider =
        new CarFragmentBuilderProvider(this);
    public Provider<WelcomeFragmentSubcomponentBuilder> welcomeFragmentBuilderProvider =
        new WelcomeFragmentBuilderProvider(this);
    public Provider<OnboardingFragmentSubcomponentBuilder> onboardingFragmentBuilderProvider =
        new OnboardingFragmentBuilderProvider(this);
    public Provider<NoCarFragmentSubcomponentBuilder> noCarFragmentBuilderProvider =
        new NoCarFragmentBuilderProvider(this);
    public Provider<LoginFragmentSubcomponentBuilder> loginFragmentBuilderProvider =
        new LoginFragmentBuilderProvider(this);
    public Provider<SettingsFragmentSubcomponentBuilder> settingsFragmentBuilderProvider =
        new SettingsFragmentBuilderProvider(this);
    public Provider<FwUpdateFragmentSubcomponentBuilder> fwUpdateFragmentBuilderProvider =
        new FwUpdateFragmentBuilderProvider(this);
    public Provider<BleOnboardingFragmentSubcomponentBuilder> bleOnboardingFragmentBuilderProvider =
        new BleOnboardingFragmentBuilderProvider(this);
    public Provider<CalibrateOnboardingFragmentSubcomponentBuilder> calibrateOnboardingFragmentBuilderProvider =
        new CalibrateOnboardingFragmentBuilderProvider(this);
    public Provider<StandaloneCalibrateFragmentSubcomponentBuilder> standaloneCalibrateFragmentBuilderProvider =
        new StandaloneCalibrateFragmentBuilderProvider(this);
    public Provider<OnboardingUseFragmentSubcomponentBuilder> onboardingUseFragmentBuilderProvider =
        new OnboardingUseFragmentBuilderProvider(this);
    public Provider<OnboardingPassiveFragmentSubcomponentBuilder> onboardingPassiveFragmentBuilderProvider =
        new OnboardingPassiveFragmentBuilderProvider(this);

    /**
     * The builder argument is not kept. The fragment builder providers come from the field
     * initialisers above.
     */
    public NavActivityInjector(AppComponent.NavActivityBuilder builder) {}

    @Override
    public void inject(NavActivity activity) {
      // The unqualified call resolves to this class's own fragmentInjector(), not the component's.
      // The activity's injector therefore carries the seventeen-entry map with the fragment keys.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, fragmentInjector());
      // The cached session manager, shared with LogoutActivity and the fragments that take
      // deviceConfig.
      activity.deviceConfig = AppComponent.this.sessionManagerProvider.get();
      CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
    }

    /**
     * New on each call, typed as the library's DaggerFragment and DaggerAppCompatActivity take it;
     * the application-level one is typed on the platform Fragment.
     */
    public final DispatchingAndroidInjector<Object> fragmentInjector() {
      // Built from this injector's injectorMap(), not from the component's five-entry one.
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(),
          Collections.emptyMap());
    }

    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      // Seventeen entries: the five application-level builder providers, read through
      // AppComponent.this, then this injector's twelve fragment builder providers.
      Map map = CollectionUtils.newLinkedHashMap(17);
      map.put(NavActivity.class, AppComponent.this.navActivityBuilderProvider);
      map.put(LogoutActivity.class, AppComponent.this.logoutActivityBuilderProvider);
      map.put(BleService.class, AppComponent.this.bleServiceBuilderProvider);
      map.put(TicketFetcherJobService.class, AppComponent.this.ticketFetcherBuilderProvider);
      map.put(BootReciever.class, AppComponent.this.bootRecieverBuilderProvider);
      map.put(CarFragment.class, carFragmentBuilderProvider);
      map.put(WelcomeFragment.class, welcomeFragmentBuilderProvider);
      map.put(OnboardingFragment.class, onboardingFragmentBuilderProvider);
      map.put(NoCarFragment.class, noCarFragmentBuilderProvider);
      map.put(LoginFragment.class, loginFragmentBuilderProvider);
      map.put(SettingsFragment.class, settingsFragmentBuilderProvider);
      map.put(FwUpdateFragment.class, fwUpdateFragmentBuilderProvider);
      map.put(BleOnboardingFragment.class, bleOnboardingFragmentBuilderProvider);
      map.put(CalibrateOnboardingFragment.class, calibrateOnboardingFragmentBuilderProvider);
      map.put(StandaloneCalibrateFragment.class, standaloneCalibrateFragmentBuilderProvider);
      map.put(OnboardingUseFragment.class, onboardingUseFragmentBuilderProvider);
      map.put(OnboardingPassiveFragment.class, onboardingPassiveFragmentBuilderProvider);
      // Never empty with seventeen distinct keys, so callers always get an unmodifiable view.
      return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
    }

    public final class OnboardingPassiveInjector implements AndroidInjector<OnboardingPassiveFragment> {
      public OnboardingPassiveInjector(OnboardingPassiveBuilder builder) {}

      @Override
      public void inject(OnboardingPassiveFragment fragment) {
        // Each fragment injector here first gives its fragment a dispatching injector from
        // NavActivityInjector.this. Fragments nested inside it then resolve through the same
        // seventeen keys and this injector's fragment builder providers.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        // The cached MapViewModelFactory, the same one every fragment that takes viewModelFactory
        // receives.
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for OnboardingPassiveFragment.
     */
    public final class OnboardingPassiveBuilder extends OnboardingPassiveFragmentSubcomponentBuilder {
      public OnboardingPassiveFragment onboardingPassiveFragment;

      public OnboardingPassiveBuilder() {}

      @Override
      public AndroidInjector<OnboardingPassiveFragment> build() {
        if (onboardingPassiveFragment == null) {
          throw new IllegalStateException(OnboardingPassiveFragment.class.getCanonicalName() + " must be set");
        }
        return new OnboardingPassiveInjector(this);
      }

      @Override
      public void seedInstance(OnboardingPassiveFragment fragment) {
        Objects.requireNonNull(fragment);
        onboardingPassiveFragment = fragment;
      }
    }

    public final class OnboardingUseInjector implements AndroidInjector<OnboardingUseFragment> {
      public OnboardingUseInjector(OnboardingUseBuilder builder) {}

      @Override
      public void inject(OnboardingUseFragment fragment) {
        // This fragment gets only its androidInjector, and no other field is set.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
      }
    }

    /**
     * Same seedInstance()/build() contract, for OnboardingUseFragment.
     */
    public final class OnboardingUseBuilder extends OnboardingUseFragmentSubcomponentBuilder {
      public OnboardingUseFragment onboardingUseFragment;

      public OnboardingUseBuilder() {}

      @Override
      public AndroidInjector<OnboardingUseFragment> build() {
        if (onboardingUseFragment == null) {
          throw new IllegalStateException(OnboardingUseFragment.class.getCanonicalName() + " must be set");
        }
        return new OnboardingUseInjector(this);
      }

      @Override
      public void seedInstance(OnboardingUseFragment fragment) {
        Objects.requireNonNull(fragment);
        onboardingUseFragment = fragment;
      }
    }

    public final class StandaloneCalibrateInjector implements AndroidInjector<StandaloneCalibrateFragment> {
      public StandaloneCalibrateInjector(StandaloneCalibrateBuilder builder) {}

      @Override
      public void inject(StandaloneCalibrateFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        // Only viewModelFactory is set beyond the androidInjector.
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for StandaloneCalibrateFragment.
     */
    public final class StandaloneCalibrateBuilder extends StandaloneCalibrateFragmentSubcomponentBuilder {
      public StandaloneCalibrateFragment standaloneCalibrateFragment;

      public StandaloneCalibrateBuilder() {}

      @Override
      public AndroidInjector<StandaloneCalibrateFragment> build() {
        if (standaloneCalibrateFragment == null) {
          throw new IllegalStateException(StandaloneCalibrateFragment.class.getCanonicalName() + " must be set");
        }
        return new StandaloneCalibrateInjector(this);
      }

      @Override
      public void seedInstance(StandaloneCalibrateFragment fragment) {
        Objects.requireNonNull(fragment);
        standaloneCalibrateFragment = fragment;
      }
    }

    public final class CalibrateOnboardingInjector implements AndroidInjector<CalibrateOnboardingFragment> {
      public CalibrateOnboardingInjector(CalibrateOnboardingBuilder builder) {}

      @Override
      public void inject(CalibrateOnboardingFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        CountryPrefs appPreferences = AppComponent.this.appPreferencesProvider.get();
        // pakPreferences is the cached CarPrefs instance shared with BootReciever, BleService and
        // the other injectors.
        fragment.pakPreferences = AppComponent.this.pakPreferencesProvider.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for CalibrateOnboardingFragment.
     */
    public final class CalibrateOnboardingBuilder extends CalibrateOnboardingFragmentSubcomponentBuilder {
      public CalibrateOnboardingFragment onboardingFragment;

      public CalibrateOnboardingBuilder() {}

      @Override
      public AndroidInjector<CalibrateOnboardingFragment> build() {
        if (onboardingFragment == null) {
          throw new IllegalStateException(CalibrateOnboardingFragment.class.getCanonicalName() + " must be set");
        }
        return new CalibrateOnboardingInjector(this);
      }

      @Override
      public void seedInstance(CalibrateOnboardingFragment fragment) {
        Objects.requireNonNull(fragment);
        onboardingFragment = fragment;
      }
    }

    public final class BleOnboardingInjector implements AndroidInjector<BleOnboardingFragment> {
      public BleOnboardingInjector(BleOnboardingBuilder builder) {}

      @Override
      public void inject(BleOnboardingFragment fragment) {
        // As with OnboardingUseFragment, only the androidInjector is set.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
      }
    }

    /**
     * Same seedInstance()/build() contract, for BleOnboardingFragment.
     */
    public final class BleOnboardingBuilder extends BleOnboardingFragmentSubcomponentBuilder {
      public BleOnboardingFragment bleOnboardingFragment;

      public BleOnboardingBuilder() {}

      @Override
      public AndroidInjector<BleOnboardingFragment> build() {
        if (bleOnboardingFragment == null) {
          throw new IllegalStateException(BleOnboardingFragment.class.getCanonicalName() + " must be set");
        }
        return new BleOnboardingInjector(this);
      }

      @Override
      public void seedInstance(BleOnboardingFragment fragment) {
        Objects.requireNonNull(fragment);
        bleOnboardingFragment = fragment;
      }
    }

    public final class FwUpdateInjector implements AndroidInjector<FwUpdateFragment> {
      public FwUpdateInjector(FwUpdateBuilder builder) {}

      @Override
      public void inject(FwUpdateFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        // viewModelFactory is the only field this fragment receives besides its androidInjector.
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for FwUpdateFragment.
     */
    public final class FwUpdateBuilder extends FwUpdateFragmentSubcomponentBuilder {
      public FwUpdateFragment fwUpdateFragment;

      public FwUpdateBuilder() {}

      @Override
      public AndroidInjector<FwUpdateFragment> build() {
        if (fwUpdateFragment == null) {
          throw new IllegalStateException(FwUpdateFragment.class.getCanonicalName() + " must be set");
        }
        return new FwUpdateInjector(this);
      }

      @Override
      public void seedInstance(FwUpdateFragment fragment) {
        Objects.requireNonNull(fragment);
        fwUpdateFragment = fragment;
      }
    }

    public final class SettingsInjector implements AndroidInjector<SettingsFragment> {
      public SettingsInjector(SettingsBuilder builder) {}

      @Override
      public void inject(SettingsFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        // deviceConfig receives the cached session manager.
        fragment.deviceConfig = AppComponent.this.sessionManagerProvider.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for SettingsFragment.
     */
    public final class SettingsBuilder extends SettingsFragmentSubcomponentBuilder {
      public SettingsFragment settingsFragment;

      public SettingsBuilder() {}

      @Override
      public AndroidInjector<SettingsFragment> build() {
        if (settingsFragment == null) {
          throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new SettingsInjector(this);
      }

      @Override
      public void seedInstance(SettingsFragment fragment) {
        Objects.requireNonNull(fragment);
        settingsFragment = fragment;
      }
    }

    /**
     * LoginFragment receives the most fields of any fragment here: six objects besides its
     * androidInjector, each from a cached provider.
     */
    public final class LoginFragmentInjector implements AndroidInjector<LoginFragment> {
      public LoginFragmentInjector(LoginFragmentBuilder builder) {}

      @Override
      public void inject(LoginFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        fragment.deviceConfig = AppComponent.this.sessionManagerProvider.get();
        fragment.pakPreferences = AppComponent.this.pakPreferencesProvider.get();
        fragment.authStateManager = AppComponent.this.authStateManagerProvider.get();
        // The cached DiscoveryService, built on the wrapped session manager.
        fragment.discoveryService = AppComponent.this.serviceDiscoveryProvider.get();
        fragment.appPreferences = AppComponent.this.appPreferencesProvider.get();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for LoginFragment.
     */
    public final class LoginFragmentBuilder extends LoginFragmentSubcomponentBuilder {
      public LoginFragment loginFragment;

      public LoginFragmentBuilder() {}

      @Override
      public AndroidInjector<LoginFragment> build() {
        if (loginFragment == null) {
          throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
        }
        return new LoginFragmentInjector(this);
      }

      @Override
      public void seedInstance(LoginFragment fragment) {
        Objects.requireNonNull(fragment);
        loginFragment = fragment;
      }
    }

    public final class NoCarFragmentInjector implements AndroidInjector<NoCarFragment> {
      public NoCarFragmentInjector(NoCarFragmentBuilder builder) {}

      @Override
      public void inject(NoCarFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        fragment.deviceConfig = AppComponent.this.sessionManagerProvider.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for NoCarFragment.
     */
    public final class NoCarFragmentBuilder extends NoCarFragmentSubcomponentBuilder {
      public NoCarFragment noCarFragment;

      public NoCarFragmentBuilder() {}

      @Override
      public AndroidInjector<NoCarFragment> build() {
        if (noCarFragment == null) {
          throw new IllegalStateException(NoCarFragment.class.getCanonicalName() + " must be set");
        }
        return new NoCarFragmentInjector(this);
      }

      @Override
      public void seedInstance(NoCarFragment fragment) {
        Objects.requireNonNull(fragment);
        noCarFragment = fragment;
      }
    }

    public final class OnboardingFragmentInjector implements AndroidInjector<OnboardingFragment> {
      public OnboardingFragmentInjector(OnboardingFragmentBuilder builder) {}

      @Override
      public void inject(OnboardingFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        // appPreferences and viewModelFactory are the fields set on this fragment.
        fragment.appPreferences = AppComponent.this.appPreferencesProvider.get();
        CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
        SessionManager sessionManager = AppComponent.this.sessionManagerProvider.get();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for OnboardingFragment.
     */
    public final class OnboardingFragmentBuilder extends OnboardingFragmentSubcomponentBuilder {
      public OnboardingFragment onboardingFragment;

      public OnboardingFragmentBuilder() {}

      @Override
      public AndroidInjector<OnboardingFragment> build() {
        if (onboardingFragment == null) {
          throw new IllegalStateException(OnboardingFragment.class.getCanonicalName() + " must be set");
        }
        return new OnboardingFragmentInjector(this);
      }

      @Override
      public void seedInstance(OnboardingFragment fragment) {
        Objects.requireNonNull(fragment);
        onboardingFragment = fragment;
      }
    }

    public final class WelcomeFragmentInjector implements AndroidInjector<WelcomeFragment> {
      public WelcomeFragmentInjector(WelcomeFragmentBuilder builder) {}

      @Override
      public void inject(WelcomeFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        // WelcomeFragment gets only appPreferences beyond its androidInjector.
        fragment.appPreferences = AppComponent.this.appPreferencesProvider.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for WelcomeFragment.
     */
    public final class WelcomeFragmentBuilder extends WelcomeFragmentSubcomponentBuilder {
      public WelcomeFragment welcomeFragment;

      public WelcomeFragmentBuilder() {}

      @Override
      public AndroidInjector<WelcomeFragment> build() {
        if (welcomeFragment == null) {
          throw new IllegalStateException(WelcomeFragment.class.getCanonicalName() + " must be set");
        }
        return new WelcomeFragmentInjector(this);
      }

      @Override
      public void seedInstance(WelcomeFragment fragment) {
        Objects.requireNonNull(fragment);
        welcomeFragment = fragment;
      }
    }

    public final class CarFragmentInjector implements AndroidInjector<CarFragment> {
      public CarFragmentInjector(CarFragmentBuilder builder) {}

      @Override
      public void inject(CarFragment fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, NavActivityInjector.this.fragmentInjector());
        // CarFragment receives viewModelFactory and deviceConfig.
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        fragment.deviceConfig = AppComponent.this.sessionManagerProvider.get();
        CountryPrefs appPreferences = AppComponent.this.appPreferencesProvider.get();
        CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
        AuthStateManager authStateManager = AppComponent.this.authStateManagerProvider.get();
      }
    }

    /**
     * Same seedInstance()/build() contract, for CarFragment.
     */
    public final class CarFragmentBuilder extends CarFragmentSubcomponentBuilder {
      public CarFragment carFragment;

      public CarFragmentBuilder() {}

      @Override
      public AndroidInjector<CarFragment> build() {
        if (carFragment == null) {
          throw new IllegalStateException(CarFragment.class.getCanonicalName() + " must be set");
        }
        return new CarFragmentInjector(this);
      }

      @Override
      public void seedInstance(CarFragment fragment) {
        Objects.requireNonNull(fragment);
        carFragment = fragment;
      }
    }
  }

  /**
   * Each build() returns a new NavActivityInjector with its own fragment builder providers.
   */
  public final class NavActivityBuilder extends NavActivitySubcomponentBuilder {
    /**
     * Written only by seedInstance(). build() reads it just for its null check.
     */
    public NavActivity navActivity;

    public NavActivityBuilder() {}

    @Override
    public AndroidInjector<NavActivity> build() {
      if (navActivity == null) {
        throw new IllegalStateException(NavActivity.class.getCanonicalName() + " must be set");
      }
      // Only the null check uses the seeded activity. Each new injector builds fresh fragment
      // builder providers, so two build() calls give injectors that share no fragment providers.
      return new NavActivityInjector(this);
    }

    @Override
    public void seedInstance(NavActivity activity) {
      Objects.requireNonNull(activity);
      navActivity = activity;
    }
  }

  /**
   * Collects the four modules and the application before the component is made. Each setter
   * returns this for chaining, and a later call to the same setter replaces the earlier value.
   */
  public static final class AppComponentBuilderHolder {
    public AppModule appModule;
    public DataSourceModule dataSourceModule;
    public AuthModule authModule;
    public BleModule bleModule;
    public Application application;

    public AppComponentBuilderHolder() {}

    /**
     * Module setters throw NullPointerException on null straight away, unlike bindApplication().
     */
    public AppComponentBuilderHolder appModule(AppModule module) {
      appModule = Objects.requireNonNull(module);
      return this;
    }

    public AppComponentBuilderHolder authModule(AuthModule module) {
      authModule = Objects.requireNonNull(module);
      return this;
    }

    public AppComponentBuilderHolder dataSourceModule(DataSourceModule module) {
      dataSourceModule = Objects.requireNonNull(module);
      return this;
    }

    public AppComponentBuilderHolder bleModule(BleModule module) {
      bleModule = Objects.requireNonNull(module);
      return this;
    }

    /**
     * Stores the argument as it is, null included. The AppComponent constructor rejects a null
     * application with "instance cannot be null".
     */
    public AppComponentBuilderHolder bindApplication(Application app) {
      application = app;
      return this;
    }

    /** Modules not given are made here; the application is checked by the component. */
    public ApplicationInjector build() {
      // Defaults are written back into the holder, so calling build() again reuses these module
      // objects. Each call still makes a new component with its own cached instances.
      if (appModule == null) appModule = new AppModule();
      if (authModule == null) authModule = new AuthModule();
      if (dataSourceModule == null) dataSourceModule = new DataSourceModule();
      if (bleModule == null) bleModule = new BleModule();
      // The holder is passed whole, and the constructor reads its fields directly.
      return new AppComponent(this);
    }
  }
}
