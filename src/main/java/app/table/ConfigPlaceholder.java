/*
 * Empty type whose only shown use is the ignored parameter of a PathConfigRegistry constructor.
 */
package app.table;

class ConfigPlaceholder {
}
