/*
 * Drives a cinema's showtime screen. subscribe builds a strip of nine DayViewModels starting
 * today, and selecting any of them clears the showtime list and loads that day's movies at this
 * cinema. Each loaded movie becomes a MovieViewModel that is subscribed to fetch its own showtimes
 * before it is shown. Favorite changes update the Cinema model, are persisted through
 * CinemaRepository and are announced on two subjects read through onFavorited and onUnfavorited.
 * The composite holds the per-day selection listeners and the favorite writes, while dayLoad holds
 * only the current day's load.
 */
package de.welsabex.cinema.moviedetail;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.util.Pair;

import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Single;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

public class CinemaViewModel extends BaseObservable implements MovieDetailContract {

	public ObservableBoolean loading = new ObservableBoolean(false);

	public ObservableList<DayViewModel> days = new ObservableArrayList<>();

	public ObservableList<MovieViewModel> showtimes = new ObservableArrayList<>();

	private Cinema cinema;

	private Resources resources;

	private Router tracker;

	private CinemaRepository repository;

	private rx.subjects.PublishSubject<Cinema> favoritesAdded = rx.subjects.PublishSubject.create();

	private rx.subjects.PublishSubject<Cinema> favoritesRemoved = rx.subjects.PublishSubject.create();

	private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

	// the selected day's load; picking another day ends it, so two days never mix
	private rx.subscriptions.SerialSubscription dayLoad = new rx.subscriptions.SerialSubscription();

	public CinemaViewModel(Cinema cinema, Resources resources, Router tracker, CinemaRepository repository) {
		this.cinema = cinema;
		this.resources = resources;
		this.tracker = tracker;
		this.repository = repository;
	}

	@Override
	public void subscribe() {
		com.annimon.stream.IntStream.range(0, 9)
		.mapToObj(CinemaViewModel::getDay)
		.map(DayViewModel::new)
		.forEach(this::loadDay);
		// Every day is created and listened to before this, so the first selection reaches its
		// listener and can deselect the others; it triggers today's load.
		days.get(0).setSelected(true);
	}

	private static Calendar getDay(int offset) {
		Calendar calendar = Calendar.getInstance();
		// The Calendar keeps the current time of day, so offset 2 means exactly two days from now,
		// not midnight.
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return calendar;
	}

	private void loadDay(DayViewModel day) {
		rx.Subscription subscription = day.observeSelected()
				.doOnNext(this::loadShowtimes)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe();
		// The listener is attached before the day is listed, because the selection subject drops
		// items that have no subscriber.
		subscriptions.add(subscription);
		days.add(day);
	}

	@Override
	public void unsubscribe() {
		subscriptions.unsubscribe();
		dayLoad.unsubscribe();
		// Each MovieViewModel runs its own load from subscribe, so it has to be stopped
		// separately.
		com.annimon.stream.Stream.of(showtimes)
		.forEach(MovieViewModel::unsubscribe);
	}

	public boolean isFavorite() {
		return cinema.isFavorite();
	}

	public void setFavorite(boolean favorite) {
		// A repeated value returns early, so no duplicate write, event or tracking call happens.
		if (cinema.isFavorite() == favorite) {
			return;
		}
		cinema.setFavorite(favorite);
		// The model flag is changed first; onErrorComplete swallows persist errors, so the
		// in-memory state stays changed even if the write fails.
		rx.Subscription subscription = repository.setCinemaFavorite(cinema.getId(), favorite)
				.subscribeOn(rx.schedulers.Schedulers.computation())
				.onErrorComplete()
				.subscribe();
		subscriptions.add(subscription);
		if (favorite) {
			favoritesAdded.onNext(cinema);
		} else {
			favoritesRemoved.onNext(cinema);
		}

		// data binding property id
		notifyPropertyChanged(17);
		TrackingManager.getInstance().trackSelectCinema(favorite,cinema);
	}

	public Observable<Cinema> onFavorited() {
		// Events are delivered on the Android main thread.
		return favoritesAdded.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	public Observable<Cinema> onUnfavorited() {
		return favoritesRemoved.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	private void clearShowtimes() {
		// Running MovieViewModel loads are stopped before their list is dropped; loading then
		// stays true until completion or error.
		com.annimon.stream.Stream.of(showtimes).forEach(MovieViewModel::unsubscribe);
		showtimes.clear();
		loading.set(true);
	}

	private void hideLoading() {
		loading.set(false);
		TrackingManager.getInstance().trackViewMovieList();
	}

	private void handleError(Throwable throwable) {
		timber.log.Timber.d(throwable);
		loading.set(false);
	}

	/**
	 * Runs on each day selection; toggleSelected on the other selected days only deselects them,
	 * which emits nothing, so no further loads start.
	 */
	private void loadShowtimes(final DayViewModel day) {
		// deselect every other selected day
		com.annimon.stream.Stream.of(days)
		.filterNot(day::equals)
		.filter(DayViewModel::isSelected)
		.forEach(DayViewModel::toggleSelected);
		final Date date = day.getDate();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The window is 24 hours from the day's stored time; a day built at 14:00 covers up to
		// 14:00 on the next day.
		cal.add(Calendar.DATE,1);
		final Date to = cal.getTime();
		// Each Showtime is resolved to its Movie, and distinct by movie ID keeps only the first
		// pair per movie, so a film with several showings appears once; clearShowtimes runs when
		// this is subscribed, before any result arrives.
		rx.Subscription subscription = repository.loadShowTimesForCinema(cinema, date, to)
				.flatMapSingle(this::loadMovie)
				.distinct(CinemaViewModel::getMovieId)
				.map(movie -> createMovieViewModel(date, to, movie))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.doOnSubscribe(this::clearShowtimes)
				.subscribe(new rx.Subscriber<MovieViewModel>() {

					@Override
					public void onCompleted() {
						hideLoading();

					}

					@Override
					public void onError(Throwable throwable) {
						handleError(throwable);
					}

					@Override
					public void onNext(MovieViewModel viewModel) {
						// The movie's own showtime load starts before it is listed; clearShowtimes
						// and unsubscribe stop it later.
						viewModel.subscribe();
						showtimes.add(viewModel);
					}
				});
		dayLoad.set(subscription);
		TrackingManager.getInstance().trackChangeDateCinema(cinema,date);
	}

	private Single<Pair> loadMovie(Showtime showtime) {
		return repository.getShowtimeMovie(showtime)
				.map(movie -> toPair(showtime, movie));
	}

	private static Pair toPair(Showtime showtime, Movie movie) {
		return new Pair<>(showtime, movie);
	}

	private static String getMovieId(Pair pair) {
		// The pairs are raw, so second is cast back to Movie; every pair here comes from toPair.
		return ((Movie) pair.second).getId();
	}

	private MovieViewModel createMovieViewModel(Date from, Date to, Pair pair) {
		return new MovieViewModel(resources, (Movie) pair.second, cinema, from, to, tracker, repository);
	}

	public String getId() {
		return cinema.getId();
	}

	public String getName() {
		return cinema.getName();
	}

	public String getCinemaId() {
		return getId();
	}

	public String getTitle() {
		return getName();
	}

	public String getSubtitle() {
		return getAddress();
	}

	// the names the cinema list binds the favorite state under
	public boolean isReminder() {
		return isFavorite();
	}

	public void setReminder(boolean favorite) {
		setFavorite(favorite);
	}

	public String getAddress() {
		return cinema.getAddress();
	}

	public double getLatitude() {
		return cinema.getLatitude();
	}

	public double getLongitude() {
		return cinema.getLongitude();
	}

	public String getPhone() {
		return cinema.getPhone();
	}

	public void onCinemaClick() {
		tracker.navigateTo("cinema", cinema);
		TrackingManager.getInstance().trackViewCinema(cinema);
	}

	public void onNavigateClick() {
		// Navigation keys are plain strings; dial passes only the phone number, while the other
		// keys pass the whole Cinema.
		tracker.navigateTo("navigate", cinema);
	}

	public void onDialClick() {
		tracker.navigateTo("dial", cinema.getPhone());
	}
}
