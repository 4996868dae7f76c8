/*
 * A stack held in an array fixed at construction. Callers must stay within capacity and check
 * isEmpty before pop.
 */
package app.util;

/**
 * Last-in, first-out stack of a fixed capacity.
 */
public class NodeStack {
  private final Object[] items;
  private int size;

  public NodeStack(int capacity) {
    items = new Object[capacity];
  }

  public void push(Object item) {
    items[size++] = item;
  }

  public Object pop() {
    Object item = items[--size];
    // Clearing the slot drops the stack's reference to the popped object.
    items[size] = null;
    return item;
  }

  public boolean isEmpty() {
    return size == 0;
  }
}
