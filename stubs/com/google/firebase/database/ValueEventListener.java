package com.google.firebase.database;

import androidx.annotation.NonNull;

/**
 * Replacement for Firebase Realtime Database (stubs/): receives the result of a read.
 */
public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
