/*
 * Mutable holder for a geocoded place, filled through setters. Its getters use other names than
 * the setters: getName returns the address.
 */
package de.welsabex.cinema.repository.location;

/**
 * A place found by geocoding: its formatted address, shown as the name of a suggestion, and its
 * position.
 */
public class Coordinates {
    private String address;
    /**
     * Primitive doubles, so a field that is never set reads as 0.0.
     */
    private double lat;
    private double lng;

    public String getName() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLongitude() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
