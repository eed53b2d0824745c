/*
 * Reads the location and image-saving settings from the default shared preferences, each treated
 * as on when it has never been set. It also reports whether fine-location permission is granted
 * and whether the GPS or network location provider is enabled.
 */
package torbetra.aplikacenahouby.helpers;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.preference.PreferenceManager;

/**
 * The user's settings and the state of the location service.
 */
public class Preferences {
    private final Context context;
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isLocationEnabled() {
        return prefs.getBoolean("pref_location", true);
    }

    public boolean isSaveImagesEnabled() {
        return prefs.getBoolean("pref_saveImages", true);
    }

    public boolean hasLocationPermission() {
        // checkSelfPermission on a Context exists from API level 23 on.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationAvailable() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // One enabled provider is enough for this to return true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
