/*
 * Reports whether the system location service is on, through LocationManagerCompat; a missing
 * LocationManager counts as off.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/**
 * 系统定位服务。
 */
public final class LocationServiceHelper {

    private LocationServiceHelper() {
    }

    /** 系统的定位服务是否开启。 */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
