package app.table;

import a.event.ChangeListener;

/**
 * Follows the items an animation shows: attach starts following an item, detach stops. It is
 * told about changes of the nodes it is added to as a listener.
 */
public interface AnimationListener extends ChangeListener {
    void attach(Object item);

    void detach(Object item);
}
