package de.welsabex.cinema.moviedetail;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import java.util.Date;

import c.a.a.f;

import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Genre;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.pagination.PaginatedResponse;
import de.welsabex.cinema.showtimes.viewmodel.ShowtimeViewModel;

/**
 * Lists the showtimes of one movie at one cinema between from and to.
 */
public class MovieViewModel extends BaseObservable implements MovieDetailContract {

    public ObservableList<Labeled> items = new ObservableArrayList<>();

    private Resources resources;

    private Movie movie;

    private Cinema cinema;

    private f tracker;

    private CinemaRepository dataSource;

    private rx.i.b_2 subscriptions = new rx.i.b_2();

    private Date from;
    private Date to;

    public MovieViewModel(Resources resources, Movie movie, Cinema cinema, Date from, Date to, f tracker, CinemaRepository dataSource) {
        this.resources = resources;
        this.movie = movie;
        this.cinema = cinema;
        this.from = from;
        this.to = to;
        this.tracker = tracker;
        this.dataSource = dataSource;
    }

    @Override
    public void isEnabled() {
        loadShowtimes();

    }

    @Override
    public void unsubscribe() {
        subscriptions.n_();
    }

    public String getTitle() {
        return movie.getTitle();
    }

    public String getPosterUrl() {
        return movie.getPosterUrl();
    }

    public String getGenresText() {
        // Genre names are localised through resources and joined with ", ".
        return TextUtils.join(", ", com.a.a.f.b(movie.getGenres())
                .b()
                .a(this::getGenreName)
                .c());
    }

    private String getGenreName(Genre genre) {
        return genre.getName(resources);
    }

    public void trackMovieClick() {
        tracker.a("movie", movie);
    }

    private void loadShowtimes() {
        // The result goes to items one ShowtimeViewModel at a time, and clearItems empties the
        // earlier list.
        rx.l subscription = dataSource.searchShowTimes(movie.getId(), cinema.getId(), from, to)
                .f(PaginatedResponse::getObjects)
                .b(this::clearItems)
                .b(rx.g.a_2.c())
                .a(rx.a.b.a_2.a())
                .i(ShowtimeViewModel::new)
                .b(new  rx.k<ShowtimeViewModel>() {

                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void a(ShowtimeViewModel showtimeViewModel) {
                        items.add(showtimeViewModel);
                    }
                });
        // Kept in subscriptions so unsubscribe can end this load.
        subscriptions.a(subscription);
    }

    private void clearItems() {
        items.clear();
    }

    private void handleError(Throwable throwable) {
        // Failures are logged and reported to the tracker as "error"; items keeps whatever had
        // arrived.
        d.a.a_2.a(throwable);
        tracker.a("error");
    }
}
