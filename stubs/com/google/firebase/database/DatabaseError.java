package com.google.firebase.database;

/**
 * Replacement for Firebase Realtime Database (stubs/): why a read was cancelled.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
