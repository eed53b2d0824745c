// Stand-in for a Firebase Storage reference, under the name that the app calls. See c_2 for where
// uploaded files are kept.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class j {
    private final c_2 storage;
    private final String path;

    j(c_2 storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The storage that holds this reference. */
    public c_2 u() {
        return storage;
    }

    /** The reference at a path below this one. */
    public j c(String child) {
        return new j(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** Uploads the local file to this reference. */
    public x y(Uri file) {
        File target = new File(storage.root(), path);
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(file.getPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return new x(Tasks.forException(e));
        }
        return new x(Tasks.forResult(new e0.b_2(this)));
    }

    /** The address of the uploaded object. */
    public Uri p() {
        return Uri.fromFile(new File(storage.root(), path));
    }
}
