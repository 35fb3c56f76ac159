/*
 * A freehand drawing element: onDrawTouch turns finger strokes into a Path of lines and quadratic
 * curves, plus one list of sampled points per stroke, and onEditTouch later moves, rotates or
 * scales the result. Path and points must be transformed together, since draw uses the path while
 * bounds and hit tests use the points. Rotation is kept only in data.rotation and applied about
 * the pathBounds centre, so updateGeometry must follow every change.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Iterator;

public class PathLineElement extends Element2 {

    public static long startUptime = SystemClock.uptimeMillis();
    public ObjectAnimator alphaAnimator = null;
    /**
     * Posted 500 ms after a stroke ends and removed when drawing resumes, so the animator starts
     * only after the finger has been off for that long.
     */
    public Runnable alphaRunnable = new Runnable() {
        @Override
        public void run() {
            if (alphaAnimator != null) {
                alphaAnimator.start();
            }
        }
    };
    public RectF bounds = new RectF();
    /**
     * The resize handle position. It is the largest x and y of the rotated points in transformed
     * space, mapped back to unrotated path space by updateGeometry.
     */
    public float[] boundsPoints = new float[]{0, 0};
    public float centerX;
    public float centerY;
    /**
     * downX/downY hold the gesture's first touch, lastX/lastY the latest point, and prevX/prevY
     * the one before it.
     */
    public float downX;
    public float downY;
    public int alpha = 255;
    public float lastAngle;//手指位置和轴的夹角
    public float lastX;
    public float lastY;
    public float prevX;
    public float prevY;
    public float scale;

    public PointF tempPoint = null;
    /**
     * Scratch copy: the path is copied here, reset, then re-filled through matrix, since addPath
     * with a matrix appends into its target.
     */
    public Path tempPath = new Path();
    public Matrix matrix = new Matrix();

    /**
     * Stored state: path is what gets drawn, while pointLists keeps each stroke's raw touch
     * points, which updateGeometry and hitTestBody use instead of the curves.
     */
    public class PathLineState extends Element2.ElementData {
        public Path path = new Path();//保存手绘的路径
        public ArrayList<ArrayList<PointF>> pointLists = new ArrayList<>();//二位list，保存路径上每个弧线所有的点

        @Override
        public PathLineState clone() throws CloneNotSupportedException {
            // super.clone is shallow, so the clone gets a fresh path and fresh lists before
            // copyInto fills them; sharing them would let edits to one element move the other.
            PathLineState clone = (PathLineState) super.clone();
            clone.pointLists = new ArrayList<>();
            clone.path = new Path();
            copyInto(clone);
            return clone;
        }

        /**
         * Overwrites the target path and appends deep copies of every point list without clearing
         * the target's lists; a non-null source path needs a non-null target path.
         */
        public void copyInto(PathLineState pathLineState) {
            super.copyTo(pathLineState);
            if (this.path == null) {
                pathLineState.path = null;
            } else {
                pathLineState.path.set(this.path);
            }
            for (ArrayList<PointF> pointList : this.pointLists) {
                ArrayList<PointF> copiedList = new ArrayList<>();
                pathLineState.pointLists.add(copiedList);
                for (PointF pointF : pointList) {
                    copiedList.add(new PointF(pointF.x, pointF.y));
                }
            }
        }

        public static Path getPath(PathLineState state) {
            return state.path;
        }

        public static ArrayList<ArrayList<PointF>> getPointLists(PathLineState state) {
            return state.pointLists;
        }
    }

    @Override
    public void updateGeometry() {
        // The first point, i == 0, seeds both bounds and boundsPoints, and later points widen
        // them. mapPoint transforms tempPoint itself between the two updates, so bounds stays in
        // path space. With no points, bounds keeps its old values while boundsPoints is still
        // mapped below.
        this.centerX = getData().pathBounds.centerX();
        this.centerY = getData().pathBounds.centerY();
        ArrayList<ArrayList<PointF>> pointLists = getData().pointLists;
        int i = 0;
        for (ArrayList<PointF> pointList : pointLists) {
            for (PointF pointF : pointList) {
                this.tempPoint = GeometryUtil.rotatePoint(pointF.x, pointF.y, this.getData().rotation, this.centerX, this.centerY);
                if (i == 0) {
                    this.bounds.right = this.tempPoint.x;
                    this.bounds.left = this.tempPoint.x;
                    this.bounds.bottom = this.tempPoint.y;
                    this.bounds.top = this.tempPoint.y;
                } else {
                    this.bounds.left = Math.min(this.bounds.left, this.tempPoint.x);
                    this.bounds.right = Math.max(this.bounds.right, this.tempPoint.x);
                    this.bounds.top = Math.min(this.bounds.top, this.tempPoint.y);
                    this.bounds.bottom = Math.max(this.bounds.bottom, this.tempPoint.y);
                }
                GeometryUtil.mapPoint(this.tempPoint, EditorState.canvasMatrix);
                if (i == 0) {
                    this.boundsPoints[0] = this.tempPoint.x;
                    this.boundsPoints[1] = this.tempPoint.y;
                } else {
                    this.boundsPoints[0] = Math.max(this.boundsPoints[0], this.tempPoint.x);
                    this.boundsPoints[1] = Math.max(this.boundsPoints[1], this.tempPoint.y);
                }
                i++;
            }
        }
        // Reverses both steps for the handle: first the inverse canvas matrix, then a rotation by
        // minus data.rotation about the same centre. This leaves boundsPoints in unrotated path
        // space for draw's canvas rotation to turn back.
        matrix.reset();
        EditorState.canvasMatrix.invert(matrix);
        matrix.postRotate(-GeometryUtil.toDegrees(getData().rotation), this.centerX, this.centerY);
        matrix.mapPoints(this.boundsPoints);
    }

    public PathLineElement() {
        this.elementType = 2;
        setData(new PathLineState());
        refresh();
    }

    @Override
    public PathLineState getData() {
        return (PathLineState) this.data;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public RectF getBounds() {
        return this.bounds;
    }

    public int getAlpha() {
        Logger5.debug("yhh", "getAlpha " + this.alpha);
        return this.alpha;
    }

    public final void rotateToward(float x0, float y0, float x1, float y1) {
        // Rotation grows by the drop in finger angle since the last move: lastAngle 0.5 and a new
        // angle 0.3 add 0.2 to data.rotation.
        float angle = GeometryUtil.angleOf(x1 - x0, y1 - y0);
        float previousAngle = this.lastAngle;
        this.lastAngle = angle;
        ElementData elementData = this.data;
        elementData.rotation = (previousAngle - angle) + elementData.rotation;
        updateGeometry();
    }

    public final boolean isNearHandle(float x, float y) {
        // boundsPoints is stored unrotated, so it is turned forward by data.rotation about the
        // pathBounds centre to where draw shows the handle.
        PointF handle = GeometryUtil.rotatePoint(this.boundsPoints[0], this.boundsPoints[1], this.getData().rotation, this.getData().pathBounds.centerX(), this.getData().pathBounds.centerY());
        return GeometryUtil.isWithinRadius(x, y, handle.x, handle.y, getHandleRadius());
    }

    @Override
    public boolean onEditTouch(MotionEvent motionEvent) {
        // Masking drops the pointer index, so a second finger reads as 5. touchMode is 1 to move,
        // 2 to rotate and 3 to scale: DOWN picks 1 or 3, and a second finger sets 2.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != 1) {
                if (action == 2) {
                    int i = this.touchMode;
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                // Scale is the finger's x distance from the bounds centre over the
                                // half-width: centre 100, right 150 and finger at 175 give 1.5. A
                                // finger left of the centre gives a negative value, which is
                                // skipped. Each move rescales the current path and bounds is
                                // refreshed after, so the right edge tracks the finger.
                                this.scale = (motionEvent.getX() - this.bounds.centerX()) / (this.bounds.right - this.bounds.centerX());
                                Logger5.debug("PathLineElement", "path line scale: " + this.scale);
                                if (!(this.scale < 0.0f)) {
                                    this.matrix.reset();
                                    this.matrix.postScale(this.scale, this.scale, this.bounds.centerX(), this.bounds.centerY());
                                    this.tempPath.reset();
                                    this.tempPath.addPath(getData().path);
                                    getData().path.reset();
                                    getData().path.addPath(this.tempPath, this.matrix);
                                    Iterator<ArrayList<PointF>> it = getData().pointLists.iterator();
                                    while (it.hasNext()) {
                                        ArrayList<PointF> pointList = it.next();
                                        for (int pointIndex = 0; pointIndex < pointList.size(); pointIndex++) {
                                            // The return of mapPoint is not used, so each stored
                                            // point is transformed by the call itself, keeping the
                                            // points matched to the scaled path.
                                            GeometryUtil.mapPoint(pointList.get(pointIndex), this.matrix);
                                        }
                                    }
                                    // updateGeometry reads the pathBounds centre, so pathBounds is
                                    // recomputed first.
                                    getData().path.computeBounds(getData().pathBounds, true);
                                    updateGeometry();
                                }
                            }
                        } else if (motionEvent.getPointerCount() >= 2) {
                            rotateToward(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getX(1), motionEvent.getY(1));
                        }
                    } else {
                        // Delta since the previous move; lastX/lastY advance afterwards so each
                        // move adds only its own shift to path and points.
                        float x = motionEvent.getX() - this.lastX;
                        float y = motionEvent.getY() - this.lastY;
                        this.matrix.reset();
                        this.matrix.postTranslate(x, y);
                        this.tempPath.reset();
                        this.tempPath.addPath(getData().path);
                        getData().path.reset();
                        getData().path.addPath(this.tempPath, this.matrix);
                        getData().path.computeBounds(getData().pathBounds, true);
                        Iterator<ArrayList<PointF>> listIterator = getData().pointLists.iterator();
                        while (listIterator.hasNext()) {
                            ArrayList<PointF> pointList = listIterator.next();
                            Iterator<PointF> pointIterator = pointList.iterator();
                            while (pointIterator.hasNext()) {
                                PointF point = pointIterator.next();
                                point.x += x;
                                point.y += y;
                            }
                        }
                        this.lastX = motionEvent.getX();
                        this.lastY = motionEvent.getY();
                        updateGeometry();
                    }
                } else if (action == 5) {
                    this.touchMode = 2;
                    // Seeds the angle from pointer 0 to pointer 1, so the first rotate move
                    // measures change from this moment.
                    this.lastAngle = GeometryUtil.angleOf(motionEvent.getX(1) - motionEvent.getX(0), motionEvent.getY(1) - motionEvent.getY(0));
                }
            } else if (!(this.downX - motionEvent.getX() == 0.0f && this.downY - motionEvent.getY() == 0.0f)) {
                // A tap that ends where it started skips refresh.
                refresh();
            }
        } else {
            this.lastX = motionEvent.getX();
            this.downX = motionEvent.getX();
            this.lastY = motionEvent.getY();
            this.downY = motionEvent.getY();
            if (isNearHandle(this.lastX, this.lastY)) {
                this.touchMode = 3;
            } else {
                this.touchMode = 1;
            }
        }
        return true;
    }

    @Override
    public boolean onDrawTouch(MotionEvent motionEvent) {
        Logger5.debug("PathLineElement", "onCreateTouchEvent");
        // Unlike onEditTouch the action is not masked, so pointer events from extra fingers go
        // straight to super. 0 starts a stroke, 2 extends it, and 1 and 3 end it.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // Within 8 of the line through the previous two points the stroke is nearly
                    // straight and gets lineTo. Otherwise quadTo uses the last point as control
                    // and ends midway to the touch, smoothing corners. Example: last (10,0) and
                    // touch (20,10) end the curve at (15,5).
                    if (GeometryUtil.distanceToLine(this.prevX, this.prevY, this.lastX, this.lastY, motionEvent.getX(), motionEvent.getY()) < 8.0f) {
                        this.getData().path.lineTo(motionEvent.getX(), motionEvent.getY());
                    } else {
                        this.getData().path.quadTo(this.lastX, this.lastY, (motionEvent.getX() + this.lastX) / 2.0f, (motionEvent.getY() + this.lastY) / 2.0f);
                    }
                    this.prevX = this.lastX;
                    this.prevY = this.lastY;
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    this.getData().pointLists.get(this.getData().pointLists.size() - 1).add(new PointF(this.lastX, this.lastY));
                    // The stroke becomes valid only once a point lies outside the 20 radius around
                    // its start, so a short tap stays invalid and is neither drawn nor hit. The
                    // animator is created at that first moment.
                    if (!GeometryUtil.isWithinRadius(motionEvent.getX(), motionEvent.getY(), this.downX, this.downY, 20.0f)) {
                        this.getData().valid = true;
                        if (this.alphaAnimator == null) {
                            this.alphaAnimator = ObjectAnimator.ofInt(this, "alpha", new int[]{255, 255});
                            if (this.alphaAnimator != null) {
                                this.alphaAnimator.setDuration(1000);
                                this.alphaAnimator.setInterpolator(new DecelerateInterpolator());
                            }
                        }
                    }
                    // Drawing cancels any pending or running fade and restores full alpha.
                    handler.removeCallbacks(this.alphaRunnable);
                    if (this.alphaAnimator != null) {
                        this.alphaAnimator.cancel();
                    }
                    this.alpha = 255;//绘制时透明度恢复为255，变亮
                    return super.onDrawTouch(motionEvent);
                } else if (action != 3) {
                    return super.onDrawTouch(motionEvent);
                }
            }
            // Stroke end: pathBounds is created if missing and recomputed before updateGeometry,
            // and the fade is re-posted for 500 ms later.
            if (this.getData().pathBounds == null) {
                this.getData().pathBounds = new RectF();
            }
            handler.removeCallbacks(this.alphaRunnable);
            handler.postDelayed(this.alphaRunnable, 500L);
            this.getData().path.computeBounds(this.getData().pathBounds, true);
            updateGeometry();
            refresh();
            Logger5.debug("PathLineElement", "point list size: " + this.getData().pointLists.size());
            return super.onDrawTouch(motionEvent);
        } else {
            // Each down starts a new sub-path and a new point list seeded with its first point, so
            // one element can hold several strokes.
            this.getData().path.moveTo(motionEvent.getX(), motionEvent.getY());
            this.lastX = motionEvent.getX();
            this.downX = motionEvent.getX();
            this.prevX = motionEvent.getX();
            this.lastY = motionEvent.getY();
            this.downY = motionEvent.getY();
            this.prevY = motionEvent.getY();
            this.getData().pointLists.add(new ArrayList<>());
            this.getData().pointLists.get(this.getData().pointLists.size() - 1).add(new PointF(this.lastX, this.lastY));
            return super.onDrawTouch(motionEvent);
        }
    }

    @Override
    public boolean hitTestBody(float x, float y) {
        // Works in unrotated path space: the touch is turned by minus data.rotation about the
        // pathBounds centre. It is then tested against a box around each pair of consecutive
        // points, padded by getTouchPadding. Points (10,10) and (30,20) with padding 5 give x 5 to
        // 35 and y 5 to 25. A one-point stroke has no pair and never matches.
        if (!getData().isValid()) {
            return false;
        }
        RectF rectF = new RectF();
        PointF local = GeometryUtil.rotatePoint(x, y, -this.getData().rotation, this.getData().pathBounds.centerX(), this.getData().pathBounds.centerY());
        float localX = local.x;
        float localY = local.y;
        Iterator<ArrayList<PointF>> it = getData().pointLists.iterator();
        while (it.hasNext()) {
            ArrayList<PointF> pointList = it.next();
            int i = 0;
            while (i < pointList.size() - 1) {
                PointF segmentStart = pointList.get(i);
                i++;
                PointF segmentEnd = pointList.get(i);
                rectF.left = Math.min(segmentStart.x, segmentEnd.x) - getTouchPadding();
                rectF.top = Math.min(segmentStart.y, segmentEnd.y) - getTouchPadding();
                rectF.right = Math.max(segmentStart.x, segmentEnd.x) + getTouchPadding();
                rectF.bottom = Math.max(segmentStart.y, segmentEnd.y) + getTouchPadding();
                if (rectF.contains(localX, localY)) {
                    Logger5.debug("PathLineElement", "checkSelect: true");
                    return true;
                }
            }
        }
        Logger5.debug("PathLineElement", "checkSelect: false");
        return false;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        if (!getData().isValid()) {
            return false;
        }
        // The handle is tested first, so touching it counts even outside the stroke's boxes.
        if (isNearHandle(x, y)) {
            return true;
        }
        return hitTestBody(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!getData().isValid()) {
            return;
        }
        if (this.getData().path != null) {
            // The canvas is rotated about the pathBounds centre so the unrotated path and handle
            // appear turned; restore keeps that rotation from affecting later drawing.
            canvas.save();
            canvas.rotate(GeometryUtil.toDegrees(this.getData().rotation), this.getData().pathBounds.centerX(), this.getData().pathBounds.centerY());
            canvas.drawPath(this.getData().path, EditorState.getStrokePaint(this));
            if (selected) {
                canvas.drawPath(this.getData().path, EditorState.getSelectionPaint());
                float[] points = this.boundsPoints;
                DrawUtil.drawHandle(canvas, points[0], points[1], getHandleRadius());
            }
            canvas.restore();
        }
    }

    public static ObjectAnimator getAnimator(PathLineElement ins) {
        return ins.alphaAnimator;
    }
}
