package app.table;

/**
 * Something whose errors an {@link ErrorListener} is told about.
 */
interface ErrorSource {
}
