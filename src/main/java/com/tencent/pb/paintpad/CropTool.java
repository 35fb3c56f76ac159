/*
 * Lets the user crop a bitmap: onDraw paints it through mainMatrix, dims everything outside
 * cropRect and draws a framed grid over the frame. Each touch goes first to handleCropTouch, which
 * drags frame edges and moves or scales the image to keep it under the frame; touches that grab no
 * edge fall to handleZoomTouch for panning and pinch zoom. setImage must run after layout and
 * before anything else, since it sets bounds and fits image and frame with FitAnimator. rotate
 * turns both a quarter turn through previewMatrix, and doCrop maps the frame back into bitmap
 * pixels and passes the cut bitmap to CropListener.
 */
package com.tencent.pb.paintpad;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.AnimTask;
import unnamed.AppLog;
import unnamed.BitmapUtil;
import unnamed.CropAnimHelper;
import unnamed.Dimens;
import unnamed.GestureTracker;

/**
 * The paints, paths and cachedCropRect below are static, so every instance shares them; alpha
 * changes made by fadeOverlay in one view show in all of them.
 */
public class CropTool extends View {
  /**
   * Sizes in pixels, converted from dp with the system display metrics once at class load and
   * rounded to whole pixels, even where the field is a float.
   */
  public static int strokeWidthPx = Math.round(TypedValue.applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().getDisplayMetrics()));
  public static int thinStrokeWidth = Math.round(TypedValue.applyDimension(
                                                     TypedValue.COMPLEX_UNIT_DIP, 0.8f, Resources.getSystem().getDisplayMetrics()));
  public static float cornerStrokeWidth = Math.round(TypedValue.applyDimension(
                                                         TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().getDisplayMetrics()));
  public static float cornerLength = Math.round(TypedValue.applyDimension(
                                                     TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().getDisplayMetrics()));
  /**
   * Cached frame geometry: drawCropFrame rebuilds both paths only when cropRect differs from
   * cachedCropRect, then strokes them with gridPaint and borderPaint.
   */
  public static Path gridPath = new Path();
  public static Path borderPath = new Path();
  public static Paint borderPaint = new Paint();
  public static Paint highlightPaint = new Paint();
  public static Paint maskPaint = new Paint();
  public static Paint gridPaint = new Paint();
  public static Paint cornerPaint = new Paint();
  public static RectF cachedCropRect = new RectF();
  /**
   * overlayVisible gates the frame in onDraw; it is cleared when a fit or rotation animation
   * starts and set again by fadeOverlay. previewVisible switches the overlay's canvas matrix to
   * previewMatrix while a rotation runs.
   */
  public boolean overlayVisible = false;
  public boolean previewVisible = false;

  static {
    // maskPaint keeps the default fill style; setBackgroundAlpha scales its alpha later.
    maskPaint.setColor(-16777216);
    borderPaint.setColor(-1);
    borderPaint.setStrokeWidth(strokeWidthPx);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setAntiAlias(true);
    // Each derived paint first copies every attribute of borderPaint and only then changes its own
    // width or color, so these lines must stay after the borderPaint setup and each override after
    // its copy.
    gridPaint.set(borderPaint);
    gridPaint.setStrokeWidth(thinStrokeWidth);
    cornerPaint.set(borderPaint);
    cornerPaint.setStrokeWidth(cornerStrokeWidth);
    highlightPaint.set(borderPaint);
    // The highlight band is seven border widths wide and is stroked along cropRect before the grid
    // and border, so it lies underneath them.
    highlightPaint.setStrokeWidth(strokeWidthPx * 7);
    highlightPaint.setColor(549174203);
  }

  /**
   * Callbacks to the host: onCropped gets the cut bitmap from cropBitmap once the follow-up fit
   * animation ends; onChanged fires when a crop touch ends or is cancelled and when the setImage
   * or reset2 animations finish.
   */
  public interface CropListener {
    void onCropped(Bitmap bitmap);

    void onChanged();
  }

  /**
   * Hooks that FitAnimator calls from its animator listener: onStart when the animation begins,
   * onEnd before it stores the final matrix and rebuilds the zoom limits.
   */
  public interface AnimationCallback {
    void onEnd();

    void onStart();
  }

  /**
   * Moves mainMatrix over 166 ms so the image scales by scaleRatio, its center travels from
   * (currentDeltaX, currentDeltaY) by (targetDeltaX, targetDeltaY) and it turns by
   * rotationDegrees. On end it copies the result into savedMainMatrix and derives minScale and,
   * when needsMaxScale is set, maxScale from the final scale.
   */
  public class FitAnimator extends AnimTask {
    public ValueAnimator animator;
    public boolean needsMaxScale;
    public float scaleRatio;
    public float targetDeltaX;
    public float targetDeltaY;
    /**
     * Running goal for the image center in view coordinates; each frame adds that frame's share of
     * the delta and then translates the image center onto it.
     */
    public float currentDeltaX;
    public float currentDeltaY;
    public float rotationDegrees;
    public AnimationCallback callback;

    /**
     * Lifts maxScale to at least the zoom at which the raw image covers the whole board. Example:
     * a 1000x500 image on an 800x600 board is relatively wider, so the covering height is 600 and
     * the scale 600 / 500 = 1.2; a smaller maxScale becomes 1.2 × 1.2 = 1.44. When the matrix
     * angle is not a multiple of 180 degrees, the covering size is divided by the image width
     * instead.
     */
    public final void raiseMaxScale() {
      RectF imageRect = CropTool.this.getRawImageRect();
      float aspect = (imageRect.width() * 1.0f) / imageRect.height();
      float displaySize;
      if (aspect < (CropTool.this.getBoardRect().width() * 1.0f / CropTool.this.getBoardRect().height())) {
        displaySize = CropTool.this.getBoardRect().width() / aspect;
      } else {
        displaySize = CropTool.this.getBoardRect().height();
      }
      if ((getMatrixRotation(mainMatrix) % 180.0f) == 0.0f) {
        displaySize = (displaySize * 1.0f) / imageRect.height();
      } else {
        displaySize = (displaySize * 1.0f) / imageRect.width();
      }
      if (maxScale < displaySize) {
        maxScale = displaySize * 1.2f;
      }
    }

    /**
     * Progress from 0 to each total is read per frame and only the difference from the previous
     * frame is applied, so translation and rotation add up to their totals however many frames
     * run.
     */
    public void start() {
      animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("scale", new float[] {0.0f, 166.0f}),
                                                      PropertyValuesHolder.ofFloat("deltaX", new float[] {0.0f, targetDeltaX}),
                                                      PropertyValuesHolder.ofFloat("deltaY", new float[] {0.0f, targetDeltaY}),
                                                      PropertyValuesHolder.ofFloat("rotation", new float[] {0.0f, rotationDegrees}));
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        // the total scale is applied in ten equal steps
        private float stepScale = (float) Math.pow(scaleRatio, 0.1f);
        // Counts applied scale steps; after ten frames only translation and rotation continue.
        // With scaleRatio 2 each step is 2^0.1 ≈ 1.0718, and ten of them multiply back to 2.
        private int stepTimes = 0;
        private float prevDeltaY = 0.0f;
        private float prevDeltaX = 0.0f;
        private float prevRotation = 0.0f;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          float deltaY = ((Float) animation.getAnimatedValue("deltaY")).floatValue();
          float deltaX = ((Float) animation.getAnimatedValue("deltaX")).floatValue();
          float rotation = ((Float) animation.getAnimatedValue("rotation")).floatValue();
          if (stepTimes < 10) {
            mainMatrix.postScale(stepScale, stepScale, CropTool.this.getBoardRect().centerX(), CropTool.this.getBoardRect().centerY());
            stepTimes++;
          }
          // The step goes into the goal rather than onto the image, because the following
          // translate snaps the actual image center onto the goal each frame, undoing any shift
          // the scale about the board center caused. Example: goal (500, 400) and image center
          // (480, 410) give a translate of (20, -10).
          currentDeltaX += deltaX - prevDeltaX;
          currentDeltaY += deltaY - prevDeltaY;
          CropTool.this.mainMatrix.postTranslate(currentDeltaX - CropTool.this.getCurImageRect().centerX(),
                                                 currentDeltaY - CropTool.this.getCurImageRect().centerY());
          // Turns by this frame's increment about the goal point, so the image center stays in
          // place while it turns.
          if (rotationDegrees != 0.0f) {
            CropTool.this.mainMatrix.postRotate(rotation - prevRotation, currentDeltaX, currentDeltaY);
          }
          CropTool.this.postInvalidate();
          prevDeltaY = deltaY;
          prevDeltaX = deltaX;
          prevRotation = rotation;
        }
      });
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {
          done = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationStart(Animator animation) {
          if (callback != null) {
            callback.onStart();
          }
          done = false;
        }

        // The callback runs first; then the final matrix becomes savedMainMatrix and its scale
        // becomes minScale, so zoomAt ignores requests below half the fitted scale.
        @Override
        public void onAnimationEnd(Animator animation) {
          if (callback != null) {
            callback.onEnd();
          }
          done = true;
          CropTool.this.savedMainMatrix.set(mainMatrix);
          minScale = CropTool.this.getMatrixScale(CropTool.this.savedMainMatrix) * 1.0f;
          // maxScale starts at three times the fitted scale and raiseMaxScale may lift it further.
          if (needsMaxScale) {
            maxScale = CropTool.this.getMatrixScale(CropTool.this.savedMainMatrix) * 3.0f;
            raiseMaxScale();
          }
        }
      });
      animator.setInterpolator(new LinearInterpolator());
      animator.setDuration(166);
      animator.start();
    }

    /**
     * Only stores the parameters; nothing moves until start. currentDeltaX and currentDeltaY must
     * be the image center at start, as animateToFit passes them.
     */
    public FitAnimator(float scaleRatio, float targetDeltaX,
                       float targetDeltaY, float currentDeltaX, float currentDeltaY, float rotation, boolean needsMaxScale) {
      this.scaleRatio = scaleRatio;
      this.targetDeltaX = targetDeltaX;
      this.targetDeltaY = targetDeltaY;
      this.currentDeltaX = currentDeltaX;
      this.currentDeltaY = currentDeltaY;
      rotationDegrees = rotation;
      this.needsMaxScale = needsMaxScale;
    }

    public void setCallback(AnimationCallback callback) {
      this.callback = callback;
    }
  }

  /**
   * Receives onDown, onMove and onUp from handleZoomTouch.
   */
  public GestureTracker touchHelper = new GestureTracker(this);
  /**
   * Created in init; handleCropTouch gives it a target scale, the frame and a center offset when
   * an edge drag ends, and doCrop waits on it before cutting.
   */
  public CropAnimHelper animHelper;
  /**
   * Animator from fadeOverlay; cancelled before a new fade and by rotate, reset2, doCrop and
   * cancel.
   */
  public ValueAnimator alphaAnimator;
  /**
   * Last position of the highest-index pointer, used by translateWithinBoard to get each pan step.
   */
  public PointF lastTouchPoint = new PointF();
  public float startScale = 0.0f;
  /**
   * Pinch baseline: a distance of zero means the next two-finger move only records the distance,
   * and startScale is the matrix scale when the baseline was reset.
   */
  public float startPinchDistance = 0.0f;
  public boolean needsReset = false;
  /**
   * Rotations started but not yet finished; only the last one to finish folds previewMatrix into
   * cropRect.
   */
  public int rotateCount;
  public boolean dragEnabled = true;
  /**
   * Crop frame in view coordinates; edge drags change it directly.
   */
  public RectF cropRect = new RectF();
  /**
   * Bitmap bounds at the origin, mapped by mainMatrix to get the on-screen image; cropBitmap
   * replaces it with the crop area in bitmap pixels.
   */
  public RectF rawImageRect = new RectF();
  public Matrix canvasMatrix = new Matrix();
  public Bitmap bitmap = null;
  /**
   * Area the image is fitted into; set from layout, then fitCropRectToImage makes it the same
   * object as cropRect, so from then on it follows every change to the frame.
   */
  public RectF boardRect = new RectF();
  public RectF rawBoardRect = new RectF();
  /**
   * Bitmap-to-view transform used for drawing, drag limits and the final crop.
   */
  public Matrix mainMatrix = new Matrix();
  public Matrix savedMainMatrix = new Matrix();
  /**
   * Matrix captured when the setImage fit ends; isMatrixChanged compares against it and reset2
   * restores it.
   */
  public Matrix initialMatrix = new Matrix();
  /**
   * Scratch array reused by getMatrixValue; each call overwrites all nine entries.
   */
  public float[] matrixValues = new float[9];
  public float minScale;
  public float maxScale;
  /**
   * Half the thickness of each edge touch strip; a dragged frame side never gets closer than twice
   * this to the opposite side.
   */
  public int handleSize = (int) getResources().getDimension(Dimens.cropHandleSize);
  public int topPadding = (int) getResources().getDimension(Dimens.cropTopPadding);
  public int bottomPadding = (int) getResources().getDimension(Dimens.cropBottomPadding);
  public Matrix previewMatrix = new Matrix();
  public CropListener listener;
  /**
   * Set when a move pans or zooms; handleCropTouch skips the rescale on release only when this is
   * false and the frame is unchanged.
   */
  public boolean gestureActive = false;
  public RectF topEdgeRect = new RectF();
  public RectF bottomEdgeRect = new RectF();
  public RectF leftEdgeRect = new RectF();
  public RectF rightEdgeRect = new RectF();
  /**
   * Area the crop frame may occupy, computed once on the first setImage from the board size,
   * handleSize and the paddings.
   */
  public final RectF bounds = new RectF();
  /**
   * Crop rectangle carried across consecutive rotate calls so repeated quarter turns scale from
   * one base; emptied by reset2.
   */
  public RectF rotateBaseRect = new RectF();
  /**
   * Result of handleCropTouch; true keeps the event from reaching handleZoomTouch.
   */
  public boolean touchHandled = false;
  public boolean draggingLeft = false;
  public boolean draggingTop = false;
  public boolean draggingBottom = false;
  public boolean draggingRight = false;
  public boolean drawBackground = true;
  /**
   * Copy of cropRect at finger down, compared on release.
   */
  public RectF lastCropRect = new RectF();
  /**
   * Furthest positions the image edges may be pushed to while an edge is dragged; recomputed at
   * the start of every crop touch event.
   */
  public float limitLeft;
  public float limitRight;
  public float limitBottom;
  public float limitTop;
  /**
   * Finger position at the previous edge-drag event.
   */
  public float lastTouchX;
  public float lastTouchY;
  public PointF firstPointer = new PointF();
  public PointF secondPointer = new PointF();
  /**
   * Makes handleZoomTouch ignore the first move after a finger lifts.
   */
  public boolean skipNextMove = false;

  public CropTool(Context context) {
    super(context);
    init(null, 0);
  }

  public CropTool(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public CropTool(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  /**
   * Creates the animation helper bound to this view; each constructor calls it.
   */
  public final void init(AttributeSet attrs, int defStyle) {
    animHelper = new CropAnimHelper(this);
  }

  public void invalidateView() {
    postInvalidate();
  }

  /**
   * Draws nothing until a bitmap is set, or while it is recycled. The bitmap goes through
   * mainMatrix; the mask and frame are then drawn in view coordinates, or through previewMatrix
   * while a rotation runs so they turn with the image.
   */
  @Override
  public void onDraw(Canvas canvas) {
    if (bitmap != null && !bitmap.isRecycled()) {
      // SRC mode replaces every pixel with the fill color, clearing the previous frame before the
      // bitmap is drawn.
      canvas.drawColor(-16777216, PorterDuff.Mode.SRC);
      canvas.save();
      canvas.setMatrix(mainMatrix);
      canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
      canvas.restore();
      if (!previewVisible) {
        canvas.setMatrix(null);
      } else {
        canvas.setMatrix(previewMatrix);
      }
      if (drawBackground) {
        drawMask(canvas);
      }
      if (overlayVisible) {
        drawCropFrame(canvas);
      }
    }
  }

  /**
   * Board geometry changes only when layout changes; rawBoardRect keeps its own copy because
   * boardRect later becomes the crop frame.
   */
  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (changed) {
      boardRect.set((float) left, (float) top, (float) right, (float) bottom);
      rawBoardRect.set(getBoardRect());
    }
  }

  /**
   * Edge dragging takes priority: zoom and pan see the event only when handleCropTouch did not
   * handle it. Every event is consumed so the view keeps receiving the gesture.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!handleCropTouch(event)) {
      handleZoomTouch(event);
    }
    return true;
  }

  /**
   * Drags frame edges with one finger. On down it picks the grabbed edges, on move it shifts them
   * within bounds and pushes or scales the image to keep it under the frame, and on up or cancel
   * it starts animHelper to fit the new frame to bounds. Returns whether this event belonged to an
   * edge drag.
   */
  public boolean handleCropTouch(MotionEvent event) {
    float scale;
    float centerX;
    float centerY;
    float deltaX;
    float deltaY;
    RectF imageRect = getCurImageRect();
    // Each limit mirrors the gap between the image and the opposite frame edge onto this side.
    // Example: an image spanning 100 to 900 with frame bottom 800 gives limitTop 100 - 100 = 0,
    // which is then raised to handleSize; right and bottom limits are capped at bounds.
    limitTop = imageRect.top - (imageRect.bottom - cropRect.bottom);
    limitBottom = imageRect.bottom + (cropRect.top - imageRect.top);
    limitLeft = imageRect.left - (imageRect.right - cropRect.right);
    limitRight = imageRect.right + (cropRect.left - imageRect.left);
    if (limitRight > bounds.right) {
      limitRight = bounds.right;
    }
    if (limitLeft < ((float) handleSize)) {
      limitLeft = (float) handleSize;
    }
    if (limitBottom > bounds.bottom) {
      limitBottom = bounds.bottom;
    }
    if (limitTop < ((float) handleSize)) {
      limitTop = (float) handleSize;
    }
    switch (event.getActionMasked()) {
      // ACTION_DOWN: strips overlap near corners, so one touch can grab two edges.
      case 0:
        lastCropRect = new RectF(cropRect);
        if (animHelper != null) {
          // Stops a running rescale so it does not fight the new drag.
          animHelper.cancel();
        }
        if (bottomEdgeRect.contains(event.getX(), event.getY())) {
          draggingBottom = true;
        }
        if (topEdgeRect.contains(event.getX(), event.getY())) {
          draggingTop = true;
        }
        if (leftEdgeRect.contains(event.getX(), event.getY())) {
          draggingLeft = true;
        }
        if (rightEdgeRect.contains(event.getX(), event.getY())) {
          draggingRight = true;
        }
        // The dim mask stays hidden for the whole gesture.
        drawBackground = false;
        if (hasDragEdge()) {
          // a touch on a corner keeps only the two edges of that corner
          if (draggingBottom && draggingLeft) {
            draggingBottom = true;
            draggingLeft = true;
            draggingTop = false;
            draggingRight = false;
          } else if (draggingBottom && draggingRight) {
            draggingBottom = true;
            draggingLeft = false;
            draggingTop = false;
            draggingRight = true;
          } else if (draggingTop && draggingRight) {
            draggingBottom = false;
            draggingLeft = false;
            draggingTop = true;
            draggingRight = true;
          } else if (draggingTop && draggingRight) {
            draggingBottom = false;
            draggingLeft = false;
            draggingTop = true;
            draggingRight = true;
          }
          // The start point is stored only when an edge was grabbed, since moves measure finger
          // travel from it.
          lastTouchX = event.getX();
          lastTouchY = event.getY();
        }
        break;
      // ACTION_UP or ACTION_CANCEL. The scale that fits the frame into bounds is the smaller of
      // the two ratios; bounds 1000x1200 with a 500x400 frame give 2 and 3, so 2.
      case 1:
      case 3:
        float maxScale;
        if (((bounds.width() * 1.0f) / cropRect.width()) < ((bounds.height() * 1.0f) / cropRect.height())) {
          maxScale = (bounds.width() * 1.0f) / cropRect.width();
        } else {
          maxScale = (bounds.height() * 1.0f) / cropRect.height();
        }
        centerX = bounds.centerX();
        centerY = bounds.centerY();
        // Offset that would bring the frame center to the bounds center.
        deltaX = centerX - cropRect.centerX();
        deltaY = centerY - cropRect.centerY();
        // Rescales unless the frame is unchanged and no pan or zoom happened during the touch.
        if (!(lastCropRect.equals(cropRect) && (!gestureActive))) {
          animHelper.cancel();
          animHelper.setDuration(1000);
          animHelper.setTarget(maxScale, cropRect, deltaX, deltaY);
          animHelper.start();
        }
        // Tells onTouchEvent whether this release ended an edge drag, so handleZoomTouch is
        // skipped for it.
        if (hasDragEdge()) {
          touchHandled = true;
        } else {
          touchHandled = false;
        }
        draggingBottom = false;
        draggingLeft = false;
        draggingTop = false;
        draggingRight = false;
        notifyChanged();
        break;
      // ACTION_MOVE with one finger on an edge; any other move reports unhandled and goes on to
      // zooming.
      case 2:
        if (event.getPointerCount() == 1 && hasDragEdge()) {
          // The right edge follows the finger but stops at bounds.right, then is kept at least 2 ×
          // handleSize from the left edge (40 px when handleSize is 20).
          if (draggingRight && ((int) cropRect.right >= (int) cropRect.left)) {
            if ((int) cropRect.right <= (int) bounds.right) {
              if ((event.getX() - lastTouchX) > (bounds.right - cropRect.right)) {
                cropRect.right = bounds.right;
              } else {
                RectF rectF = cropRect;
                rectF.right += event.getX() - lastTouchX;
              }
            }
            if (cropRect.right < cropRect.left + ((float) (handleSize * 2))) {
              cropRect.right = cropRect.left + ((float) (handleSize * 2));
            }
            if (cropRect.right > bounds.right) {
              cropRect.right = bounds.right;
            }
            // When the image's right edge lies inside both limitRight and the frame, the image
            // moves with the finger, at most up to limitRight.
            if (((int) imageRect.right) <= ((int) limitRight) && ((int) imageRect.right) <= ((int) cropRect.right)) {
              if ((event.getX() - lastTouchX) > (limitRight - imageRect.right)) {
                getMainMatrix().postTranslate(limitRight - imageRect.right, 0.0f);
              } else {
                getMainMatrix().postTranslate(event.getX() - lastTouchX, 0.0f);
              }
            }
            // If the frame is now wider than the image, the image is scaled about the frame's left
            // edge to match; a frame 600 wide over an image 500 wide gives 1.2.
            if (cropRect.width() > imageRect.width() && cropRect.right < bounds.right) {
              scale = cropRect.width() / imageRect.width();
              getMainMatrix().postScale(scale, scale, cropRect.left, cropRect.centerY());
            }
          }
          // The left edge mirrors the right: the frame moves with the finger down to bounds.left,
          // the image follows up to limitLeft, and a widened frame scales the image about the
          // right edge.
          if (draggingLeft && ((int) cropRect.right >= (int) cropRect.left)) {
            if ((int) cropRect.left >= (int) bounds.left) {
              if ((lastTouchX - event.getX()) > (cropRect.left - bounds.left)) {
                cropRect.left = bounds.left;
              } else {
                RectF rectF2 = cropRect;
                rectF2.left -= lastTouchX - event.getX();
              }
            }
            if (cropRect.left > cropRect.right - ((float) (handleSize * 2))) {
              cropRect.left = cropRect.right - ((float) (handleSize * 2));
            }
            if (cropRect.left < bounds.left) {
              cropRect.left = bounds.left;
            }
            if (((int) imageRect.left) >= ((int) limitLeft) && ((int) imageRect.left) >= ((int) cropRect.left)) {
              if ((lastTouchX - event.getX()) > (imageRect.left - limitLeft)) {
                getMainMatrix().postTranslate(limitLeft - imageRect.left, 0.0f);
              } else {
                getMainMatrix().postTranslate(event.getX() - lastTouchX, 0.0f);
              }
            }
            if (cropRect.width() > imageRect.width() && cropRect.left > bounds.left) {
              scale = cropRect.width() / imageRect.width();
              getMainMatrix().postScale(scale, scale, cropRect.right, cropRect.centerY());
            }
          }
          // Top and bottom repeat the same steps vertically, each scaling about the opposite edge.
          if (draggingTop && ((int) cropRect.bottom >= (int) cropRect.top)) {
            if ((int) cropRect.top >= (int) bounds.top) {
              if ((lastTouchY - event.getY()) > (cropRect.top - bounds.top)) {
                cropRect.top = bounds.top;
              } else {
                RectF rectF3 = cropRect;
                rectF3.top -= lastTouchY - event.getY();
              }
            }
            if (cropRect.top > cropRect.bottom - ((float) (handleSize * 2))) {
              cropRect.top = cropRect.bottom - ((float) (handleSize * 2));
            }
            if (cropRect.top < bounds.top) {
              cropRect.top = bounds.top;
            }
            if (((int) imageRect.top) >= ((int) limitTop) && ((int) imageRect.top) >= ((int) cropRect.top)) {
              if ((lastTouchY - event.getY()) > (imageRect.top - limitTop)) {
                getMainMatrix().postTranslate(0.0f, limitTop - imageRect.top);
              } else {
                getMainMatrix().postTranslate(0.0f, event.getY() - lastTouchY);
              }
            }
            if (cropRect.height() > imageRect.height() && cropRect.top > bounds.top) {
              scale = cropRect.height() / imageRect.height();
              getMainMatrix().postScale(scale, scale, cropRect.centerX(), cropRect.bottom);
            }
          }
          if (draggingBottom && ((int) cropRect.bottom >= (int) cropRect.top)) {
            if ((int) cropRect.bottom <= ((int) bounds.bottom)) {
              if ((event.getY() - lastTouchY) > (bounds.bottom - cropRect.bottom)) {
                cropRect.bottom = bounds.bottom;
              } else {
                RectF rectF4 = cropRect;
                rectF4.bottom += event.getY() - lastTouchY;
              }
            }
            if (cropRect.bottom < cropRect.top + ((float) (handleSize * 2))) {
              cropRect.bottom = cropRect.top + ((float) (handleSize * 2));
            }
            if (cropRect.bottom > bounds.bottom) {
              cropRect.bottom = bounds.bottom;
            }
            if (((int) imageRect.bottom) <= ((int) limitBottom) && ((int) imageRect.bottom) <= ((int) cropRect.bottom)) {
              if ((event.getY() - lastTouchY) > (limitBottom - imageRect.bottom)) {
                getMainMatrix().postTranslate(0.0f, limitBottom - imageRect.bottom);
              } else {
                getMainMatrix().postTranslate(0.0f, event.getY() - lastTouchY);
              }
            }
            if (cropRect.height() > imageRect.height() && cropRect.bottom < bounds.bottom) {
              scale = cropRect.height() / imageRect.height();
              getMainMatrix().postScale(scale, scale, cropRect.centerX(), cropRect.top);
            }
          }
          // Touch strips move with the frame so the next event hits them where they are drawn.
          updateHandleRects();
          touchHandled = true;
          invalidateView();
          lastTouchX = event.getX();
          lastTouchY = event.getY();
        } else {
          touchHandled = false;
        }
        // Pointer positions are tracked on every move, handled or not.
        updatePointers(event);
        break;
      // ACTION_POINTER_DOWN: a second finger ends the edge drag and returns false so the pinch
      // goes to handleZoomTouch.
      case 5:
        draggingBottom = false;
        draggingLeft = false;
        draggingTop = false;
        draggingRight = false;
        touchHandled = false;
        break;
    }
    return touchHandled;
  }

  public void notifyChanged() {
    if (listener != null) {
      listener.onChanged();
    }
  }

  /**
   * Pans with one finger and pinch-zooms with two. The position comes from the highest-index
   * pointer, and lastTouchPoint is updated at the end of every event except a skipped move, so
   * each pan step is the travel since the previous event.
   */
  public void handleZoomTouch(MotionEvent event) {
    float x = event.getX(event.getPointerCount() - 1);
    float y = event.getY(event.getPointerCount() - 1);
    switch (event.getActionMasked()) {
      // ACTION_DOWN: the scale at touch start becomes the pinch base, and gestureActive stays
      // false until something moves.
      case 0:
        lastTouchPoint.set(x, y);
        startPinchDistance = 0.0f;
        startScale = getCurScale();
        touchHelper.onDown();
        gestureActive = false;
        break;
      // ACTION_UP: onUp is reported only for gestures that moved.
      case 1:
        startPinchDistance = 0.0f;
        if (gestureActive) {
          touchHelper.onUp();
        }
        break;
      case 2:
        // One move is dropped after a finger lifts, since the pointer read here may then be a
        // different finger; the early return also leaves lastTouchPoint unchanged.
        if (skipNextMove) {
          skipNextMove = false;
          return;
        }
        if (event.getPointerCount() == 2) {
          gestureActive = true;
          float dx = event.getX(0) - event.getX(1);
          float dy = event.getY(0) - event.getY(1);
          float currentDistance = (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
          // The first two-finger move only records the baseline distance.
          if (startPinchDistance == 0.0f) {
            startPinchDistance = currentDistance;
          } else {
            // Target scale is the start scale times the distance ratio: start 1.5 with fingers
            // going from 200 to 300 px apart asks zoomAt for 2.25, centered on the last pointer.
            // The same move also pans.
            zoomAt((currentDistance / startPinchDistance) * startScale, x, y);
            touchHelper.onMove();
            translateWithinBoard(x, y);
            postInvalidate();
          }
        } else if (event.getPointerCount() == 1 && dragEnabled) {
          gestureActive = true;
          touchHelper.onMove();
          translateWithinBoard(x, y);
          postInvalidate();
        }
        break;
      // ACTION_POINTER_DOWN resets the pinch baseline to the current scale.
      case 5:
        startPinchDistance = 0.0f;
        startScale = getCurScale();
        break;
      // ACTION_POINTER_UP clears the baseline and arms the one-move skip.
      case 6:
        startPinchDistance = 0.0f;
        skipNextMove = true;
        break;
    }
    lastTouchPoint.x = x;
    lastTouchPoint.y = y;
  }

  /**
   * True once mainMatrix differs from the matrix captured at the end of the setImage fit.
   */
  public boolean isMatrixChanged() {
    return !initialMatrix.equals(getMainMatrix());
  }

  public void setMatrix(Matrix matrix) {
    canvasMatrix.set(matrix);
  }

  public RectF getRawImageRect() {
    return rawImageRect;
  }

  /**
   * Angle of the vector (MSCALE_X, MSKEW_X) in whole degrees. Since postRotate(θ) writes -sin θ
   * into MSKEW_X, this gives the negated angle: after postRotate(90) it returns -90.
   */
  public float getMatrixRotation(Matrix matrix) {
    return (float) Math.round(Math.atan2((double) getMatrixValue(matrix, 1), (double) getMatrixValue(matrix, 0)) * 57.29577951308232d);
  }

  /**
   * Uniform scale from MSCALE_X and MSKEW_Y, unaffected by rotation. Example: scale 2 turned by 90
   * degrees has MSCALE_X 0 and MSKEW_Y 2, giving 2.
   */
  public float getMatrixScale(Matrix matrix) {
    return (float) Math.sqrt((double) ((getMatrixValue(matrix, 0) * getMatrixValue(matrix, 0)) + (getMatrixValue(matrix, 3) * getMatrixValue(matrix, 3))));
  }

  /**
   * Reads all nine values into the shared scratch array and returns one.
   */
  public float getMatrixValue(Matrix matrix, int valueIndex) {
    matrix.getValues(matrixValues);
    return matrixValues[valueIndex];
  }

  /**
   * Installs a bitmap, which must not be null, and must follow layout because the first call
   * derives bounds from the board size. Resets both matrices so the bitmap starts at the origin in
   * raw pixels, fits the frame to the bitmap's aspect, then animates the image into that frame;
   * the fitted matrix becomes initialMatrix and the overlay fades in.
   */
  public void setImage(Bitmap bitmap, CropListener cropListener) {
    listener = cropListener;
    this.bitmap = bitmap;
    rawImageRect.set(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
    if (bounds.isEmpty()) {
      // Example: board 1080x1600, handleSize 30 and paddings 100 and 200 give bounds from (30, 60)
      // to (1050, 1240).
      bounds.set((float) handleSize, (float) (handleSize * 2), getBoardRect().width() - ((float) handleSize), getBoardRect().height() - topPadding - bottomPadding - handleSize * 2);
    }
    mainMatrix.reset();
    previewMatrix.reset();
    rotateCount = 0;
    drawBackground = false;
    // This also makes boardRect the crop frame, so animateTo fits the image into the frame.
    fitCropRectToImage();
    AnimationCallback end = new AnimationCallback() {
      public void onStart() {
        overlayVisible = false;
      }

      public void onEnd() {
        initialMatrix.set(mainMatrix);
        notifyChanged();
        fadeOverlay(300, false, false);
      }
    };
    animateTo(end, 0.0f);
  }

  /**
   * Returns to the fitted state: cancels running animations, refits the frame to the bitmap and
   * animates with the current matrix angle; onEnd then sets mainMatrix to initialMatrix, so the
   * final state does not depend on where the animation lands.
   */
  public void reset2() {
    AppLog.info("CropTool", "[reset]");
    needsReset = true;
    animHelper.cancel();
    if (alphaAnimator != null) {
      alphaAnimator.cancel();
    }
    // Forgets the rotation base so the next rotate starts from the fresh frame.
    rotateBaseRect.setEmpty();
    fitCropRectToImage();
    drawBackground = false;
    AnimationCallback end = new AnimationCallback() {
      public void onStart() {
        overlayVisible = false;
      }

      public void onEnd() {
        getMainMatrix().set(initialMatrix);
        notifyChanged();
        fadeOverlay(300, false, false);
      }
    };
    animateTo(end, getRotation());
  }

  // centers a crop rect with the bitmap's aspect ratio inside the bounds
  public final void fitCropRectToImage() {
    // Example: a 400x300 bitmap (ratio 1.33) in 1000x1200 bounds (0.83) is relatively wider, so
    // the frame keeps the full width and is inset vertically by (1200 - 750) / 2 = 225, leaving
    // 1000x750. Insets are truncated to whole pixels.
    float fw = (float) bitmap.getWidth();
    float fh = (float) bitmap.getHeight();
    float rw = bounds.width();
    float rh = bounds.height();
    if ((1.0f * fw) / fh < (1.0f * rw) / rh) {
      int offx = (int) ((bounds.width() - (bounds.height() * (fw / fh))) / 2.0f);
      cropRect.set(bounds.left + ((float) offx), bounds.top, bounds.right - ((float) offx), bounds.bottom);
    } else {
      int offy = (int) ((bounds.height() - (bounds.width() / (fw / fh))) / 2.0f);
      cropRect.set(bounds.left, bounds.top + ((float) offy), bounds.right, bounds.bottom - ((float) offy));
    }
    updateHandleRects();
    // boardRect and cropRect are now the same object; rawBoardRect still holds the layout
    // rectangle.
    boardRect = cropRect;
  }

  /**
   * Each strip is 2 × handleSize thick, centered on one frame edge and running handleSize past
   * both ends, so the strips of adjacent edges overlap at every corner.
   */
  public void updateHandleRects() {
    bottomEdgeRect.set(cropRect.left - ((float) handleSize), cropRect.bottom - ((float) handleSize), cropRect.right + ((float) handleSize), cropRect.bottom + ((float) handleSize));
    topEdgeRect.set(cropRect.left - ((float) handleSize), cropRect.top - ((float) handleSize), cropRect.right + ((float) handleSize), cropRect.top + ((float) handleSize));
    leftEdgeRect.set(cropRect.left - ((float) handleSize), cropRect.top - ((float) handleSize), cropRect.left + ((float) handleSize), cropRect.bottom + ((float) handleSize));
    rightEdgeRect.set(cropRect.right - ((float) handleSize), cropRect.top - ((float) handleSize), cropRect.right + ((float) handleSize), cropRect.bottom + ((float) handleSize));
  }

  public float getScale() {
    return getMatrixScale(mainMatrix);
  }

  public float getMaxScale() {
    return maxScale;
  }

  /**
   * Scale at which the current image would cover the board: the larger board-to-image ratio times
   * the current scale. Board 1000x750 and image 500x500 at scale 0.5 give ratios 2 and 1.5, so
   * 1.0.
   */
  public float getMinScale() {
    float widthRatio = getBoardRect().width() / getCurImageRect().width();
    float heightRatio = getBoardRect().height() / getCurImageRect().height();
    return (widthRatio > heightRatio ? widthRatio : heightRatio) * getCurScale();
  }

  @Override
  public float getRotation() {
    return getMatrixRotation(mainMatrix);
  }

  /**
   * Scales mainMatrix about (centerX, centerY) so its scale becomes nowScale after damping.
   * Requests under half of minScale are dropped entirely.
   */
  public void zoomAt(float nowScale, float centerX, float centerY) {
    if (minScale * 0.5f > nowScale) {
      return;
    }
    // zooming past the maximum is damped instead of blocked
    if (nowScale > maxScale) {
      // Example: maxScale 3 and a request of 4 give 3.2.
      nowScale = ((nowScale - maxScale) * 0.2f) + maxScale;
    }
    // The factor is target over current scale; going from 2 to 3.2 applies 1.6.
    getMainMatrix().postScale(nowScale / getCurScale(), nowScale / getCurScale(), centerX, centerY);
  }

  /**
   * Pans by the travel since lastTouchPoint, each axis on its own. When the image edge that the
   * move pulls inward already sits at or inside the board edge, the step is halved as resistance;
   * otherwise it is capped so that edge stops at the board edge. Example: board left 0, image left
   * -30 and a 50 px move right becomes 30.
   */
  public void translateWithinBoard(float nx, float ny) {
    float dx = nx - lastTouchPoint.x;
    float dy = ny - lastTouchPoint.y;
    RectF imageRect = getCurImageRect();
    if (dx > 0.0f) {
      if (getBoardRect().left <= imageRect.left) {
        dx *= 0.5f;
      } else if (Math.abs(dx) > Math.abs(imageRect.left - getBoardRect().left)) {
        dx = getBoardRect().left - imageRect.left;
      }
    } else if (getBoardRect().right >= imageRect.right) {
      dx *= 0.5f;
    } else if (Math.abs(dx) > Math.abs(getBoardRect().right - imageRect.right)) {
      dx = getBoardRect().right - imageRect.right;
    }
    if (dy > 0.0f) {
      if (getBoardRect().top <= imageRect.top) {
        dy *= 0.5f;
      } else if (Math.abs(dy) > Math.abs(imageRect.top - getBoardRect().top)) {
        dy = getBoardRect().top - imageRect.top;
      }
    } else if (getBoardRect().bottom >= imageRect.bottom) {
      dy *= 0.5f;
    } else if (Math.abs(dy) > Math.abs(getBoardRect().bottom - imageRect.bottom)) {
      dy = getBoardRect().bottom - imageRect.bottom;
    }
    getMainMatrix().postTranslate(dx, dy);
  }

  /**
   * Keeps firstPointer and secondPointer current. On ACTION_POINTER_UP, firstPointer takes the
   * finger at index 1 - actionIndex, the remaining one of two, when that index exists, and pointer
   * 0 otherwise.
   */
  public void updatePointers(MotionEvent event) {
    if (event.getPointerCount() > 1) {
      secondPointer.x = event.getX(1);
      secondPointer.y = event.getY(1);
    } else if (event.getPointerCount() == 1) {
      firstPointer.x = event.getX(0);
      firstPointer.y = event.getY(0);
    }
    if (event.getActionMasked() == 6) {
      if (event.getPointerCount() > 1 && (1 - event.getActionIndex()) >= 0 && (1 - event.getActionIndex()) < event.getPointerCount()) {
        firstPointer.x = event.getX(1 - event.getActionIndex());
        firstPointer.y = event.getY(1 - event.getActionIndex());
      } else {
        firstPointer.x = event.getX(0);
        firstPointer.y = event.getY(0);
      }
    }
  }

  /**
   * Returns a new rectangle on each call, so callers may change it. mapRect yields the
   * axis-aligned bounds of the mapped image, which are larger than the image at angles that are
   * not multiples of 90 degrees.
   */
  public RectF getCurImageRect() {
    RectF imageRect = new RectF(getRawImageRect());
    mainMatrix.mapRect(imageRect);
    return imageRect;
  }

  public float getCurScale() {
    return getMatrixScale(mainMatrix);
  }

  public RectF getBoardRect() {
    return boardRect;
  }

  public RectF getRawBoardRect() {
    return rawBoardRect;
  }

  public Matrix getMainMatrix() {
    return mainMatrix;
  }

  /**
   * Clipping to everything except cropRect lets one drawPaint dim the whole view around the frame,
   * under the canvas matrix that onDraw set.
   */
  public final void drawMask(Canvas canvas) {
    canvas.save();
    canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
    canvas.drawPaint(maskPaint);
    canvas.restore();
  }

  /**
   * Draws eight segments, two per corner, each cornerLength long and offset outward by about half
   * the corner stroke so they sit on the outer side of the border.
   */
  public final void drawCorners(Canvas canvas) {
    canvas.drawLine(cropRect.left - cornerStrokeWidth, cropRect.top - (cornerStrokeWidth / 2.0f), cropRect.left + cornerLength, cropRect.top - (cornerStrokeWidth / 2.0f), cornerPaint);
    canvas.drawLine((cropRect.right - cornerLength) + (cornerStrokeWidth / 2.0f), cropRect.top - (cornerStrokeWidth / 2.0f), cropRect.right + cornerStrokeWidth, cropRect.top - (cornerStrokeWidth / 2.0f), cornerPaint);
    canvas.drawLine(cropRect.left - (cornerStrokeWidth / 2.0f), cropRect.top - (cornerStrokeWidth / 2.0f), cropRect.left - (cornerStrokeWidth / 2.0f), cropRect.top + cornerLength, cornerPaint);
    canvas.drawLine(cropRect.left - (cornerStrokeWidth / 2.0f), (cropRect.bottom - cornerLength) + (cornerStrokeWidth / 2.0f), cropRect.left - (cornerStrokeWidth / 2.0f), cropRect.bottom + (cornerStrokeWidth / 2.0f), cornerPaint);
    canvas.drawLine(cropRect.right + (cornerStrokeWidth / 2.0f), cropRect.top, cropRect.right + (cornerStrokeWidth / 2.0f), cropRect.top + cornerLength, cornerPaint);
    canvas.drawLine(cropRect.right + (cornerStrokeWidth / 2.0f), (cropRect.bottom - cornerLength) + (cornerStrokeWidth / 2.0f), cropRect.right + (cornerStrokeWidth / 2.0f), cropRect.bottom + (cornerStrokeWidth / 2.0f), cornerPaint);
    canvas.drawLine(cropRect.left - cornerStrokeWidth, cropRect.bottom + (cornerStrokeWidth / 2.0f), cropRect.left + cornerLength, cropRect.bottom + (cornerStrokeWidth / 2.0f), cornerPaint);
    canvas.drawLine(cropRect.right - cornerLength, cropRect.bottom + (cornerStrokeWidth / 2.0f), cropRect.right + cornerStrokeWidth, cropRect.bottom + (cornerStrokeWidth / 2.0f), cornerPaint);
  }

  /**
   * Paints highlight, grid, border and corners in that order, so the corners end on top.
   */
  public final void drawCropFrame(Canvas canvas) {
    if (!cachedCropRect.equals(cropRect)) {
      borderPath.reset();
      borderPath.moveTo(cropRect.left, cropRect.top);
      borderPath.lineTo(cropRect.right, cropRect.top);
      borderPath.lineTo(cropRect.right, cropRect.bottom);
      borderPath.lineTo(cropRect.left, cropRect.bottom);
      borderPath.close();
      gridPath.reset();
      // Lines at one and two thirds on each axis; a 900 px wide frame gets verticals at left + 300
      // and left + 600.
      for (int i = 1; i < 3; i++) {
        gridPath.moveTo(cropRect.left + ((cropRect.width() / 3.0f) * ((float) i)), cropRect.top);
        gridPath.lineTo(cropRect.left + ((cropRect.width() / 3.0f) * ((float) i)), cropRect.bottom);
        gridPath.moveTo(cropRect.left, cropRect.top + ((cropRect.height() / 3.0f) * ((float) i)));
        gridPath.lineTo(cropRect.right, cropRect.top + ((cropRect.height() / 3.0f) * ((float) i)));
      }
    }
    canvas.drawRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, highlightPaint);
    canvas.drawPath(gridPath, gridPaint);
    canvas.drawPath(borderPath, borderPaint);
    drawCorners(canvas);
  }

  /**
   * Fits with maxScale recomputed at the end.
   */
  public void animateTo(AnimationCallback callback, float degree) {
    animateToFit(callback, degree, true);
  }

  public final boolean hasDragEdge() {
    return draggingBottom || draggingLeft || draggingTop || draggingRight;
  }

  /**
   * Builds a FitAnimator that fits the current image, turned by degree, into boardRect and centers
   * it there. The image's bounding box is measured, width and height swap when degree is not a
   * multiple of 180, and the display height comes from comparing aspects.
   */
  public void animateToFit(AnimationCallback callback, float degree, boolean needsMaxScale) {
    RectF imageRect = getCurImageRect();
    // Centers are truncated to whole pixels; the delta runs from the image center to the board
    // center.
    int centerX = (int) imageRect.centerX();
    int centerY = (int) imageRect.centerY();
    float deltaX = getBoardRect().centerX() - ((float) centerX);
    float deltaY = getBoardRect().centerY() - ((float) centerY);
    float dw;
    float dh;
    if ((degree % 180.0f) == 0.0f) {
      dw = imageRect.width();
      dh = imageRect.height();
    } else {
      dw = imageRect.height();
      dh = imageRect.width();
    }
    float displayHeight;
    // Example: an 800x600 box at degree 0 on a 1000x750 board has equal aspects, so the height
    // comes from the width, 1000 / 1.33 = 750, and scaleRatio is 750 / 600 = 1.25.
    if ((dw * 1.0f) / dh < (getBoardRect().width() * 1.0f) / getBoardRect().height()) {
      displayHeight = getBoardRect().height();
    } else {
      displayHeight = getBoardRect().width() / ((dw * 1.0f) / dh);
    }
    float scaleRatio;
    if ((degree % 180.0f) == 0.0f) {
      scaleRatio = (displayHeight * 1.0f) / imageRect.height();
    } else {
      scaleRatio = (displayHeight * 1.0f) / imageRect.width();
    }
    FitAnimator fitAnimator = new FitAnimator(scaleRatio, deltaX, deltaY, (float) centerX, (float) centerY, degree, needsMaxScale);
    fitAnimator.setCallback(callback);
    fitAnimator.start();
  }

  /**
   * Turns image and frame a quarter turn counterclockwise and scales them to fill bounds. The
   * first call of a series captures cropRect in rotateBaseRect; each call turns the base by -90
   * degrees about the frame center, picks the scale fitting it into bounds and stores the turned,
   * scaled base for the next call. A 1000x750 base turns to 750x1000; in 1000x1200 bounds the
   * ratios are 1.33 and 1.2, so 1.2.
   */
  public void rotate() {
    rotateCount++;
    animHelper.cancel();
    if (alphaAnimator != null) {
      alphaAnimator.cancel();
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(-90.0f, cropRect.centerX(), cropRect.centerY());
    if (rotateBaseRect.isEmpty()) {
      rotateBaseRect.set(cropRect);
    }
    RectF rect = new RectF(rotateBaseRect);
    matrix.mapRect(rect);
    float scale;
    if (((bounds.width() * 1.0f) / rect.width()) < ((bounds.height() * 1.0f) / rect.height())) {
      scale = (bounds.width() * 1.0f) / rect.width();
    } else {
      scale = (bounds.height() * 1.0f) / rect.height();
    }
    matrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
    rect.set(rotateBaseRect);
    matrix.mapRect(rect);
    // Corners are truncated to whole pixels.
    rotateBaseRect.set((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
    // The animation pivots on the current frame center, not on the base.
    animateRotate(scale, cropRect.centerX(), cropRect.centerY());
  }

  public void setIsDrawBackground(boolean isDrawBackground) {
    drawBackground = isDrawBackground;
  }

  /**
   * Runs a 200 ms quarter turn on mainMatrix and previewMatrix together, with identical steps on
   * both so the image and the frame overlay stay aligned. Each frame turns by its increment, maps
   * cropRect through previewMatrix and translates so that center follows a path from the pivot
   * toward the bounds center.
   */
  public final void animateRotate(float scale, float pivotX, float pivotY) {
    final float scaleRatio = scale;
    final float pivX = pivotX;
    final float pivY = pivotY;

    ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("rotation", new float[] {0.0f, -90.0f}),
                                                                  PropertyValuesHolder.ofFloat("deltaX", new float[] {0.0f, bounds.centerX() - ((int) pivotX)}),
                                                                  PropertyValuesHolder.ofFloat("deltaY", new float[] {0.0f, bounds.centerY() - ((int) pivotY)}));
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      private float prevRotation = 0.0f;
      private float prevDeltaX;
      private float prevDeltaY;
      private float deltaX = 0.0f;
      private float deltaY = 0.0f;
      private float curX = pivX;
      private float curY = pivY;
      private int stepTimes = 0;
      // the total scale is applied in twelve equal steps
      private float stepScale = (float) Math.pow(scaleRatio, 0.0833333358168602d);

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // The first twelve frames scale about cropRect's center plus the last translation; a total
        // of 1.2 gives steps of about 1.0153.
        if (stepTimes < 12) {
          mainMatrix.postScale(stepScale, stepScale, cropRect.centerX() + deltaX, cropRect.centerY() + deltaY);
          previewMatrix.postScale(stepScale, stepScale, cropRect.centerX() + deltaX, cropRect.centerY() + deltaY);
          stepTimes++;
        }
        float rotation = ((Float) animation.getAnimatedValue("rotation")).floatValue();
        float fx = ((Float) animation.getAnimatedValue("deltaX")).floatValue();
        float fy = ((Float) animation.getAnimatedValue("deltaY")).floatValue();
        mainMatrix.postRotate(rotation - prevRotation, pivX + deltaX, pivY + deltaY);
        previewMatrix.postRotate(rotation - prevRotation, pivX + deltaX, pivY + deltaY);
        RectF imageRect = new RectF();
        imageRect.set(cropRect);
        previewMatrix.mapRect(imageRect);
        // The goal center advances by this frame's share of the move to the bounds center; the
        // translate then puts the mapped frame center exactly on it, correcting drift from turning
        // and scaling.
        curX += fx - prevDeltaX;
        curY += fy - prevDeltaY;
        deltaX = curX - imageRect.centerX();
        deltaY = curY - imageRect.centerY();
        mainMatrix.postTranslate(deltaX, deltaY);
        previewMatrix.postTranslate(deltaX, deltaY);
        invalidateView();
        prevRotation = rotation;
        prevDeltaX = fx;
        prevDeltaY = fy;
      }
    });
    animator.addListener(new Animator.AnimatorListener() {
      // The frame hides and the mask shows through previewMatrix for the whole turn.
      @Override
      public void onAnimationStart(Animator animation) {
        overlayVisible = false;
        drawBackground = true;
        previewVisible = true;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {}

      // Only when no other rotation is pending is the turned frame written back to cropRect,
      // truncated to whole pixels, and previewMatrix reset so overlay drawing returns to view
      // coordinates. Each end schedules a fade-in after 200 ms.
      @Override
      public void onAnimationEnd(Animator animation) {
        AppLog.info("CropTool", "onAnimationEnd");
        rotateCount--;
        if (rotateCount == 0) {
          previewVisible = false;
          RectF imageRect = new RectF();
          imageRect.set(cropRect);
          previewMatrix.mapRect(imageRect);
          previewMatrix.reset();
          cropRect.set((int) imageRect.left, (int) imageRect.top, (int) imageRect.right, (int) imageRect.bottom);
          updateHandleRects();
        }
        fadeOverlay(200, false, true);
      }

      @Override
      public void onAnimationCancel(Animator animation) {}
    });
    animator.setDuration(200);
    animator.start();
  }

  /**
   * Fades the frame paints from transparent to opaque over 300 ms after delay, cancelling any fade
   * in progress. The mask alpha animates too: after a rotation it stays at full strength,
   * otherwise it starts from zero, or from a separate start value when isReset is set. Start shows
   * mask and frame, end keeps the frame shown, cancel hides it and drops the listeners.
   */
  public final void fadeOverlay(long delay, final boolean isReset, final boolean isRotate) {
    if (alphaAnimator != null) {
      alphaAnimator.cancel();
    }
    alphaAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("alpha", new int[] {0, 255}), isReset ? PropertyValuesHolder.ofInt("bg_alpha", new int[] {282, 255}) :
                                                         isRotate ? PropertyValuesHolder.ofInt("bg_alpha", new int[] {255, 255}) : PropertyValuesHolder.ofInt("bg_alpha", new int[] {0, 255}));
    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int bgAlpha = ((Integer) animation.getAnimatedValue("bg_alpha")).intValue();
        int alpha = ((Integer) animation.getAnimatedValue("alpha")).intValue();
        setPaintAlpha(alpha);
        setBackgroundAlpha(bgAlpha);
        invalidateView();
      }
    });
    alphaAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        drawBackground = true;
        overlayVisible = true;
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        overlayVisible = true;
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        overlayVisible = false;
        animator.removeAllListeners();
      }

      @Override
      public void onAnimationRepeat(Animator animator) {}
    });
    alphaAnimator.setStartDelay(delay);
    alphaAnimator.setDuration(300);
    alphaAnimator.start();
  }

  /**
   * The mask never becomes fully opaque: 255 becomes 230, and the product is truncated.
   */
  public void setBackgroundAlpha(int alpha) {
    maskPaint.setAlpha((int) (alpha * 0.9019608f));
  }

  /**
   * Corners and border take the alpha as given; the grid is dimmer, at 180 when alpha is 255.
   */
  public void setPaintAlpha(int alpha) {
    cornerPaint.setAlpha(alpha);
    borderPaint.setAlpha(alpha);
    gridPaint.setAlpha((int) (alpha * 0.7058824f));
  }

  /**
   * Cuts the bitmap once the frame rescale has settled: at once if animHelper reports finished,
   * otherwise after its end, starting it first if it reports not started. A cancelled rescale
   * releases the helper without cutting.
   */
  public void doCrop() {
    AppLog.info("CropTool", "[doCrop]");
    if (alphaAnimator != null) {
      alphaAnimator.cancel();
    }
    if (animHelper.isFinished()) {
      animHelper.release();
      cropBitmap();
      return;
    }
    if (!animHelper.isStarted()) {
      animHelper.cancel();
      animHelper.start();
    }
    // crop once the pending fit animation has ended
    animHelper.setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {}

      @Override
      public void onAnimationRepeat(Animator animator) {}

      @Override
      public void onAnimationEnd(Animator animator) {
        animHelper.release();
        cropBitmap();
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        animHelper.release();
      }
    });
  }

  /**
   * Stops the rescale and any overlay fade; frame and matrix stay where they are.
   */
  public void cancel() {
    AppLog.info("CropTool", "[cancel]");
    animHelper.cancel();
    if (alphaAnimator != null) {
      alphaAnimator.cancel();
    }
  }

  /**
   * Maps cropRect through the inverse of mainMatrix to get the crop area in bitmap pixels, rounds
   * and clamps it to the bitmap, copies that region into a new ARGB_4444 bitmap, turns the copy
   * and reports it after a fit animation.
   */
  public final void cropBitmap() {
    RectF imageRect = new RectF(cropRect);
    Matrix test = new Matrix();
    // Example: mainMatrix scaling by 2 then translating by (100, 50) maps the frame (300, 250,
    // 700, 650) to (100, 100, 300, 300) in the bitmap.
    getMainMatrix().invert(test);
    test.mapRect(imageRect);
    // rawImageRect becomes the crop area, so getCurImageRect and the following fit use the cut
    // region instead of the whole bitmap.
    rawImageRect = imageRect;
    Rect rect = new Rect();
    rawImageRect.round(rect);
    // Clamping keeps the source region inside the bitmap when rounding or a turned frame reaches
    // past its edges.
    if (rect.left < 0) {
      rect.left = 0;
    }
    if (rect.top < 0) {
      rect.top = 0;
    }
    if (rect.right > bitmap.getWidth()) {
      rect.right = bitmap.getWidth();
    }
    if (rect.bottom > bitmap.getHeight()) {
      rect.bottom = bitmap.getHeight();
    }
    float[] v = new float[9];
    getMainMatrix().getValues(v);
    float scaleRatio = (float) Math.sqrt((double) ((matrixValues[0] * matrixValues[0]) + (matrixValues[3] * matrixValues[3])));
    // This is the negated matrix angle, so -rotate passes the matrix's own rotation angle to
    // BitmapUtil.rotate.
    float rotate = (float) Math.round(Math.atan2((double) v[1], (double) v[0]) * 57.29577951308232d);
    final Bitmap[] cp = {Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_4444)};
    new Canvas(cp[0]).drawBitmap(bitmap, rect, new Rect(0, 0, rect.width(), rect.height()), null);
    cp[0] = BitmapUtil.rotate(cp[0], -rotate);
    AnimationCallback end = new AnimationCallback() {
      public void onStart() {}

      public void onEnd() {
        if (listener != null) {
          listener.onCropped(cp[0]);
        }
      }
    };
    // listener.onCropped runs only when this fit ends, and only if a listener is set.
    animateTo(end, 0.0f);
  }
}
