package de.welsabex.cinema.search.di;

import android.content.Context;

import c.a.a.f;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.search.item.SearchViewModel;

public class SearchModule {
  /**
   * Builds a new SearchViewModel on every call; nothing is cached here.
   */
  SearchViewModel provideSearchViewModel(Context context,
                                         f eventBus,
                                         CinemaRepository repository) {
    return new SearchViewModel(context, eventBus, repository);

  }
}
