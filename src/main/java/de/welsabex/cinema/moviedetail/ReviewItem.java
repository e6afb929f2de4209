/*
 * Wraps a Review for display, giving its title, its description and its rating formatted to one
 * decimal with US digits.
 */
package de.welsabex.cinema.moviedetail;

import java.util.Locale;

import de.welsabex.cinema.model.Review;

public class ReviewItem {

    private Review review;

    public ReviewItem(Review review) {
        this.review = review;
    }

    public String getTitle() {
        return review.getTitle();
    }

    public String getDescription() {
        return review.getDescription();
    }

    public String getRatingText() {
        return String.format(Locale.US, "%.1f", review.getRating());
    }
}
