/*
 * Drives the atlas on MainActivity under Robolectric: the list of shipped mushrooms, the search
 * box filter, Czech collation, the choice between Czech and Latin names by locale and preference,
 * the menu's navigation and the edibility icon mapping. Helpers read names straight from the list
 * adapter, taking Czech names or Latin short names. The search helper waits for the filter's
 * background work before anything is read.
 */
package torbetra.aplikacenahouby;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import torbetra.aplikacenahouby.adapters.MushroomListAdapter;
import torbetra.aplikacenahouby.classes.Mushroom;
import torbetra.aplikacenahouby.recognition.RecognitionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtlasTest {

    /**
     * setup() takes the activity through create, start and resume, so the list adapter exists when
     * read.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads from the adapter rather than from child views, so rows off screen count too; czech
     * picks getName, otherwise getShortName.
     */
    private static List<String> shownNames(MainActivity activity, boolean czech) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.mushroom_list)).getAdapter();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Mushroom m = (Mushroom) adapter.getItem(i);
            names.add(czech ? m.getName() : m.getShortName());
        }
        return names;
    }

    private static void search(MainActivity activity, String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_box)).setText(text);
        // the filter works on a thread of its own, then publishes on the main thread
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of 20 ms give the filter thread about a second; each round idles every
            // looper, so the result posted back is applied before the names are read.
            Thread.sleep(20);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    /**
     * The cs qualifier selects Czech, so the rows are Czech names in alphabetical order.
     */
    @Test
    @Config(qualifiers = "cs")
    public void atlasShowsTheShippedMushroomsAndSearchNarrowsThem() throws Exception {
        MainActivity activity = start();
        assertEquals(Arrays.asList("Bedla vysoká", "Hřib satan", "Hřib smrkový", "Hřib žlučník", "Liška obecná",
                "Muchomůrka zelená"), shownNames(activity, true));
        // hrib without accents matches Hřib, so matching ignores diacritics; ŽLUČ matches žlučník,
        // so it ignores case; the empty query brings back all six.
        search(activity, "hrib");
        assertEquals(Arrays.asList("Hřib satan", "Hřib smrkový", "Hřib žlučník"), shownNames(activity, true));
        search(activity, "ŽLUČ");
        assertEquals(Arrays.asList("Hřib žlučník"), shownNames(activity, true));
        search(activity, "");
        assertEquals(6, shownNames(activity, true).size());
    }

    @Test
    public void czechNamesSortInCzechAlphabeticalOrder() {
        ArrayList<Mushroom> mushrooms = new ArrayList<>();
        // Mixed case and out of order; the expected result puts č before H, Ch after H as a letter
        // of its own, and Š after M.
        for (String name : new String[]{"Šťavnatka", "čirůvka", "Hřib", "Chřapáč", "Muchomůrka"}) {
            Mushroom mushroom = new Mushroom();
            mushroom.setName(name);
            mushrooms.add(mushroom);
        }
        // sortItems reorders the list passed in, which is why the names are read back from
        // mushrooms.
        new MushroomListAdapter(RuntimeEnvironment.getApplication(), mushrooms, false, true, null).sortItems();
        ArrayList<String> names = new ArrayList<>();
        for (Mushroom mushroom : mushrooms) names.add(mushroom.getName());
        assertEquals(Arrays.asList("čirůvka", "Hřib", "Chřapáč", "Muchomůrka", "Šťavnatka"), names);
    }

    @Test
    public void latinNamesOutsideCzechAndSearchInThem() throws Exception {
        MainActivity activity = start();
        // Without the cs qualifier the short names are Latin.
        assertEquals(Arrays.asList("Amanita phalloides", "Boletus edulis", "Cantharellus cibarius", "Macrolepiota procera",
                "Rubroboletus satanas", "Tylopilus felleus"), shownNames(activity, false));
        // BOLETUS also matches inside Rubroboletus, so this is a case-insensitive substring match;
        // the Czech hřib finds nothing because only Latin names are searched here.
        search(activity, "BOLETUS");
        assertEquals(Arrays.asList("Boletus edulis", "Rubroboletus satanas"), shownNames(activity, false));
        search(activity, "hřib");
        assertEquals(0, shownNames(activity, false).size());
    }

    @Test
    @Config(qualifiers = "cs")
    public void theUsersChoiceOfLatinNamesWins() {
        // commit() writes synchronously, so the preference is stored before the activity starts,
        // and it overrides the Czech locale.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_latinNames", true).commit();
        assertEquals("Amanita phalloides", shownNames(start(), false).get(0));
    }

    @Test
    public void theMenuReachesRecognitionAndHistory() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Each click starts an activity that getNextStartedActivity takes off the shadow's queue,
        // so each check sees only the latest start.
        shadow.clickMenuItem(R.string.menu_camera);
        assertEquals(RecognitionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.string.menu_history);
        assertEquals(HistoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.string.menu_photo);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://photos/1");
        // Returning a picked photo with RESULT_OK makes the activity open recognition with the
        // same Uri as its data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent recognise = shadow.getNextStartedActivity();
        assertEquals(RecognitionActivity.class.getName(), recognise.getComponent().getClassName());
        assertEquals(photo, recognise.getData());
    }

    @Test
    public void eachEdibilityIdHasItsIcon() {
        Mushroom mushroom = new Mushroom();
        // Indexed by id − 155: ids 155 to 161 map in order, with 158 and 159 both inedible.
        String[] icons = {"e_delicious", "e_edible", "e_ediblebut", "e_inedible", "e_inedible", "e_poisonous", "e_deadly"};
        for (int id = 155; id <= 161; id++) {
            mushroom.setEdibility(id);
            assertEquals(icons[id - 155], mushroom.getEdibility());
        }
        // An id outside 155–161 falls back to the deadly icon.
        mushroom.setEdibility(0);
        assertEquals("e_deadly", mushroom.getEdibility());
    }
}
