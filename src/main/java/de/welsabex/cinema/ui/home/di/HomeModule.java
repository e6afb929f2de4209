/*
 * Builds a new RatingViewModel from a router, the cinema and remote-config repositories, a
 * WelsabexHelper and a support FragmentManager, passed in the order given.
 */
package de.welsabex.cinema.ui.home.di;

import android.support.v4.app.FragmentManager;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.rating.viewmodel.RatingViewModel;

public class HomeModule {

    RatingViewModel provideViewModel(Router tracker, CinemaRepository repository, RemoteConfigRepository settings, io.welsabex.framework.WelsabexHelper framework, FragmentManager support) {
        return new RatingViewModel(tracker, repository, settings, framework, support);
    }
}
