package com.torvador.beautifulspell.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Writes the device position to the preferences "lng"/"lat" (sent with requests by
 * HttpRequestUtil and VDialog). App keeps one instance in App.locationService.
 */
public class LocationService {
    private final Context mContext;

    public LocationService(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Stores the newest last known location of the enabled providers as "lng"/"lat" (decimal
     * strings). Does nothing without a granted location permission or without a known location.
     *
     * @return whether a location was stored
     */
    public boolean start() {
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest == null) {
            return false;
        }
        SPUtils.setParam("lng", String.valueOf(newest.getLongitude()));
        SPUtils.setParam("lat", String.valueOf(newest.getLatitude()));
        return true;
    }
}
