// Stand-in for a Firebase Storage upload task, under the name that the app calls. The upload is
// done when the task is returned.
package com.google.firebase.storage;

import d.b.b.a.i.g_2;
import d.b.b.a.i.h_2;
import d.b.b.a.i.k;

public class x {
    private final k<e0.b_2> task;

    x(k<e0.b_2> task) {
        this.task = task;
    }

    /** Adds a success listener. */
    public x v(h_2<e0.b_2> listener) {
        task.g(listener);
        return this;
    }

    /** Adds a failure listener. */
    public x t(g_2 listener) {
        task.e(listener);
        return this;
    }
}
