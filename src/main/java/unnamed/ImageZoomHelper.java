/*
 * Pans and zooms a bitmap in an ImageView by editing baseMatrix and setting it as the view's image
 * matrix. onTouch passes every event to a GestureDetector, whose listener toggles zoom on double
 * tap and pans while zoomed. onTouch handles two-finger pinch itself, then applies the matrix,
 * clamps its scale and recenters it. savedMatrix is a snapshot taken when a finger goes down, and
 * pinch scaling restarts from it on each move. Fit scale and centering read imageWidth and
 * imageHeight, which resetImage fills in from the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;

/**
 * 图片缩放辅助类：双指缩放、双击放大/还原、放大后拖动
 * @Fields NONE : 触摸模式_无
 * @Fields ZOOM : 触摸模式_多指缩放
 * @Fields MIN_SCALE : 最小缩放比例(相对于坐标矩阵，非屏幕)
 * @Fields MID_SCALE : 双击放大比例
 * @Fields MAX_SCALE : 最大缩放比例
 **/

public class ImageZoomHelper implements View.OnTouchListener {

    /**
     * 需要缩放的图片
     **/
    public ImageView imageView;
    /**
     * @Fields mode : 触摸模式
     **/
    public int mode = 0;

    /**
     * Matrices and points are built before the listener is registered, since onTouch uses them on
     * the first event.
     */
    public ImageZoomHelper(final ImageView imageView) {
        this.imageView = imageView;
        initMatrices();
        setupTouchListener();
    }

    /**
     * 初始化 矩阵_基准、原始，以及屏幕尺寸
     **/
    public final void initMatrices() {
        savedMatrix = new Matrix();
        baseMatrix = new Matrix();
        startPoint = new PointF();
        midPoint = new PointF();
        // Screen size, not the view's measured size, is the area used for fitting and centering.
        viewHeight = com.tencent.wework.common.utils.WwUtil.getScreenHeight();
        viewWidth = com.tencent.wework.common.utils.WwUtil.getScreenWidth();
    }

    /**
     * 注册触摸监听和手势监听
     **/
    public final void setupTouchListener() {
        imageView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(WwUtil.appContext, new GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector runs first, so a double tap or scroll has already changed baseMatrix before
        // the pinch steps and the clamp below.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                /** 手指按下时，用矩阵保存起来原始的缩放比例 **/
                savedMatrix.set(baseMatrix);
                break;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger records the starting gap, the pivot and a snapshot; pinch mode
                // begins only when the fingers are more than MAX_SCALE (10) pixels apart.
                oldDist = spacing(event);
                if (oldDist > MAX_SCALE) {
                    savedMatrix.set(baseMatrix);
                    setMidPoint(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scaleImage(event);
                break;
        }
        /* --------------执行动作后采取的措施---------------- */
        imageView.setImageMatrix(baseMatrix);
        adjustScale();
        return true;
    }


    /**
     * 双指缩放图片
     **/
    public final void scaleImage(MotionEvent event) {
        if (mode == ZOOM) {
            float newDist = spacing(event);
            if (newDist > MAX_SCALE) {
                // Each move rescales the snapshot, so factors do not compound: a 200 px starting
                // gap that is now 300 px gives 1.5 times the scale at finger down.
                baseMatrix.set(savedMatrix);
                float scale = (newDist / oldDist);
                Logger3.d(TAG, scale + "倍率");
                baseMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            }
        }
    }

    /**
     * 更新缩放状态，并把缩放比例限制在范围内
     **/
    public final void adjustScale() {
        currentScale = getCurrentScale();
        this.isZoomed = currentScale > getMinScale();
        if (mode == ZOOM) {
            // Below fit scale the matrix becomes a pure fit scale with no translation, which
            // centerImage then restores; e.g. fit 0.5 pinched to 0.3 snaps to 0.5. Above MAX_SCALE
            // the whole pinch is undone back to the snapshot.
            if (currentScale < getMinScale()) {
                baseMatrix.setScale(getMinScale(), getMinScale());
            }
            if (currentScale > MAX_SCALE) { // 恢复原始比例
                baseMatrix.set(savedMatrix);
            }
        }
        centerImage();
    }

    /**
     * 使图片居中显示；图片大于屏幕时消除边缘空白
     **/
    public final void centerImage() {
        float deltaX = 0;
        float deltaY = 0;
        RectF rect = new RectF(0, 0, imageWidth, imageHeight);
        baseMatrix.mapRect(rect);
        float width = rect.width();
        float height = rect.height();
        // On each axis, a mapped image smaller than the screen is centred, otherwise a gap at
        // either edge is closed; e.g. on a 1080 px screen, an image 540 wide at left 100 gives
        // deltaX = 540 - 270 - 100 = 170, while one 2000 wide at left 50 gives -50.
        if (width < viewWidth) {
            deltaX = (viewWidth / 2) - (width / 2) - rect.left;
        } else {
            if (rect.left > 0) {
                deltaX = -rect.left;
            } else {
                if (rect.right < viewWidth) {
                    deltaX = viewWidth - rect.right;
                }
            }
        }
        if (height < viewHeight) {
            deltaY = (viewHeight / 2) - (height / 2) - rect.top;
        } else {
            if (rect.top > 0) {
                deltaY = -rect.top;
            } else {
                if (rect.bottom < viewHeight) {
                    deltaY = viewHeight - rect.bottom;
                }
            }
        }

        baseMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 获取当前 缩放比例
     **/
    public final float getCurrentScale() {
        // Only the X scale entry is read; every scale applied in this class is uniform and none
        // rotates the matrix, so it stands for both axes.
        Matrix matrix = baseMatrix;
        float[] values = new float[9];
        matrix.getValues(values);
        // 获取缩放倍数
        float scaleX = values[Matrix.MSCALE_X];
        return scaleX;
    }

    /**
     * 获取最小缩放比例：图片完整显示在屏幕内，且不超过 MAX_SCALE
     **/
    public final float getMinScale() {
        // Takes the smaller screen-to-image ratio, capped at MAX_SCALE: a 2160x1920 image on a
        // 1080x1920 screen gives min(0.5, 1.0) = 0.5, while a 50x50 image gives min(21.6, 38.4),
        // capped to 10.
        float xscale = (float) viewWidth / (float) imageWidth;
        float yscale = (float) viewHeight / (float) imageHeight;
        float r = xscale < yscale ? xscale : yscale;
        r = r > MAX_SCALE ? MAX_SCALE : r;
        return r;
    }

    public final void setMidPoint(MotionEvent e) {
        try {
            // The pivot is the average of pointers 0 and 1; if reading them throws, the warning is
            // logged and the previous midPoint stays.
            float x = e.getX(0) + e.getX(1);
            float y = e.getY(0) + e.getY(1);
            midPoint.set(x / 2, y / 2);
        } catch (Exception ex) {
            WwLog.logWarnDev(TAG, "setMidPoint ", ex);
        }
    }

    /**
     * 计算 两指长度
     */
    public final float spacing(MotionEvent event) {
        try {
            // Pointers 30 px apart in x and 40 px apart in y give 50; a failure returns 0, which
            // stays under the pinch threshold.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception ex) {
            WwLog.logWarnDev(TAG, "spacing ", ex);
            return 0;
        }
    }

    public void rotateBitmap(int degree) {
        // Only the held bitmap changes; the view shows it after resetImage, which refresh calls.
        if (bitmap == null) {
            return;
        }
        bitmap = ImageUtils.rotateBitmap(degree, bitmap);
    }


    /* ---------设置图像，缩放后 刷新----------- */

    /**
     * 根据屏幕，重新设置图片信息
     **/

    public void resetImage() {
        if (bitmap == null) {
            return;
        }
        // 获取图片属性
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        imageView.setImageBitmap(bitmap);
        /* ---------重置矩阵属性----------- */
        float startScale = getMinScale();
        baseMatrix.setScale(startScale, startScale); // 设置整个矩阵的缩放倍率
        // A PhotoImageView gets the fitted size as its layout size, e.g. 2160x1920 at 0.5 gives
        // 1080x960.
        if (imageView instanceof PhotoImageView) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = (int) (imageWidth * startScale);
            lp.height = (int) (imageHeight * startScale);
        }
        centerImage();
        imageView.setImageMatrix(baseMatrix);
    }

    public void setBitmapFromDrawable(BitmapDrawable drawable, Boolean zoomscale) {
        if (drawable == null) {
            return;
        }
        bitmap = drawable.getBitmap();
        // With zoomscale true, a bitmap wider or taller than ImageSize.maxSize is replaced by
        // ImageUtils.scaleBitmapBy's result; nothing is shown until resetImage or refresh runs.
        if (zoomscale) {
            if (bitmap == null) {
                return;
            }
            if (bitmap.getWidth() > ImageSize.maxSize || bitmap.getHeight() > ImageSize.maxSize) {
                bitmap = ImageUtils.scaleBitmapBy(bitmap, ImageSize.maxSize);
            }
        }
    }

    public void setImageDrawable(BitmapDrawable drawable) {
        setBitmapFromDrawable(drawable, true);
    }
    /* ---------缩放图像业务模块----------- */

    /**
     * 双击、长按、拖动、单击手势
     **/
    public GestureDetector gestureDetector = null; // 双击放大缩小

    public ZoomListener zoomListener = null;

    public void setZoomListener(ZoomListener listener) {
        this.zoomListener = listener;
    }

    public interface ZoomListener {
        /**
         * 监听缩放事件
         **/
        void onZoomDoubleTap(View zv);

        void onLongPress2(View zv);

        void onZoomScroll(View zv, boolean isZoomed);

        void onSingleTap(View zv);
    }

    public boolean isZoomed = false;

    public float currentScale = 1.0f;

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            WwLog.logDebug("ShowImageHelper", "on double tap");
            // A zoomed image goes back to the centred fit scale; otherwise it is scaled by
            // MID_SCALE (2) around the tap point and left for the tail of onTouch, which fed this
            // event in, to recenter.
            if (isZoomed) {
                isZoomed = false;
                baseMatrix.setScale(getMinScale(), getMinScale());
                centerImage();
                imageView.setImageMatrix(baseMatrix);
            } else {
                isZoomed = true;
                baseMatrix.postScale(MID_SCALE, MID_SCALE, e.getX(0), e.getY(0));
                imageView.setImageMatrix(baseMatrix);
            }
            if (zoomListener != null) {
                zoomListener.onZoomDoubleTap(imageView);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            WwLog.logDebug("ShowImageHelper", "on long tap");
            if (ImageZoomHelper.this.zoomListener != null) {
                ImageZoomHelper.this.zoomListener.onLongPress2(ImageZoomHelper.this.imageView);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            WwLog.logDebug("ShowImageHelper", "on scroll");
            // Pans only while zoomed; the recentering at the end of onTouch then pulls back any
            // edge that opens a gap, and the return reports the scroll as handled only when
            // zoomed.
            if (isZoomed) {
                baseMatrix.postTranslate(-distanceX, -distanceY);
                imageView.setImageMatrix(baseMatrix);
            }
            if (zoomListener != null) {
                zoomListener.onZoomScroll(imageView, isZoomed);
            }
            return isZoomed;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            WwLog.logDebug("ShowImageHelper", "on single tap");
            if (zoomListener != null) {
                zoomListener.onSingleTap(imageView);
            }
            return false;
        }
    }

    /* ---------屏幕宽度、图像宽度属性----------- */

    private static final String TAG = "ShowImageHelper";
    public PointF startPoint;
    public PointF midPoint;
    public Matrix baseMatrix;
    public Matrix savedMatrix;


    public int viewWidth, viewHeight, imageWidth, imageHeight;

    // 两指接触点的距离
    public float oldDist;

    // 缩放状态值
    protected static final int NONE = 0;
    private static final int ZOOM = 2;
    public static float MIN_SCALE = 1;
    public static float MID_SCALE = 2F;
    /**
     * Used both as the top scale in adjustScale and getMinScale and as the minimum finger gap, in
     * pixels, for starting and applying a pinch.
     */
    public static float MAX_SCALE = 10F;

    // 图片指向
    public Bitmap bitmap;

    /** The rotation the picture is shown at (applied by refresh). */
    public int rotateDegree;

    public void setRotateDegree(int degree) {
        rotateDegree = degree;
    }

    /** Shows the picture again: rotated by the degree set, fitted anew. */
    public void refresh() {
        // Rotation is applied once and the degree cleared, so a later refresh refits without
        // rotating the bitmap again.
        if (rotateDegree != 0) {
            rotateBitmap(rotateDegree);
            rotateDegree = 0;
        }
        resetImage();
    }
}
