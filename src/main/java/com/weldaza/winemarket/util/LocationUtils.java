/*
 * Tells whether the device can supply a location through GPS or through network positioning.
 */
package com.weldaza.winemarket.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {


    /**
     * 判断是否开启GPS或网络定位
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough, so a device with only network location switched on still
        // counts as enabled.
        if (isGpsProviderEnabled || isNetworkProviderEnabled) {
            return true;
        } else {
            return false;
        }
    }

}
