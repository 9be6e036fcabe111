package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;

/**
 * Replacement for Firebase Realtime Database (stubs/): a node of the JSON file, found by walking
 * the "/"-separated keys of its path. The file is read when a listener asks for the node.
 */
public class DatabaseReference {
    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    /**
     * Calls the listener once, on the main looper: onDataChange with the node (null when it is
     * missing), or onCancelled when the file can't be read or parsed.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement node;
            try (Reader reader = new FileReader(file)) {
                node = JsonParser.parseReader(reader);
            } catch (Exception ex) {
                listener.onCancelled(new DatabaseError("Can't read " + file + ": " + ex.getMessage()));
                return;
            }
            for (String key : path.split("/")) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            listener.onDataChange(new DataSnapshot(node));
        });
    }
}
