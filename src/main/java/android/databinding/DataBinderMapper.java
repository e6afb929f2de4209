/*
 * Resolves layout resource ids and root-view tags to binding instances for the data binding
 * runtime. getDataBinder switches on the layout id, checks that the inflated root view carries the
 * one tag expected for that layout, and constructs the matching binding class. getLayoutId runs
 * the same pairing backwards, from tag to layout id, so the tag strings in both switches must stay
 * identical pair by pair. convertBrIdToString turns a BR id into its field name through
 * InnerBrLookup. No state is kept between calls, so every lookup stands alone.
 */
package android.databinding;

/**
 * Maps each data binding layout of the app to its generated binding class, as the data binding
 * compiler writes this class for the runtime's DataBindingUtil and ViewDataBinding.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    /**
     * Holds no fields, so one instance can serve any number of lookups in any order.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns a new binding on every successful call, never a cached one. An unknown layout id
     * returns null, while a known id with a wrong or missing tag throws, so the two failures stay
     * distinguishable.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Read once before the switch; a view without a tag gives null, which fails every equals
        // check below and reaches that case's throw.
        final Object tag = view.getTag();
        // Java requires each case label to be a compile-time constant, so this switch compiles
        // only while the R.layout fields are constant ints that are all distinct.
        switch (layoutId) {
            // Example: R.layout.fragment_actor_details with tag "layout/fragment_actor_details_0"
            // yields a PersonDetailBinding, while the same id with tag "layout/fragment_error_0"
            // throws, even though that tag is valid for another layout.
            case film.at.em.R.layout.fragment_actor_details:
                // equals is called on the literal, so a null tag cannot raise a
                // NullPointerException here; the match is exact, so a tag with any other suffix
                // than _0 is rejected.
                if ("layout/fragment_actor_details_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.PersonDetailBinding(bindingComponent, view);
                }
                // Each case ends in a return or a throw, so no case falls through into the next
                // case or down to the null return.
                throw new java.lang.IllegalArgumentException("The tag for fragment_actor_details is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_cinema_detail:
                if ("layout/fragment_cinema_detail_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.CinemaDetailBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_cinema_detail is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_debug_settings:
                if ("layout/fragment_debug_settings_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.DebugSettingsBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_debug_settings is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_error:
                if ("layout/fragment_error_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ErrorBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_error is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_home_screen:
                if ("layout/fragment_home_screen_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.HomeScreenBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_home_screen is invalid. Received: " + tag);
            // fragment_home_screen_cinemas and fragment_home_screen_movies share the
            // fragment_home_screen prefix but have their own ids and tags; the tag must match in
            // full, not by prefix.
            case film.at.em.R.layout.fragment_home_screen_cinemas:
                if ("layout/fragment_home_screen_cinemas_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.FragmentHomeScreenCinemasBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_home_screen_cinemas is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_home_screen_movies:
                if ("layout/fragment_home_screen_movies_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.FragmentHomeScreenMoviesBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_home_screen_movies is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_movie_details:
                if ("layout/fragment_movie_details_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.FragmentMovieDetailsBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_movie_details is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_movie_showtimes:
                if ("layout/fragment_movie_showtimes_0".equals(tag)) {
                    // The class built here doesn't follow the layout's name
                    // (fragment_movie_showtimes builds ShowTimesBinding); this case is what pairs
                    // them, so renaming the layout means editing the case label, the tag and the
                    // message together.
                    return new de.welsabex.cinema.binding.ShowTimesBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_movie_showtimes is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_onboarding:
                if ("layout/fragment_onboarding_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.OnboardingPagerBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_onboarding_favourite_cinemas:
                if ("layout/fragment_onboarding_favourite_cinemas_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.FavouriteCinemasFragmentBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_onboarding_favourite_cinemas is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_onboarding_favourite_movies:
                if ("layout/fragment_onboarding_favourite_movies_0".equals(tag)) {
                    // fragment_onboarding_favourite_movies builds ToolbarListBinding, while its
                    // cinemas sibling builds FavouriteCinemasFragmentBindingImpl; each pairing
                    // rests only on its own case.
                    return new de.welsabex.cinema.binding.ToolbarListBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_onboarding_favourite_movies is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_photo:
                if ("layout/fragment_photo_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.PhotoItemBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_schedule:
                if ("layout/fragment_schedule_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ScheduleBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_search:
                if ("layout/fragment_search_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.SearchBindingImpl(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
            case film.at.em.R.layout.fragment_showtimes_pager:
                if ("layout/fragment_showtimes_pager_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.PagerFragmentBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_showtimes_pager is invalid. Received: " + tag);
            case film.at.em.R.layout.item_actor:
                if ("layout/item_actor_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ItemActorBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_actor is invalid. Received: " + tag);
            case film.at.em.R.layout.item_cinema:
                if ("layout/item_cinema_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ItemCinemaBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_cinema is invalid. Received: " + tag);
            case film.at.em.R.layout.item_cinema_movie:
                if ("layout/item_cinema_movie_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ItemCinemaMovieBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_cinema_movie is invalid. Received: " + tag);
            case film.at.em.R.layout.item_date:
                if ("layout/item_date_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ShowtimeDateBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_date is invalid. Received: " + tag);
            case film.at.em.R.layout.item_favorite_cinema:
                if ("layout/item_favorite_cinema_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ReminderBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_favorite_cinema is invalid. Received: " + tag);
            case film.at.em.R.layout.item_favorite_movie:
                if ("layout/item_favorite_movie_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.FavouriteBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_favorite_movie is invalid. Received: " + tag);
            case film.at.em.R.layout.item_filmography:
                if ("layout/item_filmography_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ActorItemBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_filmography is invalid. Received: " + tag);
            case film.at.em.R.layout.item_media:
                if ("layout/item_media_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.PhotoCardBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
            case film.at.em.R.layout.item_movie:
                if ("layout/item_movie_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ShowtimeItemBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
            case film.at.em.R.layout.item_photo:
                if ("layout/item_photo_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ImageCardBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
            case film.at.em.R.layout.item_related_movie:
                if ("layout/item_related_movie_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.PosterItemBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_related_movie is invalid. Received: " + tag);
            case film.at.em.R.layout.item_review:
                if ("layout/item_review_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.InfoItemBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_review is invalid. Received: " + tag);
            case film.at.em.R.layout.item_search_result:
                if ("layout/item_search_result_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ItemSearchResultBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
            case film.at.em.R.layout.item_show_time:
                if ("layout/item_show_time_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.TimeListBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_show_time is invalid. Received: " + tag);
            // item_time and item_show_time are separate layouts with separate tags and binding
            // classes, despite the similar names.
            case film.at.em.R.layout.item_time:
                if ("layout/item_time_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ItemTimeBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for item_time is invalid. Received: " + tag);
            case film.at.em.R.layout.view_cinema_stats:
                if ("layout/view_cinema_stats_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ViewCinemaStatsBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for view_cinema_stats is invalid. Received: " + tag);
            case film.at.em.R.layout.view_movie_reviews:
                if ("layout/view_movie_reviews_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ViewMovieReviewsBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for view_movie_reviews is invalid. Received: " + tag);
            case film.at.em.R.layout.view_movie_stats:
                if ("layout/view_movie_stats_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ViewMovieStatsBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for view_movie_stats is invalid. Received: " + tag);
            case film.at.em.R.layout.view_search_no_result:
                if ("layout/view_search_no_result_0".equals(tag)) {
                    return new de.welsabex.cinema.binding.ViewSearchNoResultBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for view_search_no_result is invalid. Received: " + tag);
        }
        // Reached only for a layout id that no case matches, such as 0 or a layout without data
        // binding.
        return null;
    }

    /**
     * No layout of the app has a merge root, so none binds several root views.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // Returns null for every layout id, including the ones the single-view overload binds.
        return null;
    }

    /**
     * Inverse of the tag checks in getDataBinder: each tag here gives the same layout whose case
     * accepts it there. Example: "layout/item_photo_0" gives R.layout.item_photo, while
     * "layout/item_photo_1" gives 0.
     */
    int getLayoutId(String tag) {
        // Switching on a null String throws a NullPointerException in Java, so the null tag has to
        // be answered before the switch.
        if (tag == null) {
            return 0;
        }
        // A String switch compares with equals, so matching is exact and case-sensitive.
        switch (tag) {
            case "layout/fragment_actor_details_0":
                return film.at.em.R.layout.fragment_actor_details;
            case "layout/fragment_cinema_detail_0":
                return film.at.em.R.layout.fragment_cinema_detail;
            case "layout/fragment_debug_settings_0":
                return film.at.em.R.layout.fragment_debug_settings;
            case "layout/fragment_error_0":
                return film.at.em.R.layout.fragment_error;
            case "layout/fragment_home_screen_0":
                return film.at.em.R.layout.fragment_home_screen;
            case "layout/fragment_home_screen_cinemas_0":
                return film.at.em.R.layout.fragment_home_screen_cinemas;
            case "layout/fragment_home_screen_movies_0":
                return film.at.em.R.layout.fragment_home_screen_movies;
            case "layout/fragment_movie_details_0":
                return film.at.em.R.layout.fragment_movie_details;
            case "layout/fragment_movie_showtimes_0":
                return film.at.em.R.layout.fragment_movie_showtimes;
            case "layout/fragment_onboarding_0":
                return film.at.em.R.layout.fragment_onboarding;
            case "layout/fragment_onboarding_favourite_cinemas_0":
                return film.at.em.R.layout.fragment_onboarding_favourite_cinemas;
            case "layout/fragment_onboarding_favourite_movies_0":
                return film.at.em.R.layout.fragment_onboarding_favourite_movies;
            case "layout/fragment_photo_0":
                return film.at.em.R.layout.fragment_photo;
            case "layout/fragment_schedule_0":
                return film.at.em.R.layout.fragment_schedule;
            case "layout/fragment_search_0":
                return film.at.em.R.layout.fragment_search;
            case "layout/fragment_showtimes_pager_0":
                return film.at.em.R.layout.fragment_showtimes_pager;
            case "layout/item_actor_0":
                return film.at.em.R.layout.item_actor;
            case "layout/item_cinema_0":
                return film.at.em.R.layout.item_cinema;
            case "layout/item_cinema_movie_0":
                return film.at.em.R.layout.item_cinema_movie;
            case "layout/item_date_0":
                return film.at.em.R.layout.item_date;
            case "layout/item_favorite_cinema_0":
                return film.at.em.R.layout.item_favorite_cinema;
            case "layout/item_favorite_movie_0":
                return film.at.em.R.layout.item_favorite_movie;
            case "layout/item_filmography_0":
                return film.at.em.R.layout.item_filmography;
            case "layout/item_media_0":
                return film.at.em.R.layout.item_media;
            case "layout/item_movie_0":
                return film.at.em.R.layout.item_movie;
            case "layout/item_photo_0":
                return film.at.em.R.layout.item_photo;
            case "layout/item_related_movie_0":
                return film.at.em.R.layout.item_related_movie;
            case "layout/item_review_0":
                return film.at.em.R.layout.item_review;
            case "layout/item_search_result_0":
                return film.at.em.R.layout.item_search_result;
            case "layout/item_show_time_0":
                return film.at.em.R.layout.item_show_time;
            case "layout/item_time_0":
                return film.at.em.R.layout.item_time;
            case "layout/view_cinema_stats_0":
                return film.at.em.R.layout.view_cinema_stats;
            case "layout/view_movie_reviews_0":
                return film.at.em.R.layout.view_movie_reviews;
            case "layout/view_movie_stats_0":
                return film.at.em.R.layout.view_movie_stats;
            case "layout/view_search_no_result_0":
                return film.at.em.R.layout.view_search_no_result;
        }
        // 0 means no layout here; no listed tag can return it, since Android resource ids are
        // nonzero.
        return 0;
    }

    /**
     * Looks the name up by array index. The bounds check turns any id outside 0 to 19 into null
     * instead of an ArrayIndexOutOfBoundsException; for example, 0 gives "_all", 9 gives "times",
     * and both -1 and 20 give null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The BR field names by id, as the bindings and view models use them; 11 is the one variable
     * of every layout.
     */
    private static class InnerBrLookup {
        /**
         * Each name's position is its id, so inserting or reordering a name shifts every later id;
         * the array holds 20 names, indexes 0 to 19.
         */
        static String[] sKeys = new String[]{
            "_all", "allSelected", "showtimesLoading", "name", "packageName", "instanceToken",
            "secondMessage", "message", "selectionComplete", "times", "dayIndex", "viewModel",
            "buttonText", "selectedCount", "title", "query", "contentReady", "favorite", "selected",
            "targetCount"};
    }
}
