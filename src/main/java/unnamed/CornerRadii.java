/*
 * Holds four mutable corner radii. They can be set together through the constructor or one at a
 * time through the setters, and since the fields are public, every route changes the same values.
 */
package unnamed;

/** The radii of a rectangle's four corners. */
public class CornerRadii {

    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;

    /**
     * Arguments go clockwise, starting at the top left.
     */
    public CornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public void setTopLeft(float radius) {
        topLeft = radius;
    }

    public void setTopRight(float radius) {
        topRight = radius;
    }

    public void setBottomRight(float radius) {
        bottomRight = radius;
    }

    public void setBottomLeft(float radius) {
        bottomLeft = radius;
    }
}
