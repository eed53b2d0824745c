/*
 * Loads a TensorFlow Lite model and two label lists from the app assets and classifies bitmaps
 * with them. The constructor memory-maps the model, builds the Interpreter and reads both label
 * files before it sizes the input buffer and the two output arrays, since those sizes come from
 * the label counts. classify turns the bitmap into normalized RGB floats in inputBuffer and runs
 * the model once. Output 0 lands in mushroomOutput and output 1 in musothOutput, and each score is
 * paired with the label at the same index. The buffers and arrays are reused on every call; after
 * close, classify returns an empty map.
 */
package torbetra.aplikacenahouby.recognition;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import org.tensorflow.lite.Interpreter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the TensorFlow Lite mushroom model on a bitmap and returns the scores of both
 * model outputs.
 */
public class TfliteImageClassifier {
    /**
     * Null after close; classify checks it before doing any work.
     */
    private Interpreter interpreter;


    private List<String> musothLabels;
    private List<String> mushroomLabels;

    /**
     * Reused ARGB array of 224 × 224 = 50,176 entries. getPixels needs room for width × height
     * values, so the bitmap can be no larger than this.
     */
    private int[] pixels;

    private MappedByteBuffer modelBuffer;

    protected ByteBuffer inputBuffer;

    private final Interpreter.Options options = new Interpreter.Options();


    /**
     * Arrays to hold inference results, to be fed into Tensorflow Lite as outputs.
     */
    private float[][] musothOutput;
    /**
     * Each array has one row for a batch of one, with a length equal to its label count;
     * runInference fills both in place.
     */
    private float[][] mushroomOutput;

    /**
     * Initializes a {@code TfliteImageClassifier} by allocating the input output buffers.
     *
     */
    TfliteImageClassifier(Activity activity)
            throws IOException {
        pixels = new int[getInputSize() * getInputHeight()];

        // Null until the end of the constructor; fillInputBuffer returns early while it is null.
        inputBuffer = null;
        modelBuffer = loadModel(activity);
        interpreter = new Interpreter(modelBuffer, options);
        musothLabels = loadMusothLabels(activity);
        mushroomLabels = loadMushroomLabels(activity);
        // 3 channels per pixel
        inputBuffer =
                ByteBuffer.allocateDirect(
                        1 * getInputSize() * getInputHeight() * 3 * getBytesPerChannel());
        // A direct buffer in native byte order, which is the form the interpreter reads.
        inputBuffer.order(ByteOrder.nativeOrder());
        // Sized from the label counts, which is why the labels are loaded first.
        musothOutput = new float[1][getMusothCount()];
        mushroomOutput = new float[1][getMushroomCount()];
        Log.d("TFlite_recog", "Created a Tensorflow Lite Image Classifier.");
    }


    private void fillInputBuffer(Bitmap bitmap) {
        if (inputBuffer == null) {
            return;
        }
        // Rewinding lets each frame overwrite the previous input from position 0.
        inputBuffer.rewind();

        // Convert the image to floating point.
        int pixel = 0;
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        long startTime = SystemClock.uptimeMillis();
        // Pixels are taken in the order getPixels stored them, through one counter across both
        // loops; with both sizes at 224, this is row-major order.
        for (int i = 0; i < getInputSize(); ++i) {
            for (int j = 0; j < getInputHeight(); ++j) {
                final int val = pixels[pixel++];
                putPixel(val);
            }
        }
        long endTime = SystemClock.uptimeMillis();
        Log.d("TFlite_recog", "Timecost to put values into ByteBuffer: " + (endTime - startTime));
    }
    /** Memory-map the model file in Assets. */
    private MappedByteBuffer loadModel(Activity activity) throws IOException {
        // An asset is a slice of a larger file, so the mapping uses its start offset and declared
        // length instead of the whole channel.
        AssetFileDescriptor fileDescriptor = activity.getAssets().openFd("bigshrooms.tflite");
        FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = fileDescriptor.getStartOffset();
        long declaredLength = fileDescriptor.getDeclaredLength();
        // The mapping stays valid once the stream and the descriptor are closed.
        MappedByteBuffer model = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        inputStream.close();
        fileDescriptor.close();
        return model;
    }

    /** Load labels from the musoth label file in Assets. */
    private List<String> loadMusothLabels(Activity activity) throws IOException {
        List<String> labels = new ArrayList<String>();
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(activity.getAssets().open(getMusothLabelsFile())));
        String line;
        // One label per line, so a line's index matches the model output index.
        while ((line = reader.readLine()) != null) {
            labels.add(line);
        }
        reader.close();
        return labels;
    }

    /**
     * Load labels from the mushroom label file in Assets.
     */
    private List<String> loadMushroomLabels(Activity activity) throws IOException {
        List<String> labels = new ArrayList<String>();
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(activity.getAssets().open(getMushroomLabelsFile())));
        String line;
        while ((line = reader.readLine()) != null) {
            labels.add(line);
        }
        reader.close();
        return labels;
    }
    /**
     * Puts a pixel into {@link #inputBuffer} for {@link #classify(Bitmap) classification}. Subclasses
     * can override this method to load custom types of input other than {@link Bitmap}.
     */
    protected void putPixel (int pixelValue) {
        // Takes red, green and blue from the ARGB int and scales each to 0..1, dropping alpha.
        // Example: 0xFF336699 gives 0x33 = 51 → 0.2, 0x66 = 102 → 0.4 and 0x99 = 153 → 0.6.
        inputBuffer.putFloat(((pixelValue >> 16) & 0xFF) / 255.0f);
        inputBuffer.putFloat(((pixelValue >> 8) & 0xFF) / 255.0f);
        inputBuffer.putFloat((pixelValue & 0xFF) / 255.0f);
    }

    /**
     * After close, interpreter is null, and classify then skips and returns no results.
     */
    public void close() {
        interpreter.close();
        interpreter = null;
        modelBuffer = null;
    }

    protected int getInputSize() {
        return 224;
    }

    protected int getInputHeight() {
        return 224;
    }

    protected String getMusothLabelsFile() {
        return "musoth.txt";
    }

    protected int getMusothCount() {
        return musothLabels.size();
    }

    /**
     * Row 0 is the only batch row.
     */
    protected float getMusothScore(int ind) {
        return musothOutput[0][ind];
    }

    protected int getBytesPerChannel() {
        return 4;
    }

    protected String getMushroomLabelsFile() {
        return "mushrooms.txt";
    }

    protected int getMushroomCount() {
        return mushroomLabels.size();
    }

    protected float getMushroomScore(int ind) {
        return mushroomOutput[0][ind];
    }


    /** Runs inference and returns the classification results. */
    public Map<String, HashMap<Integer, Prediction>> classify(Bitmap bitmap) {
        // After close the map is empty, so callers get null for both keys.
        if (interpreter == null) {
            Log.e("TFlite_recog","Image classifier has not been initialized; Skipped.");
            return new HashMap<>();
        }
        fillInputBuffer(bitmap);
        long startTime = SystemClock.uptimeMillis();
        runInference();
        long endTime = SystemClock.uptimeMillis();
        Log.d("TFlite_recog", "Timecost to run model inference: " + (endTime - startTime));
        HashMap<Integer, Prediction> pMusoth = new HashMap<>();
        HashMap<Integer, Prediction> pSpecies = new HashMap<>();

        // Pair every score with its label.
        for (int i = 0; i < getMusothCount(); ++i) {
            // Keys are the output indices 0 to count − 1, the same on every call, which
            // RecognitionHandler relies on when it adds scores by key.
            pMusoth.put(i, new Prediction(musothLabels.get(i), getMusothScore(i)));
        }
        for (int i = 0; i < getMushroomCount(); ++i) {
            pSpecies.put(i, new Prediction(mushroomLabels.get(i), getMushroomScore(i)));
        }

        Map<String, HashMap<Integer, Prediction>> resultMap  = new HashMap<>();
        // The two keys name the outputs: musoth scores and species scores.
        resultMap.put("final_result_musoth:0", pMusoth);
        resultMap.put("final_result:0", pSpecies);

        return resultMap;
    }

    protected void runInference() {
        Object[] inputArray = {inputBuffer};
        Map<Integer, Object> outputMap = new HashMap<>();
        // Model output 0 fills mushroomOutput and output 1 fills musothOutput, so this order must
        // match the model's output order.
        outputMap.put(0, mushroomOutput);
        outputMap.put(1, musothOutput);
        interpreter.runForMultipleInputsOutputs(inputArray, outputMap);
    }


}
