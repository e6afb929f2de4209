package de.welsabex.cinema.ui.home.di;

import android.support.v4.app.k;

import c.a.a.f;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.rating.viewmodel.RatingViewModel;

/**
 * Factory for the RatingViewModel from HomeModule.provideViewModel, with one provider per
 * dependency.
 */
public final class HomeModule_ProvideViewModelFactory implements a.a.b_2 {
  private final HomeModule module;

  private final javax.a.a_2<f> trackerProvider;

  private final javax.a.a_2<CinemaRepository> repositoryProvider;

  private final javax.a.a_2<RemoteConfigRepository> settingsProvider;

  private final javax.a.a_2<io.welsabex.framework.c.d_2> frameworkProvider;

  private final javax.a.a_2<k> supportProvider;

  /**
   * Generic accessor; it returns the same result as get().
   */
  @Override
  public Object a() {
    return get();
  }

  public HomeModule_ProvideViewModelFactory(
      HomeModule module,
      javax.a.a_2<f> trackerProvider,
      javax.a.a_2<CinemaRepository> repositoryProvider,
      javax.a.a_2<RemoteConfigRepository> settingsProvider,
      javax.a.a_2<io.welsabex.framework.c.d_2> frameworkProvider,
      javax.a.a_2<k> supportProvider) {
    // These asserts only run when assertions are enabled; otherwise null arguments are stored
    // unchecked.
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

  /**
   * Every call reads all five providers again and calls the module again, so nothing is cached.
   * The message covers a null result from provideViewModel.
   */
  public RatingViewModel get() {
    return a.a.c_2.a(
        module.provideViewModel(trackerProvider.a(), repositoryProvider.a(), settingsProvider.a(), frameworkProvider.a(), supportProvider.a()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; it takes the same argument order as the constructor.
   */
  public static a.a.b_2<RatingViewModel> create(
      HomeModule module,
      javax.a.a_2<f> trackerProvider,
      javax.a.a_2<CinemaRepository> repositoryProvider,
      javax.a.a_2<RemoteConfigRepository> settingsProvider,
      javax.a.a_2<io.welsabex.framework.c.d_2> frameworkProvider,
      javax.a.a_2<k> supportProvider) {
    return new HomeModule_ProvideViewModelFactory(module, trackerProvider, repositoryProvider, settingsProvider, frameworkProvider, supportProvider);
  }
}
