package de.welsabex.cinema.search.di;

import a.a.c_2;

import android.content.Context;

import c.a.a.f;

import de.welsabex.cinema.remoteconfig.CinemaRepository;
import de.welsabex.cinema.search.item.SearchViewModel;

/**
 * Feeds SearchModule.provideSearchViewModel from three providers. routerProvider supplies the f
 * instance that the module takes as eventBus.
 */
public final class SearchModule_ProvideSearchViewModelFactory implements a.a.b_2 {


    private final SearchModule module;

    private final javax.a.a_2<Context> contextProvider;

    @SuppressWarnings("rawtypes")
    private final javax.a.a_2<f> routerProvider;

    private final javax.a.a_2<CinemaRepository> repositoryProvider;

    /**
     * Delegates to provide, so both entry points build the view model the same way.
     */
    @Override
    public Object a(){
    	return provide();
    }
    
    public SearchModule_ProvideSearchViewModelFactory(
    		SearchModule module,
    		javax.a.a_2<Context> contextProvider,
    		@SuppressWarnings("rawtypes") javax.a.a_2<f> routerProvider,
    		javax.a.a_2<CinemaRepository> repositoryProvider) {
        // These asserts run only with assertions enabled, so null providers can otherwise get
        // through.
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
     * Each call asks all three providers again and builds through the module once more.
     */
    public SearchViewModel provide() {
        return c_2.a(
                module.provideSearchViewModel(contextProvider.a(), routerProvider.a(), repositoryProvider.a()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<SearchViewModel> create(
    		SearchModule module,
    		javax.a.a_2<Context> contextProvider,
    		javax.a.a_2<f> routerProvider,
    		javax.a.a_2<CinemaRepository> repositoryProvider) {
        return new SearchModule_ProvideSearchViewModelFactory(module, contextProvider, routerProvider, repositoryProvider);
    }
}
