/*
 * Loads the whole mushroom list once through MushroomDao when constructed, then answers name
 * lookups from that in-memory list without touching the database again.
 */
package torbetra.aplikacenahouby.classes;

import android.database.sqlite.SQLiteDatabase;

import app.db.MushroomDao;

import java.util.ArrayList;

public class DatabaseAccess {

    private ArrayList<Mushroom> mushrooms;

    public DatabaseAccess(SQLiteDatabase database) {
        mushrooms = new MushroomDao().listMushrooms(database, null, null);
    }

    public Mushroom findByName(String name) {
        for (Mushroom mushroom : mushrooms) {
            // The match ignores case and returns the first hit in list order, or null when none
            // matches; name must not be null.
            if(mushroom.getName().toLowerCase().equals(name.toLowerCase())) {
                return mushroom;
            }
        }
        return null;
    }
}
