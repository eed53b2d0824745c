// Stand-in for Firebase Authentication: anonymous sign-in that gives the user a new random id. No
// account service is reached.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null before sign-in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<Object> signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString());
        return Tasks.forResult(currentUser);
    }
}
