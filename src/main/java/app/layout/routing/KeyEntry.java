/*
 * Holds a double key together with two int values, rank and order.
 */
package app.layout.routing;

class KeyEntry {
  double key;
  int rank;
  int order;

  KeyEntry(double key, int rank, int order) {
    this.key = key;
    this.rank = rank;
    this.order = order;
  }
}
