// Stand-in for a Firestore document reference, under the name that the app calls.
package com.google.firebase.firestore;

public class e_2 {
}
