/*
 * Subclass of HomeViewModel that adds no fields or methods. Its constructor hands all five
 * dependencies to HomeViewModel in the same order, so it behaves exactly like a HomeViewModel.
 */
package de.welsabex.cinema.rating.viewmodel;

import android.support.v4.app.FragmentManager;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.home.viewmodel.HomeViewModel;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;

/**
 * The name HomeModule builds the home screen's view model under; it is the HomeViewModel that
 * HomeScreenBinding binds, rating dialog included.
 */
public class RatingViewModel extends HomeViewModel {

    /**
     * Any change to HomeViewModel's constructor has to be mirrored here, since the arguments are
     * forwarded as they are.
     */
    public RatingViewModel(Router router, CinemaRepository repository, RemoteConfigRepository remoteConfig,
                           io.welsabex.framework.WelsabexHelper framework, FragmentManager fragmentManager) {
        super(router, repository, remoteConfig, framework, fragmentManager);
    }
}
