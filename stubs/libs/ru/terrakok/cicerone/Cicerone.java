package ru.terrakok.cicerone;

/**
 * Stand-in for Cicerone 2.x: holds one router and the holder its commands reach the navigator
 * through.
 */
public class Cicerone<T extends Router> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public T getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.commandBuffer;
    }
}
