// Stand-in for com.google.firebase.database.DatabaseReference of the Firebase Realtime Database.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/**
 * A place in the in-process tree of FirebaseDatabase.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The place below this one; the path may hold several segments split by "/".
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.segments(path, pathString));
    }

    /**
     * Writes the value here. Nothing in the tree is ordered by priority, so the priority is not
     * kept. The listener, if any, hears on the main thread that the write is done.
     */
    public void setValue(Object value, Object priority, final CompletionListener listener) {
        database.write(path, value);
        if (listener != null) {
            complete(listener);
        }
    }

    public Task<Void> removeValue() {
        database.write(path, null);
        return Tasks.forResult(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    void complete(final CompletionListener listener) {
        database.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
