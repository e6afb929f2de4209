/*
 * Backs one row of the movie list. Title and poster come straight from the Movie. The cinema name
 * and the time labels are filled by subscribe, which wraps each Showtime in a ShowtimeViewModel
 * used as Labeled and tells the binding about both properties. open passes the Movie itself to the
 * router under the movie key and records a view event through TrackingManager.
 */
package de.welsabex.cinema.moviedetail;

import android.databinding.BaseObservable;

import java.util.Collections;
import java.util.List;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.analytics.TrackingManager;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.model.Showtime;
import de.welsabex.cinema.repository.location.LocationSource;
import de.welsabex.cinema.showtimes.viewmodel.ShowtimeViewModel;

/**
 * One movie of the home list: poster, title, and the times the movie brings along with the name of
 * the cinema that shows the first of them. A tap opens the movie.
 */
public class MovieItemViewModel extends BaseObservable implements MovieDetailContract {

    private Movie movie;
    private Router router;
    private LocationSource locationSource;

    private String name;
    /**
     * Starts as an empty list rather than null, so the binding can read it before subscribe and
     * for a movie with no showtimes.
     */
    private List<Labeled> times = Collections.emptyList();

    public MovieItemViewModel(Movie movie, Router router, LocationSource locationSource) {
        this.movie = movie;
        this.router = router;
        this.locationSource = locationSource;
    }

    /**
     * Fills the cinema name and the times from the movie's own showtimes; a movie without any
     * keeps an empty list and no name.
     */
    @Override
    public void subscribe() {
        List<Showtime> showtimes = movie.getShowtimes();
        if (showtimes == null || showtimes.isEmpty()) {
            return;
        }
        // Only the first showtime's cinema is named, even if later showtimes are at other cinemas.
        name = showtimes.get(0).getCinemaName();
        // Replaces the list instead of adding to it, so calling subscribe twice does not duplicate
        // the times.
        times = com.annimon.stream.Stream.of(showtimes)
                .<Labeled>map(ShowtimeViewModel::new)
                .toList();
        // data binding property ids of name and times
        notifyPropertyChanged(3);
        notifyPropertyChanged(9);
    }

    @Override
    public void unsubscribe() {
    }

    public String getTitle() {
        return movie.getTitle();
    }

    public String getPosterUrl() {
        return movie.getPosterUrl();
    }

    public String getName() {
        return name;
    }

    public List<Labeled> getTimes() {
        return times;
    }

    public void open() {
        router.navigateTo("movie", movie);
        TrackingManager.getInstance().trackViewMovie(movie);
    }
}
