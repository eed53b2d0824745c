/*
 * Reads mushroom signs and mushroom ids from a SQLite database for a sign-based identification
 * flow. findMushroomIds narrows the mushrooms to those carrying every selected sign, and
 * getBestSigns ranks signs that can still tell the remaining mushrooms apart. getMajorSigns and
 * expandSigns both turn raw MushroomSign rows into MushroomSign objects, with one SignFilter per
 * value, through parseSigns. Each public method opens and closes its own cursor; parseSigns leaves
 * closing to its caller, while readSigns closes the cursor it is given.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import torbetra.aplikacenahouby.classes.MushroomSign;
import torbetra.aplikacenahouby.classes.SignFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MushroomSignDao {

    public MushroomSignDao() {
    }

    /**
     * Returns every sign whose rows have severity 'major', each grouped with its values.
     * parseSigns groups only adjacent rows, so the rows of one SIGN must be consecutive in _id
     * order to end up in a single entry.
     */
    public ArrayList<MushroomSign> getMajorSigns(SQLiteDatabase db) {
        ArrayList<MushroomSign> result = new ArrayList<>();
        Cursor c = db.query("MushroomSign", new String[]{"_id", "SIGN", "VALUE", "TYPE",
                        "SEVERITY", "PICTURE", "PRIORITY", "TOOLTIP"},
                "SEVERITY = ?", new String[]{"major"}, null, null, "_id ASC");
        result = parseSigns(c, true);
        c.close();
        return result;
    }

    /**
     * Returns the ids of mushrooms linked to all of the first four selected sign ids, or every
     * mushroom id when none is selected. The -1 removal changes the caller's list in place, and
     * ids after the fourth are not used.
     */
    public ArrayList<Integer> findMushroomIds(ArrayList<Integer> selectedSignId, SQLiteDatabase db) {
        ArrayList<Integer> result = new ArrayList<>();

        // Filter out non-selected signs
        selectedSignId.removeAll(Collections.singleton(-1));

        // Prepare query components
        String sig1Join, sig2Join, sig3Join, sig4Join;
        // Each CTE keeps the mushrooms of the previous one that also have the next sign, so the
        // chain forms an intersection. Example: [3, -1, 7] becomes [3, 7]; sig1 holds the
        // mushrooms with sign 3, sig2 holds those of sig1 with sign 7, and the final select reads
        // sig2.
        sig1Join = selectedSignId.size() > 0 ? "WITH sig1 AS (SELECT MushID as id FROM MushToSign WHERE MushToSign.MushroomSignID"+
                " = " + selectedSignId.get(0).toString()+") ": null;
        sig2Join = selectedSignId.size() > 1 ? " sig2 AS (SELECT MushID as id FROM  MushToSign JOIN sig1 ON MushToSign.MushId"+
                " = sig1.id WHERE MushToSign.MushroomSignID = "+ selectedSignId.get(1).toString()+") ": null;
        sig3Join = selectedSignId.size() > 2 ? " sig3 AS (SELECT MushID as id FROM  MushToSign JOIN sig2 ON MushToSign.MushId"+
                " = sig2.id WHERE MushToSign.MushroomSignID = "+ selectedSignId.get(2).toString()+") ": null;
        sig4Join = selectedSignId.size() > 3 ? " sig4 AS (SELECT MushID as id FROM  MushToSign JOIN sig3 ON MushToSign.MushId"+
                " = sig3.id WHERE MushToSign.MushroomSignID = "+ selectedSignId.get(3).toString()+") ": null;

        // Unused slots are null and are dropped here. That makes list.size() the number of the
        // last CTE built, and the commas from the join separate the CTE definitions after the
        // single WITH.
        List<String> list = new ArrayList<String>(Arrays.asList(sig1Join, sig2Join, sig3Join, sig4Join));
        list.removeAll(Collections.singleton(null));
        String joinString = TextUtils.join(",", list);
        // An empty join string means no sign was selected, so the query falls back to every row of
        // Mushroom.
        String sqlStatement = !joinString.equals("")? (joinString +" SELECT DISTINCT id as MushID"+
                " FROM sig"+list.size()): "SELECT DISTINCT m._ID as MushID FROM "+
                "Mushroom m";

        Cursor c = db.rawQuery(sqlStatement, null);
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                result.add(c.getInt(c.getColumnIndex("MushID")));
                c.moveToNext();
            }
        }
        c.close();
        return result;
    }

    /**
     * Picks up to three signs that best split the possible mushrooms and returns them with all
     * their values. When isKnown is true, major signs are left out of the ranking.
     */
    public ArrayList<MushroomSign> getBestSigns(ArrayList<Integer> possibleMushroomsId, SQLiteDatabase db, boolean isKnown) {
        // OR-condition over the possible mushroom ids
        StringBuilder possibleMushroomsList = new StringBuilder();
        // For [4, 9] this builds "m._id = 4 OR m._id = 9", which is reused in both filtered CTEs
        // of the query.
        for (int id : possibleMushroomsId) {
            if (possibleMushroomsList.length() != 0) {
                possibleMushroomsList.append(" OR ");
            }
            possibleMushroomsList.append("m").append(".").append("_id");
            possibleMushroomsList.append(" = ").append(id);
        }

        // The extra condition is spliced only into mushroom_signs_pair, so it affects the per-sign
        // mushroom counts and not the value-uniqueness check.
        String exclusionText = isKnown? " AND SEVERITY<> 'major' ": "";

        // Up to three signs with unique values among the possible mushrooms
        String SQL_QUERY = "WITH occ_counts AS ( SELECT s.SIGN"+
                ", s.VALUE"+
                ", count(*) as occ_count "+ " FROM Mushroom m "+
                " INNER JOIN MushToSign ms "+
                " ON  m._id = ms.MushID"+
                " INNER JOIN MushroomSign s "+
                " ON  ms.MushroomSignID= s._id"+
                " WHERE ("+possibleMushroomsList.toString()+") "+
                " GROUP BY s.SIGN, s.VALUE"+
                "), uniqueSignvalues AS ( SELECT SIGN FROM occ_counts "+
                " WHERE occ_count = 1 GROUP BY SIGN),"+
                " mushroom_signs_pair AS ( SELECT m._id, "+
                "s.SIGN, s.PRIORITY,s.SEVERITY"+
                " FROM Mushroom m "+
                " INNER JOIN MushToSign ms "+
                " ON  m._id = ms.MushID"+
                " INNER JOIN MushroomSign s "+
                " ON  ms.MushroomSignID= s._id"+
                " WHERE ("+ possibleMushroomsList.toString() +") "+
                " AND SEVERITY<> 'excluded' "+exclusionText+" GROUP BY m._id, "+
                "s.SIGN, s.PRIORITY,s.SEVERITY"+
                "),signsByMushrooms AS ("+
                " SELECT SIGN, PRIORITY, count(*) as foundByMushrooms "+
                " FROM mushroom_signs_pair "+
                " GROUP BY SIGN,PRIORITY)"+
                " SELECT s._id, s.SIGN, s.TYPE, s.SEVERITY, s.PICTURE, s.TOOLTIP"+
                ", s.PRIORITY, foundByMushrooms"+
                " FROM "+" uniqueSignvalues JOIN signsByMushrooms ON uniqueSignvalues.SIGN= signsByMushrooms.SIGN "+
                "JOIN MushroomSign s  ON signsByMushrooms.SIGN = s.SIGN"+
                " GROUP BY s.SIGN ORDER BY foundByMushrooms DESC, s."+
                "PRIORITY ASC LIMIT 3;";

        // Run the Query
        Cursor c = db.rawQuery(SQL_QUERY, null);

        // The query counts each (SIGN, VALUE) pair among the possible mushrooms and keeps signs
        // that have some value seen once. For each sign it then counts how many mushrooms carry it
        // outside 'excluded' severity, and orders by that count descending, then by priority
        // ascending. readSigns supplies only the sign names. expandSigns reloads each named sign
        // with all its values, so the foundByMushrooms count does not reach the caller.
        ArrayList<MushroomSign> result = readSigns(c);
        // Returns null when the ranking yields no sign, since expandSigns does so for an empty
        // list.
        result = expandSigns(result, db);

        c.close();
        return result; // best signs
    }

    /**
     * The first row is read without a check, so the mushroom must be linked to at least one sign
     * in that id range.
     */
    public String getMushroomValue(SQLiteDatabase db, int bestMushroomId) {
        // Value of the mushroom's sign with an id from 155 to 161
        String SQL_QUERY = "SELECT VALUE " +
                "FROM Mushroom m " +
                " INNER JOIN MushToSign ms " +
                " ON  m._id = ms.MushID" +
                " AND m._id = "+ bestMushroomId +
                " INNER JOIN MushroomSign s " +
                " ON  ms.MushroomSignID= s._id" +
                " AND s._id BETWEEN 155 AND 161 ";

        Cursor c = db.rawQuery(SQL_QUERY, null);
        c.moveToFirst();
        String sValue = c.getString(c.getColumnIndex("VALUE"));
        c.moveToNext();
        c.close();
        return sValue;
    }

    /**
     * Turns rows of the ranking query into MushroomSign objects that have no values, and closes
     * the cursor itself.
     */
    private ArrayList<MushroomSign> readSigns(Cursor c ){
        String SIGN;
        String TYPE;
        String SEVERITY;
        int PRIORITY;

        // Read the best signs into a list
        ArrayList<MushroomSign> result = new ArrayList<>();
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                MushroomSign cSign = new MushroomSign();
                SIGN = c.getString(c.getColumnIndex("SIGN"));
                TYPE = c.getString(c.getColumnIndex("TYPE"));
                // The severity field carries the number of mushrooms showing the sign
                SEVERITY = c.getString(c.getColumnIndex("foundByMushrooms"));
                PRIORITY = c.getInt(c.getColumnIndex("PRIORITY"));

                cSign.setName(SIGN);
                cSign.setType(TYPE);
                cSign.setSeverity(SEVERITY);
                cSign.setPriority(PRIORITY);

                result.add(cSign);
                c.moveToNext();
            }
        }
        c.close();
        return result;
        }


    /**
     * Groups consecutive rows sharing SIGN into one MushroomSign whose type, severity and priority
     * come from the group's first row. Each row adds one SignFilter carrying its _id, VALUE,
     * PICTURE and TOOLTIP. Rows of one SIGN must be adjacent, or the sign appears more than once.
     * An empty cursor yields an empty list, and the cursor stays open for the caller.
     */
    private ArrayList<MushroomSign> parseSigns(Cursor c, boolean withprofile) {
        String SIGN;
        String SIGNID;
        String TYPE;
        String SEVERITY;
        String VALUE;
        String PICTURE;
        String TOOLTIP;
        int PRIORITY;

        // Rows are grouped into one sign per SIGN value
        ArrayList<MushroomSign> result = new ArrayList<>();
        String lastSign = "";

        MushroomSign cSign = new MushroomSign();
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                SIGN = c.getString(c.getColumnIndex("SIGN"));
                if (!lastSign.equals(SIGN)) {
                    // The finished previous sign is stored when a new SIGN starts; the very first
                    // row has no predecessor to store.
                    if (!c.isFirst()) {
                        result.add(cSign);
                    }
                    cSign = new MushroomSign();
                    cSign.setName(SIGN);
                    TYPE = c.getString(c.getColumnIndex("TYPE"));
                    cSign.setType(TYPE);
                    SEVERITY = c.getString(c.getColumnIndex("SEVERITY"));
                    cSign.setSeverity(SEVERITY);
                    PRIORITY = c.getInt(c.getColumnIndex("PRIORITY"));
                    cSign.setPriority(PRIORITY);

                    ArrayList<SignFilter> filters = new ArrayList<>();
                    cSign.setMembers(filters);

                    ArrayList<SignFilter> profiles = new ArrayList<>();
                    // The profile entry comes first among the members and uses sign id -1. Its
                    // picture keeps PICTURE up to the second underscore: "a_b_c" gives "a_b" and
                    // then "a_b_cover". PICTURE therefore needs at least two underscores here.
                    if (withprofile) {
                        PICTURE = c.getString(c.getColumnIndex("PICTURE"));
                        SIGNID =PICTURE.substring(0, TextUtils.indexOf(PICTURE, "_", PICTURE.indexOf("_") + 1));
                        SignFilter cfilter = new SignFilter();
                        cfilter.setName(" ");
                        cfilter.setPicture(SIGNID+"_cover");
                        cfilter.setSignId(-1);
                        TOOLTIP = c.getString(c.getColumnIndex("TOOLTIP"));
                        cfilter.setDescription(TOOLTIP);

                        cSign.addMember(cfilter);
                    }


                    lastSign = SIGN;
                }
                // One filter per row
                SignFilter cfilter = new SignFilter();

                cfilter.setSignId(c.getInt(c.getColumnIndex("_id")));

                VALUE = c.getString(c.getColumnIndex("VALUE"));
                cfilter.setName(VALUE);
                PICTURE = c.getString(c.getColumnIndex("PICTURE"));
                cfilter.setPicture(PICTURE);
                TOOLTIP = c.getString(c.getColumnIndex("TOOLTIP"));
                cfilter.setDescription(TOOLTIP);

                cSign.addMember(cfilter);

                c.moveToNext();
            }
            // The last group has no following SIGN change, so it is added after the loop.
            result.add(cSign);
        }

        return result;
    }

    /**
     * Reloads every row of the named signs and regroups them with profile entries. Returns null
     * for an empty list.
     */
    public ArrayList<MushroomSign> expandSigns(ArrayList<MushroomSign> signs, SQLiteDatabase db) {
        ArrayList<MushroomSign> result = new ArrayList<MushroomSign>();
        ArrayList<MushroomSign> dbresult = new ArrayList<MushroomSign>();

        // Select all values of the given signs
        String SQL_QUERY = "SELECT _id, SIGN, VALUE, TYPE, SEVERITY, PICTURE, "+
                          "PRIORITY, TOOLTIP FROM MushroomSign WHERE SIGN in "+ " (";

        String sCondition = "";
        for (MushroomSign b: signs) {
            // For names a and b this gives " ,'a' ,'b'"; the substring(2) below drops the leading
            // " ,". Each name is placed between single quotes as it stands.
            sCondition += " ,'"+b.getName()+"'";
        }

        // The string is still the initial literal only when the loop did not run, so this check
        // catches an empty list.
        if (sCondition=="") {
            System.out.print("No best sign");
            return null;
        }

        Cursor c = db.rawQuery(SQL_QUERY+sCondition.substring(2)+")", null);
        dbresult = parseSigns(c,true);
        for (int i = 0; i < dbresult.size(); i++) {
            result.add(dbresult.get(i));
        }
        c.close();

        return result;
    }




}
