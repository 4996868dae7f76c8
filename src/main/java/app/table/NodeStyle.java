package app.table;

/**
 * The style of a node's content or label: the size of its box, how that size follows the content,
 * and where the label sits.
 * <p>
 * Auto-size policy: 0 fits the content to its natural size on {@link #calculateSize()}; any other
 * policy keeps the content size it was given. Position: 115 left, 116 right, 102, 117 and 118 top,
 * 101, 119 and 120 bottom.
 */
public class NodeStyle {
    private final double naturalWidth;
    private final double naturalHeight;
    private double contentWidth;
    private double contentHeight;
    private byte autoSizePolicy;
    private byte position;
    private boolean visible = true;
    private boolean sizeDirty;
    private boolean positionDirty;

    /**
     * A style whose content needs the given size, which it starts with.
     */
    public NodeStyle(double naturalWidth, double naturalHeight) {
        this.naturalWidth = naturalWidth;
        this.naturalHeight = naturalHeight;
        contentWidth = naturalWidth;
        contentHeight = naturalHeight;
    }

    public byte getAutoSizePolicy() {
        return autoSizePolicy;
    }

    /**
     * A new policy marks the size dirty.
     */
    public void setAutoSizePolicy(byte policy) {
        if (policy != autoSizePolicy) {
            autoSizePolicy = policy;
            sizeDirty = true;
        }
    }

    public double getContentWidth() {
        return contentWidth;
    }

    public double getContentHeight() {
        return contentHeight;
    }

    /**
     * A new content size marks the size and the position dirty.
     */
    public void setContentSize(double width, double height) {
        if (width != contentWidth || height != contentHeight) {
            contentWidth = width;
            contentHeight = height;
            sizeDirty = true;
            positionDirty = true;
        }
    }

    /**
     * Under policy 0, sets the content size to the natural size.
     */
    public void calculateSize() {
        if (autoSizePolicy == 0) {
            setContentSize(naturalWidth, naturalHeight);
        }
    }

    public boolean isSizeDirty() {
        return sizeDirty;
    }

    public void setSizeDirty(boolean dirty) {
        sizeDirty = dirty;
    }

    public boolean isPositionDirty() {
        return positionDirty;
    }

    public void setPositionDirty(boolean dirty) {
        positionDirty = dirty;
    }

    /**
     * The width of the box, which is the content's.
     */
    public double getWidth() {
        return getContentWidth();
    }

    public double getHeight() {
        return getContentHeight();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public byte getPosition() {
        return position;
    }

    public void setPosition(byte position) {
        this.position = position;
    }
}
