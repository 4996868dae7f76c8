package app.table;

import java.util.ArrayList;
import java.util.List;

import a.event.ChangeListener;

/**
 * Keeps change listeners and tells them when this source has changed.
 */
public class ChangeSource implements SelectionListener {
    private final List listeners = new ArrayList();

    public void addListener(ChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    protected void fireChanged() {
        fireChanged(this);
    }

    /**
     * Tells the listeners that the given source, which this one stands for, has changed.
     */
    void fireChanged(Object source) {
        Object[] current = listeners.toArray();
        for (int i = 0; i < current.length; i++) {
            ((ChangeListener) current[i]).stateChanged(source);
        }
    }
}
