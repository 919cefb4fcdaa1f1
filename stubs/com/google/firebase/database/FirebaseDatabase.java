// Stand-in for com.google.firebase.database.FirebaseDatabase of the Firebase Realtime Database.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The database as a tree in the app's process (there is no server): nested maps whose leaves
 * are texts, booleans, whole numbers (Long) and other numbers (Double). Listeners hear of each
 * change to their place on the main thread, as with the real client. ".info/connected" is true:
 * the tree is always at hand.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Listening> listening = new ArrayList<>();

    private FirebaseDatabase() {
        Map<String, Object> info = new TreeMap<>();
        info.put("connected", Boolean.TRUE);
        Map<String, Object> top = new TreeMap<>();
        top.put(".info", info);
        root = top;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(new ArrayList<String>(), path));
    }

    static List<String> segments(List<String> parent, String path) {
        List<String> result = new ArrayList<>(parent);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }

    /**
     * Puts the value at the path (null removes it) and tells the listeners whose value changed.
     */
    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (Listening l : listening) {
            before.add(read(l.path));
        }
        root = with(root, path, 0, normalize(value));
        for (int i = 0; i < listening.size(); i++) {
            Listening l = listening.get(i);
            Object after = read(l.path);
            if (!Objects.equals(before.get(i), after)) {
                tell(l, after);
            }
        }
    }

    /**
     * The listener hears the current value at once (on the main thread), then each change.
     */
    synchronized void listen(List<String> path, ValueEventListener listener) {
        Listening l = new Listening(path, listener);
        listening.add(l);
        tell(l, read(path));
    }

    synchronized void unlisten(ValueEventListener listener) {
        for (Iterator<Listening> it = listening.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) {
                it.remove();
            }
        }
    }

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void tell(final Listening l, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(value);
        post(new Runnable() {
            @Override
            public void run() {
                l.listener.onDataChange(snapshot);
            }
        });
    }

    /**
     * A copy of the value at the path; a branch whose keys are 0..n-1 reads as a list.
     */
    private Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return copyOut(node);
    }

    private static Object copyOut(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        boolean isList = true;
        for (int i = 0; i < map.size() && isList; i++) {
            isList = map.containsKey(String.valueOf(i));
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                list.add(copyOut(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put((String) entry.getKey(), copyOut(entry.getValue()));
        }
        return copy;
    }

    /**
     * The node with the value set below it at path[i..]; a branch left empty goes away.
     */
    @SuppressWarnings("unchecked")
    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        String key = path.get(i);
        Object child = with(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * The value as the tree stores it: maps and lists become branches (list items keyed by
     * index), whole numbers Long, other numbers Double.
     */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (value instanceof Double || value instanceof Float) {
                return d == Math.rint(d) && Math.abs(d) < 9.2e18 ? (Object) (long) d : (Object) d;
            }
            return ((Number) value).longValue();
        }
        Map<String, Object> branch = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    branch.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = normalize(list.get(i));
                if (child != null) {
                    branch.put(String.valueOf(i), child);
                }
            }
        } else {
            throw new IllegalArgumentException("Cannot store a value of type " + value.getClass().getName());
        }
        return branch.isEmpty() ? null : branch;
    }

    private static final class Listening {
        final List<String> path;
        final ValueEventListener listener;

        Listening(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
