/*
 * Pixel and mesh warps. applyBulge and applyPinch remap pixels inside a circle by sampling from a
 * point moved along the radius, while initMesh builds a grid of x, y vertex pairs in a float array
 * and pushPointsAlongLine bends it. Every method works on the static mesh size or the static
 * cancelled flag. applyBulge and the mesh methods check that flag inside their loops, so setting
 * it stops the work early and leaves the output partly processed.
 */
package image.beauty.com.imagebeauty.process;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.edit.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import image.beauty.com.imagebeauty.model.FacePoint;

public final class ImageWarper {
    /**
     * A 200 by 200 grid of cells has 201 × 201 vertices, each stored as an x, y pair, so meshSize
     * is 80802 floats; verts arrays must be at least that long.
     */
    public static int meshRows = 200, meshColumns = 200, meshSize = (meshRows + 1) * (meshColumns + 1) * 2;
    public static boolean cancelled;

    public static Bitmap applyBulge (ImageViewTouch imageViewTouch, Bitmap bitmap, int centerX, int centerY, int radius, int strength) {
        if (bitmap != null) {
            // Work is done at the view's size, not the bitmap's, so the returned bitmap has the
            // view's dimensions.
            int width = imageViewTouch.getWidth();
            int height = imageViewTouch.getHeight();
            // The loop box is clamped to the view, so parts of the circle outside it are left
            // unchanged.
            int left = centerX - radius < 0 ? 0 : centerX - radius;
            int top = centerY - radius < 0 ? 0 : centerY - radius;
            int bottom = centerY + radius >= height ? height -1 : centerY + radius;
            int right = centerX + radius >= width ? width -1 : centerX + radius;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            Bitmap resultBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
            int radiusSq = radius * radius;
            for (int i = top; i <= bottom; i++) {
                int dy = i - centerY;
                for (int j = left; j <= right; j++) {
                    int dx = j - centerX;
                    double distanceSq = dx * dx + dy * dy;
                    if (distanceSq <= radiusSq && !cancelled) {
                        // The sampling scale is 1 at the rim and lowest at the center: with
                        // strength 150 the center gives r = 0.5, sampling halfway in, which
                        // magnifies; a negative strength gives r above 1.
                        double r = 1D - strength / 300D * (1D - distanceSq / radiusSq);
                        int x = (int) (dx * r + centerX);
                        int y = (int) (dy * r + centerY);
                        if (x < 0)
                            x = 0;
                        else if (x >= width)
                            x = width - 1;
                        if (y < 0)
                            y = 0;
                        else if (y >= height)
                            y = height - 1;
                        // Samples come from scaledBitmap and never from the result, so each one is
                        // taken from the unwarped image.
                        resultBitmap.setPixel(j, i, scaledBitmap.getPixel(x, y));
                    }
                }
            }
            return resultBitmap;
        }
        return null;
    }

    // Moves the mesh vertices near the start point along the line towards the end point
    public static void pushPointsAlongLine(float bottomPadding, FacePoint startPoint, FacePoint endPoint, int radius, float[] verts) {
        float startX = startPoint.x;
        // Both points are shifted by bottomPadding in y before being compared with the vertices.
        float startY = startPoint.y + bottomPadding;
        float endX = endPoint.x;
        float endY = endPoint.y + bottomPadding;
        float lineVectX = endX - startX;
        float lineVectY = endY - startY;
        float lineVectLength = (float) Math.sqrt(lineVectX * lineVectX + lineVectY * lineVectY);
        // Each call walks the whole mesh, so verts must hold at least meshSize floats.
        int n = meshSize;
        float offsetX, offsetY, distanceSq;
        for (int i = 0; i < n && !cancelled; i += 2) {
            offsetX = verts[i] - startX;
            offsetY = verts[i + 1] - startY;
            distanceSq = offsetX * offsetX + offsetY * offsetY;
            if ((float) Math.sqrt(distanceSq) < radius && !cancelled) {
                // The weight ((R² − d²) / (R² − d² + L²))² falls to 0 at the radius; with radius
                // 10, a vertex on the start point and a line of length 10, it is (100/200)² =
                // 0.25, a quarter of the line vector.
                float remaining = radius * radius - distanceSq;
                float total = remaining + lineVectLength * lineVectLength;
                double weight = remaining * remaining / (total * total);
                verts[i] += lineVectX * weight;
                verts[i + 1] += weight * lineVectY;
            }
        }
    }

    // Fills verts with an evenly spaced grid of points over the bitmap
    public static void initMesh (Bitmap bitmap, float[] verts) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        int k = 0;
        for (int i = 0; i < meshRows + 1; i++) {
            // Float math avoids integer division, so the last row and column land exactly on
            // height and width; vertex k is stored at indices 2k and 2k + 1.
            float y = height * i / meshRows;
            for (int j = 0; j < meshColumns + 1; j++) {
                if (cancelled)
                    return;
                float x = width * j / meshColumns;
                int l = k * 2;
                verts[l] = x;
                verts[l + 1] = y;
                k++;
            }
        }
    }

    public static Bitmap applyPinch(Bitmap bitmap, Point centrePoint, int pinchRadius) {
        // The RGB_565 copy drops alpha; samples are always read from the unchanged input bitmap.
        Bitmap resultBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        int left = (centrePoint.x - pinchRadius < 0) ? 0 : (centrePoint.x - pinchRadius);
        int top = (centrePoint.y - pinchRadius < 0) ? 0 : (centrePoint.y - pinchRadius);
        int right = (centrePoint.x + pinchRadius >= bitmap.getWidth()) ? (bitmap
                .getWidth() - 1) : (centrePoint.x + pinchRadius);
        int bottom = (centrePoint.y + pinchRadius >= bitmap.getHeight()) ? (bitmap
                .getHeight() - 1) : (centrePoint.y + pinchRadius);
        int pinchRadiusSq = pinchRadius * pinchRadius;
        for (int y = top; y <= bottom; y++) {
            int dy = y - centrePoint.y;
            for (int x = left; x <= right; x++) {
                int dx = x - centrePoint.x;
                int dist = dx * dx + dy
                        * dy;
                if (dist <= pinchRadiusSq) {
                    double distance = Math.sqrt(dist);
                    double dirX = dx / distance;
                    double dirY = dy / distance;
                    double ratio = distance / pinchRadius;
                    double shifted = ratio - 1.0D;
                    // With radius 100 and distance 50, ratio is 0.5 and (−0.5)² × 0.5 × 1.5 =
                    // 0.1875, so the pixel takes its colour from 40.625 px out; at the rim the
                    // factor is 1.
                    double newDistance = distance * (1.0D - shifted * shifted * ratio * 1.5D);
                    double offset = dirY * newDistance;
                    // Adding 0.5 before the int cast rounds non-negative values to the nearest
                    // pixel.
                    int nearestY = (int) (offset + centrePoint.y + 0.5D);
                    if (nearestY < 0)
                        nearestY = 0;
                    else if (nearestY >= bitmap.getHeight())
                        nearestY = bitmap.getHeight() - 1;
                    offset = dirX * newDistance;
                    int nearestX = (int) (offset + centrePoint.x + 0.5D);
                    if (nearestX < 0)
                        nearestX = 0;
                    else if (nearestX >= bitmap.getWidth())
                        nearestX = bitmap.getWidth() - 1;
                    // The center is skipped because distance is zero there, and the direction would
                    // divide by zero.
                    if (x != centrePoint.x || y != centrePoint.y)
                        resultBitmap.setPixel(x, y, bitmap.getPixel(nearestX, nearestY));
                }
            }
        }
        return resultBitmap;
    }
}
