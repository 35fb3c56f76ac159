/*
 * Places a sticker on face landmarks. The midpoint of one or two alignFacePoints, offset by
 * anchorPoint and sized by the item's width and height, gives the quad passed to
 * AlgoUtils.calPositionsTriangles and the translation from the point stored by updateSize. The
 * distance between the two scalePivots over scaleFactor gives the scale, and rotation comes from
 * the align points or from supplied angles. updateSize must run before any update method, since
 * translation reads x. Each update method falls back to clearPositions when the list is empty or
 * hasValidPoints rejects the item.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.PointF;

import com.tencent.ttpic.openapi.model.StickerItem;
import com.tencent.ttpic.util.AlgoUtils;

import java.util.List;

public class FaceAlignedStickerFilter extends StickerFilter {

    /**
     * Null until updateSize sets it to half the width and height with integer division, so a width
     * of 721 gives 360.
     */
    public Point x;

    public FaceAlignedStickerFilter(StickerItem stickerItem, String dataPath) {
        super(stickerItem, dataPath);
    }

    @Override
    public void updateSize(int width, int height, double scale) {
        super.updateSize(width, height, scale);
        this.x = new android.graphics.Point(width / 2, height / 2);
    }

    @Override
    public void updatePositions(List<PointF> list) {
        // hasValidPoints checks only array lengths, so every index in alignFacePoints and
        // scalePivots must also be below list.size() or list.get throws.
        if (!PointListUtil.isEmpty(list) && hasValidPoints(this.instance)) {
            PointF firstPoint = list.get(this.instance.alignFacePoints[0]);
            // With a single align point both picks are the same point, so the midpoint is that
            // point and the rotation step below is skipped.
            PointF secondPoint = list.get(this.instance.alignFacePoints.length == 1 ? this.instance.alignFacePoints[0] : this.instance.alignFacePoints[1]);
            PointF midPoint = new PointF((firstPoint.x + secondPoint.x) / 2.0f, (firstPoint.y + secondPoint.y) / 2.0f);
            // The four values are x and y of two opposite corners: midpoint (100, 200),
            // anchorPoint (10, 20), width 50 and height 40 give 90, 220, 140, 180.
            float[] triangles = AlgoUtils.calPositionsTriangles((midPoint.x - this.instance.anchorPoint[0]) + 0.0f, (midPoint.y - this.instance.anchorPoint[1]) + (this.instance.height * 1.0f), (midPoint.x - this.instance.anchorPoint[0]) + (this.instance.width * 1.0f), (midPoint.y - this.instance.anchorPoint[1]) + 0.0f, this.userClicked, this.progressListener);
            this.transform.triangles = triangles;
            float[] translation = this.transform.translation;
            translation[0] = midPoint.x - this.x.x;
            translation[1] = midPoint.y - this.x.y;
            PointF pivotStart = new PointF(list.get(this.instance.scalePivots[0]).x, list.get(this.instance.scalePivots[0]).y);
            PointF pivotEnd = new PointF(list.get(this.instance.scalePivots[1]).x, list.get(this.instance.scalePivots[1]).y);
            // Pivots (0, 0) and (30, 40) are 50 apart, so with scaleFactor 25 the scale is 2.0.
            double scale = Math.sqrt(Math.pow(pivotStart.x - pivotEnd.x, 2.0d) + Math.pow(pivotStart.y - pivotEnd.y, 2.0d)) / (this.instance.scaleFactor * 1.0f);
            this.transform.scale = (float) scale;
            if (this.instance.alignFacePoints.length > 1) {
                this.transform.rotation[0] = 0.0f;
                this.transform.rotation[1] = 0.0f;
                // Z rotation is the angle of the second-to-first vector minus the item's angle:
                // first (10, 0) and second (0, 0) give atan2(0, 10) = 0, so the rotation is
                // -angle. With one align point the previous rotation is kept.
                this.transform.rotation[2] = ((float) Math.atan2(firstPoint.y - secondPoint.y, firstPoint.x - secondPoint.x)) - this.instance.angle;
            }
        } else {
            clearPositions();
        }
    }

    @Override
    public void updateScaledPositions(List<PointF> list, int index) {
        if (!PointListUtil.isEmpty(list) && hasValidPoints(this.instance)) {
            PointF firstPoint = list.get(this.instance.alignFacePoints[0]);
            PointF secondPoint = list.get(this.instance.alignFacePoints.length == 1 ? this.instance.alignFacePoints[0] : this.instance.alignFacePoints[1]);
            PointF midPoint = new PointF((firstPoint.x + secondPoint.x) / 2.0f, (firstPoint.y + secondPoint.y) / 2.0f);
            float[] triangles = AlgoUtils.calPositionsTriangles((midPoint.x - this.instance.anchorPoint[0]) + 0.0f, (midPoint.y - this.instance.anchorPoint[1]) + (this.instance.height * 1.0f), (midPoint.x - this.instance.anchorPoint[0]) + (this.instance.width * 1.0f), (midPoint.y - this.instance.anchorPoint[1]) + 0.0f, this.userClicked, this.progressListener);
            this.transform.triangles = triangles;
            float[] translation = this.transform.translation;
            translation[0] = midPoint.x - this.x.x;
            translation[1] = midPoint.y - this.x.y;
            PointF pivotStart = new PointF(list.get(this.instance.scalePivots[0]).x, list.get(this.instance.scalePivots[0]).y);
            // Only the pivots are divided by delayDownloadJob here, while the midpoint and
            // translation stay undivided; with delayDownloadJob 2, pivots 100 apart count as 50
            // before dividing by scaleFactor.
            pivotStart.x = (float) (pivotStart.x * (1.0d / this.delayDownloadJob));
            pivotStart.y = (float) (pivotStart.y * (1.0d / this.delayDownloadJob));
            PointF pivotEnd = new PointF(list.get(this.instance.scalePivots[1]).x, list.get(this.instance.scalePivots[1]).y);
            pivotEnd.x = (float) (pivotEnd.x * (1.0d / this.delayDownloadJob));
            pivotEnd.y = (float) (pivotEnd.y * (1.0d / this.delayDownloadJob));
            double scale = Math.sqrt(Math.pow(pivotStart.x - pivotEnd.x, 2.0d) + Math.pow(pivotStart.y - pivotEnd.y, 2.0d)) / (1.0f * this.instance.scaleFactor);
            StickerTransform stickerTransform = this.transform;
            stickerTransform.scale = (float) scale;
            float[] rotation = stickerTransform.rotation;
            // In this path rotation is reset to zero whatever the align points are.
            rotation[0] = 0.0f;
            rotation[1] = 0.0f;
            rotation[2] = 0.0f;
        } else {
            clearPositions();
        }
    }

    @Override
    public void updatePositionsWithAngles(List<PointF> list, float[] angles) {
        // At least three angles are required because all three are read when support3D is 1.
        if (!PointListUtil.isEmpty(list) && angles != null && angles.length >= 3 && hasValidPoints(this.instance)) {
            PointF firstPoint = list.get(this.instance.alignFacePoints[0]);
            PointF secondPoint = list.get(this.instance.alignFacePoints.length == 1 ? this.instance.alignFacePoints[0] : this.instance.alignFacePoints[1]);
            PointF midPoint = new PointF((firstPoint.x + secondPoint.x) / 2.0f, (firstPoint.y + secondPoint.y) / 2.0f);
            // Unlike updateScaledPositions, the midpoint is divided by delayDownloadJob too, so
            // the quad and translation use the divided coordinates.
            midPoint.x = (float) (midPoint.x * (1.0d / this.delayDownloadJob));
            midPoint.y = (float) (midPoint.y * (1.0d / this.delayDownloadJob));
            float[] triangles = AlgoUtils.calPositionsTriangles((midPoint.x - this.instance.anchorPoint[0]) + 0.0f, (midPoint.y - this.instance.anchorPoint[1]) + (this.instance.height * 1.0f), (midPoint.x - this.instance.anchorPoint[0]) + (this.instance.width * 1.0f), (midPoint.y - this.instance.anchorPoint[1]) + 0.0f, this.userClicked, this.progressListener);
            this.transform.triangles = triangles;
            float[] translation = this.transform.translation;
            translation[0] = midPoint.x - this.x.x;
            translation[1] = midPoint.y - this.x.y;
            PointF pivotStart = new PointF(list.get(this.instance.scalePivots[0]).x, list.get(this.instance.scalePivots[0]).y);
            pivotStart.x = (float) (pivotStart.x * (1.0d / this.delayDownloadJob));
            pivotStart.y = (float) (pivotStart.y * (1.0d / this.delayDownloadJob));
            PointF pivotEnd = new PointF(list.get(this.instance.scalePivots[1]).x, list.get(this.instance.scalePivots[1]).y);
            pivotEnd.x = (float) (pivotEnd.x * (1.0d / this.delayDownloadJob));
            pivotEnd.y = (float) (pivotEnd.y * (1.0d / this.delayDownloadJob));
            double scale = Math.sqrt(Math.pow(pivotStart.x - pivotEnd.x, 2.0d) + Math.pow(pivotStart.y - pivotEnd.y, 2.0d)) / (this.instance.scaleFactor * 1.0f);
            StickerTransform stickerTransform = this.transform;
            stickerTransform.scale = (float) scale;
            // A support3D of 1 copies all three angles with z negated, and the return skips the
            // branch below; any other value keeps only the negated z angle and zeroes the other
            // two.
            if (this.instance.support3D == 1) {
                stickerTransform.rotation[0] = angles[0];
                this.transform.rotation[1] = angles[1];
                this.transform.rotation[2] = -angles[2];
                return;
            }
            float[] rotation = stickerTransform.rotation;
            rotation[0] = 0.0f;
            rotation[1] = 0.0f;
            rotation[2] = -angles[2];
        } else {
            clearPositions();
        }
    }

    /**
     * Returns true only for a non-null item with at least one align point, two anchor values and
     * two scale pivots, the indexes every update method reads.
     */
    public static boolean hasValidPoints(StickerItem stickerItem) {
        if (stickerItem == null) {
            return false;
        }
        int[] alignFacePoints = stickerItem.alignFacePoints;
        if (alignFacePoints == null || alignFacePoints.length <= 0) {
            return false;
        }
        int[] anchorPoint = stickerItem.anchorPoint;
        if (anchorPoint == null || anchorPoint.length < 2) {
            return false;
        }
        int[] scalePivots = stickerItem.scalePivots;
        return scalePivots != null && scalePivots.length >= 2;
    }
}
