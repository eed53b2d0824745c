// Stand-in for the result of a Firestore query, under the name that the app calls.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class x implements Iterable<f_2> {
    private final List<f_2> documents;

    x(List<f_2> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<f_2> iterator() {
        return documents.iterator();
    }
}
