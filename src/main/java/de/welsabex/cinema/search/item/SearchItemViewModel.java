/*
 * Contract for one search result row; SearchViewModel builds a movie, cinema or actor
 * implementation per result.
 */
package de.welsabex.cinema.search.item;

public interface SearchItemViewModel {
  String getTitle();

  String getTypeLabel();

  String getImageUrl();

  boolean isFavorite();

  void setFavorite(boolean favorite);

  void openDetails();

  boolean isNavigable();

  boolean isActor();
}
