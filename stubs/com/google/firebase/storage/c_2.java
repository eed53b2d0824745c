// Stand-in for Firebase Storage, under the names that the app calls. Uploaded files are kept in
// the folder that the system property firebase.storage.dir names (default:
// java.io.tmpdir/firebase/storage), under the object's path.
package com.google.firebase.storage;

import java.io.File;

public class c_2 {
    private static final c_2 instance = new c_2();

    public static c_2 d() {
        return instance;
    }

    /** The reference to the storage root. */
    public j i() {
        return new j(this, "");
    }

    /** Sets how long an upload is retried; the copies here never wait on a network, so it has no use. */
    public void k(long millis) {
    }

    File root() {
        return new File(System.getProperty("firebase.storage.dir",
                System.getProperty("java.io.tmpdir") + "/firebase/storage"));
    }
}
