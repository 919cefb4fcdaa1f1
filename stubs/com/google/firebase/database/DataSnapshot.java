// Stand-in for com.google.firebase.database.DataSnapshot of the Firebase Realtime Database.
package com.google.firebase.database;

/**
 * A copy of the value at a place in the tree when a listener was told.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * The value as the type asked for (null when there is none).
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
