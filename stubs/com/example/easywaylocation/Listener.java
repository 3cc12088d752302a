/*
 * Stand-in for the EasyWayLocation library's callback: told of each location fix, or that none
 * can be had.
 */
package com.example.easywaylocation;

import android.location.Location;

public interface Listener {
    void locationOn();

    void currentLocation(Location location);

    void locationCancelled();
}
