/*
 * Builds a permutation of path graph node indices and its inverse. forward moves index j to i and
 * shifts i and every index between them one step toward j, leaving the rest fixed; backward undoes
 * this. For i = 1 and j = 3, forward is 0, 2, 3, 1 and backward is 0, 3, 1, 2.
 */
package app.layout.partition;

class SwapNeighborMap extends AdjacentNodeLister {

  private final int[] forward;

  private final int[] backward;

  private final RouteOwner owner;

  SwapNeighborMap(RouteOwner owner, int i, int j) {
    super(owner);
    this.owner = owner;
    boolean swapDst = i > j;
    this.forward = new int[RouteOwner.getPathGraph(owner).getNodeCount()];
    this.backward = new int[RouteOwner.getPathGraph(owner).getNodeCount()];
    for (int t = 0; t < RouteOwner.getPathGraph(owner).getNodeCount(); t++) {
      if (t < i && t < j || t > i && t > j) {
        // outside the swapped range nothing moves
        this.forward[t] = t;
        this.backward[t] = t;
      } else if (t != i && t != j) {
        this.forward[t] = swapDst ? t - 1 : t + 1;
        this.backward[t] = swapDst ? t + 1 : t - 1;
      }
    }

    this.forward[i] = swapDst ? i - 1 : i + 1;
    this.backward[i] = j;
    this.forward[j] = i;
    this.backward[j] = swapDst ? j + 1 : j - 1;
  }

  public int toIndex(int level) {
    return forward[level];
  }

  public int toLevel(int index) {
    return backward[index];
  }
}
