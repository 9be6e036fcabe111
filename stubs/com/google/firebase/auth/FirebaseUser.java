package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (stubs/): the signed-in anonymous user.
 */
public class FirebaseUser {
}
