/*
 * Builds Mushroom objects from raw SQL over Mushroom and MushToSign. findMushroom loads one
 * mushroom by id. queryMushrooms loads a filtered list and feeds per-mushroom sign aggregates into
 * each object's score. Both share the same edibility join, and queryMushrooms also uses the
 * occurrence join. Both group by the Mushroom columns so that each mushroom yields a single row.
 * listMushrooms is queryMushrooms without sorting.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import torbetra.aplikacenahouby.classes.Mushroom;
import torbetra.aplikacenahouby.classes.MushroomSign;
import torbetra.aplikacenahouby.classes.SignFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class MushroomDao
{

    /**
     * Joins one row per mushroom holding the highest of its sign ids 155 to 161, the edibility
     * range, so other joined rows are not multiplied; EdibleID is 0 when none is present.
     */
    private String getEdibleJoin() {
        return " LEFT JOIN (SELECT MushID, MAX(MushroomSignID) AS MushroomSignID FROM MushToSign WHERE MushroomSignID BETWEEN 155 AND 161 GROUP BY MushID) signEdibleMap  on m._ID = signEdibleMap.MushID " +
                "LEFT JOIN Mushroom signEdible on signEdibleMap.MushroomSignID = signEdible._ID";

    }

    /**
     * Joins every MushToSign row of the mushroom whose sign id lies in 151 to 154, so a mushroom
     * can get several rows. queryMushrooms folds them back into one row with COUNT, MAX and SUM.
     */
    private String getOccurenceJoin() {
        return "LEFT JOIN MushToSign signOccurence  on m._ID = signOccurence.MushID AND signOccurence.MushroomSignID  BETWEEN 151 AND 154 ";

    }

    //METODA NA HLEDANI JEDNOTLIVYCH HUB
    public Mushroom findMushroom(SQLiteDatabase db, int mushId)
    {
        Mushroom hub = new Mushroom();

        String rs = String.valueOf(mushId);
        // The id is inserted as a quoted literal; because _id has INTEGER affinity, SQLite
        // compares it as a number. GROUP BY collapses the edibility join to the single row read
        // below.
        String q = "SELECT  m._ID, m.Name, m.LatinName, m.ShortDesc, m.LongDesc , m.FunFact, m.Occurence, m.Similar, m.Picture, m.LatinID, m.SimilarIDs, m.Link, max(signEdibleMap.MushroomSignID) as EdibleID " +
                "  FROM  Mushroom m "+ this.getEdibleJoin()
                + " WHERE  m._ID = '" + rs + "' "
                +"GROUP BY m._ID, m.Name, m.LatinName, m.ShortDesc, m.LongDesc , m.FunFact, m.Occurence, m.Similar, m.Picture, m.LatinID,m.Link, m.SimilarIDs ";
        Cursor cursorm = db.rawQuery(q, null);

        // The result of moveToFirst is not checked. The id must exist, otherwise the column reads
        // below fail on an empty cursor.
        cursorm.moveToFirst();
        hub.setRecordId(cursorm.getInt(cursorm.getColumnIndex("_id")));
        hub.setName(cursorm.getString(cursorm.getColumnIndex("Name")));
        hub.setShortName(cursorm.getString(cursorm.getColumnIndex("LatinName")));
        hub.setShortDesc(cursorm.getString(cursorm.getColumnIndex("ShortDesc")));
        hub.setNotes(cursorm.getString(cursorm.getColumnIndex("FunFact")));
        hub.setOccurence(cursorm.getString(cursorm.getColumnIndex("Occurence")));
        hub.setSimilar(cursorm.getString(cursorm.getColumnIndex("Similar")));
        hub.setDescription(cursorm.getString(cursorm.getColumnIndex("LongDesc")));
        hub.setImageKey(cursorm.getString(cursorm.getColumnIndex("Picture")));
        hub.setLatinId(cursorm.getString(cursorm.getColumnIndex("LatinID")));
        hub.setRelatedIds(cursorm.getString(cursorm.getColumnIndex("SimilarIDs")));
        hub.setLink(cursorm.getString(cursorm.getColumnIndex("Link")));

        hub.setEdibility(cursorm.getInt(cursorm.getColumnIndex("EdibleID")));
        cursorm.moveToNext();

        cursorm.close();

        return hub;
    }

    /**
     * Convenience form that returns the list in query order without sorting.
     */
    public ArrayList<Mushroom> listMushrooms(SQLiteDatabase db, ArrayList<Integer> exludeList, HashMap<MushroomSign, SignFilter> signFilters)
    {
        return queryMushrooms(db, exludeList,signFilters,false);
    }

    //filters by the given signs and/or mushroom ids, optionally sorted
    public ArrayList<Mushroom> queryMushrooms(SQLiteDatabase db, ArrayList<Integer> exludeList, HashMap<MushroomSign, SignFilter> signFilters, boolean sort) {

        // Only sign ids above zero become conditions. Filters with id 0 or below are ignored.
        ArrayList<Integer> FilterSigns = new ArrayList<Integer>();

        //collect the selected sign ids (only positive ones)
        if (signFilters != null) {
            for (SignFilter sf : signFilters.values()) {
                if (sf.getSignId() > 0)
                    FilterSigns.add(sf.getSignId());
            }
        }

        String whereClause = "";
        String joinSign = "";

        //one LEFT JOIN per selected sign, all sign conditions joined with AND
        if (exludeList != null || FilterSigns.size() > 0)
        {
            // The 1=1 prefix lets each condition below simply follow an AND, whichever conditions
            // are present.
            whereClause=" WHERE 1=1  AND ";

            if (FilterSigns.size() > 0)
            {
                joinSign ="";
                int index=0;

                for (int sign : FilterSigns) {
                    // Each selected sign gets its own alias, and its WHERE test must hold, so a
                    // mushroom must carry every selected sign. For example, signs 12 and 40 give
                    // joins sign0 and sign1, plus sign0.MushroomSignID = 12 AND
                    // sign1.MushroomSignID = 40.
                    joinSign=joinSign+" LEFT JOIN MushToSign sign"+String.valueOf(index)+" on m._ID = sign"+String.valueOf(index)+".MushID ";

                    whereClause=whereClause+" sign"+String.valueOf(index)+".MushroomSignID = " +String.valueOf(sign);

                    index++;

                    // AND is added between sign conditions only, never after the last one.
                    if(index != FilterSigns.size())
                    {
                        whereClause+=" AND ";
                    }
                }

                if( exludeList != null)
                {
                    whereClause+=" AND "; //p.c. ..AND (m._ID in (1,2,3..) )
                }
            }
            if( exludeList != null)
            {
                // Arrays.toString renders [3, 7], and the brackets are replaced, giving ( 3, 7 ).
                // The clause keeps only mushrooms whose id is listed.
                String ex = "( " + Arrays.toString(exludeList.toArray() ).replace("[","").replace("]","") + " )";
                whereClause+=" m._ID in " + ex;
            }
        }

        String joinOcc = this.getOccurenceJoin();
        String joinEdible =this.getEdibleJoin();

        // Per mushroom: occCnt counts the joined 151 to 154 sign rows, occMax is their highest
        // sign id, and occSum adds their SignFullFillment values. A mushroom with no such rows
        // still appears, because all joins are LEFT joins.
        String q = "SELECT m._ID, m.Name, m.LatinName, m.ShortDesc, m.FunFact, m.Occurence, m.Similar, m.Picture, m.LatinID,m.SimilarIDs,  COUNT("+ "signOccurence.MushroomSignID"+") AS occCnt, MAX(" +"signOccurence.MushroomSignID"+") AS occMax, SUM(" +"signOccurence.SignFullFillment"+") AS occSum, MAX(signEdibleMap.MushroomSignID) as EdibleID " +
                " FROM Mushroom m "
                + joinSign
                + joinOcc +  joinEdible
                   + whereClause + " GROUP BY m._ID, m.Name, m.LatinName, m.ShortDesc, m.FunFact, m.Occurence, m.Similar, m.Picture, m.LatinID,m.SimilarIDs ";

       ArrayList<Mushroom> mlist = new ArrayList<>();
        Cursor cursorm = db.rawQuery(q, null);

        if (cursorm.moveToFirst())
        while (!cursorm.isAfterLast())
        {
            Mushroom hub = new Mushroom();
            int occMax = cursorm.getInt(cursorm.getColumnIndex("occMax"));
            int occCount = cursorm.getInt(cursorm.getColumnIndex("occCnt"));
            int occSum = cursorm.getInt(cursorm.getColumnIndex("occSum"));

            hub.setRecordId(cursorm.getInt(cursorm.getColumnIndex("_id")));
            hub.setName(cursorm.getString(cursorm.getColumnIndex("Name")));
            hub.setShortName(cursorm.getString(cursorm.getColumnIndex("LatinName")));
            hub.setShortDesc(cursorm.getString(cursorm.getColumnIndex("ShortDesc")));
            hub.setNotes(cursorm.getString(cursorm.getColumnIndex("FunFact")));
            hub.setOccurence(cursorm.getString(cursorm.getColumnIndex("Occurence")));
            hub.setSimilar(cursorm.getString(cursorm.getColumnIndex("Similar")));
            hub.setImageKey(cursorm.getString(cursorm.getColumnIndex("Picture")));
            hub.setLatinId(cursorm.getString(cursorm.getColumnIndex("LatinID")));
            hub.setRelatedIds(cursorm.getString(cursorm.getColumnIndex("SimilarIDs")));


            // The arguments go in the order max, sum, count, which differs from the order in which
            // the values were read above.
            hub.calculateScore(occMax,occSum, occCount);
            hub.setEdibility(cursorm.getInt(cursorm.getColumnIndex("EdibleID")));

           mlist.add(hub);
            cursorm.moveToNext();
        }

        //SORTING
        if( sort)
        {
            // Sorting uses Mushroom's own ordering, applied after all rows are built.
            Collections.sort(mlist);
        }

        cursorm.close();
        return mlist;
    }

}
