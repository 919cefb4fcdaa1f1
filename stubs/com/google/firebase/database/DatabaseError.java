// Stand-in for com.google.firebase.database.DatabaseError of the Firebase Realtime Database.
package com.google.firebase.database;

/**
 * Why a write or a listener failed. The in-process tree has no rules, server or connection to
 * fail on, so no error is ever made: listeners and completions get null.
 */
public final class DatabaseError {

    private DatabaseError() {
    }
}
