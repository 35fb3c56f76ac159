/*
 * Implements a touch-driven annotation canvas over an optional source bitmap. onTouchEvent maps
 * each touch into canvas coordinates through the inverse of the root element's matrix. It then
 * routes the gesture to one of three paths: drawing into the editing element, transforming the
 * touched or selected element, or two-finger pan and zoom of the whole canvas. Elements live in
 * the root element's CanvasState list, and drawFrame renders them into a pooled FrameBuffer that
 * onDraw copies to the screen. fitContent recomputes the content bounds and derived rectangles,
 * which startVisibleAnimation uses to animate the canvas back into view through the setScale and
 * setTranslate property setters. The matrix, angle and scale are also mirrored into static
 * EditorState fields after every change.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.pb.paintpad.action.ToolActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.ActionReporter;
import unnamed.BitmapSaver;
import unnamed.Element2;
import unnamed.ElementFactory;
import unnamed.EditorState;
import unnamed.GeometryUtil;
import unnamed.HistoryRecorder;
import unnamed.ArrowShape;
import unnamed.LineShapeTool;
import unnamed.OvalElement;
import unnamed.TextElement;
import unnamed.Logger5;
import unnamed.MosaicHelper;
import unnamed.ThreadUtil;

/**
 * Registers itself as listener on its own ObjectAnimators, so the animating flag blocks touch
 * input for as long as an animation runs.
 */
public class PaintPad extends View implements ToolActionListener, Animator.AnimatorListener {
    /**
     * Maps tool ids to element constructors, filled by init and used by handleTouchDown through
     * create(currentTool).
     */
    public ElementFactory elementFactory = new ElementFactory();
    /**
     * Receives onDrawEvent calls in draw mode; handleTouch replaces it with the text editor's tag
     * whenever that editor is visible.
     */
    public Element2 editingElement = null;
    /**
     * Element hit by the current gesture; it takes precedence over selectedElement both for
     * transform events and for being redrawn on top.
     */
    public Element2 touchedElement = null;
    /**
     * Element carrying the selected flag after a gesture ends; markAllElementsUnselected clears
     * it.
     */
    public Element2 selectedElement = null;
    /**
     * Defines the base content size; loadImage recycles the previous bitmap when a different one
     * replaces it.
     */
    public Bitmap sourceBitmap = null;
    /**
     * Written from the worker thread started by initMosaic.
     */
    public Bitmap mosaicBitmap = null;
    /**
     * Rebuilt, after recycling the old one, by every saveCache call; save() writes whatever it
     * holds.
     */
    public Bitmap saveBitmap = null;
    /**
     * Starts at the source bitmap size, or the view size without a bitmap, and grows to cover
     * every visible, undeleted element except type 8, padded by half its stroke width.
     */
    public RectF contentRect = new RectF(); // canvas content rect
    /**
     * contentRect mapped through the root matrix into view coordinates, then normalized.
     */
    public RectF visibleRect = new RectF();
    /**
     * contentRect scaled to 60% of a full fit and centred in the view; the target for the
     * small-zoom recovery animation.
     */
    public RectF screenRect = new RectF();
    /**
     * Computed like screenRect but at 100% of the fit scale, then normalized.
     */
    public RectF fitRect = new RectF(); // completely fit in screen
    /**
     * Scratch matrix shared by onTouchEvent (inverse root matrix) and fitContent; it keeps no
     * state between calls.
     */
    public Matrix canvasMatrix = new Matrix();
    /**
     * Positions of pointers 0 and 1 at the last pointer-down or canvas pan/zoom step, in view
     * coordinates.
     */
    public PointF startPoint1 = new PointF();
    public PointF startPoint2 = new PointF();
    public Callback3 callback = null;
    public RootElement rootElement = new RootElement();
    /**
     * Uptime of the last draw-mode touch up, used for the 500 ms continue-stroke window in
     * handleTouchDown.
     */
    public long lastTapTime = 0;
    public float downX;
    public float downY;
    public int currentTool = 5;
    /**
     * -1 while the gesture is undecided, 1 for drawing, 2 for element transform, 3 for canvas
     * pan/zoom.
     */
    public int touchMode = 1;
    /**
     * Scale pivot chosen by fitContent for the full recovery animation; null if both intersect
     * attempts return null.
     */
    public float[] minPoints = new float[2];

    /**
     * Scale pivot chosen by fitContent for the translate-only animation path.
     */
    public float[] matchPoints = new float[2];
    /**
     * Midpoint of the two pointers at the previous pan step, so each move applies only the change
     * since then.
     */
    public float pinchCenterX;
    public float pinchCenterY;

    /**
     * Pivot read by setScale; setScale does nothing while it is null.
     */
    public float[] centerPoints = null;
    /**
     * Pointer spacing at the previous zoom step; the ratio of the new spacing to it is the
     * incremental scale.
     */
    public float pointerDistance = -1f;
    /**
     * Size of visibleRect relative to the view along the axis that limits the fit; 1 means the
     * content exactly fills that axis.
     */
    public float visibleScale = 1f;
    /**
     * Scale reached by the last fitImage call.
     */
    public float fitScale = 1f;
    /**
     * Angle between the two pointers at pointer down; a change of 3 degrees or more switches the
     * gesture to element transform.
     */
    public float initialPointerAngle = 0f;
    /**
     * Makes the first drawFrame run fitContent once, since the view size is known by then.
     */
    public boolean needsRefit = true;
    public boolean animating = false;
    /**
     * Last value passed to setScale, so each animation frame applies only the ratio since the
     * previous frame.
     */
    public float animStartScale;
    /**
     * Total translation the current translate animation must apply; translateOffsetX and
     * translateOffsetY hold how much has been applied so far.
     */
    public float translateX;
    public float translateY;
    public float translateOffsetX;
    public float translateOffsetY;
    public Handler handler;
    /**
     * Set on ACTION_DOWN; moves and ups that arrive without a preceding down are dropped.
     */
    public boolean touchStarted = false;
    public int touchState = TouchState.UNKNOWN;
    /**
     * When false and the tool is 1, beginTouch returns true and touch down skips element hit
     * testing.
     */
    public boolean autoDragEnabled = true;
    /**
     * Number of FrameBuffer slots in rotation: 1 by default, 2 after enableDoubleBuffer.
     */
    public int bufferCount = 1;
    /**
     * Slots are keyed by index and created lazily at the view's current size.
     */
    public ConcurrentMap<Integer, FrameBuffer> frameBuffers
            = new ConcurrentHashMap<>();
    /**
     * Round-robin counter advanced on every acquire; slots are chosen by taking it modulo
     * bufferCount.
     */
    public int bufferIndex = 0;
    public int backColor = Color.BLACK;
    /**
     * Paint used to fill contentRect, while backColor clears the area around it.
     */
    public int backPaintId = EditorState.defaultPaintId;
    /**
     * Set by fitImage once a bitmap was fitted to a view with positive size; after that onLayout
     * no longer refits.
     */
    public boolean fitted = false;

    /**
     * Returns a free buffer already marked inUse, or null when the view has no width or every slot
     * is busy. The scan starts at bufferIndex, which advances on every call, so with two slots
     * successive frames alternate: bufferIndex 3 tries slot 1 first, then slot 0. A missing slot
     * is created under the map lock; an existing one is claimed by re-checking inUse under the
     * buffer's own lock, so only one caller can mark it.
     */
    public FrameBuffer acquireFrameBufferLocked() {
        int width = getWidth();
        // A zero width means the view is not laid out yet, and a zero-sized bitmap cannot be
        // created.
        if (width <= 0) {
            return null;
        }
        int startIndex = bufferIndex++;
        for (int i = 0; i < bufferCount; ++i) {
            int realIndex = (startIndex + i) % bufferCount;
            FrameBuffer buffer = frameBuffers.get(realIndex);
            if (buffer == null) {
                // Re-reads the slot under the lock so two threads cannot both create and claim the
                // same index.
                synchronized (frameBuffers) {
                    buffer = frameBuffers.get(realIndex);
                    if (buffer == null) {
                        FrameBuffer newBuffer = new FrameBuffer(realIndex, width, getHeight());
                        frameBuffers.put(realIndex, newBuffer);
                        newBuffer.inUse = true;
                        return newBuffer;
                    }
                }
            }
            // inUse is checked again inside the lock because another thread may have claimed the
            // buffer between the two checks.
            if (!buffer.inUse) {
                synchronized (buffer) {
                    if (!buffer.inUse) {
                        buffer.inUse = true;
                        return buffer;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears the buffer to backColor and switches to canvas coordinates with the root matrix. It
     * then fills contentRect with the background paint, draws the source bitmap, draws type-8
     * elements clipped to the bitmap, draws all other elements in list order, and finally redraws
     * the touched or selected element on top. The returned buffer stays inUse; the caller must
     * release it.
     */
    public FrameBuffer drawFrame() {
        PaintPad.FrameBuffer buffer = acquireFrameBufferLocked();
        if (buffer == null) {
            return null;
        }
        Canvas canvas = buffer.canvas;
        canvas.drawColor(backColor);

        // Fitting waits until the first frame, when the view size is known.
        if (needsRefit) {
            fitContent();
            needsRefit = false;
        }

        canvas.save();
        canvas.concat(RootElement.CanvasState.getMatrix(rootElement.getData()));

        canvas.drawRect(contentRect,
                EditorState.getPaint(backPaintId)); // fill the content rect with the canvas color

        // Type-8 elements are drawn only when a source bitmap exists, and only inside its bounds.
        if (sourceBitmap != null) {
            canvas.drawBitmap(sourceBitmap, 0, 0, EditorState.getBitmapPaint());
            canvas.save();
            for (Element2 element : (ArrayList<Element2>) RootElement.CanvasState.getElements(rootElement.getData())) {
                if (element.getType() == 8) {
                    // Repeating the same clip for each element intersects with an identical
                    // rectangle, so the visible result matches a single clip.
                    canvas.clipRect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                    Logger5.debug("PaintPad", "clip for mosaic");
                    element.draw(canvas);
                }
            }
            canvas.restore();
        }

        for (Element2 element : (ArrayList<Element2>) RootElement.CanvasState.getElements(rootElement.getData())) {
            // Type-8 elements were already drawn in the clipped pass and are skipped here so they
            // are not drawn twice.
            if (element.getType() == 8) {
                continue;
            }
            element.draw(canvas);
        }

        // Drawn a second time so the active element appears above any element stacked over it in
        // the list.
        if (touchedElement != null) {
            touchedElement.draw(canvas);
        } else if (selectedElement != null) {
            selectedElement.draw(canvas);
        }

        canvas.restore();
        return buffer;
    }

    /**
     * Only raises the slot count; slot 1 is created on the next acquire that reaches it.
     */
    public void enableDoubleBuffer() {
        bufferCount = 2;
    }

    /**
     * Returns true when, on each axis, the two pointers moved in the same direction since the last
     * recorded start points, or one of them did not move. For example, x moves of +5 and +3 give a
     * product of 15, so the gesture is a pan. Moves of -5 and +5 give -25, so the fingers are
     * spreading and handleTouchMove treats the step as a zoom.
     */
    public final boolean pointersKeepSide(MotionEvent event) {
        if (((event.getX(0) - startPoint1.x)
                * (event.getX(1) - startPoint2.x)
                < 0) || (event.getY(0) - startPoint1.y)
                * (event.getY(1) - startPoint2.y) < 0) {
            return false;
        }
        return true;
    }

    /**
     * Jitter threshold for deciding whether a pointer really moved: 50 units while the editing
     * element has type 5, otherwise 20. It reads editingElement's type, so it needs a non-null
     * editingElement.
     */
    public final boolean isNear(float x, float y, float sourceX, float sourceY) {
        if (editingElement.getType() == 5) {
            return GeometryUtil.withinDistance(x, y, sourceX, sourceY, 50);
        }
        return GeometryUtil.withinDistance(x, y, sourceX, sourceY, 20);
    }

    /**
     * Values stored in touchState; beginTouch writes DOWN or MOVED, and selectElementAt writes UP
     * after it runs.
     */
    private interface TouchState {
        int UNKNOWN = -1;
        int DOWN = 0;
        int UP = 1;
        int MOVED = 2;
    }

    /**
     * onCanvasTransform fires on every two-finger pan/zoom move step, onCanvasTransformEnd on the
     * touch up that ends such a gesture, and onAnimationFinished only when a recovery animation
     * ends, not when it is cancelled.
     */
    public interface Callback3 {

        void onCanvasTransform();

        void onAnimationFinished();

        void onCanvasTransformEnd();
    }

    /**
     * Holds the canvas-wide CanvasState: view matrix, element list and cumulative scale. It is
     * never hit, has no bounds and reports type -1; it is not in its own element list, so
     * drawFrame never draws it.
     */
    public class RootElement extends Element2 {

        public RootElement() {
            setData(new CanvasState());
            // Marks the data as the root state.
            getData().isRoot = true;
        }

        @Override
        public void setData(ElementData data) {
            super.setData(data);
            // Reset followed by postConcat copies the matrix values rather than sharing the Matrix
            // object.
            EditorState.canvasMatrix.reset();
            EditorState.canvasMatrix.postConcat(RootElement.CanvasState.getMatrix(getData()));
            EditorState.canvasAngle = getData().angle;
            EditorState.canvasScale = CanvasState
                    .getScale(getData());
            // When the field initializer creates the first RootElement, rootElement is still null,
            // so refreshElements returns early at its null check.
            PaintPad.refreshElementsOf(PaintPad.this);
        }

        @Override
        public CanvasState getData() {
            return (CanvasState) data;
        }

        /**
         * Has no effect here; handleAction calls it after rotating and after clearing all
         * elements.
         */
        public void notifyChanged() {

        }

        @Override
        public boolean contains(float dx, float dy) {
            return false;
        }

        @Override
        public RectF getBounds() {
            return null;
        }

        @Override
        public int getType() {
            return -1;
        }

        /**
         * matrix maps canvas coordinates to view coordinates, and scale accumulates every zoom
         * factor applied to that matrix, starting at 1.
         */
        public static class CanvasState extends ElementData {
            public Matrix matrix = new Matrix();
            public ArrayList<Element2> elements = new ArrayList<Element2>();
            public float scale = 1.0f;

            @Override
            public CanvasState clone() throws CloneNotSupportedException {
                CanvasState state = (CanvasState) super.clone();
                copyInto(state);
                return state;
            }

            /**
             * Copies the base fields, then gives the target a new Matrix built from this one and
             * the same list object.
             */
            public void copyInto(CanvasState state) {
                super.copyTo(state);
                state.matrix = new Matrix(matrix);
                state.elements = elements;
            }

            /**
             * Raw ArrayList; callers cast it to ArrayList<Element2> before iterating.
             */
            public static ArrayList getElements(CanvasState state) {
                return state.elements;
            }

            public static void setElements(CanvasState state, ArrayList elements) {
                state.elements = elements;
            }

            public static float getScale(CanvasState state) {
                return state.scale;
            }

            public static void setScale2(CanvasState state, float scale) {
                state.scale = scale;
            }

            public static Matrix getMatrix(CanvasState state) {
                return state.matrix;
            }
        }
    }

    public PaintPad(Context context) {
        super(context);
        init();
    }

    public PaintPad(Context context, AttributeSet iAttrs) {
        super(context, iAttrs);
        init();
    }

    public PaintPad(Context context, AttributeSet iAttrs, int iDefStyle) {
        super(context, iAttrs, iDefStyle);
        init();
    }

    /**
     * Binds tool ids 2, 5, 6 and 7 to the OvalElement, ArrowShape, TextElement and LineShapeTool
     * constructors; every constructor runs this.
     */
    public final void init() {
        elementFactory.register(2, OvalElement::new);
        elementFactory.register(5, ArrowShape::new);
        elementFactory.register(6, TextElement::new);
        elementFactory.register(7, LineShapeTool::new);
    }

    /**
     * Sets touchMode to -1 so the first move can pick a mode. A press on the selected element
     * makes it the touched element. Otherwise, unless beginTouch returns true, elements are
     * hit-tested topmost first and the first hit is taken. With no hit, the down starts drawing:
     * either in the existing editing element or in a new element of currentTool appended to the
     * list.
     */
    private void handleTouchDown(MotionEvent canvasEvent, MotionEvent event) {
        downX = event.getX();
        downY = event.getY();

        touchMode = -1;
        touchedElement = null;

        // The selected element is tested before the list, so it wins even when other elements lie
        // above it.
        if (selectedElement != null && selectedElement.hitTest(canvasEvent.getX(), canvasEvent.getY())) {
            touchedElement = selectedElement;
            touchedElement.onTransformEvent(canvasEvent);
        } else {
            // beginTouch records DOWN; a true result means tool 1 with auto drag off, so hit
            // testing is left to selectElementAt on touch up.
            if (!beginTouch(TouchState.DOWN)) {
                // The list is drawn in order, so scanning from the end tests the topmost element
                // first.
                for (int i = RootElement.CanvasState.getElements(rootElement.getData()).size() - 1;
                        i >= 0;
                        i--) {
                    Element2 element = (Element2) RootElement.CanvasState.getElements(rootElement.getData()).get(i);
                    if (element.contains(canvasEvent.getX(), canvasEvent.getY())) {
                        // Touching a different element ends the edit of the current editing
                        // element first.
                        if (editingElement != null && editingElement != element) {
                            editingElement.finishEdit();
                        }
                        touchedElement = element;
                        touchedElement.onTransformEvent(canvasEvent);
                        return;
                    }
                }
            }

            // While the text editor is visible with tool 6, a press stays in draw mode on that
            // text element and drops any selection.
            if (isEditingText()) {
                touchMode = 1;
                markAllElementsUnselected();
            } else {
                // A new element is created unless every condition for reuse holds: less than 500
                // ms since the last tap, tool 1, an editing element with content, and that
                // element's type equal to currentTool. For example, with tool 1 a stroke started
                // 300 ms after the previous one ends continues the same element; at 600 ms a new
                // one is made.
                if (SystemClock.uptimeMillis() - lastTapTime > 500
                        || currentTool != 1 || editingElement == null
                        || !editingElement.hasContent() || editingElement.getType() != currentTool) {

                    editingElement = elementFactory.create(currentTool);
                    // The new element starts with the view's layout bounds within its parent.
                    editingElement.left = getLeft();
                    editingElement.top = getTop();
                    editingElement.right = getRight();
                    editingElement.bottom = getBottom();
                    // Appending puts the new element on top of everything drawn so far.
                    RootElement.CanvasState.getElements(rootElement.getData())
                            .add(editingElement);
                }
                if (selectedElement != null) {
                    selectedElement.onTransformEvent(canvasEvent);
                }
            }
            // The down is delivered in canvas coordinates so drawing is independent of the current
            // zoom and pan.
            editingElement.onDrawEvent(canvasEvent);
        }
    }

    /**
     * While touchMode is -1, the first meaningful move decides the mode; later moves are
     * dispatched by that mode.
     */
    private void handleTouchMove(final MotionEvent canvasEvent, MotionEvent event) {
        if (touchMode == -1) {
            // Two fingers with nothing touched or selected go straight to canvas pan/zoom.
            if (event.getPointerCount() > 1 && touchedElement == null && selectedElement == null) {
                touchMode = 3;
            } else {

                // When both pointers are still within the jitter threshold of their start points,
                // the move is ignored and the mode stays undecided.
                if (event.getPointerCount() > 1) {
                    if (isNear(event.getX(0),
                            event.getY(0),
                            startPoint1.x, startPoint1.y)) {
                        if (isNear(event.getX(1),
                                event.getY(1),
                                startPoint2.x, startPoint2.y)) {
                            return;
                        }
                    }
                }

                if (event.getPointerCount() > 1
                        && Math.abs(GeometryUtil.angleOf(
                                event.getX(1) - event.getX(0),
                                event.getY(1) - event.getY(0)
                        ) - initialPointerAngle) >= 0.05235987755982988) {
                    // the angle between the fingers changed by 3 degrees or more
                    touchMode = 2;
                } else if (event.getPointerCount() > 1) {
                    // two or more fingers
                    touchMode = 3;
                } else if (isNear(event.getX(), event.getY(),
                        downX,
                        downY)) {
                    return;
                } else {
                    // A one-finger drag that started on an element selects that element and moves
                    // it; a drag on empty canvas draws.
                    if (touchedElement != null) {
                        if (selectedElement != null) {
                            selectedElement.selected = false;
                        }
                        touchedElement.selected = true;
                        touchMode = 2;
                    } else {
                        touchMode = 1;
                        markAllElementsUnselected();
                    }
                    // Recording MOVED stops selectElementAt from running on the following touch
                    // up, because it only acts in the DOWN state.
                    beginTouch(TouchState.MOVED);
                }
            }

        }

        switch (touchMode) {
            case 1:
                editingElement.onDrawEvent(canvasEvent);
                break;

            // With no touched element, the selected one is adopted so later moves and the touch up
            // go to it.
            case 2:
                if (touchedElement != null) {
                    touchedElement.onTransformEvent(canvasEvent);
                } else if (selectedElement != null) {
                    touchedElement = selectedElement;
                    touchedElement.onTransformEvent(canvasEvent);
                }
                break;

            case 3:
                // After one finger lifts, further moves are ignored until the touch up.
                if (event.getPointerCount() < 2) {
                    break;
                }
                if (callback != null) {
                    callback.onCanvasTransform();
                }

                float distance = GeometryUtil.distance(event.getX(0),
                        event.getY(0),
                        event.getX(1),
                        event.getY(1));

                // Deltas are in view coordinates, so postTranslate pans the canvas exactly under
                // the fingers.
                if (pointersKeepSide(event)) {
                    // translate
                    float deltaX = ((event.getX(0) + event.getX(1))
                            / 2
                            - pinchCenterX);
                    float deltaY = ((event.getY(0) + event.getY(1))
                            / 2
                            - pinchCenterY);

                    // For example, a midpoint move of 40 units pans only 10 at 50% or 250% zoom.
                    if (visibleScale < 1.0f || visibleScale > 2.0f) {
                        // slow down when below 100% or above 200%
                        deltaX = deltaX / 4f;
                        deltaY = deltaY / 4f;
                    }
                    // EditorState must see the new matrix straight away, because elements read the
                    // canvas transform from there.
                    RootElement.CanvasState.getMatrix(rootElement.getData())
                            .postTranslate(deltaX, deltaY);
                    EditorState.updateCanvasTransform(
                            RootElement.CanvasState.getMatrix(rootElement.getData()),
                            RootElement.CanvasState
                                    .getScale(
                                            rootElement.getData()));
                    // Storing the current midpoint makes the next step's delta incremental.
                    pinchCenterX = (event.getX(0) + event
                            .getX(1)) / 2;
                    pinchCenterY = (event.getY(0) + event
                            .getY(1)) / 2;

                    Logger5.debug("canvas control",
                            "canvas move " + deltaX + ", " + deltaY);

                } else {
                    // Incremental zoom: spacing 220 after 200 gives 1.1. The cumulative scale is
                    // multiplied by 1.1, the matrix is scaled by 1.1 about the pointer midpoint,
                    // and 220 becomes the new baseline.
                    float deltaScale = distance / pointerDistance;
                    pointerDistance = distance;
                    RootElement.CanvasState.setScale2(rootElement.getData(),
                            RootElement.CanvasState.getScale(
                                    rootElement.getData()) * deltaScale);
                    RootElement.CanvasState.getMatrix(rootElement.getData()).postScale(deltaScale,
                            deltaScale,
                            (event.getX(0) + event.getX(1))
                                    / 2,
                            (event.getY(0) + event.getY(1))
                                    / 2);

                    // Copies the matrix and scale into EditorState directly, the same work
                    // updateCanvasTransform does in the pan branch.
                    EditorState.canvasMatrix.reset();
                    EditorState.canvasMatrix
                            .postConcat(RootElement.CanvasState.getMatrix(rootElement.getData()));
                    EditorState.canvasScale = RootElement.CanvasState.getScale(
                            rootElement.getData());

                    Logger5.debug("canvas control", "canvas scale: " + RootElement.CanvasState
                            .getScale(rootElement.getData()));
                }
                // Start points advance every step, so pointersKeepSide judges only the latest
                // step's movement.
                startPoint1.x = event.getX(0);
                startPoint1.y = event.getY(0);
                startPoint2.x = event.getX(1);
                startPoint2.y = event.getY(1);
                // Keeps visibleScale current for the damping test on the next step and for the end
                // animation.
                fitContent();
                break;
        }
    }

    /**
     * Whether the text editor is shown while the text tool is active.
     */
    public final boolean isEditingText() {
        // Any exception while reading the editor, such as a null textEditor, yields false.
        boolean editing = false;
        try {
            if (EditorState.textEditor.getVisibility() == View.VISIBLE
                    && currentTool == 6) {
                editing = true;
            }
        } catch (Throwable ignored) {
        }

        return editing;
    }

    /**
     * Runs once per press, only for tool 1 and only when the press ended without moving
     * (touchState still DOWN), then sets touchState to UP. The scan does not stop at the first
     * hit. Every element containing the point receives the event, and the last one tested, the
     * lowest in the list, is left as touchedElement.
     */
    public final void selectElementAt(MotionEvent event) {
        if (currentTool != 1
                || touchState != TouchState.DOWN) {
            return;
        }

        touchState = TouchState.UP;

        touchMode = -1;
        touchedElement = null;

        for (int i = RootElement.CanvasState.getElements(rootElement.getData()).size() - 1;
                i >= 0;
                i--) {
            Element2 element = (Element2) RootElement.CanvasState.getElements(rootElement.getData()).get(i);
            if (element.contains(event.getX(), event.getY())) {
                if (editingElement != null && editingElement != element) {
                    editingElement.finishEdit();
                }
                touchedElement = element;

                touchedElement.onTransformEvent(event);
            }
        }
    }

    /**
     * Calls selectElementAt first, so a tap with tool 1 and auto drag off can set touchedElement
     * before the per-mode handling.
     */
    private void handleTouchUp(MotionEvent event) {
        selectElementAt(event);

        switch (touchMode) {
            // Draw mode ends the stroke. A text element that has content becomes selected. An
            // element left without content is removed from the list, unless it is the text
            // editor's current tag.
            case 1:
                markAllElementsUnselected();
                if (editingElement != null) {
                    editingElement.onDrawEvent(event);
                }
                if (editingElement != null && editingElement.hasContent()) {
                    if (editingElement.getType() == 6) {
                        touchedElement = editingElement;
                        selectTouchedElement();
                    }
                } else if (editingElement != null) {
                    if (EditorState.textEditor != null && EditorState.textEditor.getTag() != editingElement) {
                        RootElement.CanvasState.getElements(rootElement.getData()).remove(editingElement);
                    }
                } else {
                    RootElement.CanvasState.getElements(rootElement.getData()).remove(editingElement);
                }
                // The tap time feeds the 500 ms continue-stroke check in handleTouchDown.
                lastTapTime = SystemClock.uptimeMillis();
                // Animates only when the content bounds changed size.
                if (fitContent()) {
                    startVisibleAnimation(true);
                }
                break;

            // A tap with no movement. A text editing element gets the up event when nothing was
            // touched or selected, which lets it react to the tap.
            case -1:
                if (selectedElement == null && touchedElement == null && editingElement != null) {
                    if (editingElement.getType() == 6) {
                        editingElement.onDrawEvent(event);
                    }
                }
                // Tapping the element that is already selected clears touchedElement, so
                // selectTouchedElement below deselects everything. Text elements are excepted and
                // stay selected.
                if (touchedElement == selectedElement
                        && (selectedElement == null || selectedElement.getType() != 6)) {
                    touchedElement = null;
                }
                if (touchedElement != null) {
                    touchedElement.onTransformEvent(event);
                }
                selectTouchedElement();
                break;

            case 2:
                if (touchedElement != null) {
                    touchedElement.onTransformEvent(event);
                } else if (selectedElement != null) {
                    selectedElement.onTransformEvent(event);
                }
                selectTouchedElement();
                if (fitContent()) {
                    startVisibleAnimation(true);
                }
                break;

            // Ending a pan/zoom runs the full recovery animation, which may rescale as well as
            // move the canvas.
            case 3:
                if (callback != null) {
                    callback.onCanvasTransformEnd();
                }
                fitContent();
                startVisibleAnimation(false);
                break;

            default:
                markAllElementsUnselected();
                break;
        }
        // Checked after every touch up; message 4 goes out whenever the content area exceeds
        // 16,000,000 square units.
        if (isTooLarge() && handler != null) {
            handler.obtainMessage(4).sendToTarget();
        }
    }

    /**
     * Moves the selected flag from the previous selection to touchedElement and reports action 0
     * with that element. A null touchedElement deselects everything instead.
     */
    public final void selectTouchedElement() {
        if (touchedElement == null) {
            markAllElementsUnselected();
        } else {
            if (selectedElement != null) {
                selectedElement.selected = false;
            }
            touchedElement.selected = true;
            selectedElement = touchedElement;
            ActionReporter.report(getClass().getName(),
                    0,
                    touchedElement);
        }
    }

    /**
     * Stores the state passed in; a true result tells handleTouchDown to skip element hit testing.
     */
    public final boolean beginTouch(int down) {
        touchState = down;
        if (currentTool == 1 && !autoDragEnabled) {
            return true;
        }
        return false;
    }

    /**
     * text tool: tap screen to exit edit text mode
     */
    public final void exitTextEdit() {
        // fitContent runs because finishing the edit can change the element's bounds.
        if (editingElement != null
                && editingElement.getType() == 6) {
            editingElement.finishEdit();
            fitContent();
            invalidate();
        }
    }

    /**
     * If the text editor is visible and tagged with an element, that element becomes the editing
     * element and the tool becomes 6, so every gesture continues text editing. The event is then
     * dispatched by its masked action. The method always returns true so the view keeps receiving
     * the rest of the gesture.
     */
    public final boolean handleTouch(MotionEvent canvasEvent, MotionEvent event) {
        invalidate();

        if (EditorState.textEditor != null
                && EditorState.textEditor.getVisibility() == View.VISIBLE
                && EditorState.textEditor.getTag() instanceof Element2) {
            editingElement = (Element2) EditorState.textEditor.getTag();
            currentTool = 6;
        }

        switch (canvasEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(canvasEvent, event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // At least two pointers exist on POINTER_DOWN. The baselines use the raw event in
                // view coordinates, because the canvas gestures operate on the screen.
                pointerDistance = GeometryUtil.distance(event.getX(0),
                        event.getY(0),
                        event.getX(1),
                        event.getY(1));
                startPoint1.x = event.getX(0);
                startPoint1.y = event.getY(0);
                startPoint2.x = event.getX(1);
                startPoint2.y = event.getY(1);

                pinchCenterX = (event.getX(0) + event
                        .getX(1)) / 2;
                pinchCenterY = (event.getY(0) + event
                        .getY(1)) / 2;
                Logger5.debug("PaintPad",
                        "init two pointer down distance: " + pointerDistance);
                // Elements receive the canvas-space event so their own two-finger transforms can
                // start.
                if (touchedElement != null) {
                    touchedElement.onTransformEvent(canvasEvent);
                } else if (selectedElement != null) {
                    selectedElement.onTransformEvent(canvasEvent);
                }

                // Baseline for the 3-degree rotation test in handleTouchMove.
                initialPointerAngle = GeometryUtil
                        .angleOf(event.getX(1) - event
                                .getX(0),
                                event.getY(1) - event
                                        .getY(0));

                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchedElement != null) {
                    touchedElement.onTransformEvent(canvasEvent);
                } else if (selectedElement != null) {
                    selectedElement.onTransformEvent(canvasEvent);
                }
                break;

            case MotionEvent.ACTION_UP:
            // A cancel is finished exactly like a lift.
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp(canvasEvent);
                break;

            case MotionEvent.ACTION_MOVE:
                handleTouchMove(canvasEvent, event);

                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas dstCanvas) {
        // A null buffer means the view is not laid out or every slot is busy, so that frame is
        // skipped.
        FrameBuffer buffer = drawFrame();
        if (buffer == null) {
            return;
        }
        dstCanvas.drawBitmap(buffer.bitmap, 0, 0,
                EditorState.getPaint(EditorState.defaultPaintId));
        // Releasing lets the next frame acquire this buffer again.
        buffer.release();
        buffer.ready = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are swallowed during animations, whose setters are changing the same matrix.
        if (animating) {
            Logger5.debug("PaintPad", "onTouchEvent, animation running, skip");
            return true;
        }
        // Works on a copy, mapped into canvas coordinates by the inverse root matrix; the original
        // event keeps view coordinates for canvas gestures. If the matrix cannot be inverted,
        // canvasMatrix stays the identity left by reset.
        MotionEvent canvasEvent = MotionEvent.obtain(event);
        canvasMatrix.reset();
        RootElement.CanvasState.getMatrix(rootElement.getData()).invert(canvasMatrix);
        canvasEvent.transform(canvasMatrix);
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Reports action 1 at the start of every gesture.
                    touchStarted = true;
                    ActionReporter.report(getClass().getName(),
                            1,
                            null);
                    return handleTouch(canvasEvent, event);

                case MotionEvent.ACTION_UP:
                    // An up without a recorded down is consumed and ignored.
                    if (!touchStarted) {
                        return true;
                    }
                    touchStarted = false;
                    return handleTouch(canvasEvent, event);

                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    if (!touchStarted) {
                        return true;
                    }
                    return handleTouch(canvasEvent, event);

                // Any other action is consumed without handling.
                default:
                    return true;
            }
        } finally {
            // The obtained copy is recycled on every return path.
            canvasEvent.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Refits on each layout until a bitmap has been fitted at a positive size. With a bitmap
        // present that refit resets the canvas and history, because keepPaint is false.
        if (fitted) {
            return;
        }

        fitImage(false);
        if (fitted) {
            fitContent();
        }
        invalidate();
    }

    /**
     * Starts from an empty state. It clears history and creates a new root whose setData pushes an
     * identity transform to EditorState. It then sets inverseScale to 1, resets EditorState,
     * clears the selection, and empties and hides the text editor.
     */
    public final void resetCanvas(){
        HistoryRecorder.clear();
        rootElement = new RootElement();
        EditorState.updateCanvasTransform(RootElement.CanvasState.getMatrix(rootElement.getData()),
                (RootElement.CanvasState.getScale(rootElement.getData())));
        EditorState.inverseScale = 1 / RootElement.CanvasState.getScale(rootElement.getData());
        EditorState.resetState();

        touchedElement = null;
        selectTouchedElement();

        if(EditorState.textEditor != null) {
            EditorState.textEditor.setText("");
            EditorState.textEditor.setVisibility(View.GONE);
            // Hides the soft keyboard 50 ms later, re-checking textEditor because it may have
            // become null by then.
            EditorState.textEditor.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (EditorState.textEditor == null) {
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) EditorState.textEditor
                            .getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            EditorState.textEditor.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 50);
        }
    }

    /**
     * Scales the canvas so the bitmap, as the current matrix maps it (including any rotation),
     * fits the view and is centred. For example, a 2000x1000 bitmap in a 1000x1000 view gives
     * xScale 0.5 and yScale 1, so scale 0.5 yields 1000x500, which is then shifted down 250 to
     * centre it. keepPaint true, used for rotation, keeps the elements; false resets the canvas
     * and starts mosaic generation.
     */
    public final void fitImage(boolean keepPaint) {
        // Without a bitmap, the current matrix is only mirrored into EditorState and the elements
        // are refreshed.
        if (sourceBitmap == null) {
            EditorState.canvasMatrix.reset();
            EditorState.canvasMatrix.postConcat(RootElement.CanvasState.getMatrix(rootElement.getData()));
            refreshElements();
            return;
        }

        // keep the drawing when rotating
        if (!keepPaint) {
            resetCanvas();
            initMosaic();
        }

        RectF destRect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        RootElement.CanvasState.getMatrix(rootElement.getData()).mapRect(destRect);
        float xScale = getWidth() * 1.0f / destRect.width();
        float yScale = getHeight() * 1.0f / destRect.height();

        // A zero-sized view gives zero scales, so fitted stays false and onLayout will try again.
        fitted = xScale > 0 && yScale > 0;

        float scale = Math.min(xScale, yScale);
        // The fit factor multiplies the existing scale because after a rotation the matrix is
        // already scaled.
        RootElement.CanvasState
                .setScale2(rootElement.getData(), RootElement.CanvasState.getScale(rootElement.getData()) * scale);
        fitScale = RootElement.CanvasState.getScale(rootElement.getData());
        RootElement.CanvasState.getMatrix(rootElement.getData()).postScale(scale, scale);
        // The bitmap is mapped again after scaling to find the centre the translation must move.
        destRect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        RootElement.CanvasState.getMatrix(rootElement.getData()).mapRect(destRect);
        RootElement.CanvasState.getMatrix(rootElement.getData()).postTranslate(getWidth() / 2 - destRect.centerX(),
                getHeight() / 2 - destRect.centerY());

        EditorState.updateCanvasTransform(
                RootElement.CanvasState.getMatrix(rootElement.getData()),
                RootElement.CanvasState.getScale(rootElement.getData()));
        // A rotation refit leaves inverseScale at its earlier value.
        if (!keepPaint) {
            EditorState.inverseScale = 1 / RootElement.CanvasState.getScale(
                    rootElement.getData());
        }
        // 刷新绘制path空间的信息
        refreshElements();
    }

    public Element2 getCurrentSelectedElement() {
        return selectedElement;
    }

    @Override
    public int getCurrentElementTool() {
        return currentTool;
    }

    /**
     * Returns true when contentRect changed size since the previous call. Along the way it
     * rebuilds contentRect, screenRect, fitRect, visibleRect, both pivot points and visibleScale.
     * A zero-sized view returns false and leaves all of them unchanged.
     */
    public final boolean fitContent() {
        boolean flag = false;
        if (getWidth() == 0 || getHeight() == 0) {
            return flag;
        }

        // The previous size is kept for the change test further down.
        float width = contentRect.width();
        float height = contentRect.height();

        // 内容框
        int canvasWidth = sourceBitmap != null ? sourceBitmap.getWidth() : getWidth();
        int canvasHeight = sourceBitmap != null ? sourceBitmap.getHeight() : getHeight();
        contentRect.top = 0;
        contentRect.left = 0;
        contentRect.right = canvasWidth;
        contentRect.bottom = canvasHeight;

        // For example, a 1000-wide bitmap and an element whose bounds end at 1100 with stroke
        // width 10 push contentRect.right to 1105.
        for (Element2 element : (ArrayList<Element2>) RootElement.CanvasState.getElements(rootElement.getData())) {
            if (element.getType() == 8) {
                continue;
            }

            if (!element.isVisible()) {
                continue;
            }

            if (element.deleted) {
                continue;
            }

            final RectF rect = element.getBounds();
            contentRect.left = Math.min(contentRect.left, rect.left - element.getStrokeWidth() / 2);
            contentRect.right = Math.max(contentRect.right, rect.right + element.getStrokeWidth() / 2);
            contentRect.top = Math.min(contentRect.top, rect.top - element.getStrokeWidth() / 2);
            contentRect.bottom = Math.max(contentRect.bottom, rect.bottom + element.getStrokeWidth() / 2);
        }

        if (contentRect.width() != width || contentRect.height() != height) {
            flag = true;
        }

        // Fits along the axis that limits the content. For example, a 1000x2000 view (ratio 0.5)
        // and 1000x1000 content (ratio 1) give 1000/1000 × 0.6 = 0.6, so screenRect is 600x600
        // centred at (200,700)-(800,1300).
        float canvasRatio = (getWidth() * 1.0f) / getHeight();
        float clipRatio = contentRect.width() / contentRect.height();
        float scale = (clipRatio >= canvasRatio ? (getWidth() / contentRect.width())
                : (getHeight() / contentRect.height())) * 0.6F;

        // visible frame
        canvasMatrix.reset();
        canvasMatrix.postScale(scale, scale);
        canvasMatrix.mapRect(screenRect, contentRect);
        float deltaX = (getWidth() - screenRect.width()) / 2 - screenRect.left;
        float deltaY = (getHeight() - screenRect.height()) / 2 - screenRect.top;
        screenRect.left += deltaX;
        screenRect.right += deltaX;
        screenRect.top += deltaY;
        screenRect.bottom += deltaY;

        // The same axis choice without the 0.6 factor gives the full fit.
        scale = (clipRatio >= canvasRatio ? (getWidth() / contentRect.width())
                : (getHeight() / contentRect.height()));
        canvasMatrix.reset();
        canvasMatrix.postScale(scale, scale);

        canvasMatrix.mapRect(fitRect, contentRect);
        deltaX = (getWidth() - fitRect.width()) / 2 - fitRect.left;
        deltaY = (getHeight() - fitRect.height()) / 2 - fitRect.top;
        fitRect.left += deltaX;
        fitRect.right += deltaX;
        fitRect.top += deltaY;
        fitRect.bottom += deltaY;
        GeometryUtil.normalize(fitRect);

        // Where the content currently appears on screen.
        RootElement.CanvasState.getMatrix(rootElement.getData()).mapRect(visibleRect, contentRect);
        GeometryUtil.normalize(visibleRect);

        Logger5.debug("PaintPad", "compute visible rect:" + visibleRect + " matrix: " +
                RootElement.CanvasState.getMatrix(rootElement.getData()));

        // Pivot built by GeometryUtil.intersect from lines joining matching corners of visibleRect
        // and screenRect; scale animations about it move the content toward screenRect.
        minPoints = GeometryUtil.intersect(visibleRect.left, visibleRect.top,
                screenRect.left, screenRect.top,
                visibleRect.left, visibleRect.bottom,
                screenRect.left, screenRect.bottom);

        // When the left-edge corner pair gives null, the top-left and bottom-right pair is tried
        // instead.
        if (minPoints == null) {
            minPoints = GeometryUtil.intersect(visibleRect.left, visibleRect.top,
                    screenRect.left, screenRect.top,
                    visibleRect.right, visibleRect.bottom,
                    screenRect.right, screenRect.bottom);
        }

        matchPoints = GeometryUtil.intersect(visibleRect.left, visibleRect.top,
                fitRect.left, fitRect.top,
                visibleRect.right, visibleRect.bottom,
                fitRect.right, fitRect.bottom);

        // Same fallback for fitRect, using the top-right corners as the second line.
        if (matchPoints == null) {
            matchPoints = GeometryUtil.intersect(visibleRect.left, visibleRect.top,
                    fitRect.left, fitRect.top,
                    visibleRect.right, visibleRect.top,
                    fitRect.right, fitRect.top);
        }

        Logger5.debug("PaintPad",
                "figure out two center points: for min: " + Arrays.toString(minPoints)
                        + " for match: " + Arrays.toString(matchPoints));
        // Compared along the same limiting axis as the fit; for example, content 500 wide in a
        // 1000-wide view gives 0.5.
        if (visibleRect.width() / visibleRect.height() >= canvasRatio) {
            visibleScale = (visibleRect.width() / getWidth());
        } else {
            visibleScale = (visibleRect.height() / getHeight());
        }

        return flag;
    }

    /**
     * Picks an animation from visibleScale. With translateOnly true, any zoom other than exactly 1
     * is scaled back to 1 about matchPoints; at exactly 1 the content is only centred. With false,
     * the pivot is minPoints. Below 0.6 the content grows to screenRect's width; from 0.6 to 1 it
     * is centred; from 1 to 2 its centre is pulled back into the view only if it left; above 2 it
     * shrinks to 2. Type 1000 runs no animation.
     */
    public final void startVisibleAnimation(boolean translateOnly) {
        Logger5.debug("PaintPad", "handleCanvasResume - visibleScale - " + visibleScale);
        int animType = 1000;
        float targetScale = 1f;
        if (translateOnly) {
            if (visibleScale > 1f) {
                animType = 1005;
                centerPoints = matchPoints;
            } else if (visibleScale < 1f) {
                animType = 1006;
                centerPoints = matchPoints;
            } else {
                translateX = (getWidth() - visibleRect.width()) / 2 - visibleRect.left;
                translateY = (getHeight() - visibleRect.height()) / 2 - visibleRect.top;
                translateOffsetX = 0f;
                translateOffsetY = 0f;
                if (translateX != 0f || translateY != 0f) {
                    animType = 1007;
                } else {
                    animType = 1000;
                }
            }
        } else {
            centerPoints = minPoints;
            if (visibleScale < .6f) {
                animType = 1001;
                // For example, visibleScale 0.3 with visibleRect 300 wide and screenRect 600 wide
                // gives a target of 0.6.
                float scale = screenRect.width() / visibleRect.width();
                targetScale = visibleScale * scale;
            } else if (visibleScale <= 1f && visibleScale >= .6f) {
                animType = 1002;
                translateX = (getWidth() - visibleRect.width()) / 2 - visibleRect.left;
                translateY = (getHeight() - visibleRect.height()) / 2 - visibleRect.top;
                translateOffsetX = 0f;
                translateOffsetY = 0f;
            } else if (visibleScale > 1f && visibleScale <= 2f) {
                // Only an off-screen centre is corrected; a centre at x = -150 gives translateX
                // 150, which brings it to the left edge.
                if (visibleRect.centerX() < 0) {
                    translateX = -visibleRect.centerX();
                } else if (visibleRect.centerX() > getWidth()) {
                    translateX = getWidth() - visibleRect.centerX();
                } else {
                    translateX = 0;
                }
                if (visibleRect.centerY() < 0) {
                    translateY = -visibleRect.centerY();
                } else if (visibleRect.centerY() > getHeight()) {
                    translateY = getHeight() - visibleRect.centerY();
                } else {
                    translateY = 0;
                }
                translateOffsetX = 0f;
                translateOffsetY = 0f;
                if (translateX != 0f || translateY != 0f) {
                    animType = 1003;
                } else {
                    animType = 1000;
                }
            } else if (visibleScale > 2f) {
                animType = 1004;
                targetScale = 2f;
            }
        }

        switch (animType) {
            case 1002:
                // animate translate
            case 1003:
            case 1007:
                // Drives setTranslate from 0 to 100 over 250 ms; the listener sets animating,
                // which blocks touches meanwhile.
                ObjectAnimator translateAnim = new ObjectAnimator();
                translateAnim.setPropertyName("translate");
                translateAnim.setFloatValues(0, 100);
                translateAnim.setTarget(this);
                translateAnim.setDuration(250);
                translateAnim.addListener(this);
                translateAnim.start();
                break;

            case 1001:
            case 1004:
            case 1005:
            case 1006:
                // animate scale
                this.animStartScale = visibleScale;
                ObjectAnimator scaleAnim = new ObjectAnimator();
                scaleAnim.setPropertyName("scale");
                scaleAnim.setFloatValues(visibleScale, targetScale);
                scaleAnim.setTarget(this);
                scaleAnim.setDuration(250);
                scaleAnim.addListener(this);
                scaleAnim.start();
                break;
        }

        invalidate();
    }

    /**
     * Called by the "scale" ObjectAnimator on each frame; it applies only the ratio to the
     * previous frame's value. For example, frames 0.5, 0.75 and 1 apply 1, 1.5 and 1.333, doubling
     * the matrix scale about centerPoints in total. The cumulative scale is multiplied by the same
     * ratio.
     */
    public void setScale(float scale) {
        float d = scale / animStartScale;
        Logger5.debug("PaintPad", "setScale: " + animStartScale);
        if (centerPoints == null) {
            return;
        }
        RootElement.CanvasState.getMatrix(rootElement.getData())
                .postScale(d, d, centerPoints[0], centerPoints[1]);
        Logger5.debug("PaintPad",
                "center: " + Arrays.toString(centerPoints) + " ds: " + d + " matrix: "
                        + RootElement.CanvasState.getMatrix(rootElement.getData()));
        RootElement.CanvasState.setScale2(rootElement.getData(),
                RootElement.CanvasState.getScale(rootElement.getData()) * d);
        animStartScale = scale;
        EditorState.updateCanvasTransform(RootElement.CanvasState.getMatrix(rootElement.getData()),
                RootElement.CanvasState.getScale(rootElement.getData()));
        invalidate();
    }

    /**
     * Called by the "translate" ObjectAnimator with values from 0 to 100. Each frame applies the
     * difference between the target fraction and the offset already applied, so the total equals
     * translateX and translateY at the end. For example, with translateX 80, value 50 moves 40 and
     * value 100 moves the remaining 40.
     */
    public void setTranslate(float translateValue) {
        float ratio = translateValue / 100;
        float dx = translateX * ratio;
        float dy = ratio * translateY;
        pinchCenterX = pinchCenterX + (dx - translateOffsetX) + (dy - translateOffsetY);
        RootElement.CanvasState.getMatrix(rootElement.getData())
                .postTranslate(dx - translateOffsetX, dy - translateOffsetY);
        translateOffsetX = dx;
        translateOffsetY = dy;
        EditorState.updateCanvasTransform(RootElement.CanvasState.getMatrix(rootElement.getData()),
                RootElement.CanvasState.getScale(rootElement.getData()));
        invalidate();
    }

    /**
     * Offscreen ARGB_4444 bitmap sized to the view, plus a canvas drawing into it. inUse stops two
     * frames from sharing it and is only changed under locks.
     */
    public static class FrameBuffer {
        public final int index;
        public final Canvas canvas;
        public final Bitmap bitmap;
        public boolean inUse = false;
        public boolean ready = false;

        public FrameBuffer(int index, int width, int height) {
            this.index = index;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(bitmap);
        }

        public void release() {
            synchronized (this) {
                inUse = false;
                ready = false;
            }
        }
    }

    /**
     * Sets fitted to false so later layouts can refit, and resets the canvas before swapping
     * bitmaps. The old bitmap is recycled unless it is the same object. fitImage(false) then
     * resets again, fits the new bitmap and starts mosaic generation.
     */
    public void loadImage(final Bitmap bmp) {
        fitted = false;
        resetCanvas();
        if (sourceBitmap != null && sourceBitmap != bmp) {
            sourceBitmap.recycle();
        }
        sourceBitmap = bmp;
        fitImage(false);
        fitContent();
        invalidate();
    }

    @Override
    public void onAnimationCancel(Animator iAnimation) {
        animating = false;
        fitContent();
        Logger5.debug("PaintPad", "onAnimationCancel");
        invalidate();
    }

    @Override
    public void onAnimationEnd(Animator iAnimation) {
        if (callback != null) {
            callback.onAnimationFinished();
        }
        animating = false;
        fitContent();
        invalidate();
        Logger5.debug("PaintPad",
                "onAnimationEnd end scale:" + RootElement.CanvasState.getScale(rootElement.getData()));
    }

    @Override
    public void onAnimationRepeat(Animator iAnimation) {
        Logger5.debug("PaintPad", "onAnimationRepeat");
    }

    @Override
    public void onAnimationStart(Animator iAnimation) {
        Logger5.debug("PaintPad", "onAnimationStart");
        animating = true;
    }

    /**
     * Static accessors used from the initMosaic worker and from RootElement.
     */
    public static Bitmap getSourceBitmap(PaintPad pad) {
        return pad.sourceBitmap;
    }

    public static Bitmap getMosaicBitmap(PaintPad pad) {
        return pad.mosaicBitmap;
    }

    public static void setMosaicBitmap(PaintPad pad, Bitmap bitmap) {
        pad.mosaicBitmap = bitmap;
    }

    public static void refreshElementsOf(PaintPad pad) {
        pad.refreshElements();
    }

    /**
     * Dispatches a numbered toolbar action: 1–8 select a tool, 9 rotates, 10 undoes, 14 redoes, 11
     * deletes, 12 clears, 15 and 16 set a mosaic mode, and 13 only redraws. Every action first
     * ends any text edit, and every action except 13 recomputes fitContent at the end.
     */
    @Override
    public void handleAction(int action) {
        // leave text editing first
        exitTextEdit();

        if (selectedElement != null && selectedElement.getType() == 6) {
            selectedElement.finishEdit();
            fitContent();
            invalidate();
        }

        if (action >= 1
                && action <= 8) {
            setCurrentToolElement(action);
        }

        // Rotates 90 degrees counter-clockwise about the view centre and accumulates the angle:
        // four rotations give -360. It then refits without discarding the drawing.
        if (action == 9) {
            RootElement.CanvasState.getMatrix(rootElement.getData()).postRotate(-90f, getWidth() / 2,
                    getHeight() / 2);
            rootElement.getData().angle += -90f;
            EditorState.canvasAngle = rootElement.getData().angle;

            fitImage(true);
            invalidate();
            rootElement.notifyChanged();
        }

        if (action == 14) {
            HistoryRecorder.redo();

            // After redo the selected element may have no content left, so the selection is
            // dropped.
            if (selectedElement != null && !selectedElement.hasContent()) {
                markAllElementsUnselected();
            }

            // The view animates only if the history change altered the content bounds.
            if (fitContent()) {
                startVisibleAnimation(true);
            }
            invalidate();
        }

        if (action == 10) {
            HistoryRecorder.undo();

            if (selectedElement != null && !selectedElement.hasContent()) {
                markAllElementsUnselected();
            }

            if (fitContent()) {
                startVisibleAnimation(true);
            }
            invalidate();
        }

        if (action == 11) {
            // Deletes the touched element if there is one, otherwise the selected one, and reports
            // the empty selection.
            if (touchedElement != null) {
                touchedElement.delete();
                markAllElementsUnselected();

                ActionReporter.report(getClass().getName(),
                        0, null);
                invalidate();
            } else if (selectedElement != null) {
                selectedElement.delete();
                markAllElementsUnselected();

                ActionReporter.report(getClass().getName(),
                        0, null);
                invalidate();
            }

            if (fitContent()) {
                startVisibleAnimation(true);
            }
        }

        if (action == 12) {
            if (RootElement.CanvasState.getElements(rootElement.getData()).size() > 0) {
                // Installs a new empty list instead of clearing the old one, so a cloned
                // CanvasState that shares the old list keeps its elements.
                RootElement.CanvasState.setElements(rootElement.getData(), new ArrayList<Element2>());

                rootElement.notifyChanged();
                touchedElement = null;
                selectTouchedElement();
                if (EditorState.textEditor != null) {
                    EditorState.textEditor.setText("");
                    EditorState.textEditor.setVisibility(View.GONE);
                    EditorState.textEditor.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (EditorState.textEditor == null) {
                                return;
                            }
                            InputMethodManager imm = (InputMethodManager) EditorState.textEditor
                                    .getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    EditorState.textEditor.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }, 50);
                }
                invalidate();
            }
        }

        if (action == 15
                || action == 16) {
            if (selectedElement != null) {
                // The mode is applied to the selected element and also stored in EditorState for
                // elements created later.
                selectedElement.setMosaicMode(action);
                invalidate();
            }
            EditorState.setMosaicMode(action);
        }

        if (action == 13) {
            invalidate();
        } else {
            fitContent();
        }
    }

    /**
     * The null check covers the first RootElement, created before the field is assigned.
     */
    public final void refreshElements() {
        RootElement root = this.rootElement;
        if (root == null) {
            return;
        }
        for (Element2 element : (ArrayList<Element2>) RootElement.CanvasState.getElements(root.getData())) {
            element.refresh();
        }
    }

    /**
     * Prepares EditorState and MosaicHelper, then spins on the calling thread until
     * MosaicHelper.isBusy returns false. It then builds the mosaic from the current source bitmap
     * on a worker thread. The result is stored both on the pad and in EditorState with an identity
     * matrix; any exception is only logged.
     */
    public final void initMosaic() {

        EditorState.prepareMosaic();

        MosaicHelper.prepare();

        // wait until the mosaic helper is idle
        while (MosaicHelper.isBusy()) {

        }

        Logger5.info("HttpDownloadHelper", "initMosaic new thread");
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                try {

                    long startTime = SystemClock.uptimeMillis();
                    PaintPad.setMosaicBitmap(PaintPad.this,
                            MosaicHelper.createMosaic(PaintPad.getSourceBitmap(PaintPad.this)));
                    Logger5.debug("PaintPad",
                            "mosaic cast: "
                                    + (SystemClock.uptimeMillis() - startTime));

                    EditorState.setMosaicBitmap(
                            PaintPad.getMosaicBitmap(PaintPad.this),
                            new Matrix());
                } catch (Exception e) {
                    Logger5.error("PaintPad", "initMosaic err" + e.getMessage());
                }
            }
        }, "initMosaic");

    }

    /**
     * Writes saveBitmap, so saveCache must have produced it first.
     */
    public String save() {
        return BitmapSaver.save(saveBitmap);
    }

    public void setPathCanAutoDrag(boolean canAutoDraw) {
        autoDragEnabled = canAutoDraw;
    }

    public void setCallback(Callback3 iCallback) {
        callback = iCallback;
    }

    /**
     * Passes window layout changes only to text elements, whether editing or selected.
     */
    public void handleWindowLayout(int action) {

        if (editingElement != null && editingElement.getType() == 6) {
            editingElement.onWindowLayout(action);
        }

        if (selectedElement != null && selectedElement.getType() == 6) {
            selectedElement.onWindowLayout(action);
        }
    }

    /**
     * Renders the content at one bitmap pixel per canvas unit, with the canvas rotation applied,
     * onto a white background. Content above 16,000,000 square units is refused: message 3 is sent
     * and null is returned. For example, 4000x5000 is 20,000,000 and is refused.
     */
    public Bitmap saveCache() {
        exitTextEdit();
        fitContent();

        if (contentRect.width() * contentRect.height() > 1.6E07F) {
            if (handler != null) {
                handler.obtainMessage(3).sendToTarget();
            }
            return null;
        }

        int cacheWidth = (int) contentRect.width();
        int cacheHeight = (int) contentRect.height();

        // Angles build up in steps of -90, so after the remainder only 0, -90, -180 or -270
        // remain; -450 becomes -90.
        int angle = (int) rootElement.getData().angle % 360;

        Logger5.debug("PaintPad", "angle % 360: " + angle);
        // A quarter turn swaps the output width and height.
        if (angle % 180 != 0) {
            cacheWidth = (int) contentRect.height();
            cacheHeight = (int) contentRect.width();
        }

        if (saveBitmap != null) {
            saveBitmap.recycle();
        }
        saveBitmap = Bitmap.createBitmap(cacheWidth, cacheHeight,
                Bitmap.Config.ARGB_4444);

        Canvas cacheCanvas = new Canvas(saveBitmap);

        // Rotates about the origin, then shifts so the rotated content lands at (0,0). For -90, x
        // ends up spanning 0 to the content height and y spans 0 to its width, matching the
        // swapped bitmap size.
        cacheCanvas.rotate(rootElement.getData().angle, 0f, 0f);
        switch (angle) {
            case 0:
                cacheCanvas.translate(-contentRect.left,
                        -contentRect.top);
                break;

            case -90:
                cacheCanvas
                        .translate(-contentRect.width()
                                        - contentRect.left,
                                -contentRect.top);
                break;

            case -270:
                cacheCanvas
                        .translate(-contentRect.left,
                                -contentRect.height()
                                        - contentRect.top);
                break;

            case -180:
                cacheCanvas
                        .translate(-contentRect.width()
                                        - contentRect.left,
                                -contentRect.height()
                                        - contentRect.top);
                break;

        }

        // drawColor ignores the transform and fills the whole bitmap.
        cacheCanvas.drawColor(Color.WHITE);
        if (sourceBitmap != null) {
            cacheCanvas.drawBitmap(sourceBitmap, 0, 0, EditorState.getBitmapPaint());
            cacheCanvas.save();
            cacheCanvas.clipRect(0, 0, sourceBitmap.getWidth(),
                    sourceBitmap.getHeight());
            for (Element2 element : (ArrayList<Element2>) RootElement.CanvasState.getElements(rootElement.getData())) {
                if (element.getType() == 8) {
                    element.draw(cacheCanvas);
                }
            }
            cacheCanvas.restore();
        }
        for (Element2 element : (ArrayList<Element2>) RootElement.CanvasState.getElements(rootElement.getData())) {
            if (element.getType() == 8) {
                continue;
            }
            // Clears each element's selected flag so selection visuals are not saved; the flags
            // remain cleared afterwards.
            element.selected = false;
            element.draw(cacheCanvas);
        }
        return saveBitmap;
    }

    /**
     * Whether the content area is too large to render.
     */
    public final boolean isTooLarge() {
        // Uses the same 16,000,000 area limit that saveCache enforces.
        return contentRect.width() * contentRect.height() > 1.6E07F;
    }

    /**
     * Reports an empty selection only if something was actually cleared, but always notifies
     * EditorState.
     */
    public void markAllElementsUnselected() {
        boolean flag = false;
        if (selectedElement != null) {
            selectedElement.selected = false;
            selectedElement = null;
            flag = true;
        }

        if (touchedElement != null) {
            touchedElement.selected = false;
            touchedElement = null;
            flag = true;
        }

        if (flag) {
            ActionReporter.report(getClass().getName(),
                    0,
                    null);
        }
        EditorState.onElementsUnselected();
    }

    public void setHandler(Handler iHandler) {
        handler = iHandler;
    }

    /**
     * color clears the area around the content in each frame, while paintId fills contentRect
     * itself.
     */
    public void setCanvasBackColor(int color, int paintId) {
        this.backColor = color;
        this.backPaintId = paintId;
    }

    /**
     * Switching to tool 8 also clears the current selection.
     */
    public void setCurrentToolElement(int currentTool) {
        this.currentTool = currentTool;
        if (currentTool == 8) {
            markAllElementsUnselected();
        }
    }
}
