/*
 * Shows one local picture, decoded at a sample size chosen from the request's size and the screen,
 * fitted inside the view. setImage clears the old picture, decodes the new one, then reports
 * success or failure to the image listener; a failed or out-of-memory decode leaves the view
 * empty. A gesture detector reports confirmed single taps to the tap listener and turns long
 * presses into the view's long click.
 */
package com.tencent.wework.common.views.bigimage.bigimagenew.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.ImageRequestFactory;

/**
 * The viewer's large-picture view: decodes a local picture subsampled to the size it is asked
 * for (so a huge photo does not exhaust memory), fits it on screen and reports load and tap
 * events.
 */
public class SubsamplingScaleImageView extends ImageView {
    public interface OnImageEventListener {
        void onImageLoaded();

        void onImageLoadError(Exception e);
    }

    public interface OnSingleTapListener {
        void onSingleTap(boolean tapped);
    }

    /**
     * Null before setImage succeeds, and again after recycle or reset.
     */
    private Bitmap bitmap;
    private Uri uri;
    private int minimumTileDpi = 160;
    private int minimumScaleType = 1;
    private OnImageEventListener imageEventListener;
    private OnSingleTapListener singleTapListener;
    private final GestureDetector gestureDetector;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Runs only once the tap is known not to start a double tap.
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap(true);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming every down event lets the detector follow the rest of the gesture, so
                // taps and long presses are recognised.
                return true;
            }
        });
    }

    /** Decodes the request's file, sampled down by powers of two to its given size. */
    public void setImage(ImageRequestFactory request) {
        // Clearing first means a failed decode leaves nothing of the old picture showing.
        recycle();
        uri = request.uri;
        String path = uri == null ? null : uri.getPath();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            int screenW = getResources().getDisplayMetrics().widthPixels;
            int screenH = getResources().getDisplayMetrics().heightPixels;
            // Doubles the sample while halving once more still leaves both sides at least
            // screen-sized. An 8000x6000 request on a 1080x1920 screen stops at 2, since 6000/4 =
            // 1500 is below 1920; a zero screen size keeps 1.
            while (screenW > 0 && screenH > 0 && request.width / (sample * 2) >= screenW && request.height / (sample * 2) >= screenH) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            // A null uri or path decodes nothing and takes the error path below.
            bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // Running out of memory is treated as a failed decode instead of propagating.
            bitmap = null;
        }
        if (bitmap == null) {
            setImageDrawable(null);
            if (imageEventListener != null) {
                // Whatever the cause, the listener gets an IllegalArgumentException naming the
                // path.
                imageEventListener.onImageLoadError(new IllegalArgumentException("cannot decode " + path));
            }
            return;
        }
        setImageBitmap(bitmap);
        if (imageEventListener != null) {
            imageEventListener.onImageLoaded();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    public void recycle() {
        setImageDrawable(null);
        bitmap = null;
        uri = null;
    }

    public void reset() {
        recycle();
    }

    public void setMinimumTileDpi(int dpi) {
        minimumTileDpi = dpi;
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
        // 1 fits the whole picture inside the view, 2 fills the view with it.
        setScaleType(scaleType == 2 ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        imageEventListener = listener;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first; the ImageView's own handling runs only when the
        // detector does not report it handled.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
