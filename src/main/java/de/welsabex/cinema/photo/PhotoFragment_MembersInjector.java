/*
 * Fills PhotoFragment's eventBus field from a Provider of Router. The constructor and create only
 * keep the provider, and each injectMembers call asks it for a value again.
 */
package de.welsabex.cinema.photo;

import ru.terrakok.cicerone.Router;

public final class PhotoFragment_MembersInjector implements dagger.MembersInjector<PhotoFragment> {

    @SuppressWarnings("rawtypes")
    private final javax.inject.Provider<Router>
            eventBusProvider;

    @SuppressWarnings("rawtypes")
    public PhotoFragment_MembersInjector(
    		javax.inject.Provider<Router> eventBusProvider) {
        // This is checked only when assertions are enabled.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @SuppressWarnings("rawtypes")
    public static dagger.MembersInjector<PhotoFragment> create(
    		javax.inject.Provider<Router> eventBusProvider) {
        return new PhotoFragment_MembersInjector(eventBusProvider);
    }


    @Override
    public void injectMembers(PhotoFragment instance) {
        // A null target fails here with a clear message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes the package-private field directly, so this class must stay in PhotoFragment's
        // package.
        instance.eventBus = eventBusProvider.get();
    }
}
