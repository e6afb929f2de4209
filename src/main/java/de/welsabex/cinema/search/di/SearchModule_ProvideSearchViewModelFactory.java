/*
 * Builds a SearchViewModel on request. provide pulls a Context, a Router and a repository from
 * their providers and passes them to SearchModule.provideSearchViewModel. The constructor and
 * create only keep the module and the providers, so nothing is fetched until provide or get runs.
 */
package de.welsabex.cinema.search.di;

import dagger.internal.Preconditions;

import android.content.Context;

import ru.terrakok.cicerone.Router;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.search.item.SearchViewModel;

public final class SearchModule_ProvideSearchViewModelFactory implements dagger.internal.Factory {


    private final SearchModule module;

    private final javax.inject.Provider<Context> contextProvider;

    @SuppressWarnings("rawtypes")
    private final javax.inject.Provider<Router> routerProvider;

    private final javax.inject.Provider<CinemaRepository> repositoryProvider;

    /**
     * Untyped entry point of the raw Factory interface; it returns what provide returns.
     */
    @Override
    public Object get(){
    	return provide();
    }
    
    public SearchModule_ProvideSearchViewModelFactory(
    		SearchModule module,
    		javax.inject.Provider<Context> contextProvider,
    		@SuppressWarnings("rawtypes") javax.inject.Provider<Router> routerProvider,
    		javax.inject.Provider<CinemaRepository> repositoryProvider) {
        // These asserts check only when assertions are enabled; otherwise a null argument surfaces
        // later, when provide uses it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * The providers are called in this order: context, router, repository. A null result from the
     * module throws a NullPointerException with the message below.
     */
    public SearchViewModel provide() {
        return Preconditions.checkNotNull(
                module.provideSearchViewModel(contextProvider.get(), routerProvider.get(), repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor, but typed as a Factory of SearchViewModel.
     */
    public static dagger.internal.Factory<SearchViewModel> create(
    		SearchModule module,
    		javax.inject.Provider<Context> contextProvider,
    		javax.inject.Provider<Router> routerProvider,
    		javax.inject.Provider<CinemaRepository> repositoryProvider) {
        return new SearchModule_ProvideSearchViewModelFactory(module, contextProvider, routerProvider, repositoryProvider);
    }
}
