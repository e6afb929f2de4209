package de.welsabex.cinema.moviedetail;

/**
 * A media entry for one photo. getTitle returns the photo URL, and the entry is never enabled.
 */
public class PhotoItem implements ViewModel {

    private c.a.a.f tracker;

    private String url;

    public PhotoItem(c.a.a.f tracker, String url) {
        this.tracker = tracker;
        this.url = url;
    }

    @Override
    public String getTitle() {
        return url;
    }

    @Override
    public void unsubscribe() {
        tracker.a("photo", url);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
