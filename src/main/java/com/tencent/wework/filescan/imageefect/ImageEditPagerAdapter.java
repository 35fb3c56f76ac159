/*
 * ViewPager adapter with one page per RoiBitmap. Each page layers a zoomable PhotoView, an
 * IconImageView used for a grow-and-shrink animation, an optional delete button and a loading
 * spinner; updateView and resetScale find these views later by position-based tags.
 * loadFilteredBitmap looks for the filtered bitmap in the ImageCache. On a miss, a worker thread
 * builds the upright bitmap and then the filter bitmap and caches them. A Handler message then
 * runs the animation and puts the bitmap into the PhotoView. Because getItemPosition returns
 * POSITION_NONE, each notifyDataSetChanged rebuilds every page, and removedAnimIds limits how
 * often that happens.
 */
package com.tencent.wework.filescan.imageefect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import moai.ocr.R;
import moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter;
import moai.ocr.model.ImageCache;
import moai.ocr.model.RoiBitmap;
import moai.ocr.utils.BitmapUtils;
import moai.ocr.utils.MathUtil;
import moai.ocr.utils.UIKit;
import moai.ocr.view.common.Loading;
import moai.ocr.view.edit.IconImageView;
import moai.view.moaiphoto.AzIndexer;
import moai.view.moaiphoto.PhotoView;

import unnamed.BasePagerAdapter;
import unnamed.BitmapCacheUtil;
import unnamed.ColorResolver;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.ThreadUtil;

public class ImageEditPagerAdapter extends BasePagerAdapter {

    /**
     * notifyBegin and notifyEnd bracket a bitmap load only when a listener is passed to
     * loadFilteredBitmap. notifyRemoveCurrent comes from the delete button, and notifyScaleChange
     * fires only when the scale state changes.
     */
    public interface EditPageListener {

        void notifyScaleChange(final boolean scaled);

        void notifyBegin();

        void notifyEnd();

        void notifyRemoveCurrent();

    }

    public final Logger logger = LoggerFactory.getLogger("ocr");

    public Drawable deleteDrawable;
    public ViewPager viewPager;
    public ArrayList<RoiBitmap> roiBitmaps;
    public ImageCache imageCache;
    public EditPageListener listener;

    /**
     * Pixel margins are computed in the constructor and applied when a page is instantiated. The
     * setters below affect only pages created afterwards.
     */
    public int sideMargin = 0;
    public int topMargin = 0;
    public int bottomMargin = 0;

    /**
     * Bitmap ids whose load has been shown. The cache-hit path adds an id without notifying, while
     * the animation-end path adds one only if absent and then rebuilds pages.
     */
    public ArrayList<String> removedAnimIds = new ArrayList<String>();

    public boolean showDeleteButton = true;

    public boolean scaleEnabled = true;

    /**
     * viewPager must be non-null, since its context is read here. topMargin is the top bar height
     * plus 38dp plus 20dp. At density 2 with a 96px top bar, that is 96 + 76 + 40 = 212px.
     * bottomMargin is 38dp plus the bottom bar dimension.
     */
    public ImageEditPagerAdapter(ViewPager viewPager, ImageCache imageCache, ArrayList<RoiBitmap> roiBitmaps, boolean showDeleteButton) {
        this.viewPager = viewPager;
        this.imageCache = imageCache;
        this.roiBitmaps = roiBitmaps;
        this.showDeleteButton = showDeleteButton;
        Context context = this.viewPager.getContext();
        deleteDrawable = ColorResolver.getDrawable(context, R.drawable.icon_delete);

        sideMargin = UIKit.dip2px(context, 30);
        int bottombarHeight = UIKit.dip2px(context, 38);
        int topbarHeight = context.getResources().getDimensionPixelSize(R.dimen.topbar_height);
        topMargin = topbarHeight + bottombarHeight + UIKit.dip2px(context, 20);
        bottomMargin = bottombarHeight + context.getResources().getDimensionPixelSize(R.dimen.bottombar_height);
    }


    /**
     * With true the view grows from 0 to full size; with false it shrinks from full size to 0.
     * Both scale around the view's centre over 200 ms with an accelerate-decelerate curve.
     */
    public void doScaleAnimation(final View view, boolean bScaleAlign,
                                 Animation.AnimationListener listener) {

        ScaleAnimation scaleRise = null;

        if (bScaleAlign) {
            scaleRise = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

        } else {
            scaleRise = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }

        scaleRise.setDuration(200);

        scaleRise.setInterpolator(new AccelerateDecelerateInterpolator());

        if (listener != null)
            scaleRise.setAnimationListener(listener);

        view.startAnimation(scaleRise);
    }


    /**
     * Finds the first stored id equal to the item's bmpId and removes it. Only one occurrence is
     * removed even if the id was stored more than once.
     */
    public void removeAnimItem(RoiBitmap item) {

        int index = -1;

        for (String bmpId : removedAnimIds) {
            new StringBuilder().append("removeAnimItem ").append(bmpId);
            if (bmpId.equals(item.getBmpId())) {
                index = removedAnimIds.indexOf(bmpId);
                break;
            }
        }


        if (index != -1) {
            removedAnimIds.remove(index);
        }
    }

    /**
     * Starts as true. notifyScaleChange forwards only transitions, so repeated reports of the same
     * state never reach the listener.
     */
    public boolean scaled = true;

    public final void notifyScaleChange(final boolean scale) {
        if (this.scaled == scale) {
            return;
        }
        this.scaled = scale;
        if (listener != null) {
            listener.notifyScaleChange(scale);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the RelativeLayout returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }


    @Override
    public int getCount() {
        return roiBitmaps.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all pages,
        // which reloads their bitmaps.
        return POSITION_NONE;
    }

    /**
     * The PhotoView is found by its Integer position tag. After 100 ms it animates back to scale
     * 1, and any exception from setScale is swallowed.
     */
    public void resetScale(final int position) {
        PhotoView photoView = (PhotoView) viewPager.findViewWithTag(position);
        if (photoView != null) {
            final PhotoView view = photoView;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        view.setScale(1, true);
                    } catch (Exception e) {
                    }
                }
            }, 100);
        }
    }


    public void setListener(EditPageListener listener) {
        this.listener = listener;
    }

    /**
     * Looks views up by the same tags that instantiateItem sets. Unlike the initial load, it
     * passes the adapter's listener, so notifyBegin and notifyEnd fire.
     */
    public void updateView(final int position) {
        PhotoView imageView = (PhotoView) viewPager.findViewWithTag(position);

        final IconImageView animImage = (IconImageView) viewPager.findViewWithTag(position + "anim");

        final ImageView delete = (ImageView) viewPager.findViewWithTag(position + "delete");

        final Loading loading = (Loading) viewPager.findViewWithTag(position + "progress");


        loadFilteredBitmap(imageView, animImage, delete, loading, position, listener);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        RelativeLayout layout = new RelativeLayout(container.getContext());

        // Clipping is disabled so children can draw outside their own bounds, for example while
        // they animate.
        layout.setClipChildren(false);
        layout.setClipToPadding(false);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        Loading loading = new Loading(container.getContext(), 1);
        loading.setTag(position + "progress");

        final IconImageView animImage = new IconImageView(container.getContext(), showDeleteButton);
        animImage.setId(R.id.bm_edit_photo_icon_image_view_id);
        // Tags follow a fixed scheme: the Integer position for the PhotoView, and position plus
        // "anim", "delete" or "progress" for the others. updateView and resetScale depend on these
        // exact tags.
        animImage.setTag(position + "anim");


        final PhotoView photoView = new PhotoView(container.getContext());

        // The image cannot be zoomed out below its fitted size.
        photoView.setMinimumScale(1.0f);

        photoView.setTag(position);

        final ImageView deleteButton;

        if(showDeleteButton) {
            deleteButton = new ImageView(container.getContext());
            deleteButton.setImageDrawable(deleteDrawable);
            deleteButton.setAdjustViewBounds(true);
            deleteButton.setTag(position + "delete");
            // The delete button starts hidden and appears only when the scale returns to about 1.
            deleteButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.notifyRemoveCurrent();
                    }
                }
            });
        } else {
            deleteButton = null;
        }

        // The PhotoView and the animation image share these margins, so the animation exactly
        // overlays the photo.
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        imageLp.topMargin = topMargin;
        imageLp.bottomMargin = bottomMargin;
        imageLp.leftMargin = imageLp.rightMargin = sideMargin;
        layout.addView(photoView, imageLp);

        layout.addView(animImage, imageLp);

        if (deleteButton != null) {
            RelativeLayout.LayoutParams ppp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Writing into getRules() directly has the same effect as addRule(ALIGN_PARENT_RIGHT).
            ppp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE;
            layout.addView(deleteButton, ppp);
            // The scale listener is installed only when there is a delete button. Without one,
            // pages never report scale changes to the adapter.
            photoView.setOnScaleChangeListener(new AzIndexer.OnScaleChangeListener() {
                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {

                    // The incremental scaleFactor is multiplied by the PhotoView's current scale
                    // to get the resulting scale. For example, 0.5 × 2.0 = 1.0 lies within [0.998,
                    // 1.002], so the button is shown.
                    float scale = scaleFactor * photoView.getScale();
                    new StringBuilder().append("scale change to: ").append(scale);

                    // 缩放回到原始大小附近时显示删除按钮
                    if (scale >= 0.998f && scale <= 1.002f) {
                        if (getCount() > 0) {
                            deleteButton.setVisibility(View.VISIBLE);
                            doScaleAnimation(deleteButton, true, null);
                        }

                        ImageEditPagerAdapter.this.notifyScaleChange(true);
                    } else {
                        if (getCount() > 0) {
                            deleteButton.setVisibility(View.GONE);
                        }
                        ImageEditPagerAdapter.this.notifyScaleChange(false);
                    }

                }
            });
        }

        // The spinner is added last, so it draws above the image layers.
        layout.addView(loading, lp);

        // A null listener keeps the initial page loads from firing notifyBegin and notifyEnd.
        loadFilteredBitmap(photoView, animImage, deleteButton, loading, position, null);

        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return layout;
    }

    public final void loadFilteredBitmap(final PhotoView photoview, final IconImageView animImage,
                                         final ImageView deleteButton, final Loading loading, final int position, final EditPageListener listener) {

        // position must be a valid index into roiBitmaps.
        final RoiBitmap roiBitmap = roiBitmaps.get(position);

        // A Handler built without a Looper binds to the calling thread. Because it is created here
        // on the thread that builds pages, messages sent from the worker thread are handled back
        // on that thread.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 1:

                        // Message 1 grows the animation image. When that ends, it hides the
                        // spinner, shrinks the animation image, and loads the filtered bitmap from
                        // the cache into the PhotoView before resetting its scale.
                        doScaleAnimation(animImage, true,
                                new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        animImage.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        photoview.setVisibility(View.INVISIBLE);
                                        animImage.setVisibility(View.VISIBLE);
                                        if (loading != null) {
                                            loading.setVisibility(View.GONE);
                                            loading.stopAnim();
                                        }
                                        doScaleAnimation(animImage, false, null);


                                        BitmapFilter filter = roiBitmap.getFilter();

                                        String bmpId = roiBitmap.filterId(filter);

                                        Bitmap bitmap = BitmapCacheUtil
                                                .getBitmap(imageCache, bmpId);

                                        photoview.setImageBitmap(bitmap);

                                        photoview.setVisibility(View.VISIBLE);
                                        resetScale(position);

                                        if (listener != null) {
                                            listener.notifyEnd();
                                        }

                                        animImage.setVisibility(View.GONE);

                                        // The upright intermediate is evicted once the result is
                                        // shown. A later load rebuilds it from the source bitmap
                                        // if it is needed again.
                                        imageCache.removeBitmap(roiBitmap.getBmpUprightId());

                                        // Each bmpId triggers at most one page rebuild. Rebuilt
                                        // pages take the cache-hit path, which records the id
                                        // without notifying, so the reload does not loop.
                                        if (!removedAnimIds.contains(roiBitmap.getBmpId())) {
                                            removedAnimIds.add(roiBitmap.getBmpId());

                                            notifyDataSetChanged();
                                        }
                                    }
                                });

                        break;
                }
            }
        };

        // notifyBegin fires before the cache check, so it is paired with notifyEnd on both the hit
        // and the miss path.
        if (listener != null) {
            listener.notifyBegin();
        }

        BitmapFilter fileter = roiBitmap.getFilter();

        String filterId = roiBitmap.filterId(fileter);

        // Cache hit: message 1 is queued, the spinner is hidden at once, and the id is recorded
        // without a rebuild.
        if (BitmapCacheUtil.getBitmap(imageCache, filterId) != null) {

            mHandler.sendEmptyMessage(1);

            if (loading != null) {
                loading.setVisibility(View.GONE);
                loading.stopAnim();
            }

            removedAnimIds.add(roiBitmap.getBmpId());

            return;
        }


        // The worker runs on a thread named "BitmapEdit.filter" through ThreadUtil, keeping bitmap
        // work off the calling thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {

                // The cache is checked again because another load may have produced this bitmap
                // since the check on the calling thread.
                BitmapFilter fileter = roiBitmap.getFilter();

                String bmpId = roiBitmap.filterId(fileter);

                Bitmap bitmap = BitmapCacheUtil
                        .getBitmap(imageCache, bmpId);
                logger.i("PhotoAdapter",
                        "Begin generate img filter = " + fileter + " position = " + position + " id " + bmpId + " bmp = " + bitmap);

                if (bitmap != null) {
                    mHandler.sendEmptyMessage(1);
                    return;
                }

                Bitmap uprightBmp = BitmapCacheUtil.getBitmap(imageCache,
                        roiBitmap.getBmpUprightId());

                logger.i("PhotoAdapter", " uprightBmp = " + uprightBmp + " bmpid = " + roiBitmap.getBmpId());

                // When no upright bitmap is cached, it is built from the source bitmap (getBmpId)
                // and the ROI points. It is written to the disk cache, flushed, and added to the
                // memory cache. Errors are logged and not rethrown.
                if (uprightBmp == null) {
                    logger.i("PhotoAdapter", "Generate upright bmp");

                    try {
                        int[] array = MathUtil.getArrayFromPoints(roiBitmap
                                .getPoints());

                        uprightBmp = BitmapUtils
                                .getUprightBmp(BitmapCacheUtil.getBitmap(
                                                imageCache, roiBitmap.getBmpId()),
                                        array, false);

                        imageCache.addBitmap(roiBitmap.getBmpUprightId(),
                                uprightBmp);

                        imageCache.flush();

                        imageCache.addBitmapToMemoryCache(roiBitmap.getBmpUprightId(),
                                uprightBmp);

                    } catch (Throwable e) {
                        logger.w("PhotoAdapter", "Generate upright bmp ", e);
                    }
                }

                // The ORIGIN filter needs no extra bitmap; message 1 is sent straight away.
                if (fileter != BitmapFilter.ORIGIN) {
                    bitmap = BitmapCacheUtil.getBitmap(imageCache,
                            roiBitmap.filterId(fileter));

                    if (bitmap == null) {
                        logger.i("PhotoAdapter", "Generate filter bmp");

                        try {
                            Bitmap copy = uprightBmp.copy(uprightBmp.getConfig(), true);

                            // 滤镜结果写入 copy
                            BitmapUtils.getFilterBmp(
                                    uprightBmp.copy(uprightBmp.getConfig(), true), copy, fileter);

                            // The filtered copy is cached under the filter-specific id, which is
                            // the id the animation-end handler reads.
                            imageCache.addBitmap(roiBitmap.filterId(fileter), copy);

                            imageCache.flush();

                            imageCache.addBitmapToMemoryCache(roiBitmap.filterId(fileter),
                                    copy);

                        } catch (Throwable e) {
                            logger.w("PhotoAdapter", "Generate filter bmp ", e);
                        }

                        // Message 1 is sent even if generation threw.
                        mHandler.sendEmptyMessage(1);

                    } else {
                        logger.i("PhotoAdapter", "Filter bmp has existed");
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    logger.i("PhotoAdapter", "Return origin bmp");
                    mHandler.sendEmptyMessage(1);
                }

            }
        }, "BitmapEdit.filter");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page layout is removed; cached bitmaps stay in the ImageCache.
        container.removeView((View) object);
    }

    public void setDeleteDrawable(Drawable deleteDrawable) {
        this.deleteDrawable = deleteDrawable;
    }

    /**
     * Like the other margin setters, this affects only pages instantiated after the call.
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setSideMargin(int sideMargin) {
        this.sideMargin = sideMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

}
