package com.norvarel.framework.core.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.norvarel.framework.core.common.App;

/**
 * The device's last known position: the most accurate cached fix of any provider. Nothing is
 * requested, and without a location permission there is none.
 */
public class LocationResolver {

    /**
     * The last known position, or null.
     */
    public static LocationItem getLocation() {
        Context context = App.get();
        if (context == null || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new LocationItem(best.getLatitude(), best.getLongitude());
    }

    /**
     * Latitude and longitude of the last known position; both 0 when there is none.
     */
    public static double[] getBDLocation(Context context) {
        LocationItem location = getLocation();
        return location == null ? new double[]{0, 0} : new double[]{location.latitude, location.longitude};
    }
}
