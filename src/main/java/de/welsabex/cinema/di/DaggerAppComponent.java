/*
 * Wires the app's object graph. initialize turns the AppModule and the feature modules held by the
 * Builder into a network of Providers, and each factory receives the Providers it depends on. Most
 * Providers are wrapped in DoubleCheck, so each object is created once per component on its first
 * get() and then reused. The MembersInjector fields combine these Providers, and each inject
 * method hands its target to the matching injector, which fills the target's fields. Nothing is
 * built while initialize runs: objects are created only when getRouter or an inject call pulls
 * them, and a component comes only from builder().applicationModule(...).build().
 */
package de.welsabex.cinema.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Geocoder;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.welsabex.cinema.ApiProvider;
import de.welsabex.cinema.MainActivity;
import de.welsabex.cinema.MainActivityMembersInjector;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.geocoding.GeocodeApi;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.gcm.InstanceIdService;
import de.welsabex.cinema.gcm.InstanceIdService_MembersInjector;
import de.welsabex.cinema.links.ScreenNavigator;
import de.welsabex.cinema.links.UriHandler;
import de.welsabex.cinema.actor.ActorFragment;
import de.welsabex.cinema.actor.ActorFragment_MembersInjector;
import de.welsabex.cinema.screens.detail.DetailFragment;
import de.welsabex.cinema.screens.detail.DetailFragmentMembersInjector;
import de.welsabex.cinema.ui.home.HomeFragment;
import de.welsabex.cinema.ui.home.HomeFragmentMembersInjector;
import de.welsabex.cinema.ui.home.di.HomeModule;
import de.welsabex.cinema.ui.home.di.HomeModule_ProvideViewModelFactory;
import de.welsabex.cinema.rating.viewmodel.RatingViewModel;
import de.welsabex.cinema.screens.info.di.InfoModule;
import de.welsabex.cinema.screens.info.di.InfoModuleFactory;
import de.welsabex.cinema.screens.info.viewmodel.InfoViewModel;
import de.welsabex.cinema.showtimes.ui.MovieShowtimesFragment;
import de.welsabex.cinema.showtimes.ui.MovieShowtimesFragmentMembersInjector;
import de.welsabex.cinema.screens.nearby.MovieDaysFragment;
import de.welsabex.cinema.screens.nearby.MovieDaysFragment_MembersInjector;
import de.welsabex.cinema.screens.nearby.NearbyCinemasFragment;
import de.welsabex.cinema.screens.nearby.NearbyCinemasFragment_MembersInjector;
import de.welsabex.cinema.screens.nearby.di.NearbyModule;
import de.welsabex.cinema.screens.nearby.di.NearbyModule_ProvideNearbyCinemasViewModelFactory;
import de.welsabex.cinema.screens.nearby.di.NearbyModule_ProvideViewModelFactory;
import de.welsabex.cinema.home.viewmodel.MovieDaysViewModel;
import de.welsabex.cinema.home.viewmodel.NearbyCinemasViewModel;
import de.welsabex.cinema.overview.ui.MovieOverviewFragment;
import de.welsabex.cinema.overview.ui.MovieOverviewFragmentMembersInjector;
import de.welsabex.cinema.pages.FavoriteMoviesFragment;
import de.welsabex.cinema.pages.FavoriteCinemasFragment;
import de.welsabex.cinema.pages.FavoriteCinemasFragment_MembersInjector;
import de.welsabex.cinema.pages.FavoriteMoviesFragment_MembersInjector;
import de.welsabex.cinema.pages.di.PresenterModule_ProvideInfoPresenterFactory;
import de.welsabex.cinema.pages.di.PresenterModule;
import de.welsabex.cinema.pages.di.PresenterModule_ProvideShowtimesPresenterFactory;
import de.welsabex.cinema.onboarding.viewmodel.FavoriteCinemasViewModel;
import de.welsabex.cinema.onboarding.viewmodel.MovieOnboardingViewModel;
import de.welsabex.cinema.photo.PhotoFragment;
import de.welsabex.cinema.photo.PhotoFragment_MembersInjector;
import de.welsabex.cinema.search.SearchFragment;
import de.welsabex.cinema.search.SearchFragment_MembersInjector;
import de.welsabex.cinema.search.di.SearchModule;
import de.welsabex.cinema.search.di.SearchModule_ProvideSearchViewModelFactory;
import de.welsabex.cinema.search.item.SearchViewModel;
import de.welsabex.cinema.service.SettingsFragment_MembersInjector;
import de.welsabex.cinema.service.module.ServiceFactory;
import de.welsabex.cinema.service.module.SettingsViewModelFactory;
import de.welsabex.cinema.settings.viewmodel.SettingsViewModel;
import de.welsabex.cinema.screens.error.ErrorFragmentMembersInjector;
import de.welsabex.cinema.screens.settings.di.SettingsModule;
import de.welsabex.cinema.screens.settings.di.SettingsModule_ProvideErrorViewModelFactory;
import de.welsabex.cinema.screens.settings.viewmodel.ErrorViewModel;
import de.welsabex.cinema.showtimes.DayShowtimesFragment;
import de.welsabex.cinema.showtimes.DayShowtimesInjector;
import de.welsabex.cinema.showtimes.ShowtimesPagerFragment;
import de.welsabex.cinema.showtimes.ShowtimesPagerInjector;
import de.welsabex.cinema.showtimes.dateformat.DateFormatFactory;
import de.welsabex.cinema.showtimes.dateformat.DateFormatModule;
import de.welsabex.cinema.screens.splash.SplashFragment;
import de.welsabex.cinema.screens.splash.SplashFragmentMembersInjector;

import java.text.DateFormat;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * All state lives in the fields below. initialize assigns each field exactly once, from the
 * constructor, and no method reassigns any of them afterwards.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Holds the Cicerone instance that both rxBusProvider (the Router) and schedulerProvider (the
   * NavigatorHolder) are derived from. Because it is cached, the two come from the same Cicerone
   * object.
   */
  private Provider<ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>> busFactoryProvider;

  /**
   * Despite its name, this holds a Cicerone Router. It is passed to MainActivity, most view models
   * and most fragment injectors, and DoubleCheck ensures they all receive one shared Router
   * instance.
   */
  private Provider<ru.terrakok.cicerone.Router> rxBusProvider;

  private Provider<Gson> gsonProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  /**
   * Built from appModule alone through ProvideDataHelperFactory. It is an input to apiProvider,
   * cinemaRepositoryProvider, locationSourceProvider and several view models, so it is created as
   * soon as any of those is first requested.
   */
  private Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private Provider<ApiProvider> apiProvider;

  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Combines remote config, ApiProvider and SharedPreferences. It is the dependency most injectors
   * and view models share, so every screen works against one repository instance.
   */
  private Provider<CinemaRepository> cinemaRepositoryProvider;

  private Provider<Geocoder> geocoderProvider;

  private Provider<com.google.android.gms.location.FusedLocationProviderClient> locationClientProvider;

  private Provider<GeocodeApi> geocodeApiProvider;

  private Provider<com.tbruyelle.rxpermissions.RxPermissions> rxPermissionsProvider;

  /**
   * Needs five cached inputs. The first get() therefore also creates the Geocoder,
   * FusedLocationProviderClient, GeocodeApi (and through it Retrofit, Gson and OkHttpClient) and
   * RxPermissions, unless they already exist.
   */
  private Provider<LocationSource> locationSourceProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<MovieOnboardingViewModel> movieOnboardingViewModelProvider;

  private Provider<FavoriteCinemasViewModel> favoriteCinemasViewModelProvider;

  /**
   * MembersInjector fields are not wrapped in DoubleCheck. They keep no per-target state, and the
   * view models they hand out come from cached Providers, so two fragments of the same type
   * receive the same view model instance.
   */
  private MembersInjector<InstanceIdService> instanceIdServiceInjector;

  private Provider<ru.terrakok.cicerone.NavigatorHolder> schedulerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * The handler map is built once from CinemaRepository and the Router instance. The map itself
   * is cached, not rebuilt for each MainActivity.
   */
  private Provider<Map<String, UriHandler>> uriHandlersProvider;

  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<SplashFragment> splashFragmentInjector;

  private Provider<io.welsabex.framework.WelsabexHelper> dataHelperProvider;

  private Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider;

  private Provider<RatingViewModel> ratingViewModelProvider;

  private MembersInjector<HomeFragment> homeFragmentInjector;

  private MembersInjector<FavoriteMoviesFragment> favoriteMoviesFragmentInjector;

  private MembersInjector<FavoriteCinemasFragment> favoriteCinemasFragmentInjector;

  private Provider<MovieDaysViewModel> movieDaysViewModelProvider;

  private MembersInjector<MovieDaysFragment> movieDaysFragmentInjector;

  private Provider<NearbyCinemasViewModel> nearbyCinemasViewModelProvider;

  private MembersInjector<NearbyCinemasFragment> nearbyCinemasFragmentInjector;

  private MembersInjector<MovieOverviewFragment> movieOverviewFragmentInjector;

  private MembersInjector<DetailFragment> detailFragmentInjector;

  private MembersInjector<ActorFragment> actorFragmentInjector;

  private Provider<SearchViewModel> searchViewModelProvider;

  private MembersInjector<SearchFragment> searchFragmentInjector;

  private Provider<DateFormat> dateFormatProvider;

  private MembersInjector<ShowtimesPagerFragment> showtimesPagerInjector;

  private MembersInjector<DayShowtimesFragment> dayShowtimesInjector;

  private MembersInjector<PhotoFragment> photoFragmentInjector;

  private Provider<InfoViewModel> infoViewModelProvider;

  private MembersInjector<de.welsabex.cinema.screens.info.InfoFragment> infoFragmentInjector;

  private Provider<ErrorViewModel> errorViewModelProvider;

  private MembersInjector<de.welsabex.cinema.screens.error.ErrorFragment> errorFragmentInjector;

  private MembersInjector<MovieShowtimesFragment> movieShowtimesFragmentInjector;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private MembersInjector<de.welsabex.cinema.screens.settings.SettingsFragment> settingsFragmentInjector;

  /**
   * Only Builder.build calls this constructor, after it has filled every module field. The assert
   * runs only when Java assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. Each create call stores the Provider reference it is given,
   * so a Provider must be assigned before any later line passes it on. If
   * sharedPreferencesProvider were moved above contextProvider, SharedPreferencesFactory would
   * store null: with assertions on its constructor fails, and with assertions off the null
   * surfaces only as a NullPointerException at the first get().
   */
  private void initialize(final Builder builder) {

    // Comes first because rxBusProvider below, and schedulerProvider later, both take
    // busFactoryProvider as an input.
    this.busFactoryProvider =
        DoubleCheck.provider(CiceroneFactory.create(builder.appModule));

    this.rxBusProvider =
        DoubleCheck.<ru.terrakok.cicerone.Router>provider(RouterFactory.create(builder.appModule, busFactoryProvider));

    this.gsonProvider = DoubleCheck.<Gson>provider(ProvideGsonFactory.create(builder.appModule));

    this.okHttpClientProvider =
        DoubleCheck.<OkHttpClient>provider(OkHttpClientFactory.create(builder.appModule));

    // Retrofit pulls the cached Gson and OkHttpClient. For example, the first
    // geocodeApiProvider.get() creates OkHttpClient, Gson and then Retrofit, and a later
    // apiProvider.get() reuses that same OkHttpClient instead of creating a second one.
    this.retrofitProvider =
        DoubleCheck.<Retrofit>provider(
            RetrofitFactory.create(builder.appModule, gsonProvider, okHttpClientProvider));

    this.remoteConfigRepositoryProvider =
        DoubleCheck.<RemoteConfigRepository>provider(
            ProvideDataHelperFactory.create(builder.appModule));

    // Shares okHttpClientProvider with Retrofit, so both network stacks use one client instance
    // once it exists.
    this.apiProvider =
        DoubleCheck.<ApiProvider>provider(
            CinemaServiceFactory.create(
                builder.appModule, remoteConfigRepositoryProvider, okHttpClientProvider));

    // The single Context source for SharedPreferences, Geocoder, the location client, Resources,
    // the helper object, and the search, info and settings view models.
    this.contextProvider =
        DoubleCheck.<Context>provider(ProvideContextFactory.create(builder.appModule));

    this.sharedPreferencesProvider =
        DoubleCheck.<SharedPreferences>provider(
            SharedPreferencesFactory.create(builder.appModule, contextProvider));

    this.cinemaRepositoryProvider =
        DoubleCheck.<CinemaRepository>provider(
            CinemaRepositoryFactory.create(
                builder.appModule,
                remoteConfigRepositoryProvider,
                apiProvider,
                sharedPreferencesProvider));

    this.geocoderProvider =
        DoubleCheck.<Geocoder>provider(ProvideGeocoderFactory.create(builder.appModule, contextProvider));

    this.locationClientProvider =
        DoubleCheck.<com.google.android.gms.location.FusedLocationProviderClient>provider(
            ProvideLocationClientFactory.create(builder.appModule, contextProvider));

    this.geocodeApiProvider =
        DoubleCheck.<GeocodeApi>provider(ApiServiceFactory.create(builder.appModule, retrofitProvider));

    this.rxPermissionsProvider =
        DoubleCheck.<com.tbruyelle.rxpermissions.RxPermissions>provider(RxPermissionsFactory.create(builder.appModule));

    // LocationRepositoryFactory receives the five Providers positionally: remote config, Geocoder,
    // location client, GeocodeApi, RxPermissions. Swapping two arguments of the same type would
    // not be caught at compile time.
    this.locationSourceProvider =
        DoubleCheck.<LocationSource>provider(
            LocationRepositoryFactory.create(
                builder.appModule,
                remoteConfigRepositoryProvider,
                geocoderProvider,
                locationClientProvider,
                geocodeApiProvider,
                rxPermissionsProvider));

    this.resourcesProvider =
        DoubleCheck.<Resources>provider(ResourcesFactory.create(builder.appModule, contextProvider));

    // This view model and the one below take identical inputs from pagesModule but use different
    // factories. Each is cached separately, so FavoriteMoviesFragment and FavoriteCinemasFragment
    // never share a view model instance.
    this.movieOnboardingViewModelProvider =
        DoubleCheck.<MovieOnboardingViewModel>provider(
            PresenterModule_ProvideInfoPresenterFactory.create(
                builder.pagesModule,
                remoteConfigRepositoryProvider,
                rxBusProvider,
                resourcesProvider,
                cinemaRepositoryProvider,
                locationSourceProvider));

    this.favoriteCinemasViewModelProvider =
        DoubleCheck.<FavoriteCinemasViewModel>provider(
            PresenterModule_ProvideShowtimesPresenterFactory.create(
                builder.pagesModule,
                remoteConfigRepositoryProvider,
                rxBusProvider,
                resourcesProvider,
                cinemaRepositoryProvider,
                locationSourceProvider));

    this.instanceIdServiceInjector =
        InstanceIdService_MembersInjector.create(cinemaRepositoryProvider);

    // Uses the same busFactoryProvider as rxBusProvider, so the NavigatorHolder injected into
    // MainActivity belongs to the same Cicerone as the shared Router.
    this.schedulerProvider =
        DoubleCheck.<ru.terrakok.cicerone.NavigatorHolder>provider(NavigatorHolderFactory.create(builder.appModule, busFactoryProvider));

    this.screenNavigatorProvider =
        DoubleCheck.<ScreenNavigator>provider(ScreenNavigatorFactory.create(builder.appModule));

    this.uriHandlersProvider =
        DoubleCheck.<Map<String, UriHandler>>provider(
            ProvideFetchersFactory.create(builder.appModule, cinemaRepositoryProvider, rxBusProvider));

    // MainActivity receives its five dependencies in this positional order. Each one is cached, so
    // re-injecting a new MainActivity instance yields the same NavigatorHolder, Router, repository
    // and handler map.
    this.mainActivityInjector =
        MainActivityMembersInjector.create(
            schedulerProvider,
            screenNavigatorProvider,
            rxBusProvider,
            cinemaRepositoryProvider,
            uriHandlersProvider);

    this.splashFragmentInjector =
        SplashFragmentMembersInjector.create(cinemaRepositoryProvider, rxBusProvider);

    this.dataHelperProvider =
        DoubleCheck.<io.welsabex.framework.WelsabexHelper>provider(WelsabexHelperFactory.create(builder.appModule, contextProvider));

    this.fragmentManagerProvider =
        DoubleCheck.<android.support.v4.app.FragmentManager>provider(ProvideFragmentManagerFactory.create(builder.appModule));

    // Reads the module from the Builder field named HomeModule, which shares its name with its
    // type. The FragmentManager comes from appModule and is cached once per component like the
    // rest.
    this.ratingViewModelProvider =
        DoubleCheck.<RatingViewModel>provider(
            HomeModule_ProvideViewModelFactory.create(
                builder.HomeModule,
                rxBusProvider,
                cinemaRepositoryProvider,
                remoteConfigRepositoryProvider,
                dataHelperProvider,
                fragmentManagerProvider));

    this.homeFragmentInjector =
        HomeFragmentMembersInjector.create(ratingViewModelProvider, rxBusProvider);

    this.favoriteMoviesFragmentInjector =
        FavoriteMoviesFragment_MembersInjector.create(movieOnboardingViewModelProvider);

    this.favoriteCinemasFragmentInjector =
        FavoriteCinemasFragment_MembersInjector.create(favoriteCinemasViewModelProvider);

    // This and nearbyCinemasViewModelProvider below both come from builder.NearbyModule, and both
    // share the cached Router, repository and location source.
    this.movieDaysViewModelProvider =
        DoubleCheck.<MovieDaysViewModel>provider(
            NearbyModule_ProvideViewModelFactory.create(
                builder.NearbyModule, rxBusProvider, cinemaRepositoryProvider, locationSourceProvider));

    this.movieDaysFragmentInjector =
        MovieDaysFragment_MembersInjector.create(movieDaysViewModelProvider);

    this.nearbyCinemasViewModelProvider =
        DoubleCheck.<NearbyCinemasViewModel>provider(
            NearbyModule_ProvideNearbyCinemasViewModelFactory.create(
                builder.NearbyModule,
                resourcesProvider,
                rxBusProvider,
                locationSourceProvider,
                cinemaRepositoryProvider));

    this.nearbyCinemasFragmentInjector =
        NearbyCinemasFragment_MembersInjector.create(nearbyCinemasViewModelProvider);

    // This injector and actorFragmentInjector below receive the same five Providers in the same
    // order, so both fragment types see identical shared instances.
    this.movieOverviewFragmentInjector =
        MovieOverviewFragmentMembersInjector.create(
            remoteConfigRepositoryProvider,
            rxBusProvider,
            cinemaRepositoryProvider,
            locationSourceProvider,
            resourcesProvider);

    this.detailFragmentInjector =
        DetailFragmentMembersInjector.create(
            cinemaRepositoryProvider, rxBusProvider, resourcesProvider);

    this.actorFragmentInjector =
        ActorFragment_MembersInjector.create(
            remoteConfigRepositoryProvider,
            rxBusProvider,
            cinemaRepositoryProvider,
            locationSourceProvider,
            resourcesProvider);

    // The search view model is cached, so every SearchFragment gets the same instance together
    // with whatever state it holds.
    this.searchViewModelProvider =
        DoubleCheck.<SearchViewModel>provider(
            SearchModule_ProvideSearchViewModelFactory.create(
                builder.searchModule, contextProvider, rxBusProvider, cinemaRepositoryProvider));

    this.searchFragmentInjector = SearchFragment_MembersInjector.create(searchViewModelProvider);

    // One DateFormat is created from dateFormatModule and handed to every ShowtimesPagerFragment
    // that is injected.
    this.dateFormatProvider =
        DoubleCheck.<DateFormat>provider(DateFormatFactory.create(builder.dateFormatModule));

    this.showtimesPagerInjector =
        ShowtimesPagerInjector.create(dateFormatProvider);

    this.dayShowtimesInjector =
        DayShowtimesInjector.create(cinemaRepositoryProvider);

    this.photoFragmentInjector = PhotoFragment_MembersInjector.create(rxBusProvider);

    this.infoViewModelProvider =
        DoubleCheck.<InfoViewModel>provider(
            InfoModuleFactory.create(
                builder.infoModule,
                contextProvider,
                remoteConfigRepositoryProvider,
                cinemaRepositoryProvider));

    this.infoFragmentInjector =
        de.welsabex.cinema.screens.info.InfoFragmentMembersInjector.create(infoViewModelProvider);

    // The module comes from the Builder field settingsModule even though the view model is for the
    // error screen. Its only input is the shared Router.
    this.errorViewModelProvider =
        DoubleCheck.<ErrorViewModel>provider(
            SettingsModule_ProvideErrorViewModelFactory.create(builder.settingsModule, rxBusProvider));

    this.errorFragmentInjector =
        ErrorFragmentMembersInjector.create(
            errorViewModelProvider);

    this.movieShowtimesFragmentInjector =
        MovieShowtimesFragmentMembersInjector.create(
            rxBusProvider, cinemaRepositoryProvider, locationSourceProvider);

    // Built by ServiceFactory from the Builder field settingsViewModelFactory, with the shared
    // Context and Router as inputs.
    this.settingsViewModelProvider =
        DoubleCheck.<SettingsViewModel>provider(
            ServiceFactory.create(
                builder.settingsViewModelFactory, contextProvider, rxBusProvider));

    this.settingsFragmentInjector =
        SettingsFragment_MembersInjector.create(settingsViewModelProvider);
  }

  /**
   * The first call creates the Cicerone through busFactoryProvider and then the Router. Every
   * later call returns that same Router instance.
   */
  @Override
  public ru.terrakok.cicerone.Router getRouter() {
    return rxBusProvider.get();
  }

  /**
   * Every inject method follows this pattern: it forwards the target to its injector. Injecting
   * the same target twice simply reassigns its fields with the same cached instances.
   */
  @Override
  public void inject(InstanceIdService instanceIdService) {
    instanceIdServiceInjector.injectMembers(instanceIdService);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(SplashFragment splashFragment) {
    splashFragmentInjector.injectMembers(splashFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(FavoriteMoviesFragment favoriteMoviesFragment) {
    favoriteMoviesFragmentInjector.injectMembers(favoriteMoviesFragment);
  }

  @Override
  public void inject(FavoriteCinemasFragment favoriteCinemasFragment) {
    favoriteCinemasFragmentInjector.injectMembers(favoriteCinemasFragment);
  }

  @Override
  public void inject(MovieDaysFragment movieDaysFragment) {
    movieDaysFragmentInjector.injectMembers(movieDaysFragment);
  }

  @Override
  public void inject(NearbyCinemasFragment nearbyCinemasFragment) {
    nearbyCinemasFragmentInjector.injectMembers(nearbyCinemasFragment);
  }

  @Override
  public void inject(MovieOverviewFragment movieOverviewFragment) {
    movieOverviewFragmentInjector.injectMembers(movieOverviewFragment);
  }

  @Override
  public void inject(DetailFragment detailFragment) {
    detailFragmentInjector.injectMembers(detailFragment);
  }

  @Override
  public void inject(ActorFragment actorFragment) {
    actorFragmentInjector.injectMembers(actorFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    searchFragmentInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(ShowtimesPagerFragment showtimesPagerFragment) {
    showtimesPagerInjector.injectMembers(showtimesPagerFragment);
  }

  @Override
  public void inject(DayShowtimesFragment dayShowtimesFragment) {
    dayShowtimesInjector.injectMembers(dayShowtimesFragment);
  }

  @Override
  public void inject(PhotoFragment photoFragment) {
    photoFragmentInjector.injectMembers(photoFragment);
  }

  @Override
  public void inject(de.welsabex.cinema.screens.info.InfoFragment infoFragment) {
    infoFragmentInjector.injectMembers(infoFragment);
  }

  @Override
  public void inject(de.welsabex.cinema.screens.error.ErrorFragment errorFragment) {
    errorFragmentInjector.injectMembers(errorFragment);
  }

  @Override
  public void inject(MovieShowtimesFragment movieShowtimesFragment) {
    movieShowtimesFragmentInjector.injectMembers(movieShowtimesFragment);
  }

  @Override
  public void inject(de.welsabex.cinema.screens.settings.SettingsFragment settingsFragment) {
    settingsFragmentInjector.injectMembers(settingsFragment);
  }

  /**
   * Collects the modules before build. Only appModule has a setter, so build creates every other
   * module with its no-argument constructor.
   */
  public static final class Builder {
    private AppModule appModule;

    private PresenterModule pagesModule;

    private HomeModule HomeModule;

    private NearbyModule NearbyModule;

    private SearchModule searchModule;

    private DateFormatModule dateFormatModule;

    private InfoModule infoModule;

    private SettingsModule settingsModule;

    private SettingsViewModelFactory settingsViewModelFactory;

    private Builder() {}

    /**
     * A missing AppModule is the only failure: it raises IllegalStateException with a message such
     * as "de.welsabex.cinema.di.AppModule must be set". Any null module field is replaced with a
     * new instance before the component is created.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (pagesModule == null) {
        this.pagesModule = new PresenterModule();
      }
      if (HomeModule == null) {
        this.HomeModule = new HomeModule();
      }
      if (NearbyModule == null) {
        this.NearbyModule = new NearbyModule();
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if (dateFormatModule == null) {
        this.dateFormatModule = new DateFormatModule();
      }
      if (infoModule == null) {
        this.infoModule = new InfoModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (settingsViewModelFactory == null) {
        this.settingsViewModelFactory = new SettingsViewModelFactory();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException from checkNotNull, so build can only
     * fail through this module when the setter was never called.
     */
    public Builder applicationModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
