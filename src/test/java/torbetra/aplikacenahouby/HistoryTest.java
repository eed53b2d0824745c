/*
 * Checks the sighting history built from photo files: file names alone give each sighting's time,
 * species id and position. HistoryActivity lists tagged and uploaded photos newest first and
 * deletes one on long press. Photos are empty files in the app's tagged and uploaded folders;
 * SightingStore reads them and, as the last test shows, first moves photos from an older
 * external-storage layout into those folders.
 */
package torbetra.aplikacenahouby;

import android.content.Context;
import android.location.Location;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.upload.UploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import torbetra.aplikacenahouby.classes.Sighting;
import torbetra.aplikacenahouby.classes.SightingStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * createNewFile returns false for an existing name, failing the test, so each call makes a new
     * empty file; the content is never read.
     */
    private File photo(String folder, String name) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * Creates one tagged photo and expects exactly one sighting, so callers must remove it before
     * calling again, as assertPosition does.
     */
    private Sighting only(String name) throws IOException {
        photo(UploadManager.getStoragePath("TAGGED_STORE_PATH", context), name);
        ArrayList<Sighting> sightings = new SightingStore(context).getSightings();
        assertEquals(1, sightings.size());
        return sightings.get(0);
    }

    /**
     * Builds a row through the adapter with no recycled view and reads its mushroom name.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.recog_history_mushname)).getText().toString();
    }

    @Test
    @Config(qualifiers = "cs")
    public void historyListsTaggedAndUploadedFindsNewestFirstAndLongPressDeletes() throws Exception {
        // Newest first by the leading seconds: 1700000000 (id 3, Liška obecná), 1650000000 (id 1,
        // Hřib smrkový), then 1600000000 (6 after the underscore, Hřib žlučník).
        File older = photo(UploadManager.getStoragePath("TAGGED_STORE_PATH", context), "1600000000-dev-50.10000,14.40000-W1-1_6T6.jpg");
        photo(UploadManager.getStoragePath("UPLOADED_STORE_PATH", context), "1700000000-dev-NA-W0-3T3.jpg");
        photo(UploadManager.getStoragePath("TAGGED_STORE_PATH", context), "1650000000-dev-NA-W0-1T1.jpg");

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = activity.getListView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Liška obecná", row(list, 0));
        assertEquals("Hřib smrkový", row(list, 1));
        assertEquals("Hřib žlučník", row(list, 2));

        // Position 2 is the oldest photo; it is deleted from disk and dropped from the refreshed
        // adapter.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        assertFalse(older.exists());
        ListAdapter shown = activity.getListView().getAdapter();
        assertEquals(2, shown.getCount());
        assertEquals("Hřib smrkový", row(activity.getListView(), 1));
    }

    @Test
    public void timeAndRecordIdFromTheName() throws Exception {
        // The leading 1600000000 is seconds and becomes 1600000000000 ms; the 6 after the
        // underscore is the record id; NA gives no location.
        Sighting sighting = only("1600000000-dev-NA-W1-1_6T6.jpg");
        assertEquals(1600000000000L, sighting.getTime());
        assertEquals(6, sighting.getMushroom().getRecordId());
        assertEquals("Tylopilus felleus", sighting.getMushroom().getShortName());
        assertNull(sighting.getLocation());
    }

    private void assertPosition(String location, double latitude, double longitude) throws IOException {
        Location position = only("1600000000-dev-" + location + "-W1-2T2.jpg").getLocation();
        assertEquals(latitude, position.getLatitude(), 1e-9);
        assertEquals(longitude, position.getLongitude(), 1e-9);
        // Deletes the only tagged file so the next only() again finds exactly one.
        new File(UploadManager.getStoragePath("TAGGED_STORE_PATH", context)).listFiles()[0].delete();
    }

    @Test
    public void positionsWithNegativeCoordinates() throws Exception {
        // Covers each sign pair, with minus signs inside a name whose parts are already separated
        // by dashes.
        assertPosition("50.1,14.4", 50.1, 14.4);
        assertPosition("50.1,-14.4", 50.1, -14.4);
        assertPosition("-50.1,14.4", -50.1, 14.4);
        assertPosition("-50.1,-14.4", -50.1, -14.4);
    }

    @Test
    public void anOlderStoreMovesIntoTheAppFolders() throws Exception {
        // Photos under external storage /anh/data/tagged and /anh/data/uploaded are moved into the
        // app folders when the store reads them, and /anh is removed.
        String old = Environment.getExternalStorageDirectory() + "/anh/data/";
        photo(old + "tagged/", "1600000000-dev-NA-W1-4T4.jpg");
        photo(old + "uploaded/", "1600000001-dev-NA-W1-5T5.jpg");

        assertEquals(2, new SightingStore(context).getSightings().size());
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/anh").exists());
        assertTrue(new File(UploadManager.getStoragePath("TAGGED_STORE_PATH", context), "1600000000-dev-NA-W1-4T4.jpg").exists());
        assertTrue(new File(UploadManager.getStoragePath("UPLOADED_STORE_PATH", context), "1600000001-dev-NA-W1-5T5.jpg").exists());
    }
}
