// Stand-in for Firebase Realtime Database's DataSnapshot (not served): a snapshot of a path with no value.
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;

    DataSnapshot(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return false;
    }

    public <T> T getValue(Class<T> valueType) {
        return null;
    }
}
