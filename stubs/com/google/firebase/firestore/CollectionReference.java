// Stand-in for a Firestore collection and the queries on it. See FirebaseFirestore for where documents are kept.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Every field is stored and compared as its String.valueOf text, so a number comes back as a
 * string and whereEqualTo(field, 5) matches a stored "5", unlike Firestore, which keeps and
 * compares typed values.
 */
public class CollectionReference {
    private final File folder;
    private final Map<String, String> conditions;

    CollectionReference(File folder) {
        this(folder, new HashMap<>());
    }

    private CollectionReference(File folder, Map<String, String> conditions) {
        this.folder = folder;
        this.conditions = conditions;
    }

    /** Adds a document with these fields under a new id. */
    public Task<DocumentReference> add(Map<String, Object> fields) {
        Properties document = new Properties();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            document.setProperty(field.getKey(), String.valueOf(field.getValue()));
        }
        String id = UUID.randomUUID().toString();
        folder.mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(folder, id + ".properties")), StandardCharsets.UTF_8)) {
            document.store(out, null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        // The returned reference is empty, unlike Firestore's, which names the new document.
        return Tasks.forResult(new DocumentReference());
    }

    /** A query for the documents whose field equals the value, beside the conditions so far. */
    public CollectionReference whereEqualTo(String field, Object value) {
        Map<String, String> narrowed = new HashMap<>(conditions);
        narrowed.put(field, String.valueOf(value));
        return new CollectionReference(folder, narrowed);
    }

    /** Reads the documents that meet every condition. */
    public Task<QuerySnapshot> get() {
        ArrayList<QueryDocumentSnapshot> found = new ArrayList<>();
        File[] files = folder.listFiles();
        try {
            for (File file : files == null ? new File[0] : files) {
                Properties document = new Properties();
                try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    document.load(in);
                }
                boolean matches = true;
                for (Map.Entry<String, String> condition : conditions.entrySet()) {
                    matches &= condition.getValue().equals(document.getProperty(condition.getKey()));
                }
                if (matches) {
                    found.add(new QueryDocumentSnapshot(document));
                }
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
