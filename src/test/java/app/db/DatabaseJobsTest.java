/*
 * Runs Robolectric tests against the database that DatabaseHelper builds from the four insert
 * scripts in string resources, opening a helper before each test and closing it afterwards. The
 * tests fix the behaviour of the shipped sample data: the major signs and their values, how chosen
 * values narrow the mushroom ids, which signs best split candidates, edibility values, sign
 * filters, occurrence scores, a rebuild on upgrade, recipe loading, mushroom groups and mushroom
 * detail fields. The record ids 1 to 6 and the sign ids used here must stay in step with those
 * scripts.
 */
package app.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torbetra.aplikacenahouby.R;
import torbetra.aplikacenahouby.classes.Mushroom;
import torbetra.aplikacenahouby.classes.MushroomGroup;
import torbetra.aplikacenahouby.classes.MushroomSign;
import torbetra.aplikacenahouby.classes.Recipe;
import torbetra.aplikacenahouby.classes.SignFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The jobs that run on the database that DatabaseHelper builds from the shipped assets.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseJobsTest {
    private Context context;
    private DatabaseHelper helper;
    private SQLiteDatabase db;

    @Before
    public void openDatabase() {
        // The Robolectric application provides both the string resources and the database
        // location.
        context = RuntimeEnvironment.getApplication();
        helper = new DatabaseHelper(context, context.getString(R.string.db_mush_insert), context.getString(R.string.db_sign_insert),
                context.getString(R.string.db_group_insert), context.getString(R.string.db_recipe_insert));
        db = helper.getReadableDatabase();
    }

    @After
    public void closeDatabase() {
        // Closes the helper that openDatabase created for this test.
        helper.close();
    }

    /**
     * Gives a mutable ArrayList, because the DAO methods take that type.
     */
    private static ArrayList<Integer> ids(Integer... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /**
     * Keeps the listing order, so assertions on the result also check sorting.
     */
    private static ArrayList<Integer> recordIds(ArrayList<Mushroom> mushrooms) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Mushroom m : mushrooms) ids.add(m.getRecordId());
        return ids;
    }

    @Test
    public void majorSignsCarryTheirValuesAfterACoverEntry() {
        ArrayList<MushroomSign> signs = new MushroomSignDao().getMajorSigns(db);
        assertEquals(3, signs.size());
        MushroomSign cap = signs.get(0);
        assertEquals("klobouk", cap.getName());
        assertEquals(Arrays.asList(" ", "hnědý", "zelenavý", "žlutý", "bělavý"), cap.getMemberNames());
        // Index 0 is the blank cover entry with sign id -1, which stands for no choice; real
        // values start at index 1, the first with id 1.
        assertEquals(-1, cap.getMember(0).getSignId());
        assertEquals(1, cap.getMember(1).getSignId());
        assertEquals(Arrays.asList(" ", "ano", "ne"), signs.get(2).getMemberNames());
    }

    @Test
    public void chosenValuesNarrowTheMushrooms() {
        MushroomSignDao key = new MushroomSignDao();
        // A list of only -1 entries chooses nothing, so all six mushrooms match.
        assertEquals(ids(1, 2, 3, 4, 5, 6), key.findMushroomIds(ids(-1, -1), db));
        // brown cap and tubes; the unchosen -1 entries are ignored
        ArrayList<Integer> brownTubes = key.findMushroomIds(ids(1, -1, 5), db);
        // The -1 in the middle is skipped rather than ending the list, so values on both sides of
        // it count.
        assertEquals(ids(1, 6), brownTubes);
        // Each further chosen value narrows the set, here to mushroom 6 alone.
        assertEquals(ids(6), key.findMushroomIds(ids(1, 5, 9, 13), db));
    }

    @Test
    public void bestSignsSplitTheCandidates() {
        MushroomSignDao key = new MushroomSignDao();
        // boletus and bitter bolete differ only in taste among the signs that are not excluded
        ArrayList<MushroomSign> best = key.getBestSigns(ids(1, 6), db, false);
        // Only one sign remains, offered as the cover entry plus its two values.
        assertEquals(1, best.size());
        assertEquals("chuť", best.get(0).getName());
        assertEquals(Arrays.asList(" ", "mírná", "hořká"), best.get(0).getMemberNames());

        ArrayList<String> names = new ArrayList<>();
        for (MushroomSign sign : key.getBestSigns(ids(1, 2, 3, 4, 5, 6), db, false)) names.add(sign.getName());
        // The order of the returned signs is asserted, so any change to the ranking in
        // getBestSigns shows up here.
        assertEquals(Arrays.asList("klobouk", "hymenofor", "dužina"), names);

        // for a known mushroom the major signs are left out
        names.clear();
        for (MushroomSign sign : key.getBestSigns(ids(1, 2, 3, 4, 5, 6), db, true)) names.add(sign.getName());
        assertEquals(Arrays.asList("dužina", "chuť"), names);

        // boletus and chanterelle share every minor sign, so none splits them
        assertNull(key.getBestSigns(ids(1, 3), db, true));
    }

    @Test
    public void edibilityValueOfAMushroom() {
        // The value comes back as text read from the database, not as a resource key.
        assertEquals("smrtelně jedovatá", new MushroomSignDao().getMushroomValue(db, 2));
        assertEquals("lahodná", new MushroomSignDao().getMushroomValue(db, 1));
    }

    @Test
    public void signFiltersAndOccurrenceOrder() {
        MushroomDao dao = new MushroomDao();
        HashMap<MushroomSign, SignFilter> filters = new HashMap<>();
        // The keys are fresh, empty MushroomSign objects; the asserted results come from the
        // filters' sign ids.
        MushroomSign cap = new MushroomSign();
        SignFilter white = new SignFilter();
        white.setSignId(4);
        filters.put(cap, white);
        // Sign 4 alone selects mushrooms 4 and 5.
        assertEquals(ids(4, 5), recordIds(dao.listMushrooms(db, null, filters)));

        MushroomSign ring = new MushroomSign();
        SignFilter noRing = new SignFilter();
        noRing.setSignId(9);
        filters.put(ring, noRing);
        // With a second filter, a mushroom must match both, which leaves only 5.
        assertEquals(ids(5), recordIds(dao.listMushrooms(db, null, filters)));
        // An id list and filters together narrow further: of 3 and 5, only 5 passes the filters.
        assertEquals(ids(5), recordIds(dao.listMushrooms(db, ids(3, 5), filters)));

        // occurrence score: often and plentiful first, rare last
        ArrayList<Mushroom> sorted = dao.queryMushrooms(db, null, null, true);
        // Passing true sorts by occurrence score, highest first: 3 scores 19 and 5 scores 1.
        assertEquals(ids(3, 1, 4, 6, 2, 5), recordIds(sorted));
        assertEquals(19, sorted.get(0).getScore());
        assertEquals(1, sorted.get(5).getScore());

        // a second edibility sign leaves the occurrence score as it is
        db.execSQL("INSERT INTO MushToSign VALUES (?,?,?,?)", new Object[]{43, 3, 155, 1});
        // After the added row, mushroom 3 still scores 19, so the extra row does not add to its
        // score.
        assertEquals(19, dao.queryMushrooms(db, null, null, true).get(0).getScore());
    }

    @Test
    public void anUpgradeRebuildsEveryTable() {
        helper.onUpgrade(db, 1, 2);
        // After the rebuild the MushToSign table again holds 42 rows, and names read back as
        // before.
        assertEquals(42, DatabaseUtils.queryNumEntries(db, "MushToSign"));
        assertEquals("Hřib smrkový", new MushroomDao().findMushroom(db, 1).getName());
    }

    @Test
    public void recipesOfAMushroomAndMushroomsOfARecipe() {
        RecipeLoader loader = new RecipeLoader(helper);
        // Pictures are enabled for the "cs" language but not for "pl", and a mushroom with no
        // recipes yields an empty name array with pictures off.
        loader.loadRecipesForMushroom(1, context, "cs");
        assertArrayEquals(new String[]{"Smaženice", "Kulajda"}, loader.getNames());
        // getId takes the position in the loaded list, so position 1 is the second recipe, id 2.
        assertEquals(Integer.valueOf(2), loader.getId(1));
        assertEquals(R.drawable.r_smazenice, loader.getPictureIds()[0]);
        assertTrue(loader.isPictureEnabled());
        loader.loadRecipesForMushroom(1, context, "pl");
        assertFalse(loader.isPictureEnabled());
        loader.loadRecipesForMushroom(5, context, "cs");
        assertEquals(0, loader.getNames().length);
        assertFalse(loader.isPictureEnabled());

        Recipe recipe = loader.loadRecipe(3);
        assertEquals("Smažená bedla", recipe.getName());
        assertTrue(recipe.getHowto().startsWith("Klobouky obalíme"));
        assertTrue(recipe.getIngredients().startsWith("Klobouky bedly"));
        assertEquals("r_bedla", recipe.getPicture());
        // An unknown recipe id gives null instead of throwing.
        assertNull(loader.loadRecipe(99));

        // True loads Latin names and false loads local names; either way, getId(1) gives the
        // second mushroom's id, 3.
        loader.loadMushroomsForRecipe(1, context, true);
        assertArrayEquals(new String[]{"Boletus edulis", "Cantharellus cibarius"}, loader.getNames());
        assertEquals(R.drawable.zzz_hribsmrkovy_1, loader.getPictureIds()[0]);
        loader.loadMushroomsForRecipe(1, context, false);
        assertArrayEquals(new String[]{"Hřib smrkový", "Liška obecná"}, loader.getNames());
        assertEquals(Integer.valueOf(3), loader.getId(1));
    }

    @Test
    public void relatedMushroomsOfAGroup() {
        MushroomGroup group = MushGroupDao.findMushGroup(db, 1);
        assertArrayEquals(new String[]{"Hřib žlučník", "Hřib satan"}, group.getLabels());
        assertArrayEquals(new String[]{"Tylopilus felleus", "Rubroboletus satanas"}, group.getImages());
        assertArrayEquals(new String[]{"zzz_hribzlucnik_1", "zzz_hribsatan_1"}, group.getPhotos());
        assertEquals("Jedovatý; dužina na řezu modrá.", group.getSecondNote());
        // Group 4 has a single label, while group 3 is absent and so yields null.
        assertEquals(1, MushGroupDao.findMushGroup(db, 4).countLabels());
        assertNull(MushGroupDao.findMushGroup(db, 3));
    }

    @Test
    public void detailOfAMushroom() {
        Mushroom boletus = new MushroomDao().findMushroom(db, 1);
        assertEquals("Hřib smrkový", boletus.getName());
        assertEquals("Boletus edulis", boletus.getShortName());
        assertEquals("e_delicious", boletus.getEdibility());
        // Related ids keep the stored order, 6 before 5.
        assertEquals(ids(6, 5), boletus.getRelatedIds());
        assertEquals("zzz_small_hribsmrkovy_1", boletus.getThumbnailKey());
        // Image field names come back joined by commas; a mushroom with one picture gives a single
        // name with no comma.
        assertEquals("zzz_hribsmrkovy_1,zzz_hribsmrkovy_2", boletus.findImageFieldNames());
        assertEquals("e_deadly", new MushroomDao().findMushroom(db, 2).getEdibility());
        assertEquals("zzz_hribsatan_1", new MushroomDao().findMushroom(db, 5).findImageFieldNames());
    }
}
