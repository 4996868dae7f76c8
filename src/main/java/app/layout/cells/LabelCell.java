package app.layout.cells;

/**
 * A cell that holds a label, at a position along one axis.
 */
public class LabelCell {
  private final double position;

  public LabelCell(double position) {
    this.position = position;
  }

  public double getPosition() {
    return position;
  }
}
