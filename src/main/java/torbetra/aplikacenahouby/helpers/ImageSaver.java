package torbetra.aplikacenahouby.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.upload.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.NavigableMap;

/**
 * Saves a recognised photo into the upload buffer, its recognition data in the file name.
 */
public class ImageSaver {
    private final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    /**
     * Writes the bitmap as JPEG named "timestamp-device-location-network-id_id.jpg" and returns the
     * file; null when it cannot be written.
     */
    public File save(Bitmap bitmap, NavigableMap<Float, Integer> results, String timestamp, String location,
                     String device, String network) {
        File dir = new File(UploadManager.getStoragePath("BUFFER_STORE_PATH", context));
        // The result of mkdirs is ignored. If the folder is missing, opening the stream below
        // throws and save returns null.
        dir.mkdirs();
        // Values come out in ascending key order. For example, {0.2=12, 0.7=40} gives "12_40".
        String ids = TextUtils.join("_", results.values());
        File file = new File(dir, timestamp + "-" + device + "-" + location + "-" + network + "-" + ids + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
