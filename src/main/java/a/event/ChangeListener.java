package a.event;

/**
 * Told when the source it listens to has changed.
 */
public interface ChangeListener {
    void stateChanged(Object source);
}
