/*
 * A mutable pair of float coordinates, set by the constructor and exposed as public fields.
 */
package image.beauty.com.imagebeauty.model;

/**
 * A point of the face contour, in the coordinates of the view that shows the image.
 */
public class FacePoint {
    public float x;
    public float y;

    public FacePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
