package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Authentication (stubs/): no sign-in service is reachable here, so an
 * anonymous sign-in succeeds at once, unless a test has set the error it should fail with.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private static Exception signInError;
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** For tests: the next sign-ins fail with this error; null lets them succeed again. */
    public static void setSignInError(Exception error) {
        signInError = error;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<FirebaseUser> signInAnonymously() {
        if (signInError != null)
            return Tasks.forException(signInError);
        currentUser = new FirebaseUser();
        return Tasks.forResult(currentUser);
    }

    public void signOut() {
        currentUser = null;
    }
}
