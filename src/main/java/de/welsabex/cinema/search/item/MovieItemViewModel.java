/*
 * Adapts one Movie to a search result row using its poster URL. It mirrors the other items, but
 * also reports favorite changes and detail opens to TrackingManager.
 */
package de.welsabex.cinema.search.item;

import android.content.Context;

import ru.terrakok.cicerone.Router;

import film.at.em.R;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

public class MovieItemViewModel implements SearchItemViewModel {

  private Context context;
  private Movie movie;
  private Router eventBus;
  private CinemaRepository repository;

  public MovieItemViewModel(Context context, Movie movie, Router eventBus, CinemaRepository repository) {
    this.context = context;
    this.movie = movie;
    this.eventBus = eventBus;
    this.repository = repository;
  }

  @Override
  public String getTitle() {
    return movie.getTitle();
  }

  @Override
  public String getTypeLabel() {
    return context.getString(R.string.search_type_movie);
  }

  @Override
  public String getImageUrl() {
    return movie.getPosterUrl();
  }

  @Override
  public boolean isFavorite() {
    return movie.isFavorite();
  }

  @Override
  public void setFavorite(boolean isFavorite) {

    // An unchanged value returns before both the request and the tracking, so no duplicate event
    // is recorded.
    if (movie.isFavorite() == isFavorite) {
      return;
    }

    movie.setFavorite(isFavorite);
    // The request is fire and forget; onErrorComplete completes it quietly on failure.
    repository.setMovieFavorite(movie.getId(), isFavorite).onErrorComplete().subscribe();
    // Tracked right after the request starts, not after it succeeds.
    TrackingManager.getInstance().trackSelectMovie(Boolean.valueOf(isFavorite), movie);
  }

  @Override
  public void openDetails() {
    // Navigation happens first, then the view is tracked.
    eventBus.navigateTo("movie", movie);
    TrackingManager.getInstance().trackViewMovie(movie);
  }

  @Override
  public boolean isNavigable() {
    return true;
  }

  @Override
  public boolean isActor() {
    return false;
  }
}
