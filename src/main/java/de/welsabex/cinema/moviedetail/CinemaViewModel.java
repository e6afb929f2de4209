package de.welsabex.cinema.moviedetail;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.util.Pair;

import java.util.Calendar;
import java.util.Date;

import rx.e_2;
import rx.i_2;

import c.a.a.f;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.remoteconfig.CinemaRepository;

/**
 * Shows a cinema's days, the showtimes for the selected day, and its favorite state.
 */
public class CinemaViewModel extends BaseObservable implements MovieDetailContract {

	public ObservableBoolean loading = new ObservableBoolean(false);

	public ObservableList<DayViewModel> days = new ObservableArrayList<>();

	public ObservableList<MovieViewModel> showtimes = new ObservableArrayList<>();

	private Cinema cinema;

	private Resources resources;

	private f tracker;

	private CinemaRepository repository;

	private rx.h.a_2<Cinema> favoritesAdded = rx.h.a_2.l();

	private rx.h.a_2<Cinema> favoritesRemoved = rx.h.a_2.l();

	private rx.i.b_2 subscriptions = new rx.i.b_2();

	public CinemaViewModel(Cinema cinema, Resources resources, f tracker, CinemaRepository repository) {
		this.cinema = cinema;
		this.resources = resources;
		this.tracker = tracker;
		this.repository = repository;
	}

	@Override
	public void isEnabled() {
		com.a.a.c_2.a(0, 9)
		.a(CinemaViewModel::getDay)
		.a(DayViewModel::new)
		.a(this::loadDay);
		// Runs after the loop, so days holds every entry and each day's selection stream already
		// leads to loadShowtimes.
		days.get(0).setSelected(true);
	}

	private static Calendar getDay(int offset) {
		Calendar calendar = Calendar.getInstance();
		// Keeps the current time of day. Built at 14:30 with offset 2, it is 14:30 two days ahead.
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return calendar;
	}

	private void loadDay(DayViewModel day) {
		rx.l subscription = day.observeSelected()
				.a(this::loadShowtimes)
				.b(rx.g.a_2.c())
				.a(rx.a.b.a_2.a())
				.j();
		subscriptions.a(subscription);
		// Added only after its selection stream is wired, so a day in days always triggers loads.
		days.add(day);
	}

	@Override
	public void unsubscribe() {
		subscriptions.n_();
		// Each MovieViewModel runs its own load from isEnabled, so it has to be stopped
		// separately.
		com.a.a.f.a(showtimes)
		.a(MovieViewModel::unsubscribe);
	}

	public boolean isFavorite() {
		return cinema.isFavorite();
	}

	public void setFavorite(boolean favorite) {
		// An unchanged value returns early. This skips the repository call, the duplicate
		// emissions and the tracking.
		if (cinema.isFavorite() == favorite) {
			return;
		}
		cinema.setFavorite(favorite);
		rx.l subscription = repository.setFilmNotification(cinema.getId(), favorite)
				.b(rx.g.a_2.a())
				.b()
				.c();
		subscriptions.a(subscription);
		if (favorite) {
			favoritesAdded.a(cinema);
		} else {
			favoritesRemoved.a(cinema);
		}

		// data binding property id
		notifyPropertyChanged(17);
		TrackingManager.getInstance().trackSelectCinema(favorite,cinema);
	}

	public e_2<Cinema> observeFavoritesAdded() {
		return favoritesAdded.a(rx.a.b.a_2.a());
	}

	public e_2<Cinema> observeFavoritesRemoved() {
		return favoritesRemoved.a(rx.a.b.a_2.a());
	}

	/**
	 * Sets loading to true; hideLoading or handleError sets it back to false.
	 */
	private void clearShowtimes() {
		showtimes.clear();
		loading.set(true);
	}

	private void hideLoading() {
		loading.set(false);
		TrackingManager.getInstance().trackViewMovieList();
	}

	private void handleError(Throwable throwable) {
		d.a.a_2.a(throwable);
		loading.set(false);
	}

	private void loadShowtimes(final DayViewModel day) {
		// deselect every other selected day
		com.a.a.f.a(days)
		.b(day::equals)
		.a(DayViewModel::isSelected)
		.a(DayViewModel::toggleSelected);
		// The window runs from the day's Date to one day later. A Date at 14:30 covers that time
		// through 14:30 the next day.
		final Date date = day.getDate();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE,1);
		final Date to = cal.getTime();
		rx.l subscription = repository.loadShowTimesForCinema(cinema, date, to)
				.g(this::loadScreenings)
				.b(CinemaViewModel::getMovieId)
				.i(movie -> createMovieViewModel(date, to, movie))
				.b(rx.g.a_2.c())
				.a(rx.a.b.a_2.a())
				.b(this::clearShowtimes)
				.b(new rx.k<MovieViewModel>() {

					@Override
					public void a() {
						hideLoading();

					}

					@Override
					public void a(Throwable throwable) {
						handleError(throwable);
					}

					@Override
					public void a(MovieViewModel viewModel) {
						// Starts the child's own showtime load before it is added to the list.
						viewModel.isEnabled();
						showtimes.add(viewModel);
					}
				});
		subscriptions.a(subscription);
		TrackingManager.getInstance().trackChangeDateCinema(cinema,date);
	}

	private i_2 loadScreenings(Showtime showtime) {
		return repository.getShowDetails(showtime)
				.d(movie -> toPair(showtime, movie));
	}

	/**
	 * Raw Pair: getMovieId and createMovieViewModel cast second to Movie, and this is the only
	 * builder shown.
	 */
	private static Pair toPair(Showtime showtime, Movie movie) {
		return new Pair<>(showtime, movie);
	}

	private static String getMovieId(Pair pair) {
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
		tracker.a("cinema", cinema);
		TrackingManager.getInstance().trackViewCinema(cinema);
	}

	public void onNavigateClick() {
		tracker.a("navigate", cinema);
	}

	public void onDialClick() {
		tracker.a("dial", cinema.getPhone());
	}
}
