/*
 * Collects classifier scores frame by frame, adds them up across frames and decides when a
 * mushroom species has been recognized, then shows the outcome. processResults adds each frame's
 * musoth score and species scores into running totals. While the musoth average stays at or above
 * 15.30, it rebuilds the valid-result maps from species whose average beats getThreshold; a single
 * drop below that resets everything. A result is finished once more than five frames and 2500 ms
 * have passed with at least one valid species. updateUi runs on the UI thread and reads the shared
 * averageMusoth, finished flag and result maps to recolour the background, list names and
 * optionally save the image, then clears the frame state; getResultIds and getImagePath expose
 * what was found, and setSpoofedResults finishes from a single frame.
 */
package torbetra.aplikacenahouby.recognition;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import torbetra.aplikacenahouby.R;
import torbetra.aplikacenahouby.classes.DatabaseAccess;
import torbetra.aplikacenahouby.classes.Mushroom;
import torbetra.aplikacenahouby.helpers.ImageSaver;
import torbetra.aplikacenahouby.helpers.LocationProvider;
import torbetra.aplikacenahouby.helpers.PreferenceUtils;
import torbetra.aplikacenahouby.helpers.Preferences;

import app.db.DatabaseHelper;

import org.apache.commons.lang3.time.StopWatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Accumulates classifier results over several frames, decides when a mushroom has been
 * recognized and updates the recognition views.
 */
public class RecognitionHandler {
    private final Activity activity;
    private final Preferences prefs;
    private final LocationProvider locator;
    private final boolean showUi;
    /**
     * spoofed switches processResults off; finished is set once enough evidence has gathered and
     * is cleared by updateUi or reset; proceed is set to true in this class only by
     * setSpoofedResults.
     */
    private boolean spoofed, finished, proceed;
    private boolean debug = false;

    /**
     * Frames summed since the last reset. It is passed to getAverage, so it must match the number
     * of scores added into musothResults and weightedResults.
     */
    private int observationCount;

    /**
     * Starts on the first frame whose musoth average reaches 15.30. It is stopped and reset when
     * that average drops or a finished result is shown; a reset watch reports 0 from getTime, so
     * the 2500 ms check fails until it runs again.
     */
    private final StopWatch stopwatch;

    /**
     * Holds one entry at key 0: the first frame's musoth prediction, to which later frames add
     * their scores.
     */
    private HashMap<Integer, Prediction> musothResults = new HashMap<>();
    /**
     * Running species totals keyed by output index. The first frame's map is taken as it is, and
     * later frames add into its predictions under the same keys.
     */
    private HashMap<Integer, Prediction> weightedResults = new HashMap<>();

    // These are filled by valid results, not raw NN output
    private String imagePath = "";
    /**
     * These maps are keyed by averaged probability in ascending order, so descendingMap lists the
     * best first. Two species with exactly the same average share one key, and only the last one
     * written stays.
     */
    private TreeMap<Float, Integer> resultIds = new TreeMap<>();
    private TreeMap<Float, String> namesByScore = new TreeMap<>();
    private TreeMap<Float, String> labelsByScore = new TreeMap<>();

    private final DatabaseAccess database;

    private final boolean useLatinNames;

    private Bitmap bitmap;

    /**
     * Latest musoth average over observationCount frames. It is package-visible and read by
     * updateUi for the colour and status text; the spoofed path leaves it unchanged.
     */
    float averageMusoth;
    /**
     * Species above threshold in the last collection; a finish needs at least one.
     */
    private int validRecogCount;

    // UI-related
    private RelativeLayout parentLayout;
    private float[] endHsv;
    private float[] startHsv;
    private TextView probabilityText, speciesText, proceedText;

    /**
     * Construct a handler that also updates the recognition views.
     */
    public RecognitionHandler(Activity activity, Preferences prefs, LocationProvider locator) {
        this(activity, prefs, locator, true);
    }

    public RecognitionHandler(Activity activity, Preferences prefs, LocationProvider locator, boolean showUi) {
        this.activity = activity;
        this.prefs = prefs;
        this.locator = locator;
        this.showUi = showUi;

        setFinished(false);
        setProceed(false);
        setSpoofed(false);
        observationCount = 0;
        validRecogCount = 0;

        this.stopwatch = new StopWatch();
        resultIds = new TreeMap<>();
        namesByScore = new TreeMap<>();
        labelsByScore = new TreeMap<>();

        String mushInsert = activity.getApplicationContext().getResources().getString(R.string.db_mush_insert);
        String signInsert = activity.getApplicationContext().getResources().getString(R.string.db_sign_insert);
        String groupInsert = activity.getApplicationContext().getString(R.string.db_group_insert);
        String recipeInsert= activity.getApplicationContext().getString(R.string.db_recipe_insert);

        // The helper receives the four insert statements read from string resources.
        SQLiteOpenHelper db = new DatabaseHelper(activity.getApplicationContext(), mushInsert, signInsert, groupInsert, recipeInsert);
        SharedPreferences appPrefs =  PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // Read once here, so changing the preference later does not affect a handler that already
        // exists.
        useLatinNames = PreferenceUtils.useLatinNames(appPrefs, activity);
        this.database = new DatabaseAccess(db.getReadableDatabase());
        // DatabaseAccess has read every mushroom already, so the connection is not needed again.
        db.close();

        // Without the UI the view fields stay null, which is why updateUi checks showUi before
        // touching them.
        if (showUi) bindViews(activity);
    }


    /**
     * Clears only the collected valid results; the running sums in weightedResults and
     * musothResults stay for the next average.
     */
    private void resetResults() {
        resultIds.clear();
        namesByScore.clear();
        labelsByScore.clear();
        validRecogCount = 0;
    }

    /**
     * Drops the running sums, so the next frame's maps start them again.
     */
    private void clearWeighted() {
        weightedResults.clear();
        musothResults.clear();
    }

    /**
     * Averages each species total over observationCount, keeps those strictly above getThreshold
     * and looks each one up in the database by its model label. Callers run resetResults first,
     * because entries are keyed by score and would otherwise pile up from earlier frames. Example:
     * an average of 0.09 is kept, while exactly 0.08 is not.
     */
    private void collectValidResults () {
        for (Map.Entry<Integer, Prediction> pair : weightedResults.entrySet()) {
            float currentProbability = pair.getValue().getAverage(observationCount);
            if (currentProbability > getThreshold()) {
                validRecogCount++;
                Mushroom currentResult = database.findByName(pair.getValue().getLabel());
                resultIds.put(currentProbability, currentResult.getRecordId());
                labelsByScore.put(currentProbability, currentResult.getName());
                // The displayed list uses the short name when Latin names are on; labelsByScore
                // always keeps the full name.
                if (useLatinNames) {
                    namesByScore.put(currentProbability, currentResult.getShortName());
                } else {
                    namesByScore.put(currentProbability, currentResult.getName());
                }
                labelsByScore.put(currentProbability, currentResult.getName());
                if (debug) System.out.println("RESHANDLER: Added : " + currentResult.getName() + " : " +currentProbability);
            }
        }
    }


    /**
     * Connect views from interface to the handler
     */
    private void bindViews(Activity activity) {
        this.startHsv = new float[3];
        this.endHsv = new float[3];

        // These two colours are the ends of the background fade that updateUi works out from
        // averageMusoth.
        Color.colorToHSV(Color.parseColor("#214d25"), startHsv);
        Color.colorToHSV(Color.parseColor("#727876"), endHsv);
        this.probabilityText = activity.findViewById(R.id.textViewMushroomProbability);
        this.speciesText = activity.findViewById(R.id.textViewMushroomSpecies);
        this.proceedText = activity.findViewById(R.id.textViewRecogProceed);
        this.parentLayout = activity.findViewById(R.id.parentLayoutClassifier);
        // The layout starts in the end colour; updateUi then replaces it with a brightened version
        // of startHsv.
        parentLayout.setBackgroundColor(Color.HSVToColor(endHsv));
    }

    /**
     * Stopping a watch that was never started throws in commons-lang, hence the check. reset
     * returns it to the unstarted state so that a later start works.
     */
    private void stopStopwatch() {
        if (stopwatch.isStarted()) {
            stopwatch.stop();
            stopwatch.reset();
        }
    }

    /**
     * Saves the bitmap together with the results, a timestamp, the location (if allowed),
     * the device name and the Wi-Fi state, and remembers the saved file's path.
     */
    private void saveResultImage(Bitmap bitmap, NavigableMap<Float, Integer> results) {
        ImageSaver saver = new ImageSaver(activity.getApplicationContext());
        // Seconds since the epoch, as text.
        String rawTimestamp = Long.toString(System.currentTimeMillis() / 1000);
        String deviceName = Build.MANUFACTURER + "_" + Build.MODEL;
        deviceName = deviceName.replace("-", "");
        String locationName = "NA";
        // The location is read only when the preference, the permission and availability all hold;
        // otherwise "NA" is saved.
        if (prefs.isLocationEnabled() && (prefs.hasLocationPermission() && prefs.isLocationAvailable())) {
            locationName = locator.getLocation();
        }
        ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String networkInfo = "W0";
        if (mWifi.isConnected()) {
            networkInfo = "W1";
        }
        File imagePathFile = saver.save(bitmap, results, rawTimestamp, locationName, deviceName, networkInfo);
        // Kept for getImagePath; it stays empty until an image has been saved.
        imagePath = imagePathFile.getAbsolutePath();

    }


    /**
     * Wrapper to process passing of a currently used bitmap to a saving method
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Wrapper for passing the URI of the current image; currently does nothing.
     */
    public void setUri(Uri uri) {

    }


    /**
     * This method handles the final logic, ties together all classes etc.
     * @param currentResultsSpecies
     */
    public void processResults(HashMap<Integer, Prediction> currentResultsSpecies, HashMap<Integer, Prediction> currentResultsMushroom) {
            // Frames are ignored while spoofed or when no musoth map is given.
            if (!isSpoofed() && currentResultsMushroom != null) {
                // If resuls are empty, simply pass the first one, otherwise, weight by probability.
                System.out.println("RESHANDLER: Cur. musoth  is " + currentResultsMushroom.get(0).getScore());
                // The first frame's prediction object becomes the running total, and later frames
                // add their score to that object.
                if (musothResults.isEmpty()) {
                    musothResults.put(0, currentResultsMushroom.get(0));
                } else {
                    Prediction musothOld = musothResults.get(0);
                    musothOld.addScore(currentResultsMushroom.get(0).getScore());
                }
                if (weightedResults.isEmpty()) {
                    // The map passed in becomes the running total itself, so later addScore calls
                    // change that map's predictions.
                    weightedResults = currentResultsSpecies;
                } else {
                    for (Map.Entry<Integer, Prediction> pred : currentResultsSpecies.entrySet()) {
                        // classify returns the same keys 0 to count − 1 on every call, so each key
                        // is found in weightedResults here.
                        Prediction oldPred = weightedResults.get(pred.getKey());
                        oldPred.addScore(pred.getValue().getScore());
                        weightedResults.put(pred.getKey(), oldPred);
                    }
                }
                observationCount++;

                averageMusoth = musothResults.get(0).getAverage(observationCount);
                // Only an average of at least 15.30 keeps the recognition going; anything lower
                // restarts it.
                if (averageMusoth >= 15.30f) {
                    // If the stopwatch is not running, start
                    if (!stopwatch.isStarted()) {
                        stopwatch.start();
                    }
                    // Valid results are rebuilt every frame from the current averages, so a
                    // species can enter or drop out as frames arrive.
                    resetResults();
                    collectValidResults();
                    if (debug) System.out.println("RESHANDLER: Got " + observationCount + " observations after " + stopwatch.getTime() + "ms elapsed. " +
                            "With avg musoth " + averageMusoth + " and " + validRecogCount + " currentValidRecogs");
                } else {
                    // One low average restarts the whole recognition: count, timer, results and
                    // sums.
                    observationCount = 0;
                    stopStopwatch();
                    resetResults();
                    clearWeighted();
                    setFinished(false);
                }
                // Example: with a frame every 400 ms, the watch starts at frame 1. Frame 6 arrives
                // at 2000 ms and frame 7 at 2400 ms, and both fail the time check; frame 8 at 2800
                // ms finishes. Fast frames therefore wait for 2500 ms, and slow frames wait for
                // the sixth frame.
                if (observationCount > 5 && stopwatch.getTime() >= 2500 && validRecogCount > 0) {
                    if (debug) System.out.println("RESHANDLER: FINISHED with " + observationCount + " observations after " + stopwatch.getTime() + "ms elapsed. " +
                            "With avg musoth " + averageMusoth + " and " + validRecogCount + " currentValidRecogs");
                    // Stays set until updateUi shows the result and clears it. Frames arriving in
                    // the meantime are still added, since this method does not check the flag.
                    setFinished(true);
                    setProceed(false);

                }
            }
    }

    /**
     * This handles a spoofed setting directly, without averaging.
     * Otherwise works the same as a real acquisition
     * @param currentResultsSpecies
     * @param currentResultsMushroom
     */
    public void setSpoofedResults(HashMap<Integer, Prediction> currentResultsSpecies, HashMap<Integer, Prediction> currentResultsMushroom) {
        // Works from one frame: observationCount is 1, so getAverage uses that frame alone.
        // clearWeighted empties the sums, so the isEmpty branch below is the one taken.
        if (debug) System.out.println("RESHANDLER: entering setSpoofedResults");
        this.observationCount = 1;
        clearWeighted();

        if (currentResultsMushroom != null) {
            float musothProb = currentResultsMushroom.get(0).getScore();
            // A single musoth score of 10.40 is enough here, below the 15.30 average the
            // multi-frame path needs.
            if (musothProb >= 10.40f) {
                if (debug) System.out.println("RESHANDLER: spoofed a mushroom, I guess");
                // If resuls are empty, simply pass the first one, otherwise, weight by probability.
                if (weightedResults.isEmpty()) {
                    if (debug) System.out.println("RESHANDLER:weightedResultsSpecies was empty");
                    weightedResults = currentResultsSpecies;
                } else {
                    for (Map.Entry<Integer, Prediction> pred : currentResultsSpecies.entrySet()) {
                        Prediction oldPred = weightedResults.get(pred.getKey());
                        oldPred.addScore(pred.getValue().getScore());
                        weightedResults.put(pred.getKey(), oldPred);
                    }
                }
                resetResults();
                collectValidResults();
                // Unlike processResults, this path also sets proceed.
                this.setProceed(true);

                this.setFinished(true);
                // The count goes back to 0 at once; the collected results stay for updateUi and
                // getResultIds.
                observationCount = 0;
            }
        }
    }


    public void setSpoofed(boolean b) {
        this.spoofed = b;
    }

    public void setProceed(boolean b) {
        this.proceed = b;
    }

    public void setFinished(boolean b) {
        this.finished = b;
    }

    /**
     * Does nothing without views. The work is posted to the UI thread, so it runs later and reads
     * the handler's fields as they are at that moment.
     */
    public void updateUi() {
        if (showUi) {
            System.out.println("Update called " + isFinished());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Map average 'musoth' to 0-1 range
                    float currentParam = Math.min(40, Math.max(5, averageMusoth));
                    float normalizedParam = (currentParam - 5) / 35;
                    // The application's locale is copied into the activity's configuration, which
                    // is applied with updateConfiguration only in the not-finished branch.
                    Locale currentLocale =  activity.getApplicationContext().getResources().getConfiguration().locale;
                    Resources resources = activity.getResources();
                    Configuration configuration = resources.getConfiguration();
                    Locale previousLocale=configuration.locale;
                    configuration.locale = currentLocale;

                    // Note, fill the new hsv with increased value by normalizedParam
                    float[] currentHsv = new float[]{startHsv[0], startHsv[1], startHsv[2] + 0.65f * normalizedParam};
                    parentLayout.setBackgroundColor(Color.HSVToColor(currentHsv));


                    // Above 10.40 the species guesses are shown under the in-progress text; at or
                    // below it they are hidden.
                    if (averageMusoth > 10.40f) {
                        probabilityText.setText(resources.getString(R.string.recognition_inProgress));
                        speciesText.setVisibility(View.VISIBLE);
                    } else {
                        probabilityText.setText(resources.getString(R.string.recognition_isMushroom));
                        speciesText.setVisibility(View.INVISIBLE);
                    }
                    StringBuilder sb = new StringBuilder();
                    // When finished, names are listed best first, the image is saved with its ids
                    // best first, and the frame state is cleared. The result maps are not cleared,
                    // so getResultIds still returns them afterwards.
                    if (isFinished() ) {
                        NavigableMap<Float, String> promisFlipped = namesByScore.descendingMap();
                        NavigableMap<Float, Integer> resFlipped = resultIds.descendingMap();
                        for (Map.Entry<Float, String> pair : promisFlipped.entrySet()) {
                            sb.
                                    append(pair.getValue()) .
                                    append("\n");
                        }
                        speciesText.setVisibility(View.INVISIBLE);
                        proceedText.setVisibility(View.VISIBLE);
                        String toShow = resources.getString(R.string.recognition_mushfound);
                        probabilityText.setText(String.format ("%s%s", toShow, sb.toString()));
                        // Saves the bitmap last passed to setBitmap.
                        if (prefs.isSaveImagesEnabled()) saveResultImage(getBitmap(), resFlipped);
                        observationCount = 0;
                        stopStopwatch();
                        clearWeighted();
                        setFinished(false);
                    } else {
                        // While still gathering, the current above-threshold names are listed best
                        // first as chances.
                        NavigableMap<Float, String> promisFlipped = namesByScore.descendingMap();
                        for (Map.Entry<Float, String> pair : promisFlipped.entrySet()) {
                            sb.
                                    append(pair.getValue()) .
                                    append("\n");
                        }
                        resources.updateConfiguration(configuration, null);

                        String toShow = resources.getString(R.string.recognition_mushchance);
                        speciesText.setText(String.format("%s%s", toShow, sb));
                    }
                }
            });
        }
    }


    public boolean isProceed() { return this.proceed; }

    /**
     * Resets the frame count, the collected results, the mushroom average, the timer, the weighted
     * scores and the finished flag, so the next frame starts a new recognition.
     */
    public void reset() {
        // The spoofed and proceed flags and imagePath are left as they are.
        observationCount = 0;
        resetResults();
        averageMusoth = 0;
        stopStopwatch();
        clearWeighted();
        setFinished(false);
    }

    public String getImagePath() { return imagePath; }


    /**
     * Returns the ids of the valid results, best first
     * @return
     */
    public ArrayList<Integer> getResultIds() {
        // Builds a new list on each call, empty until some species has passed the threshold;
        // species that shared an equal score appear once.
        ArrayList<Integer> resIds = new ArrayList<>();
        NavigableMap<Float, Integer> resFlipped = resultIds.descendingMap();
        for (Map.Entry<Float, Integer> pair : resFlipped.entrySet()) {
            resIds.add(pair.getValue());
            System.out.println("RESHANDLER: passing result " + pair.getValue());
        }
        return resIds;
    }


    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Minimum averaged probability for a species to count as a valid result
     * @return
     */
    public float getThreshold() {
        // Compared with a strict greater-than in collectValidResults.
        return 0.08f;
    }

    public boolean isSpoofed() { return spoofed; }

    public boolean isFinished() { return finished; }

}
