// Stand-in for com.google.firebase.database.GenericTypeIndicator of the Firebase Realtime Database.
package com.google.firebase.database;

/**
 * Names a generic type to read a value as. The app does not read values so; the class is here
 * because GeoFire (com.firebase.geofire.GeoFire, real) subclasses it, and its class does not load
 * without it.
 */
public abstract class GenericTypeIndicator<T> {
}
