// Stands in for the camera-effects SDK's sticker filter (the maker's SDK, not taken from a registry).
package unnamed;

import android.graphics.PointF;

import com.tencent.ttpic.openapi.model.StickerItem;

import java.util.List;

/**
 * A sticker drawn on the camera picture: places itself from the frame's face, body or hand points. instance is its
 * sticker; userClicked and progressListener are the canvas width and height; delayDownloadJob the factor the
 * detection's points are scaled by.
 */
public class StickerFilter extends StickerPlayer {
    public StickerItem instance;
    public int userClicked;
    public int progressListener;
    public double delayDownloadJob = 1.0;

    public StickerFilter(StickerItem stickerItem, String dataPath) {
        super(stickerItem, dataPath);
        this.instance = stickerItem;
    }

    public void updateSize(int width, int height, double scale) {
        setViewSize(width, height, scale);
        userClicked = width;
        progressListener = height;
        delayDownloadJob = scale <= 0 ? 1.0 : scale;
    }

    /** Places the sticker from the points as they are. */
    public void updatePositions(List<PointF> points) {
        clearPositions();
    }

    /** Places the sticker from points of the detection's scaled picture. */
    public void updateScaledPositions(List<PointF> points, int index) {
        updatePositions(points);
    }

    /** Places the sticker from the face points and the face's angles. */
    public void updatePositionsWithAngles(List<PointF> points, float[] angles) {
        updatePositions(points);
    }

    @Override
    public void handleFaceDetect(List<PointF> refFacePoints, float[] angles) {
        updatePositionsWithAngles(refFacePoints, angles);
    }

    @Override
    public void handleBodyDetect(List<PointF> points) {
        updatePositions(points);
    }

    @Override
    public void handleHandDetect(List<PointF> points, int index) {
        updateScaledPositions(points, index);
    }

    @Override
    public void clearPositions() {
        super.clearPositions();
        transform.triangles = com.tencent.aekit.openrender.util.GlUtil.EMPTY_POSITIONS_TRIANGLES;
    }
}
