package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.tencent.pb.paintpad.config.Config;

/**
 * One thing drawn on the paint pad (a stroke, a shape, a text, a mosaic area, or the canvas
 * itself). Its state lives in an ElementData so history steps can copy it. Draw events build the
 * element; transform events move the finished element.
 */
public abstract class Element2 {
    public static final float HANDLE_RADIUS = 24f;
    public static final float TOUCH_SLOP = 16f;
    public ElementData data;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean selected = false;
    public boolean deleted = false;
    public int mosaicMode = EditorState.MOSAIC_MODE_BLOCKS;
    public float lastTouchX;
    public float lastTouchY;
    public float moveX;
    public float moveY;
    /** What the current gesture does to a shape; 0 when no gesture is under way. */
    public int mode;
    public float prevX;
    public float prevY;
    public RectF bounds = new RectF();
    /** The axis-aligned box around the turned shape. */
    public RectF rotatedBounds = new RectF();
    public RectF boundsRect = new RectF();
    public float lastX;
    public float lastY;
    /** What the current gesture does to a shape, for shapes that keep it here. */
    public int touchMode;
    /** 1 fills the shape, so a touch anywhere inside hits it; 0 draws the outline. */
    public int style;
    /** The state last committed, which undo goes back to. */
    public ElementData committed;
    public boolean creationRecorded;
    /** Set by the element's constructor. */
    public int elementType;
    /** Runs the element's delayed steps (a stroke's fade) on the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static class ElementData implements Cloneable {
        public boolean isRoot = false;
        /** Turn of the element in degrees. */
        public float angle = 0f;
        public float rotation = 0f;
        public boolean visible = true;
        /** False while the shape is too small to draw or hit. */
        public boolean valid = true;
        public RectF lastBounds;
        /** The size level, one of Config's values. */
        public float size = Config.NORMAL.value;
        /** The box around a drawn path, before its turn. */
        public RectF pathBounds = new RectF();

        @Override
        public ElementData clone() throws CloneNotSupportedException {
            return (ElementData) super.clone();
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isValid() {
            return valid;
        }

        public void copyFieldsTo(ElementData target) {
            copyTo(target);
        }

        public void copyBaseFields(ElementData target) {
            copyTo(target);
        }

        public void copyTo(ElementData target) {
            target.isRoot = isRoot;
            target.angle = angle;
            target.rotation = rotation;
            target.visible = visible;
            target.valid = valid;
            target.size = size;
            target.lastBounds = lastBounds == null ? null : new RectF(lastBounds);
            target.pathBounds = pathBounds == null ? null : new RectF(pathBounds);
        }
    }

    public void setData(ElementData data) {
        this.data = data;
    }

    public ElementData getData() {
        return data;
    }

    public ElementData getState() {
        return data;
    }

    public ElementData getArrowState() {
        return data;
    }

    public float getSize() {
        return data == null ? Config.NORMAL.value : data.size;
    }

    /** Called after an attribute of the element (16: its size) was set; true when it applies. */
    public boolean onAttributeChanged(int type) {
        return true;
    }

    /** Whether a touch at (x, y) picks the element, its handles included. */
    public boolean contains(float dx, float dy) {
        return hitTestWithHandles(dx, dy);
    }

    public boolean hitTestWithHandles(float x, float y) {
        return hitTest(x, y);
    }

    public RectF getBounds() {
        return computeBounds();
    }

    public RectF computeBounds() {
        return bounds;
    }

    public boolean hitTestBody(float x, float y) {
        return containsPoint(x, y);
    }

    public boolean containsPoint(float x, float y) {
        RectF b = getBounds();
        return b != null && b.contains(x, y);
    }

    public abstract int getType();

    /** Draws the element unless it is deleted or hidden. */
    public void draw(Canvas canvas) {
        if (deleted || !isVisible()) {
            return;
        }
        onDraw(canvas);
    }

    public void onDraw(Canvas canvas) {
    }

    /** Whether a touch at (x, y) grabs the element: inside its bounds. */
    public boolean hitTest(float x, float y) {
        RectF bounds = getBounds();
        return !deleted && bounds != null && bounds.contains(x, y);
    }

    /**
     * Moves the element with one finger. When the gesture ends after a move, the move is recorded
     * as one history step.
     */
    public void onTransformEvent(MotionEvent event) {
        onEditTouch(event);
    }

    public boolean onEditTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                moveX = 0f;
                moveY = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastTouchX;
                float dy = event.getY() - lastTouchY;
                translate(dx, dy);
                moveX += dx;
                moveY += dy;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (moveX != 0f || moveY != 0f) {
                    final float totalX = moveX;
                    final float totalY = moveY;
                    HistoryRecorder.record(new Runnable() {
                        @Override
                        public void run() {
                            translate(-totalX, -totalY);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            translate(totalX, totalY);
                        }
                    });
                }
                moveX = 0f;
                moveY = 0f;
                break;
            default:
                break;
        }
        return true;
    }

    /** Builds the element from a draw gesture. */
    public void onDrawEvent(MotionEvent event) {
        onDrawTouch(event);
    }

    public boolean onDrawTouch(MotionEvent event) {
        return onTouchUpdate(event);
    }

    public boolean onTouchUpdate(MotionEvent event) {
        return onDragEvent(event);
    }

    public boolean onDragEvent(MotionEvent event) {
        return true;
    }

    /**
     * Keeps a copy of the state. The first commit after the element's start records its creation
     * (undo deletes it); later ones record the change from the previous copy.
     */
    public void commitState() {
        final ElementData before = committed;
        final ElementData after = copyOf(data);
        committed = after;
        if (before == null || after == null) {
            return;
        }
        if (!creationRecorded) {
            creationRecorded = true;
            HistoryRecorder.record(() -> deleted = true, () -> deleted = false);
            return;
        }
        HistoryRecorder.record(() -> {
            data = copyOf(before);
            committed = before;
        }, () -> {
            data = copyOf(after);
            committed = after;
        });
    }

    private static ElementData copyOf(ElementData state) {
        try {
            return state == null ? null : state.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /** Recomputes what the element's points decide (hit area, handles). */
    public void updateGeometry() {
    }

    public void updatePath() {
        updateGeometry();
    }

    public void saveState() {
        commitState();
    }

    public float getTouchPadding() {
        return getTouchSlop();
    }

    /** Ends the current gesture. */
    public void resetState() {
        mode = 0;
    }

    public float getHandleRadius() {
        return HANDLE_RADIUS * EditorState.inverseScale;
    }

    public float handleRadius() {
        return getHandleRadius();
    }

    public float touchSlop() {
        return getTouchSlop();
    }

    public float strokeWidth() {
        return getStrokeWidth();
    }

    public float getTouchSlop() {
        return TOUCH_SLOP * EditorState.inverseScale;
    }

    public void translate(float dx, float dy) {
    }

    public void finishEdit() {
    }

    public boolean hasContent() {
        return !deleted && data != null && !data.isRoot && data.visible && data.valid;
    }

    public boolean isVisible() {
        return data == null || data.visible;
    }

    public float getStrokeWidth() {
        return 0f;
    }

    /** Deletes the element; undo brings it back. */
    public void delete() {
        if (deleted) {
            return;
        }
        deleted = true;
        selected = false;
        HistoryRecorder.record(new Runnable() {
            @Override
            public void run() {
                deleted = false;
            }
        }, new Runnable() {
            @Override
            public void run() {
                deleted = true;
            }
        });
    }

    /** Recomputes what depends on the canvas transform. */
    public void refresh() {
    }

    public void setMosaicMode(int mode) {
        mosaicMode = mode;
    }

    public void onWindowLayout(int action) {
    }
}
