/*
 * Looks up the group of related mushrooms stored in MushGroups for one mushroom id and maps its
 * twelve text columns onto a MushroomGroup. The caller supplies and keeps ownership of the open
 * database.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import torbetra.aplikacenahouby.classes.MushroomGroup;

public class MushGroupDao
{
    //returns the group of related mushrooms for the given mushroom (last matching row wins)
    public static MushroomGroup findMushGroup(SQLiteDatabase db, int mushId)
    {
        // Stays null when no row has this MushroomID, so callers must handle a null group.
        MushroomGroup g = null;
        String[] columns= new String[]{  "_id","LatinName1","FullName1","Desc1","Picture1","LatinName2","FullName2","Desc2","Picture2","LatinName3","FullName3","Desc3","Picture3"};

        String whereClause = "MushroomID = ?";
        String [] whereArgs = new String[]{String.valueOf(mushId)};

        // Rows are ordered by _id ascending and each iteration replaces g, so the group returned
        // comes from the row with the highest _id.
        Cursor cursorm = db.query("MushGroups", columns, whereClause, whereArgs, null, null, "_id ASC");
        if (cursorm.moveToFirst())
            while (!cursorm.isAfterLast())
            {
                g = new MushroomGroup();

                // The column-to-setter mapping is fixed: LatinName goes to the image setter,
                // FullName to label, Desc to note and Picture to photo. The same pattern repeats
                // for slots 2 and 3.
                g.setFirstImage(cursorm.getString(cursorm.getColumnIndex("LatinName1")));
                g.setFirstLabel(cursorm.getString(cursorm.getColumnIndex("FullName1")));
                g.setFirstNote(cursorm.getString(cursorm.getColumnIndex("Desc1")));
                g.setFirstPhoto(cursorm.getString(cursorm.getColumnIndex("Picture1")));

                g.setSecondImage(cursorm.getString(cursorm.getColumnIndex("LatinName2")));
                g.setSecondLabel(cursorm.getString(cursorm.getColumnIndex("FullName2")));
                g.setSecondNote(cursorm.getString(cursorm.getColumnIndex("Desc2")));
                g.setSecondPhoto(cursorm.getString(cursorm.getColumnIndex("Picture2")));

                g.setThirdImage(cursorm.getString(cursorm.getColumnIndex("LatinName3")));
                g.setThirdLabel(cursorm.getString(cursorm.getColumnIndex("FullName3")));
                g.setThirdNote(cursorm.getString(cursorm.getColumnIndex("Desc3")));
                g.setThirdPhoto(cursorm.getString(cursorm.getColumnIndex("Picture3")));

                cursorm.moveToNext();
            }
        // The cursor is closed before returning, on both the empty path and the filled path.
        cursorm.close();

        return g;
    }
}
