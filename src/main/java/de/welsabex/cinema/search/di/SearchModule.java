/*
 * Builds a SearchViewModel from a Context, a Router and a CinemaRepository, for
 * SearchModule_ProvideSearchViewModelFactory to call.
 */
package de.welsabex.cinema.search.di;

import android.content.Context;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.search.item.SearchViewModel;

public class SearchModule {
  SearchViewModel provideSearchViewModel(Context context,
                                         Router eventBus,
                                         CinemaRepository repository) {
    // A new instance on each call, with nothing cached here.
    return new SearchViewModel(context, eventBus, repository);

  }
}
