/*
 * Declares an empty final class with no fields or methods.
 */
package image.beauty.com.imagebeauty.process;

public final class Marker {
}
