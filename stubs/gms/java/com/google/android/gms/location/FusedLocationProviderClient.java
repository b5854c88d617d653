/*
 * Stand-in for Google Play services' fused location client (see LocationServices): fixes come from
 * LocationManager's GPS provider and reach the callback on the given looper.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
  private final LocationManager locationManager;
  private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

  FusedLocationProviderClient(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  /** Starts the updates; the last known fix, if any, is delivered first. */
  @SuppressLint("MissingPermission")
  public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    removeLocationUpdates(callback);
    LocationListener listener =
        location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
    listeners.put(callback, listener);
    // Priority and fastest interval are ignored, unlike Play services, which honours both.
    locationManager.requestLocationUpdates(
        LocationManager.GPS_PROVIDER, request.getInterval(), 0f, listener, looper);
    Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    if (last != null) {
      new Handler(looper).post(() -> {
        if (listeners.get(callback) == listener) {
          listener.onLocationChanged(last);
        }
      });
    }
  }

  public void removeLocationUpdates(LocationCallback callback) {
    LocationListener listener = listeners.remove(callback);
    if (listener != null) {
      locationManager.removeUpdates(listener);
    }
  }
}
