/*
 * Backs an actor detail screen for data binding. Most getters read name, biography, photo and date
 * fields straight from the Actor, while getBirthInfo combines getLifeSpan and getAge into one
 * HTML-marked string. subscribe turns the actor's filmography into MovieDetailViewModels that
 * share this object's repository, resources, router and location source. Photo URLs become
 * PhotoItems only when getPhotoItems is called. Navigation goes through the Router, and openActor
 * uses it only while AppConfig.actorDetailsEnabled is set.
 */
package de.welsabex.cinema.moviedetail;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Years;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.AppConfig;
import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.repository.location.LocationSource;

public class ActorViewModel extends BaseObservable implements MovieDetailContract {

	public ObservableList<MovieDetailViewModel> filmography = new ObservableArrayList<>();

	public ObservableList<PhotoItem> photos = new ObservableArrayList<>();

	private Actor actor;

	private RemoteConfigRepository repository;

	private Resources resources;

	private Router tracker;

	private CinemaRepository dataSource;

	private LocationSource locationSource;

	private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();


	public ActorViewModel(Actor actor, RemoteConfigRepository repository, Resources resources, Router tracker, CinemaRepository dataSource, LocationSource locationSource) {
		this.actor = actor;
		this.repository = repository;
		this.resources = resources;
		this.tracker = tracker;
		this.dataSource = dataSource;
		this.locationSource = locationSource;
	}

	@Override
	public void subscribe() {
		// A null filmography becomes an empty stream, so nothing is added; each call appends to
		// filmography without clearing it first.
		com.annimon.stream.Stream.ofNullable(actor.getFilmography())
		.map(this::toFilmographyItem)
		.forEach(filmography::add);
	}

	private MovieDetailViewModel toFilmographyItem(Movie movie) {
		return new MovieDetailViewModel(movie, repository, resources, tracker, dataSource, locationSource);
	}

	@Override
	public void unsubscribe() {
		subscriptions.unsubscribe();

	}


	public String getName() {
		return actor.getName();
	}

	public String getBirthInfo() {
		String lifespan = getLifeSpan();
		String place = actor.getPlaceOfBirth();
		// getAge is -1 without a birthday and negative when the birthday lies a whole year or more
		// after the end date, so such data yields null rather than a wrong age line.
		if ((lifespan == null) || (place == null) || getAge() <0 )
			return null;
		// The text carries b, br and font markup for a view that renders HTML; a living actor aged
		// 40 gives a bold label, the lifespan, (age 40) in grey, then the place on its own line.
		return "<b>Born</b><br>" + getLifeSpan() + " <font color=#7f7f7f>(age " + getAge() + ")</font><br>" + place;
	}

	public String getBiography() {
		return actor.getBiography();
	}


	public String getLifeSpan() {
		Date birthday = actor.getBirthday();
		Date deathday = actor.getDeathday();
		// A death day without a birthday matches neither branch and gives null; both dates use the
		// locale's long date style.
		if ((birthday != null) && (deathday != null)) {
			return DateFormat.getDateInstance(DateFormat.LONG).format(birthday) + " - " + DateFormat.getDateInstance(DateFormat.LONG).format(deathday);
		} else if (birthday != null) {
			return DateFormat.getDateInstance(DateFormat.LONG).format(birthday);
		}
		return null;
	}

	public String getMainPhoto() {
		return actor.getMainPhoto();
	}

	public List<PhotoItem> getPhotoItems() {
		// an actor without photos yields an empty list
		return com.annimon.stream.Optional.ofNullable(actor.getPhotos())
				.map(com.annimon.stream.Stream::of)
				.orElse(com.annimon.stream.Stream.empty())
				.map(this::toPhotoViewModel)
				.toList();
	}

	private PhotoItem toPhotoViewModel(String url) {
		return new PhotoItem(tracker,url);
	}



	private int getAge() {
		Date birthday = actor.getBirthday();
		Date deathday = actor.getDeathday();

		if ((birthday != null) && (deathday != null)) {
			// yearsBetween counts only whole years, so a birthday one day short of 50 years before
			// the death day gives 49; a living actor is measured against today.
			return Years.yearsBetween(new LocalDate(birthday), new LocalDate(deathday)).getYears();
		} else if (birthday != null) {
			return Years.yearsBetween(new LocalDate(birthday), new LocalDate()).getYears();
		}
		return -1;
	}

	public void openActor() {
		if (AppConfig.actorDetailsEnabled) {
			tracker.navigateTo("actor", actor);
			TrackingManager.getInstance().trackViewActor(actor);
		}
	}

	public void goBack() {
		tracker.exit();
	}
}
