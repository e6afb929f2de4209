package de.welsabex.cinema.photo;

import c.a.a.f;

/**
 * Assigns eventBus on a PhotoFragment from the provider given at construction.
 */
public final class PhotoFragment_MembersInjector implements a.a_2<PhotoFragment> {

    @SuppressWarnings("rawtypes")
    private final javax.a.a_2<f>
            eventBusProvider;

    @SuppressWarnings("rawtypes")
    public PhotoFragment_MembersInjector(
    		javax.a.a_2<f> eventBusProvider) {
        // This check runs only when Java assertions are enabled; otherwise a null provider is
        // stored.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @SuppressWarnings("rawtypes")
    public static a.a_2<PhotoFragment> create(
    		javax.a.a_2<f> eventBusProvider) {
        return new PhotoFragment_MembersInjector(eventBusProvider);
    }


    @Override
    public void a(PhotoFragment instance) {
        // A null fragment fails here with a clear message instead of at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.a();
    }
}
