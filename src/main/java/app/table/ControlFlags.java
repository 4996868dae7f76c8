package app.table;

/**
 * Always-off switch; nothing sets it.
 */
final class ControlFlags {
    static boolean strict = false;

    private ControlFlags() {
    }
}
