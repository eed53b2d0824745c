// Stand-in for Firebase Storage. Uploaded files are kept in the folder that the system property
// firebase.storage.dir names (default: java.io.tmpdir/firebase/storage), under the object's path.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** The reference to the storage root. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Sets how long an upload is retried; the copies here never wait on a network, so it has no use. */
    public void setMaxUploadRetryTimeMillis(long millis) {
    }

    File root() {
        return new File(System.getProperty("firebase.storage.dir",
                System.getProperty("java.io.tmpdir") + "/firebase/storage"));
    }
}
