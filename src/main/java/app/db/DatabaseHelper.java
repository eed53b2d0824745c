/*
 * Creates and fills the app's SQLite database from bundled asset files the first time it is
 * opened, and rebuilds it when the schema version rises. The constructor only records the context
 * and four asset names. SQLiteOpenHelper later calls onCreate, which runs the CREATE TABLE
 * statements and then one INSERT per asset file. onUpgrade drops all tables and calls onCreate
 * again, so an upgrade reloads the content from the shipped assets. The DAO classes in this
 * package query these tables and columns by name, so the schema here must stay in step with their
 * SQL.
 */
package app.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Names of the four asset files whose contents fill Mushroom, MushroomSign, MushGroups and
	 * Recipe. The two pair tables are loaded from asset names fixed inside onCreate instead.
	 */
	private String mushroomAsset;
	private String mushroomSignAsset;
	private String mushGroupsAsset;
	private String recipeAsset;
	/**
	 * Kept so that onCreate can reach the AssetManager. SQLiteOpenHelper calls onCreate only on
	 * the first getReadableDatabase or getWritableDatabase, which may come long after
	 * construction.
	 */
	private Context context;
	
	public DatabaseHelper(Context context, String mushroomAsset, String mushroomSignAsset, String mushGroupsAsset, String recipeAsset)
	{
		// Database file name and schema version 1. Passing a higher version here makes the helper
		// call onUpgrade on an existing file, which discards all stored rows and reloads the
		// assets.
		super(context, "AplikaceNaHouby.db", null, 1);
		
		this.context = context;
		this.mushroomAsset = mushroomAsset;
		this.mushroomSignAsset = mushroomSignAsset;
		this.mushGroupsAsset = mushGroupsAsset;
		this.recipeAsset = recipeAsset;
	}
	
	/**
	 * Runs only when the database file does not exist yet. Every table is created before any
	 * INSERT, because each import needs its target table to be in place.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//CREATE TABLES DDL

		db.execSQL("CREATE TABLE Mushroom (_id INTEGER PRIMARY KEY,Name TEXT,LatinName TEXT,ShortDesc TEXT,LongDesc TEXT,Similar TEXT,Occurence TEXT,Picture TEXT,FunFact TEXT,LatinID TEXT,SimilarIDs TEXT,Link TEXT );");
		// One row per sign. MushroomDao treats sign ids 151 to 154 and 155 to 161 as separate
		// ranges, so these ids are part of the data contract with the assets.
		db.execSQL("CREATE TABLE MushroomSign (_id INTEGER PRIMARY KEY,SIGN TEXT,VALUE TEXT,TYPE TEXT,SEVERITY TEXT,PICTURE TEXT,PRIORITY INTEGER,TOOLTIP TEXT );");

		// Links a mushroom to a sign. SignFullFillment is summed per mushroom by
		// MushroomDao.queryMushrooms when it computes the score inputs.
		db.execSQL("CREATE TABLE MushToSign (_id INTEGER PRIMARY KEY,MushID INTEGER,MushroomSignID INTEGER,SignFullFillment INTEGER );");
		db.execSQL("CREATE TABLE MushToMush (_id INTEGER PRIMARY KEY,MushID INTEGER,RelatedMushID INTEGER );");

		// Each row carries up to three related entries, each with its own four columns, for the
		// mushroom named in MushroomID. MushGroupDao maps them to first, second and third fields.
		db.execSQL("CREATE TABLE MushGroups (_id INTEGER PRIMARY KEY,MushroomID INTEGER,LatinName1 TEXT,FullName1 TEXT,Desc1 TEXT,Picture1 TEXT,LatinName2 TEXT,FullName2 TEXT,Desc2 TEXT,Picture2 TEXT,LatinName3 TEXT,FullName3 TEXT,Desc3 TEXT,Picture3 TEXT );");
		
		db.execSQL("CREATE TABLE Recipe (_id INTEGER PRIMARY KEY,Name TEXT,Ingrediences TEXT,Howto TEXT,Picture TEXT,Rank INTEGER );");

		// Join table between Recipe and Mushroom, filled from the fixed asset recipeToMush.
		db.execSQL("CREATE TABLE RecipeToMush (_id INTEGER PRIMARY KEY,RecipeID INTEGER,MushroomID INTEGER );");
		
	
	//INSERT VALUES
	//each asset file holds the VALUES part of an INSERT statement

    	//IMPORT MUSHROOM FILE
		AssetManager am = context.getAssets();
		// A single try covers every import, so the first unreadable asset stops all later inserts.
		// The exception is only printed, onCreate returns normally, and the tables keep whatever
		// rows were inserted before the failure.
		try
		{
        // Each asset file is read fully into one string; the supplier form closes its stream.
        InputStream mushroomStream = am.open(mushroomAsset);
		// read the text from a file
		String mushrResults = IOUtils.toString(() -> mushroomStream, StandardCharsets.UTF_8);
		// The asset text is appended after VALUES unchanged. It must therefore be one or more
		// comma-separated parenthesised tuples, each with one value per column in CREATE TABLE
		// order. For example, a Mushroom tuple needs twelve values.
		db.execSQL("INSERT INTO Mushroom VALUES "+mushrResults);
          
    	//IMPORT MUSHROOM GROUPS
        InputStream mushGroupsStream = am.open(mushGroupsAsset); 
		String mushGrResults = IOUtils.toString(() -> mushGroupsStream, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushGroups VALUES "+mushGrResults); 
		  
    	//IMPORT MUSHROOM qualities FILE
		InputStream mushroomSignStream = am.open(mushroomSignAsset); 
		String mushrSResults = IOUtils.toString(() -> mushroomSignStream, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushroomSign VALUES "+mushrSResults); 

		//IMPORT RECIPE FILE
		InputStream mushroomRecipeStream = am.open(recipeAsset); 
		String mushroomRecipeResults = IOUtils.toString(() -> mushroomRecipeStream, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO Recipe VALUES "+mushroomRecipeResults); 
		  
		//IMPORT MUSH RECIPE PAIRS FILE
		InputStream FromEtoRecipeStream = am.open("recipeToMush");
		String istreamRecipePairs = IOUtils.toString(() -> FromEtoRecipeStream, StandardCharsets.UTF_8);

		db.execSQL("INSERT INTO RecipeToMush VALUES "+istreamRecipePairs); 

    	//IMPORT MUSHROOM qualities PAIRS FILE
		InputStream MushroomSignPairsStreama = am.open("mushToSignInsertaa");
		String ssResultsa = IOUtils.toString(() -> MushroomSignPairsStreama, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsa);

		InputStream MushroomSignPairsStreamb = am.open("mushToSignInsertab");
		String ssResultsb = IOUtils.toString(() -> MushroomSignPairsStreamb, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsb);

		InputStream MushroomSignPairsStreamc = am.open("mushToSignInsertac");
		String ssResultsc = IOUtils.toString(() -> MushroomSignPairsStreamc, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsc);

		InputStream MushroomSignPairsStreamd = am.open("mushToSignInsertad");
		String ssResultsd = IOUtils.toString(() -> MushroomSignPairsStreamd, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsd);

		InputStream MushroomSignPairsStreame = am.open("mushToSignInsertae");
		String ssResultse = IOUtils.toString(() -> MushroomSignPairsStreame, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultse);

		InputStream MushroomSignPairsStreamf = am.open("mushToSignInsertaf");
		String ssResultsf = IOUtils.toString(() -> MushroomSignPairsStreamf, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsf);

		InputStream MushroomSignPairsStreamg = am.open("mushToSignInsertag");
		String ssResultsg = IOUtils.toString(() -> MushroomSignPairsStreamg, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsg);

		InputStream MushroomSignPairsStreamh = am.open("mushToSignInsertah");
		String ssResultsh = IOUtils.toString(() -> MushroomSignPairsStreamh, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsh);

		InputStream MushroomSignPairsStreami = am.open("mushToSignInsertai");
		String ssResultsi = IOUtils.toString(() -> MushroomSignPairsStreami, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsi);

		InputStream MushroomSignPairsStreamj = am.open("mushToSignInsertaj");
		String ssResultsj = IOUtils.toString(() -> MushroomSignPairsStreamj, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsj);

		InputStream MushroomSignPairsStreamk = am.open("mushToSignInsertak");
		String ssResultsk = IOUtils.toString(() -> MushroomSignPairsStreamk, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsk);
		
		InputStream MushroomSignPairsStreaml = am.open("mushToSignInsertal");
		String ssResultsl = IOUtils.toString(() -> MushroomSignPairsStreaml, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsl);

		InputStream MushroomSignPairsStreamm = am.open("mushToSignInsertam");
		String ssResultsm = IOUtils.toString(() -> MushroomSignPairsStreamm, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsm);

		InputStream MushroomSignPairsStreamn = am.open("mushToSignInsertan");
		String ssResultsn = IOUtils.toString(() -> MushroomSignPairsStreamn, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsn);

		InputStream MushroomSignPairsStreamo = am.open("mushToSignInsertao");
		String ssResultso = IOUtils.toString(() -> MushroomSignPairsStreamo, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultso);

		InputStream MushroomSignPairsStreamp = am.open("mushToSignInsertap");
		String ssResultsp = IOUtils.toString(() -> MushroomSignPairsStreamp, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsp);
		
		InputStream MushroomSignPairsStreamq = am.open("mushToSignInsertaq");
		String ssResultsq = IOUtils.toString(() -> MushroomSignPairsStreamq, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsq);

		InputStream MushroomSignPairsStreamr = am.open("mushToSignInsertar");
		String ssResultsr = IOUtils.toString(() -> MushroomSignPairsStreamr, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultsr);

		InputStream MushroomSignPairsStreams = am.open("mushToSignInsertas");
		String ssResultss = IOUtils.toString(() -> MushroomSignPairsStreams, StandardCharsets.UTF_8);
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultss);

		InputStream MushroomSignPairsStreamt = am.open("mushToSignInsertat");
		String ssResultst = IOUtils.toString(() -> MushroomSignPairsStreamt, StandardCharsets.UTF_8);
		// Last of the MushToSign parts. Adding another part file means adding another open, read
		// and insert block here.
		db.execSQL("INSERT INTO MushToSign VALUES "+ssResultst);

		}
		catch(IOException e)
		{
			// Only read errors reach this handler. A malformed or conflicting INSERT throws
			// SQLException, a runtime exception that is not caught here and leaves onCreate.
			e.printStackTrace();
		}
	}

	/**
	 * Drops every table that onCreate makes, one statement each, since execSQL runs only the first
	 * statement of its text.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		//Drop tables and recreate
		for (String table : new String[]{"Mushroom", "MushroomSign", "MushToSign", "MushToMush", "MushGroups", "Recipe", "RecipeToMush"})
			db.execSQL("DROP TABLE IF EXISTS " + table);
		// oldVersion and newVersion are not consulted. Every upgrade path discards all rows,
		// including anything written at runtime, and rebuilds the database from the assets.
		onCreate(db);
	}
}
