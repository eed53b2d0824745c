/*
 * Exercises the upload path under Robolectric with the cloud replaced by local files: system
 * properties set before each test send storage writes and record files into a temporary folder,
 * where the assertions read them back as directories and Properties files. The main test starts
 * MainActivity and grants location. It then checks that buffered and tagged photos leave their
 * local folders, land in storage under the device id, and each get one record, and that the region
 * cell matching the GPS fix supplies the recommendation text. Other tests pin the record
 * timestamp, folder trimming by name order, the null recommendation for an empty cell and the grid
 * cell arithmetic.
 */
package app.upload;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import torbetra.aplikacenahouby.MainActivity;
import torbetra.aplikacenahouby.R;
import torbetra.aplikacenahouby.classes.Coordinates;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * The rule makes a fresh folder for each test and deletes it afterwards, so no upload from one
     * test is seen by another.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * Robolectric application, used by the helpers and the upload code, and the target of the
     * ANDROID_ID value and the permission grant.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test body, so every upload the tests trigger lands under these two
     * directories, which the assertions then read.
     */
    @Before
    public void pointTheCloudAtATemporaryFolder() {
        System.setProperty("firebase.storage.dir", cloud.getRoot() + "/storage");
        System.setProperty("firebase.firestore.dir", cloud.getRoot() + "/firestore");
        // This value reappears as the first folder under storage and as each record's instanceId.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
    }

    /**
     * Removes the properties so nothing after this test still points into the folder the rule
     * deletes.
     */
    @After
    public void clearTheCloudFolders() {
        System.clearProperty("firebase.storage.dir");
        System.clearProperty("firebase.firestore.dir");
    }

    /**
     * Writes a photo into the app folder named by the store key, creating the folder if needed;
     * the content is the name's UTF-8 bytes, so every file is non-empty.
     */
    private File photo(String store, String name) throws IOException {
        File dir = new File(UploadManager.getStoragePath(store, context));
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Reads one record file back as key=value Properties; try-with-resources closes the stream
     * even if parsing fails.
     */
    private Properties record(File file) throws IOException {
        Properties record = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            record.load(in);
        }
        return record;
    }

    @Test
    public void startUploadsWaitingPhotosAndShowsTheRegionsRecommendation() throws Exception {
        // The buffered name carries W0 and the tagged one W1; the loop below expects the tagged
        // record to have wifi=true and the untagged one wifi=false.
        File buffered = photo("BUFFER_STORE_PATH", "1600000000-dev-NA-W0-1.jpg");
        File tagged = photo("TAGGED_STORE_PATH", "1600000001-dev-NA-W1-3T3.jpg");
        // Each file here is one region record; 550/100 is the cell of the fix set below and
        // 551/100 the neighbouring cell, so the match must use latindex as well as lenindex.
        File regions = cloud.newFolder("firestore", "regionsrecoms");
        Files.write(new File(regions, "prague.properties").toPath(),
                "latindex=550\nlenindex=100\nrecomendation=Rostou hřiby.\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(regions, "elsewhere.properties").toPath(),
                "latindex=551\nlenindex=100\nrecomendation=Sucho.\n".getBytes(StandardCharsets.UTF_8));

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The fix at 50.08, 14.42 falls in cell 550/100, as negativePositionsFallIntoTheLowerCell
        // also asserts.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.08);
        here.setLongitude(14.42);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // The user signed in on an earlier start, as sign-in ends after this start's uploads begin.
        FirebaseAuth.getInstance().signInAnonymously();
        // setup() runs create, start and resume; the next lines show that a fine-location request
        // has already been made and the recommendation is still blank.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals("", ((TextView) activity.findViewById(R.id.recommendation)).getText().toString());
        // The grant is recorded in the shadow before the callback is delivered, so any permission
        // check made from the callback sees it granted.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Drains the tasks posted to the main looper so the assertions below see their results.
        shadowOf(Looper.getMainLooper()).idle();

        // An untagged buffered photo is removed locally and kept only under storage/device1/notag;
        // a tagged photo is moved into the uploaded folder and also copied to storage/device1/tag.
        assertFalse(buffered.exists());
        assertTrue(new File(cloud.getRoot(), "storage/device1/notag/1600000000-dev-NA-W0-1.jpg").exists());
        assertFalse(tagged.exists());
        assertTrue(new File(UploadManager.getStoragePath("UPLOADED_STORE_PATH", context), tagged.getName()).exists());
        assertTrue(new File(cloud.getRoot(), "storage/device1/tag/1600000001-dev-NA-W1-3T3.jpg").exists());

        // There is one record file per uploaded photo; listFiles order is unspecified, so the loop
        // matches each record to its photo through the tagged flag.
        File[] records = new File(cloud.getRoot(), "firestore/images").listFiles();
        assertEquals(2, records.length);
        for (File file : records) {
            Properties record = record(file);
            boolean isTagged = Boolean.parseBoolean(record.getProperty("tagged"));
            assertEquals(isTagged, Boolean.parseBoolean(record.getProperty("wifi")));
            assertEquals("device1", record.getProperty("instanceId"));
            assertTrue(record.getProperty("url").endsWith(isTagged ? "/tag/1600000001-dev-NA-W1-3T3.jpg" : "/notag/1600000000-dev-NA-W0-1.jpg"));
        }

        // Only the record with latindex 550 and lenindex 100 matches the fix, so its text is shown
        // rather than the neighbouring cell's.
        assertEquals("Rostou hřiby.", ((TextView) activity.findViewById(R.id.recommendation)).getText().toString());
    }

    @Test
    public void aRecordCarriesTheTimeOfItsUpload() throws Exception {
        // The manager is built 1.1 s before the upload, so a time fixed at construction would fall
        // before uploaded and fail the check.
        UploadManager manager = new UploadManager(context);
        Thread.sleep(1100);
        // Truncated to whole seconds because the stored text has second resolution: 1700000000123
        // ms becomes 1700000000000, which a stamp parsed from that same second still reaches.
        long uploaded = System.currentTimeMillis() / 1000 * 1000;
        manager.uploadFile(photo("BUFFER_STORE_PATH", "1600000000-dev-NA-W0-1.jpg").getPath(), UploadManager.noTagLabel, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        String stamp = record(new File(cloud.getRoot(), "firestore/images").listFiles()[0]).getProperty("timestamp");
        // The stamp is in Date.toString form, parsed here with the matching pattern and the US
        // locale for the day and month names.
        assertTrue(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(stamp).getTime() >= uploaded);
    }

    @Test
    public void foldersAreTrimmedToTheirLimitsOldestNamesFirst() throws Exception {
        // The limit is stored as a string preference; 2 applies to the tagged and uploaded
        // folders, while the buffer is expected to end at 30 files, a figure this test does not
        // set.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_historyLimit", "2").commit();
        // 35 buffered names, 1600000010 to 1600000044; all have equal length, so name order is
        // numeric order, and trimming 5 leaves 1600000015 as the smallest.
        for (int i = 10; i < 45; i++) {
            photo("BUFFER_STORE_PATH", "16000000" + i + "-dev-NA-W0-1.jpg");
        }
        // Four names per folder against a limit of 2: tagged keeps 12 and 13 and drops 10 and 11.
        for (int i = 10; i < 14; i++) {
            photo("TAGGED_STORE_PATH", "16000000" + i + "-dev-NA-W0-1T1.jpg");
            photo("UPLOADED_STORE_PATH", "17000000" + i + "-dev-NA-W0-1T1.jpg");
        }
        UploadManager manager = new UploadManager(context);
        manager.cleanUp();

        String[] buffer = new File(UploadManager.getStoragePath("BUFFER_STORE_PATH", context)).list();
        // File.list order is unspecified, so the names are sorted before positions are compared.
        Arrays.sort(buffer);
        assertEquals(30, buffer.length);
        assertEquals("1600000015-dev-NA-W0-1.jpg", buffer[0]);
        String[] tagged = new File(UploadManager.getStoragePath("TAGGED_STORE_PATH", context)).list();
        Arrays.sort(tagged);
        assertArrayEquals(new String[]{"1600000012-dev-NA-W0-1T1.jpg", "1600000013-dev-NA-W0-1T1.jpg"}, tagged);
        assertEquals(2, new File(UploadManager.getStoragePath("UPLOADED_STORE_PATH", context)).list().length);
    }

    @Test
    public void noRecommendationForACellWithoutOne() {
        UploadManager manager = new UploadManager(context);
        // The placeholder is overwritten only if the listener is called, so the null check below
        // proves a call with null rather than no call.
        final String[] received = {"none yet"};
        manager.addListener(new RecommendationListener() {
            @Override
            public void onRecommendation(String recommendation) {
                received[0] = recommendation;
            }
        });
        // No regions folder exists in this test, so this cell has no record.
        Coordinates cell = new Coordinates();
        cell.setPosition(new LatLng(50.08, 14.42));
        manager.fetchRecommendation(cell);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, received[0]);
    }

    @Test
    public void negativePositionsFallIntoTheLowerCell() {
        Coordinates cell = new Coordinates();
        // The asserts fit flooring the latitude times 11: −0.05 × 11 = −0.55 gives −1 (not 0, as
        // truncation would), a cell running from −1/11 = −10/110 up to 0; 50.08 × 11 = 550.88
        // gives 550.
        cell.setPosition(new LatLng(-0.05, -0.05));
        assertEquals(Integer.valueOf(-1), cell.getLatIndex());
        assertEquals(Integer.valueOf(-1), cell.getLngIndex());
        assertEquals(-10d / 110d, cell.getSouthWest().latitude, 1e-12);
        assertEquals(0d, cell.getNorthEast().latitude, 1e-12);
        cell.setPosition(new LatLng(50.08, 14.42));
        assertEquals(Integer.valueOf(550), cell.getLatIndex());
        assertEquals(Integer.valueOf(100), cell.getLngIndex());
    }
}
