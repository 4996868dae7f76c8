/*
 * Empty class with no fields or methods.
 */
package app.table;

class RoutingPlaceholder {
}
