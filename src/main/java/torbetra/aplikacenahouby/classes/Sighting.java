/*
 * Records one find: a mushroom, where and when it was found, and the file holding it. Sorting a
 * list of sightings puts the newest first.
 */
package torbetra.aplikacenahouby.classes;

import android.location.Location;

import java.io.File;

public class Sighting implements Comparable<Sighting> {

    private Mushroom mushroom;
    private Location location;
    private long time;
    private String path;
    private File file;

    /**
     * time is a boxed Long that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public Sighting(Mushroom mushroom, Location location, String path, Long time, File file) {
        this.mushroom = mushroom;
        this.location = location;
        this.path = path;
        this.time = time;
        this.file = file;
    }

    @Override
    public int compareTo(Sighting sighting) {
        // The arguments are swapped to get descending time: 2000 against 1000 gives
        // Long.compare(1000, 2000) = -1, so the later sighting sorts first.
        return Long.compare(sighting.getTime(), this.getTime());
    }

    public void deleteFile() {
        file.delete();
    }

    public Location getLocation() {
        return location;
    }

    public long getTime() {
        return time;
    }

    public Mushroom getMushroom() {
        return mushroom;
    }

    public String getPath() {
        return path;
    }
}
