package app.table;

/**
 * Saves a state and puts it back.
 */
public interface Restorable {
    void save();

    void restore();
}
