package app.table;

/**
 * Told about errors.
 */
interface ErrorListener {
    void onError(Throwable error);
}
