/*
 * A Gson-mapped review record with read-only getters. The JSON key "content" fills description,
 * and keys missing from the JSON leave the strings null and the rating at 0.0.
 */
package de.welsabex.cinema.model;

import com.google.gson.annotations.SerializedName;

public class Review {
    @SerializedName("id")
    private String id;

    @SerializedName("rating")
    private double rating;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String description;

    public String getId() {
        return id;
    }

    public double getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
