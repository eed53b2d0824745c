// Stand-in for the Firebase Storage upload task's types, under the names that the app calls.
package com.google.firebase.storage;

public class e0 {
    /** The state of a finished upload. */
    public static class b_2 {
        private final j reference;

        b_2(j reference) {
            this.reference = reference;
        }

        /** The uploaded object's reference. */
        public j b() {
            return reference;
        }
    }
}
