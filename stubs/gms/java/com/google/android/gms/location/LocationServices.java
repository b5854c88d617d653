/*
 * Stand-in for Google Play services' fused location API (play-services-location), which needs
 * Google Play services on the device. Only the members the app calls, fed by the platform's
 * android.location.LocationManager, so that a run or a test sets the position on the device.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
  private LocationServices() {}

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context);
  }
}
