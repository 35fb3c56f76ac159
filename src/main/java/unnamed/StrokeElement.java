/*
 * Keeps one finger-drawn path as an editor element. onDrawEvent grows the path from touch events
 * and recomputes its bounds after each one, and on the finger's lift it calls finishEdit, which
 * records one history step whose two actions flip the deleted flag. onDraw paints the path with
 * the paint chosen by refresh. contains and hasContent ignore deleted strokes and strokes of a
 * single point.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A freehand stroke drawn with the finger. Tool 8 strokes paint with the mosaic of the picture,
 * other tools with the current stroke paint. Adding a stroke is one history step.
 */
public class StrokeElement extends Element2 {
    public final int type;
    public final Path path = new Path();
    public final RectF bounds = new RectF();
    public Paint paint;
    public boolean started = false;
    public int pointCount = 0;

    public StrokeElement(int type) {
        this.type = type;
        setData(new ElementData());
        refresh();
    }

    @Override
    public void refresh() {
        // Only tool 8 asks for the mosaic paint, and new Paint copies it, so a change to this
        // stroke's paint leaves the shared one alone; a null mosaic falls back to the stroke
        // paint.
        Paint mosaic = type == 8 ? EditorState.getMosaicPaint() : null;
        paint = mosaic != null ? new Paint(mosaic) : EditorState.newStrokePaint();
    }

    @Override
    public void onDrawEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                started = true;
                pointCount = 1;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or lift with no down before it starts the path at that point, so the
                // following lineTo has a start.
                if (!started) {
                    path.moveTo(x, y);
                    started = true;
                }
                path.lineTo(x, y);
                pointCount++;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    finishEdit();
                }
                break;
            default:
                break;
        }
        // Runs for every event, cancel included, so getBounds and contains follow the latest path.
        path.computeBounds(bounds, true);
    }

    @Override
    public void finishEdit() {
        // Only a stroke in progress is recorded, so a second call after the lift adds no second
        // history step.
        if (!started) {
            return;
        }
        started = false;
        // The first action hides the stroke and the second shows it again; both only flip deleted,
        // and the path is kept.
        HistoryRecorder.record(new Runnable() {
            @Override
            public void run() {
                deleted = true;
            }
        }, new Runnable() {
            @Override
            public void run() {
                deleted = false;
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void translate(float dx, float dy) {
        path.offset(dx, dy);
        path.computeBounds(bounds, true);
    }

    @Override
    public boolean contains(float dx, float dy) {
        // Works on a copy so bounds is not changed; with bounds 10..20 and stroke width 4 the hit
        // box is 6..24.
        RectF hit = new RectF(bounds);
        hit.inset(-getStrokeWidth(), -getStrokeWidth());
        // A down alone leaves pointCount at 1, so a bare tap is never hit.
        return !deleted && pointCount > 1 && hit.contains(dx, dy);
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean hasContent() {
        return !deleted && pointCount > 1;
    }

    @Override
    public float getStrokeWidth() {
        return paint == null ? 0f : paint.getStrokeWidth();
    }
}
