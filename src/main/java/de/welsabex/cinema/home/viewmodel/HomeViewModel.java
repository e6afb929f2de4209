/*
 * Backs the home screen. subscribe listens on the main thread to the rating dialog config from
 * remote config and decides for each emission whether to show the rating dialog. The binding reads
 * the pager adapter and calls openSearch. getHomeScreenAdapter returns null until
 * setPagesFragmentManager has run. The framework helper supplies the start count and the
 * rating-offered flag, and fragmentManager is where the dialog is shown. An error on the config
 * stream is logged with Timber and ends that subscription, so no later config is seen until
 * subscribe is called again.
 */
package de.welsabex.cinema.home.viewmodel;

import android.databinding.BaseObservable;
import android.support.v4.app.FragmentManager;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.model.RatingDialogInfo;
import de.welsabex.cinema.moviedetail.MovieDetailContract;
import de.welsabex.cinema.rating.RatingDialogFragment;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.screens.home.adapter.HomePagerAdapter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The home screen: the pager with the movies and cinemas tabs, the search button, and the rating
 * dialog, offered once the app has started as often as remote config's rating_dialog_launch says.
 */
public class HomeViewModel extends BaseObservable implements MovieDetailContract {

    private Router router;
    private CinemaRepository repository;
    private RemoteConfigRepository remoteConfig;
    private io.welsabex.framework.WelsabexHelper framework;
    private FragmentManager fragmentManager;

    private HomePagerAdapter homeScreenAdapter;
    private Subscription ratingSubscription;

    public HomeViewModel(Router router, CinemaRepository repository, RemoteConfigRepository remoteConfig,
                         io.welsabex.framework.WelsabexHelper framework, FragmentManager fragmentManager) {
        this.router = router;
        this.repository = repository;
        this.remoteConfig = remoteConfig;
        this.framework = framework;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void subscribe() {
        // Cancels any earlier rating subscription first, so repeated subscribe calls never leave
        // two listeners that could each show the dialog.
        unsubscribe();
        ratingSubscription = remoteConfig.getRatingDialogConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::offerRating, timber.log.Timber::e);
    }

    @Override
    public void unsubscribe() {
        // ratingSubscription stays set after this. In RxJava, unsubscribing a Subscription that is
        // already cancelled has no effect, so repeated calls are harmless.
        if (ratingSubscription != null) {
            ratingSubscription.unsubscribe();
        }
    }

    /**
     * Made for each home view over the home fragment's own child fragments, as the other pagers
     * hold their pages, so the tabs come back with the view; kept while the binding asks again.
     */
    public void setPagesFragmentManager(FragmentManager pages) {
        homeScreenAdapter = new HomePagerAdapter(framework.getContext(), pages);
    }

    public HomePagerAdapter getHomeScreenAdapter() {
        return homeScreenAdapter;
    }

    public void openSearch() {
        router.navigateTo("search");
    }

    /**
     * Offered once, from the start that reaches the threshold on; a threshold of 0 or below never
     * offers it.
     */
    private void offerRating(RatingDialogInfo info) {
        // Example with threshold 5: at start count 4 the method returns, and at 5 it shows the
        // dialog and marks it offered, so at start 6 isRatingOffered makes it return. isStateSaved
        // is checked because showing a DialogFragment after the state has been saved throws
        // IllegalStateException.
        if (info.getLaunchThreshold() <= 0 || framework.getStartCount() < info.getLaunchThreshold() || framework.isRatingOffered()
                || fragmentManager.isStateSaved()) {
            return;
        }
        // Marked before the dialog is shown, so every later emission returns early, however the
        // dialog is closed.
        framework.setRatingOffered();
        RatingDialogFragment.newInstance(info).show(fragmentManager, "rating_dialog");
    }
}
