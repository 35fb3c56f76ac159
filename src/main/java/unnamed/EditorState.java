package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.SparseArray;
import android.widget.EditText;

/**
 * State shared by the paint pad and its elements: the canvas transform, the paints by id, the
 * mosaic paint and the text editor that text elements are typed into.
 */
public final class EditorState {
    public static final int defaultPaintId = 0;
    public static final int MOSAIC_MODE_BLOCKS = 15;
    public static final int MOSAIC_MODE_BLUR = 16;
    public static final int HANDLE_PAINT_ID = -1;

    public static final Matrix canvasMatrix = new Matrix();
    public static float canvasScale = 1f;
    public static float canvasAngle = 0f;
    /** 1 / the fitted canvas scale, so strokes keep their on-screen width after zooming. */
    public static float inverseScale = 1f;
    public static EditText textEditor;

    public static final SparseArray<Paint> paints = new SparseArray<>();
    public static Paint bitmapPaint;
    public static Paint mosaicPaint;
    public static int mosaicMode = MOSAIC_MODE_BLOCKS;
    public static int strokeColor = 0xFFFF3B30;
    public static float strokeWidth = 12f;
    public static float density = 1f;
    /** Factor from a text's font size to its size in canvas units. */
    public static float zoom = 1f;

    private EditorState() {
    }

    public static void updateCanvasTransform(Matrix matrix, float scale) {
        canvasMatrix.set(matrix);
        canvasScale = scale;
    }

    /** The paint of an id; an id never set gets an anti-aliased fill paint of its own. */
    public static synchronized Paint getPaint(int id) {
        Paint paint = paints.get(id);
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paints.put(id, paint);
        }
        return paint;
    }

    public static synchronized void setPaint(int id, Paint paint) {
        paints.put(id, paint);
    }

    public static synchronized Paint getBitmapPaint() {
        if (bitmapPaint == null) {
            bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        }
        return bitmapPaint;
    }

    /** A new stroke paint in the current colour and width (scaled back by inverseScale). */
    public static Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth * inverseScale);
        return paint;
    }

    /** Drops the mosaic of the previous picture before a new one is built. */
    public static synchronized void prepareMosaic() {
        mosaicPaint = null;
    }

    public static synchronized void setMosaicBitmap(Bitmap bitmap, Matrix matrix) {
        if (bitmap == null) {
            mosaicPaint = null;
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth * 4 * inverseScale);
        paint.setShader(shader);
        mosaicPaint = paint;
    }

    public static synchronized Paint getMosaicPaint() {
        return mosaicPaint;
    }

    public static void setMosaicMode(int mode) {
        mosaicMode = mode;
    }

    public static void onElementsUnselected() {
        if (textEditor != null && textEditor.getTag() instanceof Element2
                && ((Element2) textEditor.getTag()).selected) {
            ((Element2) textEditor.getTag()).selected = false;
        }
    }

    /** Back to a fresh canvas: identity transform, no mosaic, blocks mode. */
    public static synchronized void resetState() {
        canvasMatrix.reset();
        canvasScale = 1f;
        canvasAngle = 0f;
        inverseScale = 1f;
        mosaicPaint = null;
        mosaicMode = MOSAIC_MODE_BLOCKS;
    }

    /** The paint an element's outline is drawn with: the current colour and width. */
    public static Paint getStrokePaint(Element2 element) {
        return newStrokePaint();
    }

    /** The thin line drawn over a selected shape, under its handles. */
    public static synchronized Paint getHandlePaint() {
        Paint paint = paints.get(HANDLE_PAINT_ID);
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF1E88E5);
            paint.setStrokeWidth(2f);
            paints.put(HANDLE_PAINT_ID, paint);
        }
        return paint;
    }

    public static Paint getPaint(Element2 element) {
        return getStrokePaint(element);
    }

    public static Paint getSelectionPaint() {
        return getHandlePaint();
    }

    /** A filled shape in the current colour. */
    public static Paint getFillPaint(Element2 element) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(strokeColor);
        return paint;
    }

    /** The soft dark edge under a filled shape. */
    public static Paint getShadowPaint(Element2 element) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f * density);
        paint.setColor(0x40000000);
        return paint;
    }

    public static Paint getSelectedPaint(Element2 element) {
        return getHandlePaint();
    }
}
