// Stand-in for a signed-in Firebase user, under the name that the app calls.
package com.google.firebase.auth;

public class p {
    private final String uid;

    p(String uid) {
        this.uid = uid;
    }

    /** The user's id. */
    public String n() {
        return uid;
    }
}
