package de.welsabex.cinema.moviedetail;

/**
 * A media entry for one photo. getTitle returns the photo URL, and the entry is no video.
 */
public class PhotoItem implements ViewModel {

    private ru.terrakok.cicerone.Router tracker;

    private String url;

    public PhotoItem(ru.terrakok.cicerone.Router tracker, String url) {
        this.tracker = tracker;
        this.url = url;
    }

    @Override
    public String getTitle() {
        return url;
    }

    @Override
    public void open() {
        tracker.navigateTo("photo", url);
    }

    @Override
    public boolean isVideo() {
        return false;
    }
}
