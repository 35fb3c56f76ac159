/*
 * Lays out up to nine photo urls as a centered grid of PhotoImageView children and reports when
 * layout and all image loads have finished. The setters fill urls and call applyPhotos, which caps
 * the list at nine, picks the column and row counts and calls updatePhotoViews. That call
 * attaches, reuses or detaches children and sets spacing and background. onMeasure then sizes the
 * cells from the measure spec, and onLayout places the children and notifies the layout listener.
 * Children report load results here, and the listener hears once the count reaches the url count;
 * when this is the engine's loaderView and its children changed, the engine calls setPhotoUrl
 * after laying it out.
 */
package com.tencent.wework.common.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.MaskedImageView;
import com.tencent.wework.common.views.PhotoImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes4;
import unnamed.Dimens;
import unnamed.DrawableIds;
import unnamed.Logger3;
import unnamed.ViewUtil;

public class MultiPhotoImageView extends ViewGroup implements PhotoImageView.UrlLoadListener {
    public String text;
    /**
     * Grid gap and outer padding start at one dp in pixels; updatePhotoViews sets both to 0 for a
     * single url and restores them otherwise.
     */
    public static final int dividerSize = WwUtil.dpToPxInt(1f);
    public static final int defaultSpacing = dividerSize;
    public List<String> urls = null;
    public ArrayList<PhotoImageView> photoViews = null;
    /**
     * Grid shape set by applyPhotos; layoutPhotos also uses columnCount as its row limit.
     */
    public int columnCount = 1;
    public int rowCount = 1;
    public int defaultAvatarRes = DrawableIds.defaultAvatar;
    public int outerPadding = defaultSpacing;
    public int spacing = dividerSize;
    public boolean singleMode = false;
    /**
     * Child load results counted since the last applyPhotos.
     */
    public int loadedCount = 0;
    public PhotoImageView.UrlLoadListener urlLoadListener = null;
    public OnLayoutListener layoutListener = null;
    public Point cellSize = null;
    public int imageStatus = -1;
    public boolean useOriginal = false;
    /**
     * -1 means updatePhotoViews sets no tint on the children.
     */
    public int tintColor = -1;


    public MultiPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initFields is given null, not attrs, and must run before any setter since it creates
        // urls, photoViews and cellSize.
        inflateView(LayoutInflater.from(context));

        onPreInit();

        initFields(context, null);

        onPostInit();
    }

    ;

    @Override
    public void onLoadResult(boolean isSuccess, int imageStatus) {
        // Only the result that brings the count to urls.size() is forwarded, with that child's
        // flag and status: with three urls the first two are just counted. Later results are
        // forwarded too, as the count keeps rising.
        loadedCount++;

        if (loadedCount >= urls.size()) {
            if (null != this.urlLoadListener) {
                this.urlLoadListener.onLoadResult(isSuccess, imageStatus);
            }
        }
    }

    public final void layoutPhotos(int l, int t, int r, int b) {
        int photoViewIndex = 0;
        int count = urls.size();

        int availableWidth = r - l - outerPadding * 2;
        int availableHeight = b - t - outerPadding * 2;

        for (int row = 0; row < columnCount && photoViewIndex < photoViews.size() && photoViewIndex < 9; ++row) {
            View child = photoViews.get(photoViewIndex);

            // Photos in this row; the remainder of an uneven count goes in the first row
            int rowCount = (count % columnCount == 0) ? columnCount : (count % columnCount);

            // Each row is centered on its own. With 5 urls (3 columns, 2 rows) the first row holds
            // 5 % 3 = 2 photos and the second 3. Single mode puts the half-size cell a quarter in
            // from each edge, centering it.
            int childLeft = singleMode ? (availableWidth / 2 / 2) : ((availableWidth - (cellSize.x * rowCount + (rowCount - 1) * spacing)) / 2 + outerPadding);
            // Here this.rowCount is the grid's row total, used for vertical centering, while the
            // local rowCount is the number of photos in this row.
            int childTop = singleMode ? (availableHeight / 2 / 2) : ((availableHeight - (cellSize.y * this.rowCount + (this.rowCount - 1) * spacing)) / 2 + row * (cellSize.y + spacing) + outerPadding);
            int childBottom = childTop + cellSize.y;

            for (int column = 0; column < rowCount && photoViewIndex < photoViews.size(); ++column, ++photoViewIndex) {

                child = photoViews.get(photoViewIndex);
                int childRight = childLeft + cellSize.x;
                child.layout(childLeft, childTop, childRight, childBottom);
                childLeft = childRight + spacing;
            }

            // After the first row the remainder is a multiple of columnCount, so later rows are
            // full.
            count -= rowCount;
        }
    }

    /**
     * Example: a 48px square with three columns and padding and spacing of 1px gives (48 - 2 - 4)
     * / 3 = 14 for both sides, since height is also divided by columnCount. Single mode takes half
     * of each size.
     */
    public final void computeCellSize(int maxWidth, int maxHeight) {
        final int cellSizeX, cellSizeY;

        if (singleMode) {
            cellSizeX = maxWidth / 2;
            cellSizeY = maxHeight / 2;
        } else {
            cellSizeX = (maxWidth - outerPadding * 2 - (columnCount + 1) * spacing) / columnCount;
            cellSizeY = (maxHeight - outerPadding * 2 - spacing * (columnCount + 1)) / columnCount;
        }

        cellSize.x = cellSizeX;
        cellSize.y = cellSizeY;
    }

    public void onPreInit() {
    }

    ;

    public View inflateView(LayoutInflater inflater) {
        View inflatedView = null;

        return inflatedView;
    }

    ;

    public void initFields(Context context, AttributeSet attrs) {
        urls = new ArrayList<String>(4);
        photoViews = new ArrayList<PhotoImageView>(4);
        cellSize = new Point();
    }

    ;

    /**
     * Appends to photoViews without attaching; updatePhotoViews attaches with addView.
     */
    public final PhotoImageView createPhotoView() {
        PhotoImageView photoView = new PhotoImageView(this.getContext());
        ViewUtil.setLayoutSize(photoView, -1, -1);
        photoViews.add(photoView);
        return photoView;
    }

    /**
     * Null or empty becomes "", so there is still one cell, laid out in grid mode, not single
     * mode.
     */
    public boolean setSinglePhoto(String photoUrl) {
        if (TextUtils.isEmpty(photoUrl))
            photoUrl = "";

        urls.clear();
        urls.add(photoUrl);

        return applyPhotos(false);
    }

    public boolean setPhotoList(List<String> photoUrls) {
        urls.clear();

        if (null == photoUrls || photoUrls.size() < 1) {
            urls.add("");
        } else {
            urls.addAll(photoUrls);
        }

        return applyPhotos(false);
    }

    /**
     * Shapes by url count: 1 is 1x1, 2 is two columns in one row, 3 to 4 two by two, 5 to 6 three
     * columns by two rows, 7 to 9 three by three. Returns whether children were attached or
     * detached.
     */
    public final boolean applyPhotos(boolean singleMode) {
        this.singleMode = singleMode;

        if (urls.size() > 9) {
            List<String> oldUrls = urls;
            urls = new ArrayList<String>(oldUrls.subList(0, Math.min(oldUrls.size(), 9)));
        } else if (urls.size() < 1)
            urls.add("");

        // column
        if (1 == urls.size())
            this.columnCount = 1;
        else if (urls.size() <= 4)
            this.columnCount = 2;
        else
            this.columnCount = 3;

        // row
        if (urls.size() <= 2)
            this.rowCount = 1;
        else if (urls.size() <= 6)
            this.rowCount = 2;
        else
            this.rowCount = 3;

        // So onLoadResult counts only loads for these urls.
        loadedCount = 0;

        return updatePhotoViews();
    }


    public boolean setPhotoListAuto(List<String> photoUrls) {
        urls.clear();

        if (null == photoUrls || photoUrls.size() < 1) {
            urls.add("");
        } else {
            urls.addAll(photoUrls);
        }

        // One url, including the "" for an empty list, turns on single mode.
        return applyPhotos(urls.size() == 1);
    }

    public boolean setPhotoListWithFlag(List<String> photoUrls, boolean singleMode) {
        urls.clear();

        if (null == photoUrls || photoUrls.size() < 1) {
            urls.add("");
        } else {
            urls.addAll(photoUrls);
        }

        return applyPhotos(urls.size() == 1 && singleMode);
    }

    @Override
    public void onLayout(boolean paramBoolean, int l, int t, int r, int b) {
        // Runs on every layout pass, so the listener can hear more than once for one set of urls.
        layoutPhotos(l, t, r, b);
        if (layoutListener != null) {
            this.layoutListener.onLayouted();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = this.getSpecSize(widthMeasureSpec);
        int maxHeight = this.getSpecSize(heightMeasureSpec);

        this.computeCellSize(maxWidth, maxHeight);
    }

    public void onPostInit() {
    }

    ;

    public final boolean updatePhotoViews() {

        if (this.photoViews.size() > 0 && this.text != null) {
            this.photoViews.get(0).setText(text);
        }

        boolean isLayoutDirty = false;

        for (int index = 0; index < urls.size(); ++index) {
            // create new PhotoImageView
            if (index >= this.photoViews.size()) {
                MaskedImageView photoImageView = createPhotoView();

                if (index == 0) {
                    photoImageView.setText(text);

                }

            }

            // fill params
            PhotoImageView photoView = this.photoViews.get(index);

            photoView.setImageStatus(this.imageStatus);
            try {
                // add into layout
                if (null == photoView.getParent()) {
                    addView(photoView);
                    isLayoutDirty = true;
                }

                String url = urls.get(index);

                // compute round corner
                photoView.setRoundedCornerMode(!(singleMode || 1 != urls.size()), WwUtil.getDimensionPixelSize3(Dimens.common_50));
                photoView.setOnUrlLoadListener(this);

                if (-1 != tintColor) {
                    photoView.setImageTintList(ColorStateList.valueOf(tintColor));
                }
            } catch (Exception exception) {
                Logger3.v("MultiPhotoImageView", "updatePhotoImageViews", "addView", exception);
            }

        }

        // One url drops padding and spacing and keeps the background only in single mode; several
        // urls get the default gaps and the background.
        if (1 == urls.size()) {
            if (singleMode)
                this.setBackgroundResource(DrawableIds.multiPhotoBackground);
            else
                this.setBackgroundResource(0);

            outerPadding = spacing = 0;

        } else {
            outerPadding = spacing = defaultSpacing;

            this.setBackgroundResource(DrawableIds.multiPhotoBackground);
        }
        // remove surplus views
        for (int index = urls.size(); index < photoViews.size(); ++index) {
            ImageView photoView = this.photoViews.get(index);

            try {
                if (photoView.getParent() != null) {
                    removeView(photoView);
                    isLayoutDirty = true;
                }
            } catch (Exception exception) {
                Logger3.v("MultiPhotoImageView", "updatePhotoImageViews", "removeView", exception);
            }
        }

        // When children changed on the engine's loaderView, the engine starts the loads after
        // measure and layout; every other case loads here at once.
        if (!isActiveEngineView(isLayoutDirty)) {
            setPhotoUrl();
        }

        return isLayoutDirty;
    }

    public void setImageStatus(int status) {
        // A change reruns updatePhotoViews, which can also restart the loads through setPhotoUrl.
        if (imageStatus != status) {
            imageStatus = status;

            updatePhotoViews();
        }
    }

    @Override
    public void onLoadStart() {
    }

    ;

    public void setPhotoUrl() {
        // Taken from the url count, not the field, so setSinglePhoto also loads the single-contact
        // way.
        boolean singleMode = urls.size() == 1;
        for (int index = 0; index < urls.size(); ++index) {
            PhotoImageView photoView = photoViews.get(index);

            photoView.setBackgroundColor(WwUtil
                    .getColorFallback(ColorRes4.common_0_i));
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String url = urls.get(index);

            // With useOriginal each child loads through setImage; otherwise it loads through
            // setContact, with the extra 1 only for several urls.
            if (useOriginal) {
                photoView.setShowOriginalImage(false);
                photoView.setImage(url, defaultAvatarRes, true, true);
            } else {
                photoView.setShowOriginalImage(true);
                if (singleMode) {
                    photoView.setContact(url, defaultAvatarRes);
                } else {
                    photoView.setContact(url, defaultAvatarRes, 1);
                }
            }
        }
    }

    public void setDefaultAvataRes(int defaultAvataRes) {
        this.defaultAvatarRes = defaultAvataRes;
    }

    public final boolean isActiveEngineView(boolean isLayoutDirty) {
        // getInstance creates the engine if none exists yet.
        if (MultiPhotoImageEngine.getInstance().getLoaderView() == this && isLayoutDirty)
            return true;
        else
            return false;
    }

    public final int getSpecSize(int widthMeasureSpec) {
        return MeasureSpec.getSize(widthMeasureSpec);
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        layoutListener = listener;
    }

    public void setOnUrlLoadListener(PhotoImageView.UrlLoadListener listener) {
        this.urlLoadListener = listener;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTintColor(int color) {
        this.tintColor = color;
    }

    public void setUseOri(boolean value) {
        this.useOriginal = value;
    }

    /**
     * Called after each onLayout of the view.
     */
    public interface OnLayoutListener {
        public void onLayouted();
    }

}
