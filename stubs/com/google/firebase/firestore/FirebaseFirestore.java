// Stand-in for Cloud Firestore. Documents are plain text files (Java properties, UTF-8), one per
// document, in a folder per collection under the folder that the system property
// firebase.firestore.dir names (default: java.io.tmpdir/firebase/firestore), so a person can place
// or read a document by hand.
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collection) {
        String root = System.getProperty("firebase.firestore.dir",
                System.getProperty("java.io.tmpdir") + "/firebase/firestore");
        return new CollectionReference(new File(root, collection));
    }
}
