package com.ralsalio.precision;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * LocationManager as a device allows it for the app's target SDK 28: it takes GpsStatus listeners
 * and returns the GpsStatus that a test sets. Robolectric's own shadow refuses both on SDK 35.
 */
@Implements(LocationManager.class)
public class DeviceLocationManager extends ShadowLocationManager {

    public static GpsStatus gpsStatus;

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        return gpsStatus;
    }
}
