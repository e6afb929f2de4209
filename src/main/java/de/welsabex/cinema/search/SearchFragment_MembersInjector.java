/*
 * Injects SearchFragment by passing a Provider of SearchViewModel to
 * BaseFragment_MembersInjector.injectViewModel, so the model lands in the field that BaseFragment
 * owns. The constructor and create only keep the provider.
 */
package de.welsabex.cinema.search;

import de.welsabex.cinema.ui.BaseFragment_MembersInjector;
import de.welsabex.cinema.search.item.SearchViewModel;

public final class SearchFragment_MembersInjector implements dagger.MembersInjector<SearchFragment> {

    @SuppressWarnings("rawtypes")
    private final javax.inject.Provider<SearchViewModel>
            viewModelProvider;

    @SuppressWarnings("rawtypes")
    public SearchFragment_MembersInjector(
    		javax.inject.Provider<SearchViewModel> viewModelProvider) {
        // This is checked only when assertions are enabled; the provider itself is not called
        // until injectMembers.
        assert viewModelProvider != null;
        this.viewModelProvider = viewModelProvider;
    }

    @SuppressWarnings("rawtypes")
    public static dagger.MembersInjector<SearchFragment> create(
    		javax.inject.Provider<SearchViewModel> viewModelProvider) {
        return new SearchFragment_MembersInjector(viewModelProvider);
    }


    @Override
    public void injectMembers(SearchFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The view model field belongs to BaseFragment, so BaseFragment's injector does the write
        // and this class only supplies the provider.
        BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider);
    }
}
