/*
 * Each test starts from a cleared HistoryRecorder, a text editor placed in EditorState, and a
 * 400x400 PaintPad holding a blank 200x200 image after handleAction(1). Gestures are sent as raw
 * MotionEvents through stroke, or one by one for taps. Results are read from the live element list
 * in the root element's canvas state. Tools are chosen with handleAction codes. The tests check
 * what each code does to the list and to hasContent, how drags move lines, ovals and arrow heads,
 * and that text typed into the editor ends up in a text element. toScreen maps canvas points to
 * view coordinates so a drag can hit an element's outline.
 */
package com.tencent.pb.paintpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.ArrowShape;
import unnamed.EditorState;
import unnamed.Element2;
import unnamed.HistoryRecorder;
import unnamed.LineShapeTool;
import unnamed.OvalElement;
import unnamed.TextElement;

@RunWith(RobolectricTestRunner.class)
public class PaintPadTest {
    private PaintPad pad;

    @Before
    public void setUp() {
        // The recorder is reached statically, so it is cleared to keep one test's entries out of
        // the next.
        HistoryRecorder.clear();
        // the editing screen hands its text editor to the pad's shared state
        EditorState.textEditor = new EditText(RuntimeEnvironment.getApplication());
        pad = new PaintPad(RuntimeEnvironment.getApplication());
        pad.layout(0, 0, 400, 400);
        pad.loadImage(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // The first test expects a stroke drawn after this action to be an element of type 1.
        pad.handleAction(1);
    }

    /**
     * Returns the list held by the current canvas state. Element references taken from it stay the
     * same objects after later actions, so hasContent can be rechecked on them.
     */
    private ArrayList<Element2> elements() {
        return PaintPad.RootElement.CanvasState.getElements(pad.rootElement.getData());
    }

    /**
     * A down, a move to the midpoint, a move to the end and an up, each 10 ms apart. For example,
     * (120,120) to (280,280) passes through (200,200).
     */
    private void stroke(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void aStrokeIsKeptAndUndoRedoHideAndShowIt() {
        stroke(120, 120, 280, 280);
        assertEquals(1, elements().size());
        Element2 stroke = elements().get(0);
        assertEquals(1, stroke.getType());
        assertTrue(stroke.hasContent());

        // Action 10 leaves the stroke in the list but without content, and action 14 brings the
        // content back on the same object.
        pad.handleAction(10);
        assertFalse(stroke.hasContent());
        pad.handleAction(14);
        assertTrue(stroke.hasContent());

        Bitmap saved = pad.saveCache();
        assertNotNull(saved);
        // The saved bitmap is 200 wide within 2, which is the image's size rather than the view's
        // 400.
        assertEquals(200, saved.getWidth(), 2);
    }

    @Test
    public void aTapDrawsNothingAndClearEmptiesTheCanvas() {
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point with no move, which the next assertion checks draws
        // nothing.
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 200, 200, 0));
        // Either no element was added or the one added is empty.
        assertTrue(elements().isEmpty() || !elements().get(0).hasContent());

        stroke(120, 120, 280, 200);
        assertFalse(elements().isEmpty());
        // Action 12 empties the list and leaves nothing selected.
        pad.handleAction(12);
        assertTrue(elements().isEmpty());
        assertNull(pad.getCurrentSelectedElement());
    }

    @Test
    public void theLineToolDrawsALineThatADragMovesWhole() {
        pad.handleAction(7);
        stroke(100, 200, 300, 200);
        assertEquals(1, elements().size());
        LineShapeTool line = (LineShapeTool) elements().get(0);
        assertTrue(line.hasContent());
        // The start point is copied because getData returns live state that the next drag changes.
        PointF start = new PointF(line.getData().startPoint.x, line.getData().startPoint.y);
        float length = line.length;
        assertTrue(length > 20);

        // grabbing the middle of the line moves both ends, not a handle
        stroke(200, 200, 200, 260);
        assertEquals(1, elements().size());
        // The length stays within 0.5 and start x is unchanged, while start y grows with the 60 px
        // downward drag.
        assertEquals(length, line.length, 0.5f);
        assertEquals(start.x, line.getData().startPoint.x, 0.5f);
        assertTrue(line.getData().startPoint.y > start.y + 1);
    }

    @Test
    public void theOvalToolDrawsAnOvalThatUndoRemovesAndADragMoves() {
        pad.handleAction(2);
        stroke(100, 100, 300, 200);
        assertEquals(1, elements().size());
        OvalElement oval = (OvalElement) elements().get(0);
        assertTrue(oval.hasContent());
        // The bounds are copied before undo, redo and the drag change the live state.
        RectF drawn = new RectF(oval.getState().bounds);
        // The drag spans 200x100 on screen, so the width must be at least about twice the height,
        // with 2 px of slack.
        assertTrue(drawn.width() > 2 * drawn.height() - 2);

        pad.handleAction(10);
        assertFalse(oval.hasContent());
        pad.handleAction(14);
        assertTrue(oval.hasContent());

        // the outline's left end is grabbed and dragged down: the oval moves, keeping its size
        float[] left = toScreen(drawn.left, drawn.centerY());
        stroke(left[0], left[1], left[0], left[1] + 40);
        assertEquals(drawn.width(), oval.getState().bounds.width(), 0.5f);
        assertTrue(oval.getState().bounds.top > drawn.top + 1);
    }

    private float[] toScreen(float x, float y) {
        float[] p = {x, y};
        PaintPad.RootElement.CanvasState.getMatrix(pad.rootElement.getData()).mapPoints(p);
        return p;
    }

    @Test
    public void theArrowToolDrawsAnArrowWhoseHeadHandleDragsTheHeadOnly() {
        pad.handleAction(5);
        stroke(100, 200, 300, 200);
        ArrowShape arrow = (ArrowShape) elements().get(0);
        assertTrue(arrow.hasContent());
        PointF start = new PointF(arrow.getArrowState().startPoint.x, arrow.getArrowState().startPoint.y);
        PointF end = new PointF(arrow.getArrowState().endPoint.x, arrow.getArrowState().endPoint.y);
        // A point 1 px inside the head's end must lie within the arrow's bounds.
        assertTrue(arrow.computeBounds().contains(end.x - 1, end.y));

        // The drag starts on the head end at (300,200) and moves 60 px down. The start must not
        // move, and the end must move down by more than 1.
        stroke(300, 200, 300, 260);
        assertEquals(start.x, arrow.getArrowState().startPoint.x, 0.5f);
        assertEquals(start.y, arrow.getArrowState().startPoint.y, 0.5f);
        assertTrue(arrow.getArrowState().endPoint.y > end.y + 1);
    }

    @Test
    public void aTapWithTheTextToolPlacesTheTypedTextAndKeepsIt() {
        // A wrap-content, invisible editor replaces the one from setUp, so the tap's effect on its
        // visibility and tag can be seen.
        PaintPadEditText editor = new PaintPadEditText(RuntimeEnvironment.getApplication());
        editor.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        editor.setVisibility(View.INVISIBLE);
        EditorState.textEditor = editor;
        pad.handleAction(6);
        long t = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 150, 150, 0));
        TextElement text = (TextElement) elements().get(0);
        assertEquals(View.VISIBLE, editor.getVisibility());
        // The editor's tag must be the very text element the tap created.
        assertTrue(editor.getTag() == text);

        editor.setText("Hello");
        // The editor is measured at most 300 wide and laid out, so it has a size when exitTextEdit
        // reads it.
        editor.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        editor.layout(0, 0, editor.getMeasuredWidth(), editor.getMeasuredHeight());
        pad.exitTextEdit();

        assertEquals(1, elements().size());
        assertTrue(text.hasContent());
        assertEquals("Hello", text.getData().text);
        assertEquals(View.INVISIBLE, editor.getVisibility());
        RectF box = text.getBounds();
        // The box must be wider than the padding alone and contain a point just inside the text's
        // position.
        assertTrue(box.width() > text.getHorizontalPadding());
        assertTrue(box.contains(text.getData().posX + 1, text.getData().posY + 1));
        assertNotNull(pad.saveCache());
    }
}
