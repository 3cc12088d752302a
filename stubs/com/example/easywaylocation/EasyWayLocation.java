/*
 * Stand-in for the EasyWayLocation library, which no reachable registry serves: startLocation()
 * asks the platform LocationManager for updates on its enabled providers and hands each fix on;
 * endUpdates() stops them.
 * The two flags are taken as the app passes them (false) and change nothing here.
 */
package com.example.easywaylocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public class EasyWayLocation {
    private final Context context;
    private final Listener listener;
    private final LocationManager locationManager;
    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            listener.currentLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public EasyWayLocation(Context context, boolean firstFlag, Boolean secondFlag, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.locationCancelled();
            return;
        }
        boolean started = false;
        // Only the platform GPS and network providers are asked, at zero interval and distance.
        // The library instead requests updates from the fused provider of Google Play services.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, 0L, 0f, fixes, Looper.getMainLooper());
                started = true;
            }
        }
        if (started) {
            listener.locationOn();
        } else {
            listener.locationCancelled();
        }
    }

    public void endUpdates() {
        locationManager.removeUpdates(fixes);
    }
}
