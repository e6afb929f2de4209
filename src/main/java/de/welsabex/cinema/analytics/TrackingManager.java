/*
 * Holds one process-wide tracker and offers one method per user action. init creates the instance
 * once from the application context, three framework builder chains and an OewaTracker;
 * getInstance hands the instance out and throws until init has run. Each track method starts a
 * call chain with an event name and adds a text string taken from the model, often followed by a
 * type string and an id. It closes the chain with a() and passes the result to the inherited
 * method a. The names view_item and view_item_list match the two names EventParamsMapper accepts.
 */
package de.welsabex.cinema.analytics;

import android.app.Application;
import android.content.Context;

import de.welsabex.cinema.model.Actor;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Movie;

import io.welsabex.framework.a.d.d_2;

import java.util.Date;

public class TrackingManager extends io.welsabex.framework.a.a_2 {


    /**
     * This is set only by init, which is synchronized, so concurrent first calls still create a
     * single instance.
     */
    private static TrackingManager instance;

    private TrackingManager(Context applicationContext, io.welsabex.framework.a.a.b_2 eventTrackerConfig,
                            io.welsabex.framework.a.b.b_2 parameterTrackerConfig, io.welsabex.framework.a.d.c_2 sourceTrackerConfig,
                            io.welsabex.framework.a.c.a_2... additionalEventTracker) {
        super(applicationContext, eventTrackerConfig, parameterTrackerConfig, sourceTrackerConfig, additionalEventTracker);
    }

    public static synchronized void init(Application context) {
        // Later calls do nothing, so the context and configuration passed on the first call stay
        // in effect.
        if (instance == null) {
            instance = new TrackingManager(context,
                    io.welsabex.framework.a.a.c_2.a(context).a(true).a(),
                    io.welsabex.framework.a.b.c_2.a(context).a(true).a(),
                    d_2.a(context, "YOUR_TRACKER_TOKEN").a(),
                    OewaTracker.Companion.builder(context).build()
            );
        }
    }

    public static TrackingManager getInstance() {
        TrackingManager trackingManager = instance;
        if (trackingManager == null) {
            // This is thrown whenever getInstance runs before init has stored an instance.
            throw new IllegalArgumentException("Call init() first!");
        }
        return trackingManager;
    }


    public void trackOpenMaps(Cinema cinema) {
        // The text is the name and address joined by one space; for example, the name Nord and the
        // address Ring 5 give "Nord Ring 5". The other cinema methods build their text the same
        // way.
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("open_maps")
                .b(String.format("%s %s", cinema.getName(), cinema.getAddress()))
                .a(cinema.getId())
                .a();
        a(event);
    }

    /**
     * Tutorial events carry only their name, with no text, type or id.
     */
    public void trackTutorialBegin() {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                      .a("tutorial_begin")
                      .a();
                a(event);
    }

    public void trackTutorialComplete() {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("tutorial_complete")
                .a();
        a(event);
    }

    /**
     * The list type is the only text added: "cinema" here and "movie" in trackViewMovieList, and
     * neither adds an id.
     */
    public void trackViewCinemaList() {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("view_item_list")
                .b("cinema")
                .a();
        a(event);

    }

    public void trackViewMovieList() {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("view_item_list")
                .b("movie")
                .a();
        a(event);

    }

    public void trackChangeDateMovie(Movie m, Date d) {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("change_date")
                .b(m.getTitle())
                .c("movie")
                .a(m.getId())
                .a();
        a(event);

    }

    public void trackChangeDateCinema(Cinema c, Date d) {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("change_date")
                .b(String.format("%s %s", c.getName(), c.getAddress()))
                .c("cinema")
                .a(c.getId())
                .a();
        a(event);

    }

    public void trackSelectMovie(Boolean visible, Movie m) {

        // visible picks the event name: true gives select_content and false gives
        // unselect_content. A null Boolean throws a NullPointerException on unboxing.
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a(visible ? "select_content" : "unselect_content")
                .b(m.getTitle())
                .c("movie")
                .a(m.getId())
                .a();
        a(event);


    }

    /**
     * This uses the same toggle as trackSelectMovie, with the cinema text built as in
     * trackOpenMaps.
     */
    public void trackSelectCinema(Boolean visible, Cinema c) {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a(visible ? "select_content" : "unselect_content")
                .b(String.format("%s %s", c.getName(), c.getAddress()))
                .c("cinema")
                .a(c.getId())
                .a();
        a(event);
    }

    public void trackViewMovie(Movie m) {

        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("view_item")
                .b(m.getTitle())
                .c("movie")
                .a(m.getId())
                .a();
        a(event);
    }

    public void trackViewCinema(Cinema c) {

        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("view_item")
                .b(String.format("%s %s", c.getName(), c.getAddress()))
                .c("cinema")
                .a(c.getId())
                .a();
        a(event);
    }

    /**
     * Actors get the type "actor" and their name as text, next to the movie and cinema variants of
     * view_item.
     */
    public void trackViewActor(Actor a) {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("view_item")
                .b(a.getName())
                .c("actor")
                .a(a.getId())
                .a();
        a(event);
    }

    /**
     * The raw search term is the text; view_search_results and search differ only in the event
     * name.
     */
    public void trackSearchResults(String s) {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("view_search_results")
                .b(s)
                .c("search_term")
                .a();
        a(event);
    }

    public void trackSearch(String s) {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("search")
                .b(s)
                .c("search_term")
                .a();
        a(event);
    }

    public void trackTutorialAllowLocation() {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("tutorial_allow_location")
                .a();
        a(event);
    }

    /**
     * Every screen the navigator opens is tracked under its navigation key.
     */
    public void trackScreen(String key) {
        // The key is the text and "screen" is the type, with no id.
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("screen_view")
                .b(key)
                .c("screen")
                .a();
        a(event);
    }

    public void trackTutorialAllowDeny() {
        io.welsabex.framework.a.c.c_2 event = io.welsabex.framework.a.c.c_2
                .a("tutorial_allow_deny")
                .a();
        a(event);
    }
}
