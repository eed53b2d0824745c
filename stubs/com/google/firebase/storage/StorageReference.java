// Stand-in for a Firebase Storage reference. See FirebaseStorage for where uploaded files are kept.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** The reference at a path below this one. */
    public StorageReference child(String child) {
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** Uploads the local file to this reference. */
    public UploadTask putFile(Uri file) {
        File target = new File(storage.root(), path);
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(file.getPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
    }

    /** The address of the uploaded object, known at once here, so it is returned without a task. */
    public Uri getDownloadUrl() {
        return Uri.fromFile(new File(storage.root(), path));
    }
}
