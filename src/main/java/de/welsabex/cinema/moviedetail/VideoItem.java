package de.welsabex.cinema.moviedetail;

import de.welsabex.cinema.model.Trailer;

/**
 * A media entry for one trailer, always a video. getTitle returns the thumbnail URL given at
 * construction, and open plays the trailer's URL.
 */
public class VideoItem implements ViewModel {

    private ru.terrakok.cicerone.Router tracker;

    private Trailer video;
    private String thumbnailUrl;

    public VideoItem(ru.terrakok.cicerone.Router tracker, Trailer video, String thumbnailUrl) {
        this.tracker = tracker;
        this.video = video;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String getTitle() {
        return thumbnailUrl;
    }

    @Override
    public void open() {
        tracker.navigateTo("video", video.getUrl());
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
