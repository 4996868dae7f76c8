/*
 * Stores values in an unbalanced binary search tree keyed by double, and equal keys are allowed.
 * insert descends to a leaf and sends equal keys to the right. remove looks for a node that has
 * the key and whose value the KeyMatcher accepts. values lists all values in ascending key order.
 */
package app.layout.routing;

import app.graph.ChainList;
import app.util.NodeStack;

class SplayTree {
  private SplayNode root;
  /**
   * Number of stored values; insert treats zero as an empty tree, and values sizes its stack from
   * it.
   */
  private int size;
  private final OverlapFinder finder;
  private KeyMatcher matcher;

  public SplayTree(OverlapFinder finder, KeyMatcher matcher) {
    this.finder = finder;
    this.matcher = matcher;
    root = null;
    size = 0;
  }

  public boolean insert(double key, Object value) {
    boolean result;
    if (size == 0) {
      root = new SplayNode(this.finder,key, value);
      result = true;
    } else {
      SplayNode parent = root;
      SplayNode iterator = root;
      while (iterator != null ) {
        parent = iterator;
        // Equal keys go right, so a later duplicate ends up in the right subtree of an earlier
        // one.
        if (key < SplayNode.keyOf(iterator))
          iterator = SplayNode.left(iterator);
        else
          iterator = SplayNode.right(iterator);
      }
      iterator = new SplayNode(this.finder,key, value);
      result = true;
      // parent is the last node of the descent, so the new leaf takes the side the descent would
      // have followed next.
      if (key < SplayNode.keyOf(parent))
      {
      	SplayNode.setLeft(parent,iterator);
      }
      else
        SplayNode.setRight(parent,iterator);
    }
    size++;
    return result;
  }

  // Returns the parent and the first node below start that holds the key,
  // or two nulls if no such node exists.
  private SplayNode[] findNeighbors(SplayNode start, double key) {
    SplayNode[] result = new SplayNode[2];
    SplayNode last = start;
    SplayNode iterator = start;
    boolean found = false;
    while (iterator != null && !found) {
      // Keys match by exact double equality only.
      if (key == SplayNode.keyOf(iterator)) {
        found = true;
      } else {
        last = iterator;
        if (key < SplayNode.keyOf(iterator))
          iterator = SplayNode.left(iterator);
        else
          iterator = SplayNode.right(iterator);
      }
    }
    if (!found) {
      result[0] = null;
      result[1] = null;
      return result;
    }
    // last equals start when start itself holds the key.
    result[0] = last;
    result[1] = iterator;
    return result;
  }

  /**
   * Returns the removed value, or null when the tree is empty or no node with the key holds a
   * matching value.
   */
  public Object remove(double key, Object value) {
    Object result;
    boolean found = false;
    if (size == 0) {
      result = null;
    } else {
      SplayNode parent = root;
      SplayNode iterator = root;
      while (iterator != null ) {
        if (found)
          break;
        SplayNode[] neighbors =findNeighbors(iterator, key);
        if (neighbors[0] == null && neighbors[1] == null)
          break;
        // Both entries are the same node when the key sits at the search start, and then the
        // earlier parent is kept.
        if (neighbors[0] != neighbors[1])
          parent = neighbors[0];
        iterator = neighbors[1];
        found = matcher.matches(value, SplayNode.valueOf(iterator));
        if(!found) { 
          // A node with the key but the wrong value is passed over by searching its right subtree,
          // where insert puts equal keys.
          parent = iterator;
          iterator = SplayNode.right(iterator);
        }
      }
      if (found) {
        SplayNode next, toRemove = iterator;
        // No right child: the left subtree takes the removed node's place.
        if (SplayNode.right(toRemove) == null) {
          next = SplayNode.left(iterator);
        } else if (SplayNode.left(SplayNode.right(toRemove)) == null) {
          next = SplayNode.right(iterator);
          SplayNode.setLeft(next,SplayNode.left(toRemove));
        } else {
          // Replace by the leftmost node of the right subtree.
          SplayNode scan = SplayNode.right(iterator);
          // scan stops at the parent of the leftmost node, next, whose right subtree moves up into
          // next's old slot.
          while (SplayNode.left(SplayNode.left(scan)) != null)
            scan = SplayNode.left(scan);
          next = SplayNode.left(scan);
          SplayNode.setLeft(scan,SplayNode.right(next));
          SplayNode.setLeft(next,SplayNode.left(toRemove));
          SplayNode.setRight(next,SplayNode.right(toRemove));
        }
        // parent still equals toRemove only when the root itself is removed.
        if (parent == toRemove) {
          root = next;
          size--;
          result = SplayNode.valueOf(toRemove);
          return result;
        }
        // A key equal to the parent's key goes to the right link, matching where insert placed it.
        if (SplayNode.keyOf(toRemove) < SplayNode.keyOf(parent)) {
          SplayNode.setLeft(parent,next);
        } else
          SplayNode.setRight(parent,next);
        size--;
        result = SplayNode.valueOf(toRemove);
      } else
        result = null;
    }
    return result;
  }

  public ChainList values() {
    ChainList result = new ChainList();
    NodeStack stack = new NodeStack(size);
    // Iterative in-order walk: push the left spine, then pop a node, emit it, and push the left
    // spine of its right child.
    for (SplayNode iterator = root; iterator != null; iterator = SplayNode.left(iterator)){
      stack.push(iterator);
    }

    while (true) {
      if (stack.isEmpty())
        break;
      SplayNode top = (SplayNode) stack.pop();
      result.add(SplayNode.valueOf(top));
      for (SplayNode iterator = SplayNode.right(top); iterator != null; iterator = SplayNode.left(iterator)) {
        stack.push(iterator);
      }
    }
    return result;
  }

  /**
   * Recursive in-order walk that appends values to out in ascending key order, the same order that
   * values produces.
   */
  private ChainList collectInOrder(SplayNode node, ChainList out) {
    if (node != null) {
      collectInOrder(SplayNode.left(node), out);
      out.add(SplayNode.valueOf(node));
      collectInOrder(SplayNode.right(node), out);
    }
    return out;
  }
}
