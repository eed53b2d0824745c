/*
 * Loads recipes and recipe–mushroom links from the database behind a DatabaseHelper. loadRecipe
 * returns a single Recipe. loadRecipesForMushroom and loadMushroomsForRecipe each replace the
 * shared names, ids and pictureIds arrays, which the getters then expose by position. Both loaders
 * fill the three arrays from the same rows with equal lengths, so an index taken from getNames
 * also fits getId and getPictureIds.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import torbetra.aplikacenahouby.classes.Recipe;

import java.util.ArrayList;

public class RecipeLoader {

    /**
     * Parallel arrays from the latest load; index i in each refers to the same row.
     */
    private String[] names ;

    private int[] pictureIds;
    private Integer[]  ids;
    private DatabaseHelper dbHelper;
    /**
     * Set only by loadRecipesForMushroom.
     */
    private String language;

    /**
     * Needs language set by an earlier loadRecipesForMushroom call, because a null language fails
     * on equals. Pictures are off for "fr" and "pl", or when the last load found no rows.
     */
    public boolean isPictureEnabled() {
        return (!language.equals("fr")) && (!language.equals("pl")) && (pictureIds!=null) && (pictureIds.length>0);
    }

    public RecipeLoader(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Maps a position in the latest load to its recipe or mushroom id; an index outside that load
     * throws.
     */
    public Integer getId(int index) {
        return ids[index];
    }

    public int[] getPictureIds() {
        return pictureIds;
    }

    public String[] getNames () {
        return names;
    }

    /**
     * Returns null when no Recipe row has the id; if several rows match, the last one read is
     * kept.
     */
    public Recipe loadRecipe(int id) {
        Recipe cRecipe=null;
        String howto;
        String name;
        String ingrediences;
        String picture;
        String rank;

        String [] columns = {"_id", "Name", "Howto", "Ingrediences", "Picture", "Rank"};
        String selection = "_id = ?";
        String[] where = new String[]{id+""};
        String etOrder = "_id ASC";
        Cursor c = dbHelper.getReadableDatabase().query("Recipe", columns, selection, where, null,null,etOrder);

        if (c.moveToFirst()){
            while (!c.isAfterLast()) {
                cRecipe = new Recipe();

                name = c.getString(c.getColumnIndex("Name"));
                cRecipe.setName(name);
                howto = c.getString(c.getColumnIndex("Howto"));
                cRecipe.setHowto(howto);
                ingrediences = c.getString(c.getColumnIndex("Ingrediences"));
                cRecipe.setIngredients(ingrediences);
                picture = c.getString(c.getColumnIndex("Picture"));
                cRecipe.setPicture(picture);
                rank = c.getString(c.getColumnIndex("Rank"));
                cRecipe.setRank(rank);

                c.moveToNext();
            }
        }
        c.close();
        return cRecipe;
    }

    /**
     * Fills the arrays with the recipes linked to the mushroom, ordered by recipe id, and records
     * the language for isPictureEnabled.
     */
    public void loadRecipesForMushroom(int mushroomId, Context context, String activeLanguage){
        String recipeName;
        int pictureId;
        String pictureName;
        int recipeId;

        ArrayList<String> recipeNames = new ArrayList<String>();
        ArrayList<Integer> recipePictures = new ArrayList<Integer>();
        ArrayList<Integer> recipeIds = new ArrayList<Integer>();

        String query = "SELECT r._ID as RecipeId, r.Name"+
                             ", r.Picture"+
                         " FROM Recipe r"+
                          " INNER JOIN RecipeToMush rtm ON rtm.RecipeID = r._ID "+
                          " WHERE "+" rtm.MushroomID = "+String.valueOf(mushroomId)+" order by r._ID asc";
        System.out.println("recipes- runnnig query");

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(query, null);

        // On an empty result isAfterLast is already true, so the loop is skipped and the arrays
        // end up empty.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            recipeName = c.getString(c.getColumnIndex("Name"));
            pictureName = c.getString(c.getColumnIndex("Picture"));
            recipeId = c.getInt(c.getColumnIndex("RecipeId"));

            // getIdentifier returns 0 when no drawable has that name, and that 0 is stored like
            // any other id.
            pictureId = context.getResources().getIdentifier(pictureName, "drawable", context.getPackageName());
            System.out.println("recipes- Read query parameters, name:"+recipeName);
            recipeNames.add(recipeName);
            recipeIds.add(recipeId);
            recipePictures.add(pictureId);

            c.moveToNext();
        }
        c.close();

        // Assign class vaues
        this.names = new String[recipeNames.size()];
        recipeNames.toArray(this.names);
        this.ids = new Integer[recipeIds.size()];
        recipeIds.toArray(this.ids);
        this.pictureIds = new int[recipePictures.size()];
        for (int i=0; i<recipePictures.size(); i++) {
            pictureIds[i] = recipePictures.get(i);
        }
        this.language=activeLanguage;
    }

    /**
     * Fills the arrays with the mushrooms linked to the recipe, ordered by mushroom id, reading
     * LatinName instead of Name when asked. The language field is left unchanged.
     */
    public void loadMushroomsForRecipe(int id, Context context, boolean useLatinNames) {
        String mushroomName;
        int pictureId;
        String pictureName;
        int mushrooId;
        String nameColumnName;

        if (useLatinNames==true)
            nameColumnName = "LatinName";
        else
            nameColumnName = "Name";

        ArrayList<String> mushroomNames = new ArrayList<String>();
        ArrayList<Integer> mushroomPictures = new ArrayList<Integer>();
        ArrayList<Integer> mushroomIds = new ArrayList<Integer>();

        String query = "SELECT m._ID as MushroomId, m."+nameColumnName+
                               ", m.Picture"+
                " FROM Mushroom m"+
                " INNER JOIN RecipeToMush rtm ON rtm.MushroomID = m._ID "+
                " WHERE "+" rtm.RecipeID = "+String.valueOf(id)+" order by m._ID asc";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(query, null);

        c.moveToFirst();
        while (!c.isAfterLast()) {
            // The column is read under its own name because the select does not alias it.
            mushroomName = c.getString(c.getColumnIndex(nameColumnName));
            pictureName = c.getString(c.getColumnIndex("Picture"));
            mushrooId = c.getInt(c.getColumnIndex("MushroomId"));

            // Mushroom drawables are looked up with a "_1" suffix on the stored picture name, so
            // "x" becomes "x_1".
            pictureId = context.getResources().getIdentifier(pictureName+"_1", "drawable", context.getPackageName());
            mushroomNames.add(mushroomName);
            mushroomIds.add(mushrooId);
            mushroomPictures.add(pictureId);

            c.moveToNext();
        }
        c.close();

        // Assign class vaues
        this.names = new String[mushroomNames.size()];
        mushroomNames.toArray(this.names);
        this.ids = new Integer[mushroomIds.size()];
        mushroomIds.toArray(this.ids);
        this.pictureIds = new int[mushroomPictures.size()];
        for (int i=0; i<mushroomPictures.size(); i++) {
            pictureIds[i] = mushroomPictures.get(i);
        }
    }

}
