/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served here):
 * an in-memory database of this process that keeps each value under its path.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // path -> stored value
    final Map<String, Object> values = new TreeMap<>();
    private int pushCount;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // No path check here; Firebase throws on invalid path characters.
        return new DatabaseReference(this, path);
    }

    synchronized String nextPushKey() {
        return String.format("-K%08d", ++pushCount);
    }
}
