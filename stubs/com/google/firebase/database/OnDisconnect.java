// Stand-in for com.google.firebase.database.OnDisconnect of the Firebase Realtime Database.
package com.google.firebase.database;

/**
 * Writes that a server makes when the client's connection drops.
 */
public class OnDisconnect {

    private final DatabaseReference reference;

    OnDisconnect(DatabaseReference reference) {
        this.reference = reference;
    }

    /**
     * The in-process tree has no connection to lose: it lives and ends with the app's process,
     * which takes the value with it. So the removal needs no keeping; the listener hears, as from
     * a server, that it is set up.
     */
    public void removeValue(DatabaseReference.CompletionListener listener) {
        if (listener != null) {
            reference.complete(listener);
        }
    }
}
