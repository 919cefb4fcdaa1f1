/*
 * Stand-in for the data binding runtime's ObservableArrayList (android.databinding): a list that
 * tells its registered callbacks of each change.
 */
package android.databinding;

import java.util.ArrayList;

/**
 * Only add(T) and clear notify callbacks here, unlike the library's class, which also reports set,
 * remove and addAll.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final ArrayList<OnListChangedCallback> mListeners = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        for (OnListChangedCallback listener : new ArrayList<>(mListeners)) {
            listener.onItemRangeInserted(this, size() - 1, 1);
        }
        return true;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            for (OnListChangedCallback listener : new ArrayList<>(mListeners)) {
                listener.onItemRangeRemoved(this, 0, oldSize);
            }
        }
    }
}
