package torbetra.aplikacenahouby.helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Locale;

/**
 * The device's last known position. The caller checks the location permission first.
 */
public class LocationProvider {
    private final LocationManager manager;

    public LocationProvider(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest position that any provider knows, or null.
     */
    public Location getLastLocation() {
        Location best = null;
        // Only enabled providers are asked. The fix with the newest time wins, not the most
        // accurate one.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * The last known position as "lat,lng" with a decimal point, or "NA".
     */
    public String getLocation() {
        Location location = getLastLocation();
        if (location == null) {
            return "NA";
        }
        // Locale.US keeps the decimal point, so the comma is the only separator, for example
        // "50.08804,14.42076".
        return String.format(Locale.US, "%.5f,%.5f", location.getLatitude(), location.getLongitude());
    }
}
