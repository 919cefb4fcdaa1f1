/*
 * Wraps one SharedPreferences file opened in private mode. Each instance keeps its pending writes
 * in one editor that put, removeValue and clear share and that is created on first use. commit
 * saves that batch in one synchronous write and then drops the editor, so the next write opens a
 * new batch. Getters read the stored file directly and do not see writes that have not been
 * committed, even writes made on the same instance.
 */
package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named private preference store. Writes (put, removeValue, clear) are collected and saved
 * together by commit; reads see what was last committed.
 */
public class SecurePreferences {

    private final SharedPreferences preferences;
    /**
     * Null while no write is pending; the first write after construction or after a commit creates
     * it.
     */
    private SharedPreferences.Editor editor;

    private SecurePreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The store named name. Each call gives its own writer over the same stored values.
     */
    public static SecurePreferences getInstance(Context context, String name) {
        return new SecurePreferences(context, name);
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public void removeValue(String key) {
        edit().remove(key);
    }

    public void clear() {
        edit().clear();
    }

    public boolean commit() {
        // With no pending writes there is nothing to save, so this reports success without
        // touching storage.
        if (editor == null) {
            return true;
        }
        boolean saved = editor.commit();
        // The editor is dropped whatever commit returned, so writes from one batch never carry
        // into the next.
        editor = null;
        return saved;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }
}
