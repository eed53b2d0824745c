// Stand-in for a Firebase Storage upload task. The upload is done when the task is returned; its
// listeners run on the main thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    /** The state of a finished upload. */
    public static class TaskSnapshot {
        private final StorageReference reference;

        TaskSnapshot(StorageReference reference) {
            this.reference = reference;
        }

        /** The uploaded object's reference. */
        public StorageReference getStorage() {
            return reference;
        }
    }
}
