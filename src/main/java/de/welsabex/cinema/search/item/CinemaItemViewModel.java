/*
 * Adapts one Cinema to a search result row that has no image. setFavorite updates the model before
 * the repository, and openDetails routes with the cinema.
 */
package de.welsabex.cinema.search.item;

import android.content.Context;

import ru.terrakok.cicerone.Router;

import film.at.em.R;

import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

public class CinemaItemViewModel implements SearchItemViewModel {

  private Context context;
  private Cinema cinema;
  private Router eventBus;
  private CinemaRepository repository;

  public CinemaItemViewModel(Context context, Cinema cinema, Router eventBus, CinemaRepository repository) {
    this.context = context;
    this.cinema = cinema;
    this.eventBus = eventBus;
    this.repository = repository;
  }

  @Override
  public String getTitle() {
    return cinema.getName();
  }

  @Override
  public String getTypeLabel() {
    return context.getString(R.string.search_type_cinema);
  }

  @Override
  public String getImageUrl() {
    // Cinema rows never have an image URL.
    return null;
  }

  @Override
  public boolean isFavorite() {
    return cinema.isFavorite();
  }

  @Override
  public void setFavorite(boolean isFavorite) {
    // Returns early on an unchanged value, as the other items do. The cinema id goes to
    // setCinemaFavorite.
    if (cinema.isFavorite() == isFavorite) {
      return;
    }
    // The model changes before the request is sent, and because errors complete silently, a failed
    // request leaves it changed.
    cinema.setFavorite(isFavorite);
    repository.setCinemaFavorite(cinema.getId(), isFavorite).onErrorComplete().subscribe();
  }

  @Override
  public void openDetails() {
    // The key "cinema" selects the Router destination, with the cinema passed as its data.
    eventBus.navigateTo("cinema", cinema);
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
