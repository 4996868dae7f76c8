/*
 * Keeps a doubly linked chain of ChainNode cells with a head, a tail and a count that add,
 * insertBefore, removeNode and clear keep in step; subclasses walk it through firstNode or copy it
 * with toArray.
 */
package app.graph;

/**
 * Doubly linked list of values.
 */
public class ChainList {
  private ChainNode head;
  private ChainNode tail;
  private int size;

  public ChainList() {
  }

  public void add(Object value) {
    ChainNode cell = new ChainNode(value);
    cell.prev = tail;
    if (tail == null) {
      head = cell;
    } else {
      tail.next = cell;
    }
    tail = cell;
    size++;
  }

  /**
   * The cell must be in this list; the new cell goes between cell.prev and cell, so the tail never
   * changes and the head moves only when cell was first.
   */
  public void insertBefore(Object value, ChainNode cell) {
    ChainNode inserted = new ChainNode(value);
    inserted.next = cell;
    inserted.prev = cell.prev;
    if (cell.prev == null) {
      head = inserted;
    } else {
      cell.prev.next = inserted;
    }
    cell.prev = inserted;
    size++;
  }

  /**
   * Unlinks the cell. The cell itself keeps pointing at its old neighbours.
   */
  public void removeNode(ChainNode cell) {
    if (cell.prev == null) {
      head = cell.next;
    } else {
      cell.prev.next = cell.next;
    }
    if (cell.next == null) {
      tail = cell.prev;
    } else {
      cell.next.prev = cell.prev;
    }
    size--;
  }

  public Object first() {
    return head == null ? null : head.value;
  }

  public Object last() {
    return tail == null ? null : tail.value;
  }

  public ChainNode firstNode() {
    return head;
  }

  public ListCell firstCell() {
    return head;
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public void clear() {
    head = null;
    tail = null;
    size = 0;
  }

  /**
   * Copies the values from head to tail into an array sized by the count, so cursors built on it
   * see a fixed snapshot.
   */
  Object[] toArray() {
    Object[] values = new Object[size];
    int i = 0;
    for (ChainNode cell = head; cell != null; cell = cell.next) {
      values[i++] = cell.value;
    }
    return values;
  }
}
