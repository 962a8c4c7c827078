package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication, a sign-in service that is not served here. It keeps only
 * what the app calls, and nobody is ever signed in: getUid() answers null.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id, or null when nobody is signed in (always, in this stand-in). */
    public String getUid() {
        return null;
    }
}
