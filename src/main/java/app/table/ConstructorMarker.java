package app.table;

/**
 * The constructor tag of NodeConfigRegistry; the same thing as {@link ConfigPlaceholder}.
 */
class ConstructorMarker extends ConfigPlaceholder {
}
