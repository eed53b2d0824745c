// Stand-in for Firebase Authentication, under the names that the app calls: anonymous sign-in
// that gives the user a new random id. No account service is reached.
package com.google.firebase.auth;

import d.b.b.a.i.k;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private p currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null before sign-in. */
    public p e() {
        return currentUser;
    }

    /** Signs in anonymously. */
    public k<Object> h() {
        currentUser = new p(UUID.randomUUID().toString());
        return k.success(currentUser);
    }
}
