package de.welsabex.cinema.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.welsabex.cinema.home.viewmodel.NearbyCinemasViewModel;
import de.welsabex.cinema.model.Cinema;
import de.welsabex.cinema.model.Genre;
import de.welsabex.cinema.model.Movie;
import de.welsabex.cinema.moviedetail.CinemaViewModel;
import de.welsabex.cinema.moviedetail.MovieDetailViewModel;
import de.welsabex.cinema.remoteconfig.RemoteConfigRepository;
import de.welsabex.cinema.search.item.MovieItemViewModel;
import de.welsabex.cinema.search.item.SearchViewModel;

import film.at.em.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The generated bindings, inflated through DataBindingUtil, show what their view models hold. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void movieDetailsShowTheMoviesTitleStatsAndFavourite() {
        FragmentMovieDetailsBinding binding = FragmentMovieDetailsBinding.inflate(inflater, null, false);
        binding.setMovie(new MovieDetailViewModel(movie("Heat", true), new RemoteConfigRepository(),
                context.getResources(), null, null, null));
        binding.executePendingBindings();

        assertEquals("Heat", find(binding.getRoot(), Toolbar.class).getTitle().toString());
        ViewMovieStatsBinding stats = included(binding.getRoot(), ViewMovieStatsBinding.class);
        assertEquals("7.4", stats.ratingText.getText().toString());
        assertEquals("FSK-16", stats.ageRatingText.getText().toString());
        assertEquals(context.getString(R.string.genre_crime), stats.genresText.getText().toString());
        assertTrue(binding.favoriteCheckbox.isChecked());
        assertEquals("A heist.", binding.titleText.getText().toString());
    }

    @Test
    public void theHomeCinemaListGrowsWithTheViewModelsList() {
        FragmentHomeScreenCinemasBinding binding = FragmentHomeScreenCinemasBinding.inflate(inflater, null, false);
        NearbyCinemasViewModel viewModel = new NearbyCinemasViewModel(context.getResources(), null, null, null);
        binding.setVariable(11, viewModel);
        binding.executePendingBindings();
        RecyclerView list = find(binding.getRoot(), RecyclerView.class);
        assertEquals(0, list.getAdapter().getItemCount());

        viewModel.cinemas.add(new CinemaViewModel(new Cinema("c1", "Apollo", "01 123", "Gumpendorfer Str. 63", null, true),
                context.getResources(), null, null));
        layout(binding.getRoot());

        assertEquals(1, list.getAdapter().getItemCount());
        ItemCinemaBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("Apollo", row.nameText.getText().toString());
        assertEquals("Gumpendorfer Str. 63", row.addressText.getText().toString());
        assertTrue(row.favoriteCheckbox.isChecked());
    }

    @Test
    public void searchResultsReplaceTheNoResultView() {
        SearchBinding binding = SearchBinding.inflate(inflater, null, false);
        SearchViewModel viewModel = new SearchViewModel(context, null, null);
        binding.setVariable(11, viewModel);
        binding.executePendingBindings();
        View noResult = included(binding.getRoot(), ViewSearchNoResultBinding.class).getRoot();
        assertEquals(View.VISIBLE, noResult.getVisibility());

        viewModel.items.add(new MovieItemViewModel(context, movie("Heat", false), null, null));
        binding.executePendingBindings();
        layout(binding.getRoot());

        assertEquals(View.GONE, noResult.getVisibility());
        RecyclerView list = find(binding.getRoot(), RecyclerView.class);
        ItemSearchResultBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("Heat", row.titleText.getText().toString());
        assertEquals(context.getString(R.string.search_type_movie), row.typeText.getText().toString());
    }

    private static Movie movie(String title, boolean favourite) {
        return new Movie("m1", title, Collections.singletonList(Genre.CRIME), "A heist.", "1995", 16, null, null, null,
                1200, 8.2, 7.43, null, favourite);
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /** The first view of the given class, depth first. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The binding of the first included layout of the given binding class. */
    private static <T extends ViewDataBinding> T included(View view, Class<T> type) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (type.isInstance(binding)) {
            return type.cast(binding);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = included(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
