/*
 * Tests mushroom recognition from a picked photo, from camera frames and inside
 * RecognitionHandler. The activity tests feed solid-colour images and check the species shown, the
 * photo saved to the buffer folder and its move to the tagged folder when ticked. The handler
 * tests feed hand-made prediction maps to pin several rules: averaging over frames, the species
 * threshold, the reset on a falling mushroom score, finishing after more than five frames and 2.5
 * seconds, and the spoofed path.
 */
package torbetra.aplikacenahouby.recognition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.upload.UploadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torbetra.aplikacenahouby.R;
import torbetra.aplikacenahouby.helpers.LocationProvider;
import torbetra.aplikacenahouby.helpers.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    /**
     * Index i here is species id i + 1 in the results, e.g. 1 Hřib smrkový, 3 Liška obecná, 6 Hřib
     * žlučník.
     */
    private static final String[] SPECIES = {"Hřib smrkový", "Muchomůrka zelená", "Liška obecná", "Bedla vysoká", "Hřib satan", "Hřib žlučník"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * File.list returns null when the buffer folder was never created, which counts as no photos.
     */
    private static String[] bufferedPhotos(Activity activity) {
        String[] names = new File(UploadManager.getStoragePath("BUFFER_STORE_PATH", activity)).list();
        return names == null ? new String[0] : names;
    }

    /**
     * Writes a 300 × 200 PNG of one colour to the temporary folder and starts RecognitionActivity
     * with its file Uri as data, as a picked photo arrives.
     */
    private RecognitionActivity recognisePhoto(int colour) throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().setData(Uri.fromFile(file));
        return Robolectric.buildActivity(RecognitionActivity.class, intent).setup().get();
    }

    @Test
    public void aPhotoEndsInTheFoundSpeciesAndASavedPhotoThatCanBeTagged() throws Exception {
        // This colour is recognised as Boletus edulis and saved once to the buffer under a name
        // ending -1.jpg; tagging inserts T1 before .jpg when the photo moves to the tagged folder.
        RecognitionActivity activity = recognisePhoto(Color.rgb(153, 115, 25));
        assertEquals("Found:\nBoletus edulis\n", text(activity, R.id.textViewMushroomProbability));
        String[] saved = bufferedPhotos(activity);
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].matches("\\d+-\\w+-NA-W[01]-1\\.jpg"));

        TextView proceed = activity.findViewById(R.id.textViewRecogProceed);
        assertEquals(View.VISIBLE, proceed.getVisibility());
        // Proceed reveals the result list with one row; ticking its checkbox tags the photo and
        // finishes the activity.
        proceed.performClick();
        ListView found = activity.findViewById(R.id.recog_result_list);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        View row = found.getAdapter().getView(0, null, found);
        ((CheckBox) row.findViewById(R.id.mushroom_list_tagbox)).performClick();

        assertEquals(0, bufferedPhotos(activity).length);
        assertTrue(new File(UploadManager.getStoragePath("TAGGED_STORE_PATH", activity), saved[0].replace(".jpg", "T1.jpg")).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureFarFromMushroomsFindsNothing() throws Exception {
        // A blue picture gives no result: proceed stays invisible and no photo is buffered.
        RecognitionActivity activity = recognisePhoto(Color.rgb(50, 100, 230));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textViewRecogProceed).getVisibility());
        assertEquals(0, bufferedPhotos(activity).length);
    }

    /** A YUV_420_888 camera frame of one colour. */
    private static Image frame(final int r, final int g, final int b) {
        // Y, U and V follow the full-range BT.601 conversion used by JPEG; for (204, 115, 76) that
        // gives Y 137.165 → 137, U 93.483 → 93 and V 175.671 → 176.
        final int width = 64, height = 48;
        final byte y = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
        final byte u = (byte) Math.round(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
        final byte v = (byte) Math.round(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
        return new Image() {
            {
                mIsImageValid = true;
            }

            // One plane filled with a single value, pixel stride 1; getBuffer wraps the array anew
            // on each call, so every reader starts at position 0.
            private Plane plane(final byte value, final int rowStride, final int size) {
                final byte[] data = new byte[size];
                Arrays.fill(data, value);
                return new Plane() {
                    public int getRowStride() { return rowStride; }
                    public int getPixelStride() { return 1; }
                    public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
                };
            }

            public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            // Planar 4:2:0: full-size Y with row stride 64 (3072 bytes), then U and V at 32 × 24
            // with row stride 32 (768 bytes each).
            public Plane[] getPlanes() {
                return new Plane[]{plane(y, width, width * height), plane(u, width / 2, width * height / 4),
                        plane(v, width / 2, width * height / 4)};
            }
            public void close() { }
        };
    }

    @Test
    public void cameraFramesEndInTheFoundSpeciesAfterEnoughTime() throws Exception {
        RecognitionActivity activity = Robolectric.buildActivity(RecognitionActivity.class).setup().get();
        // Six frames are more than five, but sent at once they fall short of 2.5 s, so only a
        // tentative result is shown.
        for (int i = 0; i < 6; i++) {
            activity.onFrame(frame(204, 115, 76), 90);
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textViewRecogProceed).getVisibility());
        assertEquals("Possibly:\nRubroboletus satanas\n", text(activity, R.id.textViewMushroomSpecies));
        // After 2.6 s, one more frame meets both conditions: the result becomes final and the
        // frame is saved to the buffer.
        Thread.sleep(2600);
        activity.onFrame(frame(204, 115, 76), 90);
        assertEquals("Found:\nRubroboletus satanas\n", text(activity, R.id.textViewMushroomProbability));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewRecogProceed).getVisibility());
        assertEquals(1, bufferedPhotos(activity).length);
    }

    /**
     * Prediction map keyed by index, named in SPECIES order.
     */
    private static HashMap<Integer, Prediction> species(float... scores) {
        HashMap<Integer, Prediction> predictions = new HashMap<>();
        for (int i = 0; i < scores.length; i++) {
            predictions.put(i, new Prediction(SPECIES[i], scores[i]));
        }
        return predictions;
    }

    /**
     * The other score is the negation of the mushroom score.
     */
    private static HashMap<Integer, Prediction> musoth(float mushroom) {
        HashMap<Integer, Prediction> predictions = new HashMap<>();
        predictions.put(0, new Prediction("mushroom", mushroom));
        predictions.put(1, new Prediction("other", -mushroom));
        return predictions;
    }

    /**
     * A fresh handler over a plain activity, so each test's averages start empty.
     */
    private static RecognitionHandler handler() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new RecognitionHandler(activity, new Preferences(activity), new LocationProvider(activity), false);
    }

    @Test
    public void speciesScoresAreAveragedOverFrames() {
        RecognitionHandler handler = handler();
        // The 0.20 in the first frame would pass on its own, but divided over three frames it
        // falls short.
        float[][] frames = {{0.06f, 0.20f, 0.05f}, {0.10f, 0f, 0.06f}, {0.11f, 0f, 0.07f}};
        for (float[] frame : frames) {
            handler.processResults(species(frame), musoth(20));
        }
        // averages 0.09, 0.067 and 0.06: only the first passes the 0.08 threshold
        assertEquals(Collections.singletonList(1), handler.getResultIds());
    }

    @Test
    public void finishingNeedsMoreThanFiveFramesAndTwoAndAHalfSeconds() throws Exception {
        RecognitionHandler handler = handler();
        // One frame, then a wait longer than 2.5 s; four more frames make five in all, not enough,
        // and the sixth finishes.
        handler.processResults(species(0.5f), musoth(20));
        Thread.sleep(2600);
        for (int i = 0; i < 4; i++) {
            handler.processResults(species(0.5f), musoth(20));
        }
        assertFalse(handler.isFinished());
        handler.processResults(species(0.5f), musoth(20));
        assertTrue(handler.isFinished());

        // Ten frames in quick succession never reach 2.5 s, so the frame count alone does not
        // finish.
        RecognitionHandler quick = handler();
        for (int i = 0; i < 10; i++) {
            quick.processResults(species(0.5f), musoth(20));
        }
        assertFalse(quick.isFinished());
    }

    @Test
    public void aDropInTheMushroomScoreStartsOver() {
        RecognitionHandler handler = handler();
        // Two frames at mushroom score 20 keep the average above the threshold, so id 1 is a
        // result.
        handler.processResults(species(0.5f, 0f), musoth(20));
        handler.processResults(species(0.5f, 0f), musoth(20));
        assertEquals(Collections.singletonList(1), handler.getResultIds());
        // the average falls to (20 + 20 - 1) / 3 = 13, below 15.30
        handler.processResults(species(0.5f, 0f), musoth(-1));
        assertTrue(handler.getResultIds().isEmpty());
        // the next frame counts alone: the earlier species scores are gone
        handler.processResults(species(0f, 0.5f), musoth(20));
        assertEquals(Collections.singletonList(2), handler.getResultIds());
    }

    @Test
    public void aSpoofedPictureNeedsTheMushroomScoreAndEachSpeciesItsThreshold() {
        RecognitionHandler handler = handler();
        // In spoofed mode a single call decides: with mushroom 10.39 even a 0.5 species does not
        // finish, while 10.40 does.
        handler.setSpoofed(true);
        handler.setSpoofedResults(species(0.5f), musoth(10.39f));
        assertFalse(handler.isFinished());

        handler.setSpoofedResults(species(0.08f, 0.081f, 0.3f), musoth(10.40f));
        assertTrue(handler.isFinished());
        // Id 1 at exactly 0.08 is left out and id 2 at 0.081 is kept; id 3, with the higher score,
        // comes first.
        assertEquals(Arrays.asList(3, 2), handler.getResultIds());
    }
}
