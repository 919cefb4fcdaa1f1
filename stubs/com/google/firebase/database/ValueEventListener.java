// Stand-in for com.google.firebase.database.ValueEventListener of the Firebase Realtime Database.
package com.google.firebase.database;

/**
 * Hears the value at a place in the tree, at once and after each change.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
