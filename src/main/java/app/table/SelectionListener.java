/*
 * Lets callers register and unregister ChangeListener callbacks.
 */
package app.table;

import a.event.ChangeListener;

public interface SelectionListener {

    void removeListener(ChangeListener listener);

    void addListener(ChangeListener listener);

}
