/*
 * Loads a TFLite classifier and feeds it either one picked photo or a stream of camera frames. The
 * picked photo, the intent's data, is scaled to 224 by 224 and sent to the handler as spoofed
 * results. Camera frames arrive as 640 by 480 YUV images on a background thread and are converted
 * to RGB, rotated and drawn into a 224 by 224 bitmap. In both cases the classifier returns two
 * result maps keyed by output name, which go to RecognitionHandler, and the handler refreshes the
 * UI. While the proceed text is visible, frames are skipped. Tapping that text lists the found
 * species, and choosing one moves the handler's saved photo into the tagged folder and closes the
 * screen.
 */
package torbetra.aplikacenahouby.recognition;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.db.DatabaseHelper;
import app.db.MushroomDao;
import app.upload.UploadManager;

import torbetra.aplikacenahouby.R;
import torbetra.aplikacenahouby.adapters.MushroomListAdapter;
import torbetra.aplikacenahouby.classes.Mushroom;
import torbetra.aplikacenahouby.classes.MushroomListener;
import torbetra.aplikacenahouby.helpers.LocationProvider;
import torbetra.aplikacenahouby.helpers.PreferenceUtils;
import torbetra.aplikacenahouby.helpers.Preferences;
import torbetra.aplikacenahouby.recognition.image.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Recognises a mushroom in a picked photo (the intent's data) or in camera frames, then lets the
 * user tag the saved photo with one of the found species.
 */
public class RecognitionActivity extends Activity implements MushroomListener {
    /**
     * Side length of the square bitmap that both the photo path and the camera path hand to the
     * classifier.
     */
    private static final int INPUT_SIZE = 224;

    private TfliteImageClassifier classifier;
    private RecognitionHandler handler;
    private TextView proceedText;
    private CameraDevice camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recognition);
        try {
            // If the model cannot be loaded, the activity finishes before the handler or the
            // camera is set up, and classifier stays null, which onDestroy checks.
            classifier = new TfliteImageClassifier(this);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        handler = new RecognitionHandler(this, new Preferences(this), new LocationProvider(this));
        proceedText = findViewById(R.id.textViewRecogProceed);
        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFoundMushrooms();
            }
        });

        // MainActivity sets data only for a picked photo, so an empty Uri means live camera
        // recognition.
        Uri photo = getIntent().getData();
        if (photo != null) {
            classifyPhoto(photo);
        } else {
            startCamera();
        }
    }

    private void classifyPhoto(Uri uri) {
        Bitmap photo;
        try {
            photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Scaling ignores the aspect ratio: a 4000 by 3000 photo is squeezed to 224 by 224 with
        // bilinear filtering.
        Bitmap input = Bitmap.createScaledBitmap(photo, INPUT_SIZE, INPUT_SIZE, true);
        handler.setBitmap(input);
        Map<String, HashMap<Integer, Prediction>> results = classifier.classify(input);
        // One photo yields one set of results, so it goes through setSpoofedResults instead of the
        // processResults call used for each camera frame.
        handler.setSpoofed(true);
        handler.setSpoofedResults(results.get("final_result:0"), results.get("final_result_musoth:0"));
        handler.updateUi();
    }

    /**
     * Classifies one YUV_420_888 camera frame, turned by the given clockwise degrees. Frames are
     * ignored while a finished recognition waits to be tagged.
     */
    public void onFrame(Image image, int rotationDegrees) {
        if (proceedText.getVisibility() == View.VISIBLE) {
            return;
        }
        Rect crop = image.getCropRect();
        // The converted buffer is read as NV21 sized by the crop rectangle, so its length must
        // match that width and height.
        Bitmap frame = nv21ToBitmap(ImageUtils.convertYuv420ToBuffer(image).array(), crop.width(), crop.height());

        // The transform matrix maps the frame into the square input and applies the clockwise
        // rotation in the same draw.
        Bitmap input = Bitmap.createBitmap(INPUT_SIZE, INPUT_SIZE, Bitmap.Config.ARGB_8888);
        new Canvas(input).drawBitmap(frame, ImageUtils.createTransformMatrix(frame.getWidth(), frame.getHeight(),
                INPUT_SIZE, INPUT_SIZE, rotationDegrees, true), null);
        handler.setBitmap(input);
        Map<String, HashMap<Integer, Prediction>> results = classifier.classify(input);
        handler.processResults(results.get("final_result:0"), results.get("final_result_musoth:0"));
        handler.updateUi();
    }

    /**
     * Turns NV21 data (the Y plane, then interleaved V and U at half resolution) into RGB pixels.
     */
    private static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = nv21[row * width + col] & 0xFF;
                // Each chroma row holds width bytes, one V and one U for every two pixels, and
                // serves two image rows. Clearing the low bit of col makes pixel pairs share one
                // sample. For 640 by 480 at row 5, col 7: 307200 + 2*640 + 6 = 308486 holds V, and
                // the next byte holds U.
                int chroma = width * height + (row / 2) * width + (col & ~1);
                int v = (nv21[chroma] & 0xFF) - 128;
                int u = (nv21[chroma + 1] & 0xFF) - 128;
                // These are the full-range BT.601 (JFIF) coefficients. A mid-grey sample, y 128
                // with u and v at 0, gives rgb(128,128,128).
                pixels[row * width + col] = Color.rgb(clamp(y + 1.402f * v), clamp(y - 0.344136f * u - 0.714136f * v),
                        clamp(y + 1.772f * u));
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        // Rounds and then bounds to a colour byte: 300.6 gives 255 and -12.3 gives 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    private void showFoundMushrooms() {
        ArrayList<Integer> ids = handler.getResultIds();
        // With no result ids, tapping the proceed text does nothing.
        if (ids.isEmpty()) {
            return;
        }
        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext(), getString(R.string.db_mush_insert),
                getString(R.string.db_sign_insert), getString(R.string.db_group_insert), getString(R.string.db_recipe_insert));
        // The id list narrows the listing to those record ids, and no sign filter is applied.
        ArrayList<Mushroom> found = new MushroomDao().listMushrooms(databaseHelper.getReadableDatabase(), ids, null);
        boolean useLatinNames = PreferenceUtils.useLatinNames(PreferenceManager.getDefaultSharedPreferences(this), this);
        ListView list = findViewById(R.id.recog_result_list);
        // Passing true and this activity as listener routes a row choice to onMushroomSelected.
        list.setAdapter(new MushroomListAdapter(this, found, true, !useLatinNames, this));
        list.setVisibility(View.VISIBLE);
    }

    /**
     * Tags the saved photo with the chosen mushroom: it moves to the tagged folder with
     * "T<record id>" before ".jpg".
     */
    @Override
    public void onMushroomSelected(Mushroom mushroom) {
        File photo = new File(handler.getImagePath());
        File tagged = new File(UploadManager.getStoragePath("TAGGED_STORE_PATH", this));
        tagged.mkdirs();
        // For example, a photo named "…-12_40.jpg" chosen as record 7 becomes "…-12_40T7.jpg" in
        // the tagged folder.
        photo.renameTo(new File(tagged, photo.getName().replace(".jpg", "T" + mushroom.getRecordId() + ".jpg")));
        finish();
    }

    private void startCamera() {
        // Without camera permission the activity asks for it and returns;
        // onRequestPermissionsResult calls this method again once it is granted.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        CameraManager manager = getSystemService(CameraManager.class);
        try {
            String[] cameraIds = manager.getCameraIdList();
            // With no camera present, no frames ever arrive and only the photo path remains
            // usable.
            if (cameraIds.length == 0) {
                return;
            }
            // The first camera's sensor orientation is captured once and passed to onFrame as the
            // rotation for every frame.
            final int rotation = manager.getCameraCharacteristics(cameraIds[0]).get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Camera callbacks and frame handling run on this thread, so classification stays off
            // the main thread.
            HandlerThread thread = new HandlerThread("camera");
            thread.start();
            final Handler background = new Handler(thread.getLooper());
            // With at most two images held, acquireLatestImage drops older frames, so recognition
            // keeps pace by skipping frames rather than queueing them.
            final ImageReader reader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2);
            reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader r) {
                    Image image = r.acquireLatestImage();
                    if (image != null) {
                        onFrame(image, rotation);
                        // Each acquired image must be closed to return its buffer to the reader;
                        // otherwise the reader runs out after two images and stops delivering.
                        image.close();
                    }
                }
            }, background);
            manager.openCamera(cameraIds[0], new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    // Kept so that onDestroy can close the device.
                    camera = device;
                    try {
                        final CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        request.addTarget(reader.getSurface());
                        // The reader's surface is the only output, so frames are produced for
                        // classification and none are shown on screen.
                        device.createCaptureSession(Collections.singletonList(reader.getSurface()), new CameraCaptureSession.StateCallback() {
                            @Override
                            public void onConfigured(CameraCaptureSession session) {
                                try {
                                    // The repeating request keeps frames flowing until the device
                                    // is closed.
                                    session.setRepeatingRequest(request.build(), null, background);
                                } catch (CameraAccessException e) {
                                    e.printStackTrace();
                                }
                            }

                            // If configuration fails, no request is started and no frames arrive.
                            @Override
                            public void onConfigureFailed(CameraCaptureSession session) {
                            }
                        }, background);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    // Disconnection and error are handled the same way, by closing the device; the
                    // camera field keeps its reference.
                    device.close();
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    device.close();
                }
            }, background);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, because the camera request is the only one this
        // activity makes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    protected void onDestroy() {
        // The camera is closed before the classifier, so no further frames are requested from a
        // released model.
        if (camera != null) {
            camera.close();
        }
        if (classifier != null) {
            classifier.close();
        }
        super.onDestroy();
    }
}
