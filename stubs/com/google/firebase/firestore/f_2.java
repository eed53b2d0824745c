// Stand-in for a Firestore document read by a query, under the name that the app calls.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class f_2 {
    private final Properties document;

    f_2(Properties document) {
        this.document = document;
    }

    /** The document's fields. */
    public Map<String, Object> a() {
        Map<String, Object> fields = new HashMap<>();
        for (String name : document.stringPropertyNames()) {
            fields.put(name, document.getProperty(name));
        }
        return fields;
    }
}
