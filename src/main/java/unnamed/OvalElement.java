/*
 * An ellipse shape for a canvas editor, stored as an unrotated rectangle in OvalState plus a
 * rotation about its center. onDragEvent draws a new oval from a drag. onTouchEvent then edits it:
 * one finger moves it, two rotate it, and a corner handle scales it while the opposite corner
 * stays put. Hit testing, handle lookup, drawing and computeBounds all rotate points between
 * screen space and the unrotated rectangle around its center. Gestures change the live state as
 * they go and call commitState at their end.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

public class OvalElement extends Element2 {

    public float startX;
    public float startY;
    public float pinchSpan;
    public float downX;
    public float downY;
    public int scalePointIndex = 0;  //1~4 左上、右上、右下、左下，0表示不处于缩放状态
    public PointF anchor = new PointF();  //缩放锚点
    public PointF focus1 = new PointF();
    public PointF focus2 = new PointF();

    public OvalElement() {
        setData(new OvalState());
        commitState();
    }

    /**
     * Adds the decrease in the two-finger angle since the last call to the rotation, then keeps
     * the new angle in pinchSpan as the next reference; ACTION_POINTER_DOWN sets its first value.
     */
    public final void updateRotation(float x1, float y1, float x2, float y2) {
        float span = GeometryUtil.angle(x2 - x1, y2 - y1);
        getState().rotation += pinchSpan - span;
        pinchSpan = span;
    }

    /**
     * Checks corners in the order top-left, top-right, bottom-left, bottom-right and returns the
     * first hit, so on a small oval with overlapping handle areas the earlier corner wins; 0 means
     * no handle.
     */
    public final int getHandleIndex(float x, float y) {
        if (isNearPoint(getState().bounds.left, getState().bounds.top, x, y)) {
            return 1;
        }
        if (isNearPoint(getState().bounds.right, getState().bounds.top, x, y)) {
            return 2;
        }
        if (isNearPoint(getState().bounds.left, getState().bounds.bottom, x, y)) {
            return 4;
        }
        if (isNearPoint(getState().bounds.right, getState().bounds.bottom, x, y)) {
            return 3;
        }
        return 0;
    }

    /**
     * The corner is rotated onto the screen first; the touch counts if it lies within 25 plus the
     * handle radius of it.
     */
    public final boolean isNearPoint(float px, float py, float x, float y) {
        PointF p = GeometryUtil.rotatePoint(px, py, getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
        return GeometryUtil.isNear(x, y, p.x, p.y, 25f + handleRadius());
    }

    /**
     * The touch point is rotated the opposite way so the test can use the axis-aligned bounds.
     * With style 1 any point inside the rectangle hits; otherwise only points near the outline do,
     * measured with the focal-sum property of an ellipse.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        if (!getState().isValid()) return false;
        PointF p = GeometryUtil.rotatePoint(x, y, -getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
        x = p.x;
        y = p.y;
        if (style == 1) {
            if (getState().bounds.contains(x, y)) return true;
        }
        float w = getState().bounds.right - getState().bounds.left;
        float h = getState().bounds.bottom - getState().bounds.top;
        float a, c;
        // The foci lie on the longer axis at distance c = sqrt(a² − b²) from the center; for a 10
        // by 6 box a = 5, b = 3 and c = 4.
        if (w >= h) {
            a = w / 2;
            float b = h / 2;
            c = (float) Math.sqrt(a * a - b * b);
            focus1.x = getState().bounds.centerX() - c;
            focus1.y = getState().bounds.centerY();
            focus2.x = getState().bounds.centerX() + c;
            focus2.y = getState().bounds.centerY();
        } else {
            a = h / 2;
            float b = w / 2;
            c = (float) Math.sqrt(a * a - b * b);
            focus1.x = getState().bounds.centerX();
            focus1.y = getState().bounds.centerY() - c;
            focus2.x = getState().bounds.centerX();
            focus2.y = getState().bounds.centerY() + c;
        }
        //点到两焦点距离之和与长轴之差在容差内即视为落在椭圆边上
        float d = Math.abs(GeometryUtil.distance(new PointF(x, y), focus1) +
                GeometryUtil.distance(new PointF(x, y), focus2) - a * 2);
        // The tolerance is touchSlop plus twice the stroke width. For the 10 by 6 box, the point 5
        // right of the center has focal distances 9 and 1, so d = 9 + 1 − 10 = 0 and it hits.
        if (d < touchSlop() + strokeWidth() * 2) return true;
        return false;
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (!getState().isValid()) return false;
        if (getHandleIndex(x, y) > 0) {
            return true;
        }
        return containsPoint(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!getState().isValid()) return;
        // The canvas is rotated about the center so the oval and its handles are drawn in the
        // unrotated frame; the last line rotates it back by the same angle.
        canvas.rotate(GeometryUtil.toDegrees(getState().rotation), getState().bounds.centerX(), getState().bounds.centerY());
        canvas.drawOval(getState().bounds, EditorState.getPaint(this));
        if (selected) {
            canvas.drawOval(getState().bounds, EditorState.getSelectionPaint());
            DrawUtil.drawHandle(canvas, getState().bounds.left, getState().bounds.top, handleRadius());
            DrawUtil.drawHandle(canvas, getState().bounds.left, getState().bounds.bottom, handleRadius());
            DrawUtil.drawHandle(canvas, getState().bounds.right, getState().bounds.top, handleRadius());
            DrawUtil.drawHandle(canvas, getState().bounds.right, getState().bounds.bottom, handleRadius());
        }
        canvas.rotate(-GeometryUtil.toDegrees(getState().rotation), getState().bounds.centerX(), getState().bounds.centerY());
    }

    /**
     * Writes the axis-aligned box around the four rotated corners into the shared rotatedBounds
     * and returns that same object; a 40 by 20 rectangle turned a quarter turn yields a 20 by 40
     * box.
     */
    @Override
    public RectF computeBounds() {
        PointF p1 = GeometryUtil.rotatePoint(getState().bounds.left, getState().bounds.top, getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
        PointF p2 = GeometryUtil.rotatePoint(getState().bounds.left, getState().bounds.bottom, getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
        PointF p3 = GeometryUtil.rotatePoint(getState().bounds.right, getState().bounds.top, getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
        PointF p4 = GeometryUtil.rotatePoint(getState().bounds.right, getState().bounds.bottom, getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
        rotatedBounds.left = Math.min(Math.min(p1.x, p2.x), Math.min(p3.x, p4.x));
        rotatedBounds.right = Math.max(Math.max(p1.x, p2.x), Math.max(p3.x, p4.x));
        rotatedBounds.top = Math.min(Math.min(p1.y, p2.y), Math.min(p3.y, p4.y));
        rotatedBounds.bottom = Math.max(Math.max(p1.y, p2.y), Math.max(p3.y, p4.y));
        return rotatedBounds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                downX = startX;
                startY = event.getY();
                downY = startY;
                // The anchor is the opposite corner in screen space, which stays fixed while the
                // dragged corner follows the finger.
                scalePointIndex = getHandleIndex(startX, startY);
                if (scalePointIndex > 0) {
                    touchMode = 3;  //缩放
                    Logger5.info("Element", "scale point index: " + scalePointIndex);
                    switch (scalePointIndex) {
                        case 1:
                            anchor = GeometryUtil.rotatePoint(getState().bounds.right, getState().bounds.bottom, getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
                            break;
                        case 2:
                            anchor = GeometryUtil.rotatePoint(getState().bounds.left, getState().bounds.bottom, getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
                            break;
                        case 3:
                            anchor = GeometryUtil.rotatePoint(getState().bounds.left, getState().bounds.top, getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
                            break;
                        case 4:
                            anchor = GeometryUtil.rotatePoint(getState().bounds.right, getState().bounds.top, getState().rotation, getState().bounds.centerX(), getState().bounds.centerY());
                            break;
                    }
                } else {
                    touchMode = 1;  //移动
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;  //旋转
                // A second finger switches to rotation and records the starting angle between the
                // two pointers.
                pinchSpan = GeometryUtil.angle(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                break;
            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    default:
                        // Move mode, and any mode other than 2 or 3, shifts all four edges by the
                        // motion since the previous event, then resets startX and startY so the
                        // next event adds only its own delta.
                        getState().bounds.left += event.getX() - startX;
                        getState().bounds.right += event.getX() - startX;
                        getState().bounds.top += event.getY() - startY;
                        getState().bounds.bottom += event.getY() - startY;
                        getState().lastBounds = new RectF(getState().bounds);
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case 2:  //双指旋转
                        if (event.getPointerCount() >= 2) {
                            updateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                        }
                        break;
                    case 3:
                        float centerX, centerY;
                        // The new center is the midpoint of the anchor and the finger. Rotating
                        // both back around that center gives the unrotated corners, and their box
                        // becomes the bounds, which keeps the anchor fixed on screen. With no
                        // rotation, anchor (0,0) and finger (40,20) give bounds 0,0,40,20 centered
                        // at (20,10).
                        centerX = (event.getX() + anchor.x) / 2;
                        centerY = (event.getY() + anchor.y) / 2;
                        PointF pa = GeometryUtil.rotatePoint(anchor.x, anchor.y, -getState().rotation, centerX, centerY);
                        PointF pc = GeometryUtil.rotatePoint(event.getX(), event.getY(), -getState().rotation, centerX, centerY);
                        getState().bounds.left = Math.min(pa.x, pc.x);
                        getState().bounds.top = Math.min(pa.y, pc.y);
                        getState().bounds.right = Math.max(pa.x, pc.x);
                        getState().bounds.bottom = Math.max(pa.y, pc.y);
                        getState().lastBounds = new RectF(getState().bounds);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // State is committed only if the finger ends somewhere other than where it went
                // down, so a plain tap records no change.
                if (event.getX() - downX != 0 || event.getY() - downY != 0) {
                    commitState();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onDragEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new oval starts as a zero-size rectangle at the touch point, which also
                // becomes the fixed corner for the drag.
                getState().bounds.left = getState().bounds.right = startX = event.getX();
                getState().bounds.top = getState().bounds.bottom = startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                getState().bounds.left = Math.min(startX, event.getX());
                getState().bounds.top = Math.min(startY, event.getY());
                getState().bounds.right = Math.max(startX, event.getX());
                getState().bounds.bottom = Math.max(startY, event.getY());
                getState().lastBounds = getState().bounds;
                // valid is cleared while the finger is within 20 of the start point and set once
                // it moves farther.
                getState().valid = !GeometryUtil.isNear(event.getX(), event.getY(), startX, startY, 20);
                break;
            case MotionEvent.ACTION_UP:
                commitState();
                break;
        }
        return super.onDragEvent(event);
    }

    @Override
    public OvalState getState() {
        return (OvalState) data;
    }

    @Override
    public int getType() {
        return 2;
    }

    public class OvalState extends ElementData {

        public RectF bounds = new RectF();  //矩形坐标

        /**
         * After super.clone, copyTo gives the copy its own RectF, so changing one state's bounds
         * never touches the other.
         */
        @Override
        public OvalState clone() throws CloneNotSupportedException {
            OvalState state = (OvalState) super.clone();
            copyTo(state);
            return state;
        }

        public void copyTo(OvalState state) {
            super.copyFieldsTo(state);
            state.bounds = new RectF(bounds);
        }

    }
}
