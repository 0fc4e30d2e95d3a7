package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for a Realtime Database reference: a slash-separated path into the JSON file that the
 * system property database.file names. Later changes to the file are not watched.
 */
public class DatabaseReference {
    private final String path;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the node now and posts onDataChange, or onCancelled when the file can't be read; a
     * listener removed before then gets neither.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        Runnable delivery;
        try {
            JSONObject node = new JSONObject(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("database.file", ""))), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                node = node == null ? null : node.optJSONObject(key);
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            delivery = new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (IOException | JSONException e) {
            delivery = new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError());
                }
            };
        }
        final Runnable chosen = delivery;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    chosen.run();
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
