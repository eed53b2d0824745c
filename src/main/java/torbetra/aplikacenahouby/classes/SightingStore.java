/*
 * Builds the list of saved sightings from files on storage when constructed. The constructor first
 * copies the tagged and uploaded folders from an older location under external storage into paths
 * given by UploadManager. It then deletes that older tree and turns each file in the two new
 * folders into a Sighting. The time, location and mushroom for each Sighting are all decoded from
 * the file name, whose dash-separated segments grow in number when coordinates are negative. The
 * mushroom is looked up by record id through MushroomDao and DatabaseHelper.
 */
package torbetra.aplikacenahouby.classes;

import android.content.Context;
import android.location.Location;
import android.os.Environment;

import app.db.DatabaseHelper;
import app.db.MushroomDao;
import app.upload.UploadManager;

import torbetra.aplikacenahouby.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SightingStore {

    private ArrayList<Sighting> sightings;
    private DatabaseHelper database;
    private MushroomDao mushroomLookup;

    public SightingStore(Context context) {
        String dbMush = context.getResources().getString(R.string.db_mush_insert);
        String dbSign = context.getResources().getString(R.string.db_sign_insert);
        String dbGroup = context.getResources().getString(R.string.db_group_insert);
        String dbRecipe = context.getResources().getString(R.string.db_recipe_insert);

        // The helper receives the four insert scripts read from resources above and is kept for
        // the mushroom lookup done for each file.
        DatabaseHelper databaseHelper = new DatabaseHelper(context.getApplicationContext(), dbMush, dbSign, dbGroup, dbRecipe);
        String storagePath = Environment.getExternalStorageDirectory().toString();

        this.database = databaseHelper;
        this.sightings = new ArrayList<>();

        File storeBulk = new File(storagePath + "/anh/data/tagged/");
        File uploadStoreBulk = new File(storagePath + "/anh/data/uploaded/");
        // oldStore is the parent of both bulk folders, so deleting it below also removes their
        // files; the copies must run first.
        File oldStore = new File(storagePath + "/anh/");

        File storeSmart = new File(UploadManager.getStoragePath("TAGGED_STORE_PATH", context));
        File uploadStoreSmart = new File(UploadManager.getStoragePath("UPLOADED_STORE_PATH", context));

        // A failed copy is printed and skipped, and the constructor carries on.
        if(uploadStoreBulk.exists()) {
            try {
                FileUtils.copyDirectory(uploadStoreBulk, uploadStoreSmart);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(storeBulk.exists()) {
            try {
                FileUtils.copyDirectory(storeBulk, storeSmart);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(oldStore.exists()) {
            try {
                FileUtils.deleteDirectory(oldStore);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Assigned before the folder scans because findMushroom uses it for every file.
        this.mushroomLookup = new MushroomDao();

        if(storeSmart.exists()) {
            // Files from the tagged folder are added first, then those from the uploaded folder,
            // each in listFiles order, which is unspecified.
            for (File file : storeSmart.listFiles()) {
                String path = file.getName();
                sightings.add(new Sighting(findMushroom(path), parseLocation(path), file.getAbsolutePath(), parseTime(path), file));
            }
        }

        if(uploadStoreSmart.exists()) {
            for (File file : uploadStoreSmart.listFiles()) {
                String path = file.getName();
                sightings.add(new Sighting(findMushroom(path), parseLocation(path), file.getAbsolutePath(), parseTime(path), file));
            }
        }
    }

    private Long parseTime(String name) {
        // The first dash-separated segment is Unix seconds, converted to milliseconds: a name
        // starting "12-" gives 12000.
        String unix = name.split("-")[0];
        return Long.parseLong(unix) * 1000;
    }

    private Location parseLocation(String name) {
        String[] segments = name.split("-");
        String latitude;
        String longitude;
        // Each minus sign adds one dash and so one segment. Five segments hold "lat,lng" in
        // segment 2, or NA for no location. Six segments hold one negative value: "49.5," and
        // "16.6" give 49.5, -16.6, while "" and "49.5,16.6" give -49.5, 16.6. Seven segments hold
        // both values negative, in segments 3 and 4. Any other count gives null.
        switch (segments.length) {
            case 5:
                if(segments[2].equals("NA")) {
                    return null;
                }
                latitude = segments[2].substring(0, segments[2].indexOf(","));
                longitude = segments[2].substring(segments[2].indexOf(",") + 1);
                break;
            case 6:
                if(!segments[2].equals("")) {
                    latitude = segments[2].replace(",", "");
                    longitude = String.format("-%s", segments[3]);
                }
                else {
                    latitude = String.format("-%s", segments[3].substring(0, segments[3].indexOf(",")));
                    longitude = segments[3].substring(segments[3].indexOf(",") + 1);

                }
                break;
            case 7:
                    latitude = String.format("-%s", segments[3].replace(",", ""));
                    longitude = String.format("-%s", segments[4]);
                break;
            default:
                return null;
        }
        Location location = new Location("anh");
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        return location;
    }

    private Mushroom findMushroom(String name) {
        String[] segments = name.split("-");
        int index;
        // Picks the last segment when there are five, six or seven segments; any other count falls
        // back to index 4.
        switch (segments.length) {
            case 6:
                index = 5;
                break;
            case 7:
                index = 6;
                break;
            default:
                index = 4;
                break;
        }
        // Takes the text after the first T and drops the final four characters, so a segment
        // "T42.jpg" yields record id 42. Without a T, indexOf returns -1 and the text starts at
        // index 0.
        String attr = segments[index].substring(segments[index].indexOf("T") + 1, segments[index].length() - 4);
        int recordId = Integer.parseInt(attr);
        return mushroomLookup.findMushroom(database.getReadableDatabase(), recordId);
    }

    /**
     * Returns the internal list unsorted; callers can sort it with Sighting's newest-first
     * ordering.
     */
    public ArrayList<Sighting> getSightings() {
        return this.sightings;
    }
}
