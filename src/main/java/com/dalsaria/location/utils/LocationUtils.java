/*
 * Reports whether GPS or network location is turned on, treating a failed provider check as
 * enabled.
 */
package com.dalsaria.location.utils;

import android.location.LocationManager;
import android.util.Log;

public final class LocationUtils {

    private LocationUtils() {
    }

    public static boolean isLocationEnabled(LocationManager locationManager) {

        boolean isLocationEnabled;

        try {
            isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (IllegalArgumentException e) {
            // If either provider check throws, the result falls back to true and the exception is
            // only logged at debug level.
            isLocationEnabled = true;
            Log.d(LocationUtils.class.getCanonicalName(), e.toString());
        }

        return isLocationEnabled;
    }
}
