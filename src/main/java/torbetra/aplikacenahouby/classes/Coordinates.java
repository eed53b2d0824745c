/*
 * Snaps a map position to a fixed grid of cells and keeps the current cell's row and column
 * indices plus its four corner points. setPosition and setLocation run the same arithmetic on a
 * LatLng or an Android Location, and reset clears everything. The getters return null until a
 * non-null position has been set. Latitude rows are latStep degrees tall and longitude columns are
 * lngStep degrees wide, so any two positions inside one cell yield equal indices and identical
 * corners.
 */
package torbetra.aplikacenahouby.classes;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class Coordinates {
    private LatLng southWest = null;

    private LatLng southEast = null;

    private LatLng northEast = null;

    private LatLng northWest = null;

    private Integer latIndex = null;

    private Integer lngIndex = null;

    /**
     * Row height in degrees is about 0.0909. For example, latitude 50.05 gives 50.05 / 0.0909 =
     * 550.55, which floors to row 550, and that row's south edge is 550 * 10 / 110 = 50.0.
     */
    private static final double latStep = 10d / 110d;

    /**
     * Column width in degrees, fixed once at class load from the cosine of the constant argument.
     */
    private static final double lngStep = 10d / (71d * Math.cos(50.078123));

    public void reset() {
        this.latIndex = null;
        this.lngIndex = null;
        this.southWest = null;
        this.southEast = null;
        this.northEast = null;
        this.northWest = null;
    }

    public LatLng getSouthWest() {
        return southWest;
    }

    public LatLng getSouthEast() {
        return southEast;
    }

    public LatLng getNorthEast() {
        return northEast;
    }

    public LatLng getNorthWest() {
        return northWest;
    }

    public Integer getLatIndex() {
        return latIndex;
    }

    public Integer getLngIndex() {
        return lngIndex;
    }

    public void setPosition(LatLng position) {

        // A null input clears only the indices and returns; the corner fields keep whatever they
        // held before.
        if(position == null) {
            latIndex = null;
            lngIndex = null;
            return;
        }

        // Math.floor rather than a plain int cast keeps negative coordinates in the right cell:
        // -0.05 / 0.0909 = -0.55 floors to -1, where a cast would give 0.
        latIndex = (int) Math.floor(position.latitude / latStep);
        lngIndex = (int) Math.floor(position.longitude / lngStep);
        // The corners are rebuilt from the indices, so each lies on a multiple of the step, and
        // the cell spans one step north and one step east of southWest.
        southWest = new LatLng(latIndex * latStep, lngIndex * lngStep);
        southEast = new LatLng(latIndex * latStep, lngIndex * lngStep + lngStep);
        northEast = new LatLng(latIndex * latStep + latStep, lngIndex * lngStep + lngStep);
        northWest = new LatLng(latIndex * latStep + latStep, lngIndex * lngStep);
    }

    public void setLocation(Location location) {

        if(location == null) {
            latIndex = null;
            lngIndex = null;
            return;
        }

        // Uses the same grid arithmetic as setPosition, reading the coordinates from the Location.
        latIndex = (int) Math.floor(location.getLatitude() / latStep);
        lngIndex = (int) Math.floor(location.getLongitude() / lngStep);
        southWest = new LatLng(latIndex * latStep, lngIndex * lngStep);
        southEast = new LatLng(latIndex * latStep, lngIndex * lngStep + lngStep);
        northEast = new LatLng(latIndex * latStep + latStep, lngIndex * lngStep + lngStep);
        northWest = new LatLng(latIndex * latStep + latStep, lngIndex * lngStep);
    }
}
