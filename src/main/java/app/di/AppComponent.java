package app.di;

import android.app.Application;
import android.app.Fragment;
import android.content.SharedPreferences;

import app.ble.BleNotificationHandler;
import app.auth.AnalyticsTracker;
import app.auth.AnalyticsTrackerFactory;
import app.auth.AuthConfig;
import app.auth.AuthConfigFactory;
import app.auth.BleCommander;
import app.auth.BleCommanderFactory;
import app.data.AppModule;
import app.data.PakApplicationHelperFactory;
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
import app.evreza.car.ui.TicketViewModelFactory;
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

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

/**
 * Wires the object graph. The constructor creates each provider once per component, and the nested
 * builder/injector pairs write them into activities, services, a receiver and fragments.
 */
@SuppressWarnings("all")
public final class AppComponent implements NavInjectorBinding {
  /**
   * Field initializers run before the constructor body, so these five builder providers already
   * exist when injectorMap() is first called. Each is handed this component.
   */
  public Provider<NavActivitySubcomponentBuilder> navActivityBuilderProvider = new AuthSubcomponentProvider(this);
  public Provider<LogoutActivitySubcomponentBuilder> logoutActivityBuilderProvider = new OnboardingSubcomponentProvider(this);
  public Provider<BleServiceSubcomponentBuilder> bleServiceBuilderProvider = new BleSubcomponentProvider(this);
  public Provider<TicketFetcherSubcomponentBuilder> ticketFetcherBuilderProvider = new ServiceSubcomponentProvider(this);
  public Provider<BootRecieverSubcomponentBuilder> bootRecieverBuilderProvider = new BootSubcomponentProvider(this);
  public r.a.a<Application> applicationProvider;
  public r.a.a<SharedPreferences> sharedPreferencesProvider;
  public r.a.a<AnalyticsTracker> appStateProvider;
  public r.a.a<CarPrefs> pakPreferencesProvider;
  public r.a.a<CountryPrefs> appPreferencesProvider;
  public Provider<CarDatabase> carDatabaseProvider;
  public r.a.a<CarDao> carDaoProvider;
  public r.a.a<BleCommander> carKeyServiceProvider;
  public Provider<AuthConfig> analyticsTrackerProvider;
  public r.a.a<AuthStateManager> pkiApiHolderProvider;
  public r.a.a<SessionManager> sessionManagerProvider;
  public TicketViewModelFactory keylessViewModelFactory;
  public r.a.a<DiscoveryService> serviceDiscoveryProvider;
  public Provider<AuthJwtKeyDatabase> authJwtKeyDatabaseProvider;
  public Provider<AuthJwtCertDao> authJwtCertDaoProvider;
  public AuthJwtKeyApiServiceProvider authDependenciesFactory;
  public AuthUrlProviderProvider sessionDependenciesFactory;
  public CertificateFactoryProvider configDependenciesFactory;
  public CertRepositoryFactory certRepositoryFactory;
  public JwtVerifierFactory pkiApiFactory;
  public Provider<PkiCertRepository> pkiCertRepositoryProvider;
  public r.a.a<TicketRepository> carRepositoryProvider;
  public r.a.a<CarRepository> ticketRepositoryProvider;
  public Provider<PkiApiHolder> keyRepositoryProvider;
  public Provider<app.data.CarRepository> carDataSourceProvider;
  public CarViewModelFactory carViewModelFactory;
  public AuthViewModelFactory settingsProvider;
  public Provider<Map<Class<? extends o.o.z_2>, Provider<o.o.z_2>>> injectorFactoryMap;
  public Provider<MapViewModelFactory> viewModelFactory;
  public Provider<BleNotificationHandler> networkClientProvider;

  /**
   * Providers are built in dependency order. Each factory takes providers assigned on earlier
   * lines, so moving a step above one it reads would hand it a still-null field. The holder
   * supplies the modules and application; the marker argument is not used.
   */
  public AppComponent(AppComponentBuilderHolder holder, AuthSubcomponentProvider marker) {
    Application application = holder.application;
    // The application is the one input checked here. A holder without it fails with "instance
    // cannot be null" before any provider is built.
    Objects.requireNonNull(application, "instance cannot be null");
    p.b.c applicationInstance = new p.b.c(application);
    applicationProvider = applicationInstance;
    r.a.a sharedPreferencesFactory = new EncryptedPreferencesFactory(holder.appModule, applicationInstance);
    Object uninitialized = p.b.b_2.c;
    // Every provider below follows the same rule: the factory is wrapped in p.b.b_2 unless it
    // already is one, so nothing is wrapped twice.
    sharedPreferencesProvider = !(sharedPreferencesFactory instanceof p.b.b_2)
        ? new p.b.b_2(sharedPreferencesFactory) : sharedPreferencesFactory;
    r.a.a appStateFactory = new AnalyticsTrackerFactory(applicationProvider)::get;
    // The local is reassigned to the wrapped provider, so later steps get the very object stored
    // in the field, not the bare factory.
    if (!(appStateFactory instanceof p.b.b_2)) {
      appStateFactory = new p.b.b_2(appStateFactory);
    }
    this.appStateProvider = appStateFactory;
    // Reads sharedPreferencesProvider and the wrapped app state, so both must be assigned first.
    r.a.a pakPreferencesFactory = new PakPreferencesFactory(holder.appModule, sharedPreferencesProvider, appStateFactory);
    pakPreferencesProvider = !(pakPreferencesFactory instanceof p.b.b_2)
        ? new p.b.b_2(pakPreferencesFactory) : pakPreferencesFactory;
    r.a.a appPreferencesFactory = new PakApplicationHelperFactory(holder.appModule, applicationProvider);
    this.appPreferencesProvider = !(appPreferencesFactory instanceof p.b.b_2)
        ? new p.b.b_2(appPreferencesFactory) : appPreferencesFactory;
    r.a.a carDatabaseFactory = new CarDatabaseFactory(holder.appModule, applicationProvider);
    if (!(carDatabaseFactory instanceof p.b.b_2)) {
      carDatabaseFactory = new p.b.b_2(carDatabaseFactory);
    }
    carDatabaseProvider = carDatabaseFactory;
    r.a.a carDaoFactory = new CarDaoFactory(holder.appModule, carDatabaseFactory);
    this.carDaoProvider = !(carDaoFactory instanceof p.b.b_2) ? new p.b.b_2(carDaoFactory) : carDaoFactory;
    r.a.a carKeyServiceFactory = new BleCommanderFactory(applicationProvider, pakPreferencesProvider)::get;
    carKeyServiceProvider = !(carKeyServiceFactory instanceof p.b.b_2)
        ? new p.b.b_2(carKeyServiceFactory) : carKeyServiceFactory;
    r.a.a analyticsTrackerFactory = new AuthConfigFactory(applicationProvider, this.appPreferencesProvider)::get;
    if (!(analyticsTrackerFactory instanceof p.b.b_2)) {
      analyticsTrackerFactory = new p.b.b_2(analyticsTrackerFactory);
    }
    analyticsTrackerProvider = analyticsTrackerFactory;
    // Takes the wrapped analytics provider from the step above, the same object as
    // analyticsTrackerProvider.
    AuthStateManagerFactory pkiApiHolderFactory = new AuthStateManagerFactory(pakPreferencesProvider, analyticsTrackerFactory);
    r.a.a pkiApiHolder;
    // The cast to Object lets this instanceof compile whatever the static type of the factory
    // variable is.
    if ((Object) pkiApiHolderFactory instanceof p.b.b_2) {
      pkiApiHolder = pkiApiHolderFactory::get;
    } else {
      pkiApiHolder = new p.b.b_2(pkiApiHolderFactory);
    }
    pkiApiHolderProvider = pkiApiHolder;
    // The session manager needs six earlier providers, including the car DAO, the car key service
    // and the PKI API holder. All of them must be assigned before this step.
    r.a.a sessionManagerFactory = new SessionManagerFactory(applicationProvider, pakPreferencesProvider,
        this.appPreferencesProvider, this.carDaoProvider, carKeyServiceProvider, pkiApiHolder)::get;
    if (!(sessionManagerFactory instanceof p.b.b_2)) {
      sessionManagerFactory = new p.b.b_2(sessionManagerFactory);
    }
    this.sessionManagerProvider = sessionManagerFactory;
    // Not wrapped. It is stored as is and used directly as the KeylessViewModel entry of the
    // view-model map below.
    keylessViewModelFactory = new TicketViewModelFactory(pakPreferencesProvider, applicationProvider, carKeyServiceProvider);
    r.a.a serviceDiscoveryFactory = new DiscoveryServiceFactory(sessionManagerFactory)::get;
    serviceDiscoveryProvider = !(serviceDiscoveryFactory instanceof p.b.b_2)
        ? new p.b.b_2(serviceDiscoveryFactory) : serviceDiscoveryFactory;
    r.a.a authJwtKeyDatabaseFactory = new AuthJwtKeyDatabaseFactory(holder.appModule, applicationProvider);
    if (!(authJwtKeyDatabaseFactory instanceof p.b.b_2)) {
      authJwtKeyDatabaseFactory = new p.b.b_2(authJwtKeyDatabaseFactory);
    }
    authJwtKeyDatabaseProvider = authJwtKeyDatabaseFactory;
    r.a.a authJwtCertDaoFactory = new AuthJwtCertDaoFactory(holder.appModule, authJwtKeyDatabaseFactory);
    if (!(authJwtCertDaoFactory instanceof p.b.b_2)) {
      authJwtCertDaoFactory = new p.b.b_2(authJwtCertDaoFactory);
    }
    authJwtCertDaoProvider = authJwtCertDaoFactory;
    // The three dependency factories share the holder's auth module. The cert repository factory
    // needs all three plus the cert DAO provider.
    AppModuleState authModule = holder.authModule;
    authDependenciesFactory = new AuthJwtKeyApiServiceProvider(authModule);
    sessionDependenciesFactory = new AuthUrlProviderProvider(authModule, pkiApiHolderProvider);
    configDependenciesFactory = new CertificateFactoryProvider(authModule);
    certRepositoryFactory = new CertRepositoryFactory(authJwtCertDaoFactory, authDependenciesFactory,
        sessionDependenciesFactory, configDependenciesFactory);
    // Shared INSTANCE objects, passed in rather than created per component.
    AuthDependenciesFactory httpClientFactory = AuthDependenciesFactory.instance;
    ConfigDependenciesFactory cacheFactory = ConfigDependenciesFactory.instance;
    SessionDependenciesFactory pakServiceFactory = SessionDependenciesFactory.instance;
    // Not wrapped. The four repository factories below all take this same object.
    this.pkiApiFactory = new JwtVerifierFactory(certRepositoryFactory, httpClientFactory, cacheFactory, pakServiceFactory);
    PkiCertRepositoryFactory pkiCertRepositoryFactory = new PkiCertRepositoryFactory(pkiApiHolderProvider,
        this.sessionManagerProvider, pakPreferencesProvider, serviceDiscoveryProvider, this.pkiApiFactory);
    r.a.a pkiCertRepository;
    if ((Object) pkiCertRepositoryFactory instanceof p.b.b_2) {
      pkiCertRepository = pkiCertRepositoryFactory::get;
    } else {
      pkiCertRepository = new p.b.b_2(pkiCertRepositoryFactory);
    }
    pkiCertRepositoryProvider = pkiCertRepository;
    // Receives the wrapped PKI cert repository provider, so that step must come first.
    TicketRepositoryFactory carRepositoryFactory = new TicketRepositoryFactory(pkiApiHolderProvider,
        this.sessionManagerProvider, serviceDiscoveryProvider, pkiCertRepository, pakPreferencesProvider,
        this.pkiApiFactory);
    r.a.a carRepository;
    if ((Object) carRepositoryFactory instanceof p.b.b_2) {
      carRepository = carRepositoryFactory::get;
    } else {
      carRepository = new p.b.b_2(carRepositoryFactory);
    }
    carRepositoryProvider = carRepository;
    r.a.a ticketRepositoryFactory = new CarRepositoryFactory(pkiApiHolderProvider,
        this.sessionManagerProvider, carRepository, pakPreferencesProvider, this.pkiApiFactory)::get;
    ticketRepositoryProvider = !(ticketRepositoryFactory instanceof p.b.b_2)
        ? new p.b.b_2(ticketRepositoryFactory) : ticketRepositoryFactory;
    // Reads carRepositoryProvider, so the car repository step must come first.
    PkiApiHolderFactory keyRepositoryFactory = new PkiApiHolderFactory(pkiApiHolderProvider,
        this.sessionManagerProvider, pakPreferencesProvider, carRepositoryProvider, this.pkiApiFactory);
    r.a.a keyRepository;
    if ((Object) keyRepositoryFactory instanceof p.b.b_2) {
      keyRepository = keyRepositoryFactory::get;
    } else {
      keyRepository = new p.b.b_2(keyRepositoryFactory);
    }
    keyRepositoryProvider = keyRepository;
    // Needs the ticket and key repositories, so it comes last in the PKI chain. The car view model
    // and the injected services read this provider.
    r.a.a carDataSourceFactory = new CarRepositoryProvider(holder.dataSourceModule, applicationProvider,
        this.carDaoProvider, pakPreferencesProvider, ticketRepositoryProvider, keyRepository, this.appStateProvider);
    if (!(carDataSourceFactory instanceof p.b.b_2)) {
      carDataSourceFactory = new p.b.b_2(carDataSourceFactory);
    }
    carDataSourceProvider = carDataSourceFactory;
    carViewModelFactory = new CarViewModelFactory(applicationProvider, carDataSourceFactory, pakPreferencesProvider);
    settingsProvider = new AuthViewModelFactory(this.pkiApiFactory::get);
    // Three entries, keyed by KeylessViewModel, CarViewModel and AuthViewModel. A new view model
    // needs another put here to be found by class.
    LinkedHashMap map = CollectionUtils.newLinkedHashMap(3);
    TicketViewModelFactory keylessFactory = keylessViewModelFactory;
    // Throws NullPointerException with "provider" if the factory field is null. The fields are
    // assigned just above, so this holds only while that order is kept.
    Objects.requireNonNull(keylessFactory, "provider");
    map.put(KeylessViewModel.class, keylessFactory);
    CarViewModelFactory carFactory = carViewModelFactory;
    Objects.requireNonNull(carFactory, "provider");
    map.put(CarViewModel.class, carFactory);
    AuthViewModelFactory authFactory = settingsProvider;
    Objects.requireNonNull(authFactory, "provider");
    map.put(AuthViewModel.class, authFactory);
    // The map is wrapped and stored as injectorFactoryMap. ViewModelFactoryProvider receives that
    // wrapper, not the raw LinkedHashMap.
    p.b.d viewModelProviders = new p.b.d(map, null);
    injectorFactoryMap = viewModelProviders;
    Provider viewModelFactoryProvider = new ViewModelFactoryProvider(viewModelProviders);
    viewModelFactory = !(viewModelFactoryProvider instanceof p.b.b_2)
        ? new p.b.b_2(viewModelFactoryProvider) : viewModelFactoryProvider;
    // Built from the holder's BLE module. It is stored in networkClientProvider, which
    // BleServiceInjector reads as the service's bleNotificationHandler.
    Provider bleNotificationHandlerFactory = new BleTicketRepositoryProvider(holder.bleModuleState,
        applicationProvider, this.appPreferencesProvider, carKeyServiceProvider, pakPreferencesProvider);
    networkClientProvider = !(bleNotificationHandlerFactory instanceof p.b.b_2)
        ? new p.b.b_2(bleNotificationHandlerFactory) : bleNotificationHandlerFactory;
  }

  /**
   * Injects the application object. Input must be a p.a.b_2, or the cast throws
   * ClassCastException. Fields y, z and A each get a separate p.a.d, built from a fresh
   * application-level map and three empty maps. B is set to false last, after all three are
   * assigned.
   */
  @Override
  public void a(Object input) {
    p.a.b_2 daggerApplication = (p.a.b_2) input;
    Map map = injectorMap();
    Map map1 = Collections.emptyMap();
    Map map2 = Collections.emptyMap();
    Map map3 = Collections.emptyMap();
    daggerApplication.y = new p.a.d<>(map, map1, map2, map3);
    Map map4 = injectorMap();
    Map map5 = Collections.emptyMap();
    Map map6 = Collections.emptyMap();
    Map map7 = Collections.emptyMap();
    daggerApplication.z = new p.a.d<>(map4, map5, map6, map7);
    fragmentInjector();
    Map map8 = injectorMap();
    Map map9 = Collections.emptyMap();
    Map map10 = Collections.emptyMap();
    Map map11 = Collections.emptyMap();
    daggerApplication.A = new p.a.d<>(map8, map9, map10, map11);
    Map map12 = injectorMap();
    Map map13 = Collections.emptyMap();
    Map map14 = Collections.emptyMap();
    Map map15 = Collections.emptyMap();
    Map classKeyed = p.a.d.b(map12, map13);
    Map stringKeyed = p.a.d.b(map14, map15);
    if (!classKeyed.isEmpty() && !stringKeyed.isEmpty()) {
      int size = classKeyed.size();
      Map combined = CollectionUtils.newLinkedHashMap(stringKeyed.size() + size);
      combined.putAll(classKeyed);
      combined.putAll(stringKeyed);
    }
    daggerApplication.B = false;
  }

  /**
   * Builds a new p.a.d on each call from the five application-level entries and three empty maps.
   * No fragment keys are present at this level.
   */
  public final p.a.d<Fragment> fragmentInjector() {
    Map map = injectorMap();
    Map map1 = Collections.emptyMap();
    Map map2 = Collections.emptyMap();
    Map map3 = Collections.emptyMap();
    return new p.a.d<>(map, map1, map2, map3);
  }

  /**
   * Keyed by injected class, valued by that class's builder provider. Five keys are always put, so
   * the result is always an unmodifiable view. A new map is built on each call, so a
   * builder-provider field reassigned later shows up only in maps built afterward.
   */
  public final Map<Class<?>, Provider<p.a.a.b_2<?>>> injectorMap() {
    Map map = CollectionUtils.newLinkedHashMap(5);
    map.put(NavActivity.class, navActivityBuilderProvider);
    map.put(LogoutActivity.class, logoutActivityBuilderProvider);
    map.put(BleService.class, bleServiceBuilderProvider);
    map.put(TicketFetcherJobService.class, ticketFetcherBuilderProvider);
    map.put(BootReciever.class, bootRecieverBuilderProvider);
    return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
  }

  /**
   * Injects a BootReciever, setting only its pakPreferences. The builder argument is not kept; a()
   * acts on the object it is passed.
   */
  public final class BootReceiverInjector implements p.a.a {
    public BootReceiverInjector(BootReceiverBuilder builder) {}

    @Override
    public void a(Object input) {
      ((BootReciever) input).pakPreferences = AppComponent.this.pakPreferencesProvider.get();
      CountryPrefs appPreferences = AppComponent.this.appPreferencesProvider.get();
    }
  }

  /**
   * Used in two steps: c() records the receiver, b() returns the injector. b() before c() throws
   * IllegalStateException with a message ending in " must be set". c(null) throws
   * NullPointerException.
   */
  public final class BootReceiverBuilder extends BootRecieverSubcomponentBuilder {
    public BootReciever bootReceiver;

    public BootReceiverBuilder(AuthSubcomponentProvider marker) {}

    @Override
    public p.a.a b() {
      if (bootReceiver == null) {
        throw new IllegalStateException(b.b.a.a.a.c(BootReciever.class, new StringBuilder(), " must be set"));
      }
      return new BootReceiverInjector(this);
    }

    @Override
    public void c(Object input) {
      BootReciever reciever = (BootReciever) input;
      Objects.requireNonNull(reciever);
      bootReceiver = reciever;
    }
  }

  /**
   * Gives the job service the car data source and PAK preferences from the component's providers.
   */
  public final class TicketFetcherInjector implements p.a.a {
    public TicketFetcherInjector(TicketFetcherBuilder builder) {}

    @Override
    public void a(Object input) {
      TicketFetcherJobService service = (TicketFetcherJobService) input;
      service.carDataSource = AppComponent.this.carDataSourceProvider.get();
      service.pakPreferences = AppComponent.this.pakPreferencesProvider.get();
    }
  }

  /**
   * Same c()/b() contract as BootReceiverBuilder, for TicketFetcherJobService.
   */
  public final class TicketFetcherBuilder extends TicketFetcherSubcomponentBuilder {
    public TicketFetcherJobService ticketFetcher;

    public TicketFetcherBuilder(AuthSubcomponentProvider marker) {}

    @Override
    public p.a.a b() {
      if (ticketFetcher == null) {
        throw new IllegalStateException(b.b.a.a.a.c(TicketFetcherJobService.class, new StringBuilder(),
            " must be set"));
      }
      return new TicketFetcherInjector(this);
    }

    @Override
    public void c(Object input) {
      TicketFetcherJobService service = (TicketFetcherJobService) input;
      Objects.requireNonNull(service);
      ticketFetcher = service;
    }
  }

  /**
   * The BLE service receives six collaborators, all from component-level providers.
   */
  public final class BleServiceInjector implements p.a.a {
    public BleServiceInjector(BleServiceBuilder builder) {}

    @Override
    public void a(Object input) {
      BleService service = (BleService) input;
      CountryPrefs appPreferences = AppComponent.this.appPreferencesProvider.get();
      // The cast lets null through. This check throws before any field of the service is written.
      Objects.requireNonNull(service);
      service.pakPreferences = AppComponent.this.pakPreferencesProvider.get();
      service.carKeyService = AppComponent.this.carKeyServiceProvider.get();
      service.carDataSource = AppComponent.this.carDataSourceProvider.get();
      service.bleNotificationHandler = AppComponent.this.networkClientProvider.get();
      service.appState = AppComponent.this.appStateProvider.get();
      service.sessionManager = AppComponent.this.sessionManagerProvider.get();
    }
  }

  /**
   * Same c()/b() contract, for BleService.
   */
  public final class BleServiceBuilder extends BleServiceSubcomponentBuilder {
    public BleService service;

    public BleServiceBuilder(AuthSubcomponentProvider marker) {}

    @Override
    public p.a.a b() {
      if (service == null) {
        throw new IllegalStateException(b.b.a.a.a.c(BleService.class, new StringBuilder(), " must be set"));
      }
      return new BleServiceInjector(this);
    }

    @Override
    public void c(Object input) {
      BleService bleService = (BleService) input;
      Objects.requireNonNull(bleService);
      service = bleService;
    }
  }

  /**
   * Injects a LogoutActivity. Its androidInjector is built from the application-level map, which
   * has no fragment keys, so fragments inside it find no entry there. NavActivity uses its own
   * 17-entry map instead.
   */
  public final class LogoutActivityInjector implements p.a.a {
    public LogoutActivityInjector(LogoutActivityBuilder builder) {}

    @Override
    public void a(Object input) {
      LogoutActivity activity = (LogoutActivity) input;
      Map map = AppComponent.this.injectorMap();
      Map map1 = Collections.emptyMap();
      Map map2 = Collections.emptyMap();
      Map map3 = Collections.emptyMap();
      activity.androidInjector = new p.a.d<>(map, map1, map2, map3);
      AppComponent.this.fragmentInjector();
      activity.deviceConfig = AppComponent.this.sessionManagerProvider.get();
      CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
    }
  }

  /**
   * Same c()/b() contract, for LogoutActivity.
   */
  public final class LogoutActivityBuilder extends LogoutActivitySubcomponentBuilder {
    public LogoutActivity logoutActivity;

    public LogoutActivityBuilder(AuthSubcomponentProvider marker) {}

    @Override
    public p.a.a b() {
      if (logoutActivity == null) {
        throw new IllegalStateException(b.b.a.a.a.c(LogoutActivity.class, new StringBuilder(), " must be set"));
      }
      return new LogoutActivityInjector(this);
    }

    @Override
    public void c(Object input) {
      LogoutActivity activity = (LogoutActivity) input;
      Objects.requireNonNull(activity);
      logoutActivity = activity;
    }
  }

  /**
   * Each instance creates its own twelve fragment builder providers. Each is bound to this
   * injector, so fragment injectors can reach it through NavActivityInjector.this. The builder and
   * marker arguments are not kept.
   */
  public final class NavActivityInjector implements p.a.a {
    public Provider<CarFragmentSubcomponentBuilder> carFragmentBuilderProvider =
        new CarSubcomponentProvider(this);
    public Provider<WelcomeFragmentSubcomponentBuilder> welcomeFragmentBuilderProvider =
        new RootSubcomponentProvider(this);
    public Provider<OnboardingFragmentSubcomponentBuilder> onboardingFragmentBuilderProvider =
        new OnboardingSubcomponentFactoryProvider(this);
    public Provider<NoCarFragmentSubcomponentBuilder> noCarFragmentBuilderProvider =
        new MainSubcomponentProvider(this);
    public Provider<LoginFragmentSubcomponentBuilder> loginFragmentBuilderProvider =
        new LoginSubcomponentProvider(this);
    public Provider<SettingsFragmentSubcomponentBuilder> settingsFragmentBuilderProvider =
        new SettingsSubcomponentProvider(this);
    public Provider<FwUpdateFragmentSubcomponentBuilder> fwUpdateFragmentBuilderProvider =
        new KeySubcomponentProvider(this);
    public Provider<BleOnboardingFragmentSubcomponentBuilder> bleOnboardingFragmentBuilderProvider =
        new NavSubcomponentProvider(this);
    public Provider<CalibrateOnboardingFragmentSubcomponentBuilder> calibrateOnboardingFragmentBuilderProvider =
        new ViewModelSubcomponentFactoryProvider(this);
    public Provider<StandaloneCalibrateFragmentSubcomponentBuilder> standaloneCalibrateFragmentBuilderProvider =
        new SettingsSubcomponentFactoryProvider(this);
    public Provider<OnboardingUseFragmentSubcomponentBuilder> onboardingUseFragmentBuilderProvider =
        new ViewModelSubcomponentProvider(this);
    public Provider<OnboardingPassiveFragmentSubcomponentBuilder> onboardingPassiveFragmentBuilderProvider =
        new AuthSubcomponentFactoryProvider(this);

    public NavActivityInjector(AppComponent.NavActivityBuilder builder, AuthSubcomponentProvider marker) {}

    @Override
    public void a(Object input) {
      NavActivity activity = (NavActivity) input;
      // Uses the activity-level fragmentInjector(), so fragments hosted here are looked up in the
      // 17-entry map rather than the five-entry application one.
      activity.androidInjector = fragmentInjector();
      Map map = injectorMap();
      Map map1 = Collections.emptyMap();
      Map map2 = Collections.emptyMap();
      Map map3 = Collections.emptyMap();
      Map classKeyed = p.a.d.b(map, map1);
      Map stringKeyed = p.a.d.b(map2, map3);
      if (!classKeyed.isEmpty() && !stringKeyed.isEmpty()) {
        int size = classKeyed.size();
        Map combined = CollectionUtils.newLinkedHashMap(stringKeyed.size() + size);
        combined.putAll(classKeyed);
        combined.putAll(stringKeyed);
      }
      activity.deviceConfig = AppComponent.this.sessionManagerProvider.get();
      CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
    }

    /**
     * New on each call, typed on the androidx Fragment; the application-level one is typed on the
     * platform Fragment.
     */
    public final p.a.d<androidx.fragment.app.Fragment> fragmentInjector() {
      Map map = injectorMap();
      Map map1 = Collections.emptyMap();
      Map map2 = Collections.emptyMap();
      Map map3 = Collections.emptyMap();
      return new p.a.d<>(map, map1, map2, map3);
    }

    /**
     * This map holds the five application-level entries first, then twelve fragment entries. All
     * keys are distinct classes, so no put overwrites another and the map holds 17 entries.
     */
    public final Map<Class<?>, Provider<p.a.a.b_2<?>>> injectorMap() {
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
      return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
    }

    /**
     * Injects an OnboardingPassiveFragment with the activity's fragment injector and the shared
     * view model factory.
     */
    public final class AuthFragmentInjector implements p.a.a {
      public AuthFragmentInjector(AuthFragmentBuilder builder) {}

      @Override
      public void a(Object input) {
        OnboardingPassiveFragment fragment = (OnboardingPassiveFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
      }
    }

    /**
     * Same c()/b() contract, for OnboardingPassiveFragment.
     */
    public final class AuthFragmentBuilder extends OnboardingPassiveFragmentSubcomponentBuilder {
      public OnboardingPassiveFragment onboardingPassiveFragment;

      public AuthFragmentBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (onboardingPassiveFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(OnboardingPassiveFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new AuthFragmentInjector(this);
      }

      @Override
      public void c(Object input) {
        OnboardingPassiveFragment fragment = (OnboardingPassiveFragment) input;
        Objects.requireNonNull(fragment);
        onboardingPassiveFragment = fragment;
      }
    }

    /**
     * OnboardingUseFragment receives only androidInjector.
     */
    public final class OnboardingUseInjector implements p.a.a {
      public OnboardingUseInjector(CalibrateBindingBuilder builder) {}

      @Override
      public void a(Object input) {
        ((OnboardingUseFragment) input).androidInjector = NavActivityInjector.this.fragmentInjector();
      }
    }

    /**
     * Same c()/b() contract, for OnboardingUseFragment.
     */
    public final class CalibrateBindingBuilder extends OnboardingUseFragmentSubcomponentBuilder {
      public OnboardingUseFragment onboardingUseFragment;

      public CalibrateBindingBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (onboardingUseFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(OnboardingUseFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new OnboardingUseInjector(this);
      }

      @Override
      public void c(Object input) {
        OnboardingUseFragment fragment = (OnboardingUseFragment) input;
        Objects.requireNonNull(fragment);
        onboardingUseFragment = fragment;
      }
    }

    /**
     * StandaloneCalibrateFragment receives androidInjector and viewModelFactory.
     */
    public final class StandaloneCalibrateInjector implements p.a.a {
      public StandaloneCalibrateInjector(StandaloneCalibrateBuilder builder) {}

      @Override
      public void a(Object input) {
        StandaloneCalibrateFragment fragment = (StandaloneCalibrateFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
      }
    }

    /**
     * Same c()/b() contract, for StandaloneCalibrateFragment.
     */
    public final class StandaloneCalibrateBuilder extends StandaloneCalibrateFragmentSubcomponentBuilder {
      public StandaloneCalibrateFragment standaloneCalibrateFragment;

      public StandaloneCalibrateBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (standaloneCalibrateFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(StandaloneCalibrateFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new StandaloneCalibrateInjector(this);
      }

      @Override
      public void c(Object input) {
        StandaloneCalibrateFragment fragment = (StandaloneCalibrateFragment) input;
        Objects.requireNonNull(fragment);
        standaloneCalibrateFragment = fragment;
      }
    }

    /**
     * CalibrateOnboardingFragment also receives pakPreferences in addition to the view model
     * factory.
     */
    public final class CalibrateOnboardingInjector implements p.a.a {
      public CalibrateOnboardingInjector(CalibrateOnboardingBuilder builder) {}

      @Override
      public void a(Object input) {
        CalibrateOnboardingFragment fragment = (CalibrateOnboardingFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        CountryPrefs appPreferences = AppComponent.this.appPreferencesProvider.get();
        fragment.pakPreferences = AppComponent.this.pakPreferencesProvider.get();
      }
    }

    /**
     * Same c()/b() contract, for CalibrateOnboardingFragment.
     */
    public final class CalibrateOnboardingBuilder extends CalibrateOnboardingFragmentSubcomponentBuilder {
      public CalibrateOnboardingFragment onboardingFragment;

      public CalibrateOnboardingBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (onboardingFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(CalibrateOnboardingFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new CalibrateOnboardingInjector(this);
      }

      @Override
      public void c(Object input) {
        CalibrateOnboardingFragment fragment = (CalibrateOnboardingFragment) input;
        Objects.requireNonNull(fragment);
        onboardingFragment = fragment;
      }
    }

    /**
     * BleOnboardingFragment receives only androidInjector.
     */
    public final class MarkerInjector implements p.a.a {
      public MarkerInjector(MarkerBuilder builder) {}

      @Override
      public void a(Object input) {
        ((BleOnboardingFragment) input).androidInjector = NavActivityInjector.this.fragmentInjector();
      }
    }

    /**
     * Same c()/b() contract, for BleOnboardingFragment.
     */
    public final class MarkerBuilder extends BleOnboardingFragmentSubcomponentBuilder {
      public BleOnboardingFragment bleOnboardingFragment;

      public MarkerBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (bleOnboardingFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(BleOnboardingFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new MarkerInjector(this);
      }

      @Override
      public void c(Object input) {
        BleOnboardingFragment fragment = (BleOnboardingFragment) input;
        Objects.requireNonNull(fragment);
        bleOnboardingFragment = fragment;
      }
    }

    /**
     * Injects a FwUpdateFragment with androidInjector and viewModelFactory.
     */
    public final class ScanFragmentInjector implements p.a.a {
      public ScanFragmentInjector(ScanFragmentBuilder builder) {}

      @Override
      public void a(Object input) {
        FwUpdateFragment fragment = (FwUpdateFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
      }
    }

    /**
     * Same c()/b() contract, for FwUpdateFragment.
     */
    public final class ScanFragmentBuilder extends FwUpdateFragmentSubcomponentBuilder {
      public FwUpdateFragment fwUpdateFragment;

      public ScanFragmentBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (fwUpdateFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(FwUpdateFragment.class, new StringBuilder(), " must be set"));
        }
        return new ScanFragmentInjector(this);
      }

      @Override
      public void c(Object input) {
        FwUpdateFragment fragment = (FwUpdateFragment) input;
        Objects.requireNonNull(fragment);
        fwUpdateFragment = fragment;
      }
    }

    /**
     * SettingsFragment also receives the session manager.
     */
    public final class SettingsInjector implements p.a.a {
      public SettingsInjector(SettingsBuilder builder) {}

      @Override
      public void a(Object input) {
        SettingsFragment fragment = (SettingsFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        fragment.deviceConfig = AppComponent.this.sessionManagerProvider.get();
      }
    }

    /**
     * Same c()/b() contract, for SettingsFragment.
     */
    public final class SettingsBuilder extends SettingsFragmentSubcomponentBuilder {
      public SettingsFragment settingsFragment;

      public SettingsBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (settingsFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(SettingsFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new SettingsInjector(this);
      }

      @Override
      public void c(Object input) {
        SettingsFragment fragment = (SettingsFragment) input;
        Objects.requireNonNull(fragment);
        settingsFragment = fragment;
      }
    }

    /**
     * LoginFragment receives the widest set of fields among the fragments, including the PKI API
     * holder and service discovery.
     */
    public final class LoginFragmentInjector implements p.a.a {
      public LoginFragmentInjector(LoginFragmentBuilder builder) {}

      @Override
      public void a(Object input) {
        LoginFragment fragment = (LoginFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.deviceConfig = AppComponent.this.sessionManagerProvider.get();
        fragment.pakPreferences = AppComponent.this.pakPreferencesProvider.get();
        fragment.authStateManager = AppComponent.this.pkiApiHolderProvider.get();
        fragment.discoveryService = AppComponent.this.serviceDiscoveryProvider.get();
        fragment.appPreferences = AppComponent.this.appPreferencesProvider.get();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
      }
    }

    /**
     * Same c()/b() contract, for LoginFragment.
     */
    public final class LoginFragmentBuilder extends LoginFragmentSubcomponentBuilder {
      public LoginFragment loginFragment;

      public LoginFragmentBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (loginFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(LoginFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new LoginFragmentInjector(this);
      }

      @Override
      public void c(Object input) {
        LoginFragment fragment = (LoginFragment) input;
        Objects.requireNonNull(fragment);
        loginFragment = fragment;
      }
    }

    /**
     * NoCarFragment receives the view model factory and session manager.
     */
    public final class NoCarFragmentInjector implements p.a.a {
      public NoCarFragmentInjector(NoCarFragmentBuilder builder) {}

      @Override
      public void a(Object input) {
        NoCarFragment fragment = (NoCarFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        fragment.deviceConfig = AppComponent.this.sessionManagerProvider.get();
      }
    }

    /**
     * Same c()/b() contract, for NoCarFragment.
     */
    public final class NoCarFragmentBuilder extends NoCarFragmentSubcomponentBuilder {
      public NoCarFragment noCarFragment;

      public NoCarFragmentBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (noCarFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(NoCarFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new NoCarFragmentInjector(this);
      }

      @Override
      public void c(Object input) {
        NoCarFragment fragment = (NoCarFragment) input;
        Objects.requireNonNull(fragment);
        noCarFragment = fragment;
      }
    }

    /**
     * OnboardingFragment receives appPreferences and viewModelFactory.
     */
    public final class OnboardingFragmentInjector implements p.a.a {
      public OnboardingFragmentInjector(OnboardingFragmentBuilder builder) {}

      @Override
      public void a(Object input) {
        OnboardingFragment fragment = (OnboardingFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.appPreferences = AppComponent.this.appPreferencesProvider.get();
        CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
        SessionManager sessionManager = AppComponent.this.sessionManagerProvider.get();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
      }
    }

    /**
     * Same c()/b() contract, for OnboardingFragment.
     */
    public final class OnboardingFragmentBuilder extends OnboardingFragmentSubcomponentBuilder {
      public OnboardingFragment onboardingFragment;

      public OnboardingFragmentBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (onboardingFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(OnboardingFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new OnboardingFragmentInjector(this);
      }

      @Override
      public void c(Object input) {
        OnboardingFragment fragment = (OnboardingFragment) input;
        Objects.requireNonNull(fragment);
        onboardingFragment = fragment;
      }
    }

    /**
     * WelcomeFragment receives only androidInjector and appPreferences.
     */
    public final class WelcomeFragmentInjector implements p.a.a {
      public WelcomeFragmentInjector(WelcomeFragmentBuilder builder) {}

      @Override
      public void a(Object input) {
        WelcomeFragment fragment = (WelcomeFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.appPreferences = AppComponent.this.appPreferencesProvider.get();
      }
    }

    /**
     * Same c()/b() contract, for WelcomeFragment.
     */
    public final class WelcomeFragmentBuilder extends WelcomeFragmentSubcomponentBuilder {
      public WelcomeFragment welcomeFragment;

      public WelcomeFragmentBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (welcomeFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(WelcomeFragment.class, new StringBuilder(),
              " must be set"));
        }
        return new WelcomeFragmentInjector(this);
      }

      @Override
      public void c(Object input) {
        WelcomeFragment fragment = (WelcomeFragment) input;
        Objects.requireNonNull(fragment);
        welcomeFragment = fragment;
      }
    }

    /**
     * CarFragment receives the view model factory and session manager.
     */
    public final class CarFragmentInjector implements p.a.a {
      public CarFragmentInjector(CarFragmentBuilder builder) {}

      @Override
      public void a(Object input) {
        CarFragment fragment = (CarFragment) input;
        fragment.androidInjector = NavActivityInjector.this.fragmentInjector();
        fragment.viewModelFactory = AppComponent.this.viewModelFactory.get();
        fragment.deviceConfig = AppComponent.this.sessionManagerProvider.get();
        CountryPrefs appPreferences = AppComponent.this.appPreferencesProvider.get();
        CarPrefs pakPreferences = AppComponent.this.pakPreferencesProvider.get();
        AuthStateManager pkiApiHolder = AppComponent.this.pkiApiHolderProvider.get();
      }
    }

    /**
     * Same c()/b() contract, for CarFragment.
     */
    public final class CarFragmentBuilder extends CarFragmentSubcomponentBuilder {
      public CarFragment carFragment;

      public CarFragmentBuilder(AuthSubcomponentProvider marker) {}

      @Override
      public p.a.a b() {
        if (carFragment == null) {
          throw new IllegalStateException(b.b.a.a.a.c(CarFragment.class, new StringBuilder(), " must be set"));
        }
        return new CarFragmentInjector(this);
      }

      @Override
      public void c(Object input) {
        CarFragment fragment = (CarFragment) input;
        Objects.requireNonNull(fragment);
        carFragment = fragment;
      }
    }
  }

  /**
   * Each b() returns a new NavActivityInjector with its own fragment builder providers. The null
   * marker is not read by that constructor.
   */
  public final class NavActivityBuilder extends NavActivitySubcomponentBuilder {
    public NavActivity navActivity;

    public NavActivityBuilder(AuthSubcomponentProvider marker) {}

    @Override
    public p.a.a b() {
      if (navActivity == null) {
        throw new IllegalStateException(b.b.a.a.a.c(NavActivity.class, new StringBuilder(), " must be set"));
      }
      return new NavActivityInjector(this, null);
    }

    @Override
    public void c(Object input) {
      NavActivity activity = (NavActivity) input;
      Objects.requireNonNull(activity);
      navActivity = activity;
    }
  }

  /**
   * Holds the constructor inputs. Only application is checked for null; the modules are passed to
   * factories as they are.
   */
  public static final class AppComponentBuilderHolder {
    public AppModule appModule;
    public ServiceModuleState dataSourceModule;
    public AppModuleState authModule;
    public BleModuleState bleModuleState;
    public Application application;

    public AppComponentBuilderHolder(AuthSubcomponentProvider marker) {}

    public AppComponentBuilderHolder() {}

    public AppComponentBuilderHolder appModule(AppModule module) {
      appModule = Objects.requireNonNull(module);
      return this;
    }

    public AppComponentBuilderHolder appModuleState(AppModuleState module) {
      authModule = Objects.requireNonNull(module);
      return this;
    }

    public AppComponentBuilderHolder serviceModule(ServiceModuleState module) {
      dataSourceModule = Objects.requireNonNull(module);
      return this;
    }

    public AppComponentBuilderHolder bleModule(BleModuleState module) {
      bleModuleState = Objects.requireNonNull(module);
      return this;
    }

    public AppComponentBuilderHolder bindApplication(Application app) {
      application = app;
      return this;
    }

    /** Modules not given are made here; the application is checked by the component. */
    public NavInjectorBinding build() {
      if (appModule == null) appModule = new AppModule();
      if (authModule == null) authModule = new AppModuleState();
      if (dataSourceModule == null) dataSourceModule = new ServiceModuleState();
      if (bleModuleState == null) bleModuleState = new BleModuleState();
      return new AppComponent(this, null);
    }
  }
}
