// Stand-in for a Firebase Storage upload task, under the name that the app calls. The upload is
// done when the task is returned; its listeners run on the main thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class x {
    private final Task<e0.b_2> task;

    x(Task<e0.b_2> task) {
        this.task = task;
    }

    /** Adds a success listener. */
    public x v(OnSuccessListener<e0.b_2> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    /** Adds a failure listener. */
    public x t(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }
}
