package com.google.firebase.database;

/**
 * Replacement for Firebase Realtime Database (stubs/): the database is a JSON file on this
 * machine, named by the system property "firebase.database.file" (default stubs/database.json).
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.file", "stubs/database.json"), path);
    }
}
