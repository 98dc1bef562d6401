package com.norvarel.framework.core.location;

/**
 * A position in degrees.
 */
public class LocationItem {
    public double latitude;
    public double longitude;

    public LocationItem(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
