// Stand-in for Cloud Firestore, under the names that the app calls. Documents are plain text files
// (Java properties, UTF-8), one per document, in a folder per collection under the folder that the
// system property firebase.firestore.dir names (default: java.io.tmpdir/firebase/firestore), so a
// person can place or read a document by hand.
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore e() {
        return instance;
    }

    /** The collection with this name. */
    public c_2 a(String collection) {
        String root = System.getProperty("firebase.firestore.dir",
                System.getProperty("java.io.tmpdir") + "/firebase/firestore");
        return new c_2(new File(root, collection));
    }
}
