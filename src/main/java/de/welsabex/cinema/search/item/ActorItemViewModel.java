/*
 * Adapts one Actor to a search result row. Its name, localized type label and first photo supply
 * the row. setFavorite updates the model and sends the change to the repository, and openDetails
 * navigates with the actor.
 */
package de.welsabex.cinema.search.item;

import android.content.Context;

import ru.terrakok.cicerone.Router;

import film.at.em.R;

import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

import java.util.List;

public class ActorItemViewModel implements SearchItemViewModel {

    private Context context;
    private Actor actor;
    private Router eventBus;
    private CinemaRepository repository;

    public ActorItemViewModel(Context context, Actor actor, Router eventBus,
                              CinemaRepository repository) {
        this.context = context;
        this.actor = actor;
        this.eventBus = eventBus;
        this.repository = repository;
    }

    @Override
    public String getTitle() {
        return actor.getName();
    }

    @Override
    public String getTypeLabel() {
        return context.getString(R.string.search_type_actor);
    }

    @Override
    public String getImageUrl() {
        List<String> photos = actor.getPhotos();
        // Null when the photo list is null or empty; for example, photos [a, b] give a.
        return photos != null && !photos.isEmpty() ? photos.get(0) : null;
    }

    @Override
    public boolean isFavorite() {
        return actor.isFavorite();
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // An unchanged value skips both the model write and the repository call, so repeating the
        // same state sends nothing.
        if (actor.isFavorite() == isFavorite) {
            return;
        }
        actor.setFavorite(isFavorite);

        // onErrorComplete turns a failed request into completion, so the local flag stays changed
        // even if the request fails.
        repository.setActorFavorite(actor.getId(), isFavorite)
                .onErrorComplete()
                .subscribe();
    }

    @Override
    public void openDetails() {
        // The key "actor" selects the Router destination, with the actor passed as its data.
        eventBus.navigateTo("actor", actor);
    }

    @Override
    public boolean isActor() {
        return true;
    }

    @Override
    public boolean isNavigable() {
        // Actors report false here, while the movie and cinema items report true.
        return false;
    }
}
