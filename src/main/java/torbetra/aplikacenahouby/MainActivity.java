/*
 * Builds the atlas screen: it loads every mushroom from the database into a sorted list that the
 * search box filters, then starts uploading any waiting photos. If the location setting is on, it
 * fetches a regional recommendation at once, or first asks for fine-location permission and
 * fetches once that is granted; the upload manager answers through onRecommendation. The options
 * menu opens live camera recognition, a gallery photo handed to recognition as the intent's data,
 * or the history screen.
 */
package torbetra.aplikacenahouby;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.db.DatabaseHelper;
import app.db.MushroomDao;
import app.upload.RecommendationListener;
import app.upload.UploadManager;

import torbetra.aplikacenahouby.adapters.MushroomListAdapter;
import torbetra.aplikacenahouby.classes.Coordinates;
import torbetra.aplikacenahouby.classes.Mushroom;
import torbetra.aplikacenahouby.helpers.LocationProvider;
import torbetra.aplikacenahouby.helpers.PreferenceUtils;
import torbetra.aplikacenahouby.helpers.Preferences;
import torbetra.aplikacenahouby.recognition.RecognitionActivity;

import java.util.ArrayList;

/**
 * The atlas of all mushrooms with a search box; uploads waiting photos at start and shows the
 * recommendation for the user's region.
 */
public class MainActivity extends Activity implements RecommendationListener {
    /**
     * Request code for the photo picker; onActivityResult checks it to recognise the picker's
     * result.
     */
    private static final int PICK_PHOTO = 1;

    private MushroomListAdapter adapter;
    private UploadManager uploadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The helper receives the same four insert scripts from string resources that
        // RecognitionActivity and the tests pass, so every screen opens the same database.
        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext(), getString(R.string.db_mush_insert),
                getString(R.string.db_sign_insert), getString(R.string.db_group_insert), getString(R.string.db_recipe_insert));
        // No id list and no sign filters are passed, so the listing is not narrowed.
        ArrayList<Mushroom> mushrooms = new MushroomDao().listMushrooms(databaseHelper.getReadableDatabase(), null, null);
        boolean useLatinNames = PreferenceUtils.useLatinNames(PreferenceManager.getDefaultSharedPreferences(this), this);
        // Unlike the recognition screen, this adapter gets false and no listener, so choosing a
        // row here goes to no MushroomListener.
        adapter = new MushroomListAdapter(this, mushrooms, false, !useLatinNames, null);
        adapter.sortItems();
        ((ListView) findViewById(R.id.mushroom_list)).setAdapter(adapter);

        ((EditText) findViewById(R.id.search_box)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters the adapter with the box's whole current text, not just
                // the typed characters.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        uploadManager = new UploadManager(this);
        // The activity registers as listener before any fetch, so the result of
        // fetchRecommendation reaches onRecommendation.
        uploadManager.addListener(this);
        uploadManager.uploadAll();
        Preferences prefs = new Preferences(this);
        if (prefs.isLocationEnabled()) {
            if (prefs.hasLocationPermission()) {
                fetchRecommendation();
            } else {
                // Request code 0 is not checked when the answer arrives; this is the only
                // permission request the activity makes.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        }
    }

    private void fetchRecommendation() {
        // getLastLocation gives null when no enabled provider knows a position; then nothing is
        // fetched and the recommendation text stays unchanged.
        Location location = new LocationProvider(this).getLastLocation();
        if (location != null) {
            Coordinates coordinates = new Coordinates();
            coordinates.setLocation(location);
            uploadManager.fetchRecommendation(coordinates);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array comes back when the request is interrupted; that case and a denial
        // both leave the screen without a recommendation.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchRecommendation();
        }
    }

    @Override
    public void onRecommendation(String recommendation) {
        // A null answer keeps whatever text is already shown.
        if (recommendation != null) {
            ((TextView) findViewById(R.id.recommendation)).setText(recommendation);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each title's string resource id is also used as the item id, and onOptionsItemSelected
        // compares against those same ids.
        menu.add(Menu.NONE, R.string.menu_camera, Menu.NONE, R.string.menu_camera);
        menu.add(Menu.NONE, R.string.menu_photo, Menu.NONE, R.string.menu_photo);
        menu.add(Menu.NONE, R.string.menu_history, Menu.NONE, R.string.menu_history);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.string.menu_camera) {
            startActivity(new Intent(this, RecognitionActivity.class));
        } else if (item.getItemId() == R.string.menu_photo) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
        } else if (item.getItemId() == R.string.menu_history) {
            startActivity(new Intent(this, HistoryActivity.class));
        }
        // True is returned even for an item that matched none of the three ids.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result with no intent is ignored; otherwise the picked Uri becomes
        // the data that makes RecognitionActivity classify the photo instead of opening the
        // camera.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, RecognitionActivity.class).setData(data.getData()));
        }
    }
}
