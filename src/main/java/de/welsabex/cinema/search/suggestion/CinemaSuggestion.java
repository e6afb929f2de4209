/*
 * Wraps a Coordinates value as a floating-search suggestion whose body is the place name;
 * parceling writes nothing.
 */
package de.welsabex.cinema.search.suggestion;

import android.os.Parcel;

import de.welsabex.cinema.repository.location.Coordinates;

public class CinemaSuggestion implements com.arlib.floatingsearchview.suggestions.model.SearchSuggestion {

    private Coordinates cinema;

    public CinemaSuggestion(Coordinates cinema) {
        this.setCinema(cinema);
    }

    @Override
    public String getBody() {
        // locateUser reads this body back from suggestionSubject as the city name to geocode.
        return this.getCinema().getName();
    }

    public Coordinates getCinema() {
        return cinema;
    }

    public void setCinema(Coordinates cinema) {
        this.cinema = cinema;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int pos) {

    }

}
