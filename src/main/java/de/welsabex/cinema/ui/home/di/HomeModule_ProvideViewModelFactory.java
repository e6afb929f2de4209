/*
 * Produces RatingViewModels for injection by pulling a value from each of five providers and
 * passing them to HomeModule.provideViewModel. The providers are queried on every get, so whether
 * instances are shared depends on them. a delegates to get, and create delegates to the
 * constructor.
 */
package de.welsabex.cinema.ui.home.di;

import android.support.v4.app.FragmentManager;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.rating.viewmodel.RatingViewModel;

public final class HomeModule_ProvideViewModelFactory implements dagger.internal.Factory {
  private final HomeModule module;

  private final javax.inject.Provider<Router> trackerProvider;

  private final javax.inject.Provider<CinemaRepository> repositoryProvider;

  private final javax.inject.Provider<RemoteConfigRepository> settingsProvider;

  private final javax.inject.Provider<io.welsabex.framework.WelsabexHelper> frameworkProvider;

  private final javax.inject.Provider<FragmentManager> supportProvider;

  /**
   * Delegates to get, so it returns a view model built the same way.
   */
  public Object a() {
    return get();
  }

  public HomeModule_ProvideViewModelFactory(
      HomeModule module,
      javax.inject.Provider<Router> trackerProvider,
      javax.inject.Provider<CinemaRepository> repositoryProvider,
      javax.inject.Provider<RemoteConfigRepository> settingsProvider,
      javax.inject.Provider<io.welsabex.framework.WelsabexHelper> frameworkProvider,
      javax.inject.Provider<FragmentManager> supportProvider) {
    // The asserts check inputs only with assertions enabled; a null provider otherwise surfaces on
    // the first get.
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert frameworkProvider != null;
    this.frameworkProvider = frameworkProvider;
    assert supportProvider != null;
    this.supportProvider = supportProvider;
  }

  public RatingViewModel get() {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideViewModel(trackerProvider.get(), repositoryProvider.get(), settingsProvider.get(), frameworkProvider.get(), supportProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<RatingViewModel> create(
      HomeModule module,
      javax.inject.Provider<Router> trackerProvider,
      javax.inject.Provider<CinemaRepository> repositoryProvider,
      javax.inject.Provider<RemoteConfigRepository> settingsProvider,
      javax.inject.Provider<io.welsabex.framework.WelsabexHelper> frameworkProvider,
      javax.inject.Provider<FragmentManager> supportProvider) {
    // Each call builds a new factory around the given module and providers.
    return new HomeModule_ProvideViewModelFactory(module, trackerProvider, repositoryProvider, settingsProvider, frameworkProvider, supportProvider);
  }
}
