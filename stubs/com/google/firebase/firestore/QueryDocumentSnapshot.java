// Stand-in for a Firestore document read by a query.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class QueryDocumentSnapshot {
    private final Properties document;

    QueryDocumentSnapshot(Properties document) {
        this.document = document;
    }

    /** The document's fields. */
    public Map<String, Object> getData() {
        Map<String, Object> fields = new HashMap<>();
        for (String name : document.stringPropertyNames()) {
            fields.put(name, document.getProperty(name));
        }
        return fields;
    }
}
