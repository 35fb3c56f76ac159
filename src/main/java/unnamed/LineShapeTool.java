/*
 * Implements an editable straight-line element: it keeps two endpoints in a LineShapeData, draws
 * the line (plus an overlay and handles when selected), and moves the ends or the whole line in
 * response to touches. The move branches in onTouchEvent and onTouchUpdate call updateGeometry
 * after changing an endpoint, which recomputes the length, a cached angle and a rotated hit
 * rectangle. containsPoint and both hit tests read that cached angle and rectangle, so they
 * reflect the endpoints as of the last updateGeometry call. onTouchUpdate drives the first drawing
 * of a new line, while onTouchEvent edits an existing one, using the inherited mode, prevX and
 * prevY fields as shared gesture state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

public class LineShapeTool extends Element2 {
    /**
     * Touch position at ACTION_DOWN, kept unchanged so ACTION_UP can tell a tap from a drag.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Rectangle in the frame rotated about the end point, grown by stroke width and touch slop;
     * rebuilt by updateGeometry and read by containsPoint.
     */
    public RectF hitRect = new RectF();
    /**
     * Two-finger angle from the previous event, so updateAngle can return only the change.
     */
    public float rotationAngle;
    public RectF tempRect = new RectF();
    /**
     * Negated angle of the start-minus-end vector, cached by updateGeometry and reused by
     * containsPoint so query points are rotated exactly like the endpoints were.
     */
    public float angle = 0;
    public float length;

    /**
     * Installs the data object first, because getData casts data to LineShapeData on every access.
     */
    public LineShapeTool() {
        setData(new LineShapeData());
        resetState();
    }

    @Override
    public void updateGeometry() {
        // Must run after any endpoint change; otherwise the angle and hitRect used by hit testing
        // describe the old line.
        length = GeometryUtil.distance(getData().startPoint, getData().endPoint);

        PointF point1 = GeometryUtil.copyPoint(getData().startPoint);
        PointF point2 = GeometryUtil.copyPoint(getData().endPoint);

        // The vector runs from the end point to the start point, and its angle decides the
        // rotation applied below.
        PointF vector = new PointF();
        vector.x = point1.x - point2.x;
        vector.y = point1.y - point2.y;
        SweepAngle sweepAngle = VectorMath.angle(vector.x, vector.y);

        angle = -sweepAngle.value;

        PointF touchedPoint1 = new PointF(getData().startPoint.x, getData().startPoint.y);
        PointF touchedPoint2 = new PointF(getData().endPoint.x, getData().endPoint.y);

        // Rotate the line around the end point so that the hit rectangle is axis-aligned
        GeometryUtil.rotatePoint(touchedPoint1, -angle, getData().endPoint.x, getData().endPoint.y);
        GeometryUtil.rotatePoint(touchedPoint2, -angle, getData().endPoint.x, getData().endPoint.y);


        // Example: if the rotated points span x 0 to 100 at y 50, this gives 0,50,100,50, and the
        // negative inset below with stroke 4 and slop 8 widens it to -12,38,112,62.
        hitRect.left = Math.min(touchedPoint1.x, touchedPoint2.x);
        hitRect.top = Math.min(touchedPoint1.y, touchedPoint2.y);
        hitRect.right = Math.max(touchedPoint1.x, touchedPoint2.x);
        hitRect.bottom = Math.max(touchedPoint1.y, touchedPoint2.y);

        // Widen the hit area by stroke width and touch slop
        hitRect.inset(-getStrokeWidth() - getTouchSlop(), -getStrokeWidth() - getTouchSlop());
    }

    // Returns how much the two-finger angle changed since the last call
    public final float updateAngle(float x1, float y1, float x2, float y2) {
        // Example: with rotationAngle 30 and a new angle of 40, it stores 40 and returns -10, in
        // whatever units GeometryUtil.angleOf uses.
        float newAngle = GeometryUtil.angleOf(x2 - x1, y2 - y1);
        float diff = rotationAngle - newAngle;
        rotationAngle = newAngle;
        return diff;
    }

    public final boolean containsPoint(float x, float y) {
        // Rotates the query point about the end point by the same angle as updateGeometry, so it
        // can be tested against hitRect directly.
        PointF rotated = GeometryUtil.rotatePointAround(x, y, -angle, getData().endPoint.x, getData().endPoint.y);
        return hitRect.contains(rotated.x, rotated.y);
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (!getData().isVisible()) return false;

        return containsPoint(x, y);
    }

    @Override
    public boolean hitTestWithHandles(float x, float y) {
        if (!getData().isVisible()) return false;

        // Adds the two handle circles to the line's own widened area, so grabbing an endpoint
        // handle also counts as a hit.
        return containsPoint(x, y)
                || isOnStartHandle(x, y)
                || isOnEndHandle(x, y)
                ;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!getData().isVisible()) return;

        // Draw shape
        canvas.drawLine(getData().startPoint.x, getData().startPoint.y, getData().endPoint.x, getData().endPoint.y, EditorState.getStrokePaint(this));

        // The handles and the overlay line are drawn only while the line is selected.
        if (selected) {
            // Draws the handle-paint line over the stroke, then the end handle before the start
            // handle, so the start handle is on top where they overlap.
            canvas.drawLine(getData().startPoint.x, getData().startPoint.y, getData().endPoint.x, getData().endPoint.y, EditorState.getHandlePaint());
            DrawUtil.drawHandle(canvas, getData().endPoint.x, getData().endPoint.y, getHandleRadius());
            DrawUtil.drawHandle(canvas, getData().startPoint.x, getData().startPoint.y, getHandleRadius());
        }
    }

    @Override
    public RectF getBounds() {
        // Reuses the inherited bounds object, so the returned rectangle is overwritten on the next
        // call. Example: points (10,20) and (50,5) with stroke 6 give left 7, top 2, right 53,
        // bottom 23.
        bounds.left = Math.min(getData().startPoint.x, getData().endPoint.x);
        bounds.right = Math.max(getData().startPoint.x, getData().endPoint.x);
        bounds.top = Math.min(getData().startPoint.y, getData().endPoint.y);
        bounds.bottom = Math.max(getData().startPoint.y, getData().endPoint.y);

        bounds.inset(-getStrokeWidth() / 2f, -getStrokeWidth() / 2f);

        return bounds;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // prevX and prevY seed the move deltas, while lastTouchX and lastTouchY stay fixed
                // for the tap check on release.
                lastTouchX = prevX = event.getX();
                lastTouchY = prevY = event.getY();

                // The end handle is tested first, so when both handles cover the touch, as on a
                // very short line, the end point is the one dragged.
                if (isOnEndHandle(event.getX(), event.getY())) {
                    mode = 4; // dragging the end point
                } else if (isOnStartHandle(event.getX(), event.getY())) {
                    mode = 5; // dragging the start point
                } else {
                    mode = 1; // dragging the whole line
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                mode = 2; // two-finger rotation
                // Seeds the angle from both pointers so the first two-finger move yields only the
                // change since this event.
                rotationAngle = GeometryUtil.angleOf(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mode == 4) {
                    getData().endPoint.x = event.getX();
                    getData().endPoint.y = event.getY();

                    updateGeometry();

                } else if (mode == 5) {
                    getData().startPoint.x = event.getX();
                    getData().startPoint.y = event.getY();

                    updateGeometry();

                } else if (mode == 2) {
                    // Guards the pointer-index calls; with fewer than two pointers the line stays
                    // unchanged during this move.
                    if (event.getPointerCount() >= 2) {
                        float delta = updateAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));

                        // Rotate both points around the middle of the line
                        float cx = (getData().endPoint.x + getData().startPoint.x) / 2;
                        float cy = (getData().endPoint.y + getData().startPoint.y) / 2;
                        // cx and cy are fixed before either point moves, so both rotate about the
                        // same center and the midpoint stays where it was.
                        GeometryUtil.rotatePoint(getData().endPoint, delta, cx, cy);
                        GeometryUtil.rotatePoint(getData().startPoint, delta, cx, cy);

                        updateGeometry();
                    }

                } else if (mode == 1) {
                    // Both ends shift by the finger's movement since the previous event, keeping
                    // length and angle. Example: prev (10,10) and now (13,8) moves each point by
                    // (3,-2).
                    getData().startPoint.offset(event.getX() - prevX, event.getY() - prevY);
                    getData().endPoint.offset(event.getX() - prevX, event.getY() - prevY);
                    updateGeometry();

                }

                // Updated after every move in every mode, so the next delta is always measured
                // from the latest event.
                prevX = event.getX();
                prevY = event.getY();

                break;
            }

            case MotionEvent.ACTION_UP: {
                // Only an exact match with the down position counts as a tap; any movement at all
                // resets the state.
                if (event.getX() == lastTouchX && event.getY() == lastTouchY) {
                    // touch event: DO NOTHING
                } else {
                    // swipe (drag) event: Reset
                    resetState();
                }
                break;
            }
        }

        // The event is always reported as consumed.
        return true;
    }

    @Override
    public boolean onTouchUpdate(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN gives a zero-length line without calling updateGeometry, so the cached
            // geometry is only refreshed on the first move.
            case MotionEvent.ACTION_DOWN:
                // Start and end at the touch point
                getData().startPoint.x = getData().endPoint.x = event.getX();
                getData().startPoint.y = getData().endPoint.y = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Update next end point
                getData().endPoint.x = event.getX();
                getData().endPoint.y = event.getY();
                updateGeometry();

                // Hide the line while the end point is too close to the start point
                getData().visible = !GeometryUtil.isWithinRadius(getData().endPoint.x, getData().endPoint.y, getData().startPoint.x, getData().startPoint.y, 20);
                break;

            case MotionEvent.ACTION_UP:
                resetState();
                break;
        }
        // Every action, including ones not matched above, is also passed to the base class, whose
        // result is returned.
        return super.onTouchUpdate(event);
    }

    public final boolean isOnEndHandle(float x, float y) {
        // Handle hits are circles of getHandleRadius around each endpoint.
        return GeometryUtil.isWithinRadius(x, y, getData().endPoint.x, getData().endPoint.y, getHandleRadius());
    }

    public final boolean isOnStartHandle(float x, float y) {
        return GeometryUtil.isWithinRadius(x, y, getData().startPoint.x, getData().startPoint.y, getHandleRadius());
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public LineShapeData getData() {
        // The cast holds because the constructor installs a LineShapeData.
        return (LineShapeData) data;
    }

    /**
     * Inner class, so each instance is tied to an enclosing LineShapeTool.
     */
    public class LineShapeData extends ElementData {
        public PointF startPoint;
        public PointF endPoint;

        public LineShapeData() {
            super();

            this.startPoint = new PointF();
            this.endPoint = new PointF();
        }

        @Override
        public LineShapeData clone() throws CloneNotSupportedException {
            // super.clone copies fields shallowly; copyFieldsTo then gives the copy its own PointF
            // objects, so moving its points leaves the original untouched.
            LineShapeData clone = (LineShapeData) super.clone();
            copyFieldsTo(clone);

            return clone;
        }

        public void copyFieldsTo(LineShapeData data) {
            super.copyBaseFields(data);

            // Fresh PointF objects, so the target never shares point instances with this data.
            data.startPoint = new PointF(startPoint.x, startPoint.y);
            data.endPoint = new PointF(endPoint.x, endPoint.y);
        }
    }
}
