/*
 * A View that draws up to nine image URLs as one avatar. The avatar can be a single bitmap from
 * the group-avatar cache, one rounded image, a badge of text initials, or a centred grid of cells.
 * Each URL setter fills urls and calls loadCombinedBitmap, which resets state, trims the list and
 * may ask GroupAvatarCache for the combined bitmap. It then calls updateLayout, which starts
 * per-URL loads through loadBitmap when no combined bitmap exists. Loads that finish later return
 * through onCallBack, which swaps the matching drawnBitmaps entry and redraws. onMeasure turns the
 * row and column counts from updateGridSizes into cellSize, and onDraw picks one of four branches
 * from combinedBitmapRef, the URL count, singleCenterMode and text.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.common.imgcache.ImageResizer;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppLogger;
import unnamed.GroupAvatarCallback;
import unnamed.StringResIds;
import unnamed.Constants;
import unnamed.DimenRes;
import unnamed.GroupAvatarCache;
import unnamed.ColorRes4;
import unnamed.ImageLoadCallback3;
import unnamed.PhotoListSetter;
import unnamed.InjectorRegistrar;
import unnamed.ImageLoaderFacade;
import unnamed.StringUtil2;
import unnamed.FileCacheManager2;

public class MultiPhotoImageView2 extends View implements ImageLoadCallback3, PhotoListSetter {
    public static String TAG = "ImageLoadDebug";
    /**
     * One dp in pixels, rounded to an int. DEFAULT_GAP reuses it as both the outer padding and the
     * gap between cells whenever more than one URL is shown.
     */
    public static final int DEFAULT_STROKE_WIDTH = WwUtil.dpToPxInt(1.0f);
    public static final int DEFAULT_GAP = DEFAULT_STROKE_WIDTH;
    // Punctuation skipped when picking the initials of a text
    public static Set<Character> SPECIAL_CHARS;
    /**
     * After trimUrls this holds one to nine entries, where "" marks a slot that gets the default
     * avatar. trimUrls may swap in a new list object, and the cache callback compares lists by
     * reference.
     */
    public List<String> urls;
    /**
     * Starts at the URL count. loadBitmap decrements it for empty URLs and for results it gets at
     * once, and onCallBack decrements it for each result that arrives later; updateLoadedFlag
     * checks it for zero.
     */
    public int pendingLoadCount = 0;
    public int columnCount = 1;
    public int rowCount = 1;
    public int defaultAvatarRes = Constants.defaultAvatar;
    /**
     * Maps a URL position to its own default-avatar resource, filled by setPhotoList; a missing
     * value or one below 1 falls back to defaultAvatarRes.
     */
    public SparseArray<Integer> urlIndexOverrides;
    /**
     * outerPadding and innerGap are both zero for a single URL and DEFAULT_GAP otherwise; the
     * background setters reset them on every layout.
     */
    public int outerPadding;
    public int innerGap;
    /**
     * updateLayout and the cache callback overwrite this, so a value from setBackgroundRes may be
     * replaced on the next load.
     */
    public int backgroundRes;
    public int defaultCornerRadius;
    public final Paint bitmapPaint;
    public Paint borderPaint;
    public Paint textPaint;
    public int translucentColor;
    public final Matrix shaderMatrix;
    public BitmapShader bitmapShader;
    /**
     * Cell width and height in pixels, recomputed in onMeasure from the current grid counts.
     */
    public Point cellSize;
    public boolean showDefaultOnly;
    public boolean useOriginal;
    public boolean singleCenterMode;
    /**
     * One pair per URL, in the same order as urls, pairing the URL with a soft reference so the GC
     * may reclaim the bitmap; drawGrid reads it by position and onCallBack replaces entries by
     * URL.
     */
    public ArrayList<Pair<String, SoftReference<Bitmap>>> drawnBitmaps;
    /**
     * Whole avatar from GroupAvatarCache; while hasValidBitmap holds, onDraw draws only this
     * bitmap.
     */
    public SoftReference<Bitmap> combinedBitmapRef;
    public String text;
    public ColorMatrixColorFilter colorFilter;
    public boolean useOptimization;
    /**
     * Cache key passed to GroupAvatarCache, also used to drop callbacks for an earlier id.
     */
    public long remoteId;
    /**
     * srcRect and dstRect are reused by every draw call, so onDraw does not allocate rectangles
     * per cell.
     */
    public Rect srcRect;
    public Rect dstRect;

    public MultiPhotoImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.urls = null;
        this.urlIndexOverrides = new SparseArray<Integer>();
        this.outerPadding = DEFAULT_GAP;
        this.innerGap = DEFAULT_STROKE_WIDTH;
        this.backgroundRes = Constants.multiPhotoBackground;
        this.defaultCornerRadius = WwUtil.getDimensionPixelSize3(DimenRes.cornerRadius);
        this.bitmapPaint = new Paint();
        this.borderPaint = null;
        this.textPaint = null;
        this.translucentColor = Color.parseColor("#91a7c2");
        this.shaderMatrix = new Matrix();
        this.cellSize = null;
        this.showDefaultOnly = false;
        this.useOriginal = false;
        this.singleCenterMode = false;
        this.combinedBitmapRef = null;
        this.useOptimization = false;
        this.remoteId = 0L;
        this.srcRect = new Rect(0, 0, 0, 0);
        this.dstRect = new Rect(0, 0, 0, 0);
        // The hooks run in this order. initFields must allocate urls, drawnBitmaps and cellSize
        // before any setter or draw, because each of those uses them without a null check.
        this.initViews(LayoutInflater.from(context));
        this.initLayout();
        this.initFields(context, null);
        this.onInitialized();
    }

    /**
     * Both URLs lose one trailing slash, and only the first is normalized. The result is true when
     * the second contains the first as a substring, not only when they are equal. For example, if
     * normalizing leaves "x/y" as it is, ("x/y/", "pre/x/y") gives true. Either argument being
     * null gives false.
     */
    public static boolean isSameUrl(final String rightUrl, final String interUrl) {
        if (rightUrl == null) {
            return false;
        }
        if (interUrl == null) {
            return false;
        }
        final String vv = ImageResizer.normalizeUrl(trimTrailingSlash(rightUrl));
        final String vv2 = trimTrailingSlash(interUrl);
        return vv2.contains(vv);
    }

    /**
     * Removes at most one slash, so "a//" becomes "a/".
     */
    public static String trimTrailingSlash(final String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Asks the image cache behind PhotoImageView's shared loader whether this URL already has an
     * entry.
     */
    public static boolean isImageCached(final String url) {
        return PhotoImageView.cacheHolder.loader.instance.getImageCacheByBestView().hasCache(url);
    }

    public void initLayout() {
    }

    public View initViews(LayoutInflater inflater) {
        return null;
    }

    public void onInitialized() {
    }

    /**
     * Called once from the constructor with null attrs; capacity 4 fits the common one-to-four URL
     * case.
     */
    public void initFields(Context context, AttributeSet attrs) {
        this.urls = new ArrayList<String>(4);
        this.drawnBitmaps = new ArrayList<Pair<String, SoftReference<Bitmap>>>();
        this.cellSize = new Point();
    }

    public void setBackgroundRes(int res) {
        this.backgroundRes = res;
    }

    public void setDefaultAvataRes(int resId) {
        this.defaultAvatarRes = resId;
    }

    /**
     * Dark or light fill for the rounded-corner background and the border stroke, read again on
     * each call so it follows the current mode.
     */
    private int getClipPathBackground() {
        if (WwUtil.isDarkMode()) {
            return WwUtil.getColorFallback(ColorRes4.clipBackgroundDark);
        }
        return WwUtil.getColorFallback(ColorRes4.clipBackground);
    }

    /**
     * Same padding and background rules as setBackgroundFromRes, but with a given drawable. A null
     * drawable returns before padding and gap are touched.
     */
    private void setBackgroundWithDrawable(final Drawable backgroundDrawable) {
        if (backgroundDrawable == null) {
            return;
        }
        if (1 == this.urls.size()) {
            if (this.singleCenterMode) {
                this.setBackground(backgroundDrawable);
            }
            else {
                this.setBackgroundResource(0);
            }
            this.innerGap = (this.outerPadding = 0);
        }
        else {
            this.innerGap = (this.outerPadding = MultiPhotoImageView2.DEFAULT_GAP);
            this.setBackground(backgroundDrawable);
        }
    }

    /**
     * With one URL, padding and gap drop to zero so the image fills the view, and the background
     * shows only in centered mode. With several URLs, the 1dp padding and gaps let backgroundRes
     * show between the cells.
     */
    public final void setBackgroundFromRes() {
        if (1 == this.urls.size()) {
            if (this.singleCenterMode) {
                this.setBackgroundResource(this.backgroundRes);
            }
            else {
                this.setBackgroundResource(0);
            }
            this.innerGap = (this.outerPadding = 0);
        }
        else {
            this.innerGap = (this.outerPadding = MultiPhotoImageView2.DEFAULT_GAP);
            this.setBackgroundResource(this.backgroundRes);
        }
    }

    /**
     * A null or empty URL becomes "" so the list still holds one slot, which loadBitmap fills with
     * the default avatar.
     */
    public boolean setSingleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        this.urls.clear();
        this.urls.add(url);
        return this.loadCombinedBitmap(false);
    }

    /**
     * A null or empty list becomes one "" slot; the copy means later changes to photoUrls do not
     * reach this view.
     */
    public boolean setUrls(final List<String> photoUrls) {
        this.urls.clear();
        if (photoUrls == null || photoUrls.size() < 1) {
            this.urls.add("");
        }
        else {
            this.urls.addAll(photoUrls);
        }
        return this.loadCombinedBitmap(false);
    }

    /**
     * Clears the previous result before anything is drawn from it. The cache is asked only when
     * useOptimization is on and either the default avatar is the stock one or there are several
     * URLs. The cache may return a bitmap at once, deliver one later through the callback, or
     * both. updateLayout then runs in every case, and the shown code always returns true.
     */
    public final boolean loadCombinedBitmap(final boolean singlaCenter) {
        this.drawnBitmaps.clear();
        this.combinedBitmapRef = null;
        this.showDefaultOnly = false;
        this.singleCenterMode = singlaCenter;
        this.trimUrls();
        this.pendingLoadCount = this.urls.size();
        if (this.useOptimization && (this.defaultAvatarRes == Constants.defaultAvatar || this.urls.size() > 1)) {
            final Bitmap bitmap = GroupAvatarCache.getGroupAvatarBitmap(this.remoteId, this.urls, WwUtil.getDimensionPixelSize3(DimenRes.groupAvatarSize), this.singleCenterMode, this.useOriginal, this.getClipPathBackground(), this.defaultAvatarRes, new GroupAvatarCallback() {
                @Override
                public void onAvatarLoaded(final long remoteId, final List<String> imgUrls, final Bitmap bitmap) {
                    // Drops late results: remoteId must still match, and imgUrls must be the very
                    // list object this view now holds (reference compare, not contents).
                    if (remoteId != MultiPhotoImageView2.this.remoteId) {
                        return;
                    }
                    if (imgUrls != MultiPhotoImageView2.this.urls) {
                        return;
                    }
                    if (bitmap != null) {
                        MultiPhotoImageView2.this.combinedBitmapRef = new SoftReference<Bitmap>(bitmap);
                        // The bitmap was just stored and is still held by a local, so this is
                        // false only when it has already been recycled.
                        if (!MultiPhotoImageView2.this.hasValidBitmap()) {
                            MultiPhotoImageView2.this.backgroundRes = Constants.multiPhotoBackground;
                        }
                        else {
                            AppLogger.devLog("MultiPhotoImageView2", "onMultiPhotoImageCallback", "use BitmapCache urlSize:" + MultiPhotoImageView2.this.urls.size());
                            if (!WwUtil.isDarkMode()) {
                                MultiPhotoImageView2.this.backgroundRes = Constants.multiPhotoBackgroundLight;
                            }
                            else {
                                MultiPhotoImageView2.this.backgroundRes = Constants.multiPhotoBackground;
                            }
                        }
                        // Does nothing while getWidth() is 0, so a result that arrives before
                        // layout only stores the bitmap and invalidates.
                        MultiPhotoImageView2.this.setBackgroudImage(MultiPhotoImageView2.this.getWidth(), MultiPhotoImageView2.this.getClipPathBackground());
                        MultiPhotoImageView2.this.invalidate();
                    }
                }
            });
            // The synchronous path; the logging reads the soft reference again, so it checks that
            // the reference was not already cleared.
            if (bitmap != null) {
                this.combinedBitmapRef = new SoftReference<Bitmap>(bitmap);
                if (this.combinedBitmapRef.get() != null) {
                    AppLogger.devLog("MultiPhotoImageView2", this.remoteId, "use BitmapCache urlSize:" + this.urls.size());
                    AppLogger.debugLog("MultiPhotoImageView2", this.combinedBitmapRef.get().getWidth(), this.combinedBitmapRef.get().getHeight(), this.combinedBitmapRef.get().getByteCount());
                }
            }
        }
        this.updateLayout();
        return true;
    }

    /**
     * Single-center mode is kept only for exactly one URL; with two or more it is forced off.
     */
    public boolean setUrlsWithSingleMode(final List<String> photoUrls, final boolean singlaCenter) {
        this.urls.clear();
        if (photoUrls == null || photoUrls.size() < 1) {
            this.urls.add("");
        }
        else {
            this.urls.addAll(photoUrls);
        }
        return this.loadCombinedBitmap(1 == this.urls.size() && singlaCenter);
    }

    /**
     * With no combined bitmap, it sets the grid counts, appends one drawnBitmaps entry per URL
     * (the list was cleared by the caller), then checks whether everything has already loaded.
     * requestLayout is needed so onMeasure recomputes cellSize for the new grid counts.
     */
    public final void updateLayout() {
        if (!this.hasValidBitmap()) {
            this.updateGridSizes();
            this.loadUrlBitmaps();
            this.updateLoadedFlag();
            this.backgroundRes = Constants.multiPhotoBackground;
        }
        else if (!WwUtil.isDarkMode()) {
            this.backgroundRes = Constants.multiPhotoBackgroundLight;
        }
        else {
            this.backgroundRes = Constants.multiPhotoBackground;
        }
        this.setBackgroudImage(this.getWidth(), WwUtil.getColorFallback(ColorRes4.photoBackground));
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Center-crop scaling, with the aspect ratios compared by cross-multiplying. A bitmap wider
     * than the rect scales by height and moves left by half the overflow; otherwise it scales by
     * width and moves up. Example: bitmap 200x100 into rect 100x100 gives 200*100 > 100*100, so
     * scale = 1 and dx = (100-200)/2 = -50, which keeps the middle 100 pixels. bitmapShader must
     * already be built for this bitmap.
     */
    public final void updateShaderMatrix(final Bitmap bitmap, final RectF rect) {
        final int bitmapHeight = bitmap.getHeight();
        final int bitmapWidth = bitmap.getWidth();
        final RectF bitmapBounds = new RectF();
        bitmapBounds.set(rect);
        // Resets to identity so no scale or translation from the previous draw carries over.
        this.shaderMatrix.set((Matrix)null);
        final float scale;
        float dx = 0.0f;
        float dy = 0.0f;
        if (bitmapWidth * bitmapBounds.height() > bitmapBounds.width() * bitmapHeight) {
            scale = bitmapBounds.height() / bitmapHeight;
            dx = (bitmapBounds.width() - scale * bitmapWidth) * 0.5f;
        }
        else {
            scale = bitmapBounds.width() / bitmapWidth;
            dy = (bitmapBounds.height() - scale * bitmapHeight) * 0.5f;
        }
        AppLogger.logDebug("MultiPhotoImageView2", "updateShaderMatrix draw", dx, dy, scale, bitmap.getWidth(), bitmap.getHeight(), rect);
        this.shaderMatrix.setScale(scale, scale);
        // Offsets are cut to whole pixels before being applied.
        this.shaderMatrix.postTranslate((float)(int)dx, (float)(int)dy);
        this.bitmapShader.setLocalMatrix(this.shaderMatrix);
    }

    /**
     * Works on a copy of the list. Each pair gives a URL (null becomes a non-null string) and that
     * position's default avatar, keyed by index. Because trimUrls keeps the first nine URLs, the
     * keys still line up after trimming. Single-center is asked for, but setUrlsWithSingleMode
     * keeps it only for one URL.
     */
    @Override
    public boolean setPhotoList(final List<? extends Pair<String, Integer>> photoList) {
        final List<String> photoUrls = new ArrayList<String>();
        int index = 0;
        this.urlIndexOverrides.clear();
        for (final Pair<String, Integer> photo : WwUtil.<Pair<String, Integer>>copyToList((List<Pair<String, Integer>>)(List)photoList)) {
            photoUrls.add(StringUtil2.nonNullString((CharSequence)photo.first));
            this.urlIndexOverrides.put(index++, photo.second);
        }
        return this.setUrlsWithSingleMode(photoUrls, true);
    }

    /**
     * Returns a new list with either one entry (a group-avatar label plus the combined bitmap) or
     * the per-URL pairs; the pairs and soft references are shared with this view.
     */
    public List<Pair<String, SoftReference<Bitmap>>> getDrawedBitmaps() {
        final List<Pair<String, SoftReference<Bitmap>>> bitmaps = new ArrayList<Pair<String, SoftReference<Bitmap>>>();
        if (this.hasValidBitmap()) {
            bitmaps.add(new Pair<String, SoftReference<Bitmap>>(WwUtil.getStringRes(StringResIds.groupAvatar), this.combinedBitmapRef));
        }
        else if (!WwUtil.isCollectionEmpty((List)this.urls)) {
            bitmaps.addAll(this.drawnBitmaps);
        }
        return bitmaps;
    }

    /**
     * All three checks are needed: the GC may clear the soft reference, and the bitmap may be
     * recycled elsewhere.
     */
    public final boolean hasValidBitmap() {
        return this.combinedBitmapRef != null && this.combinedBitmapRef.get() != null && !this.combinedBitmapRef.get().isRecycled();
    }

    /**
     * Appends an entry even when loadBitmap returns null (result still pending). This keeps
     * drawnBitmaps aligned with urls by index for drawGrid, and gives onCallBack an entry to
     * replace. With useOriginal, a miss with a positive default avatar yields null instead of the
     * default image, because singleCenter is passed as true.
     */
    public final void loadUrlBitmaps() {
        for (int i = 0; i < this.urls.size(); ++i) {
            final String url = this.urls.get(i);
            Integer defAvatar = this.urlIndexOverrides.get(i);
            Bitmap bitmap = null;
            if (defAvatar == null || defAvatar < 1) {
                defAvatar = this.defaultAvatarRes;
            }
            if (this.useOriginal) {
                bitmap = this.loadBitmap(url, defAvatar, true, false, true, null);
            }
            else {
                bitmap = this.loadBitmap(url, defAvatar, false, true, false, null);
            }
            this.drawnBitmaps.add(new Pair<String, SoftReference<Bitmap>>(this.urls.get(i), new SoftReference<Bitmap>(bitmap)));
        }
    }

    /**
     * Only multi-URL views without a combined bitmap get the flag, and only once every load has
     * been counted down.
     */
    public final void updateLoadedFlag() {
        if (this.pendingLoadCount == 0 && !this.hasValidBitmap() && this.urls.size() > 1) {
            this.showDefaultOnly = true;
        }
    }

    /**
     * The radius comes from the view width. With no positive radius, it returns unless forced, and
     * a forced call uses 3dp. The canvas is clipped to the rounded rect so the grid or text drawn
     * next stays inside the corners; onDraw's save and restore undo the clip.
     */
    public final void drawBackground(final Canvas canvas, final int fallbackColor, final boolean force) {
        float b = InjectorRegistrar.cornerRadiusForWidth(this.getWidth());
        if (b <= 0.0f && !force) {
            return;
        }
        if (b <= 0.0f && force) {
            b = WwUtil.dpToPxInt(3.0f);
        }
        final RectF r = new RectF(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight());
        final Path p = new Path();
        p.addRoundRect(r, new float[] { b, b, b, b, b, b, b, b }, Path.Direction.CW);
        canvas.clipPath(p);
        canvas.drawColor(fallbackColor);
    }

    /**
     * Grid by URL count: 1 is 1x1, 2 is 2 columns by 1 row, 3-4 is 2x2, 5-6 is 3 columns by 2
     * rows, 7-9 is 3x3.
     */
    public final void updateGridSizes() {
        if (1 == this.urls.size()) {
            this.columnCount = 1;
        }
        else if (this.urls.size() <= 4) {
            this.columnCount = 2;
        }
        else {
            this.columnCount = 3;
        }
        if (this.urls.size() <= 2) {
            this.rowCount = 1;
        }
        else if (this.urls.size() <= 6) {
            this.rowCount = 2;
        }
        else {
            this.rowCount = 3;
        }
    }

    /**
     * Centered mode uses half the parent size for each side. Otherwise it takes off both outer
     * paddings and columnCount+1 gaps, then divides by columnCount, for both width and height.
     * Example: width 100, padding 3, gap 3, 2 columns gives (100-6-9)/2 = 42 in integer division.
     */
    public final void computeCellSize(final int parentWidth, final int parentHeight) {
        int cellWidth = 0;
        int cellHeight = 0;
        if (this.singleCenterMode) {
            cellWidth = parentWidth / 2;
            cellHeight = parentHeight / 2;
        }
        else {
            cellWidth = (parentWidth - this.outerPadding * 2 - this.innerGap * (this.columnCount + 1)) / this.columnCount;
            cellHeight = (parentHeight - this.outerPadding * 2 - this.innerGap * (this.columnCount + 1)) / this.columnCount;
        }
        this.cellSize.x = cellWidth;
        this.cellSize.y = cellHeight;
    }

    /**
     * Strokes the rounded outline in the clip-background color, 1.5 times as wide as the grid's
     * left margin. It returns when there is no positive radius, or when the margin left beside a
     * full row exceeds outerPadding. Example: width 100, padding 3, gap 3, cells 42:
     * (100-6-(84+3))/2 = 3, xOffset 6, ornW 9, calcStroke 9, so the border is drawn. The stroke
     * width is fixed when the paint is first made; the color is set on every draw.
     */
    public final void drawBorder(final Canvas canvas) {
        float b = InjectorRegistrar.cornerRadiusForWidth(this.getWidth());
        if (b <= 0.0f) {
            return;
        }
        if (this.urls == null) {
            return;
        }
        if (this.cellSize == null) {
            return;
        }
        final int columnCount = this.columnCount;
        final int parentPixleCount = (this.getWidth() - this.outerPadding * 2 - (this.cellSize.x * columnCount + this.innerGap * (columnCount - 1))) / 2;
        final int xOffset = this.outerPadding + parentPixleCount;
        final int ornW = (int)(xOffset * 1.5f);
        final int calcStroke = (int)(this.outerPadding * 2 * 1.5f);
        if (ornW > calcStroke) {
            return;
        }
        b += 0.5f;
        final RectF r = new RectF(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight());
        if (this.borderPaint == null) {
            (this.borderPaint = new Paint()).setAntiAlias(true);
            this.borderPaint.setStrokeWidth(ornW + 0.5f);
            this.borderPaint.setStyle(Paint.Style.STROKE);
        }
        this.borderPaint.setColor(this.getClipPathBackground());
        canvas.drawRoundRect(r, b, b, this.borderPaint);
    }

    /**
     * Needs hasValidBitmap. The source is a square whose side is the bitmap's width, scaled to the
     * whole view.
     */
    public final void drawSingleBitmap(final Canvas canvas) {
        this.srcRect.set(0, 0, this.combinedBitmapRef.get().getWidth(), this.combinedBitmapRef.get().getWidth());
        this.dstRect.set(0, 0, this.getWidth(), this.getHeight());
        canvas.drawBitmap(this.combinedBitmapRef.get(), this.srcRect, this.dstRect, (Paint)null);
    }

    /**
     * The tag is the URL that finished loading. The first drawnBitmaps entry whose URL contains
     * the normalized callback URL gets the new bitmap, the pending count goes down, and the view
     * redraws. A null drawable stops at that entry without changing it. With duplicate URLs, one
     * callback updates only the first match.
     */
    @Override
    public void onCallBack(final Object tag, final int step, final BitmapDrawable dr) {
        final String url = (String)tag;
        if (step != 0) {
            AppLogger.logDebug("MultiPhotoImageView2", MultiPhotoImageView2.TAG, "onCallBack url=", step, this.remoteId, WwUtil.formatForLog(url), ", bmp null?=", dr == null);
        }
        boolean redraw = false;
        for (int i = 0; i < this.drawnBitmaps.size(); ++i) {
            if (isSameUrl(url, this.drawnBitmaps.get(i).first)) {
                if (dr != null) {
                    this.drawnBitmaps.set(i, new Pair<String, SoftReference<Bitmap>>(url, new SoftReference<Bitmap>(dr.getBitmap())));
                    --this.pendingLoadCount;
                    redraw = true;
                    break;
                }
                break;
            }
        }
        this.updateLoadedFlag();
        if (redraw) {
            this.invalidate();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.save();
        if (this.hasValidBitmap()) {
            this.drawSingleBitmap(canvas);
        }
        else if (!this.singleCenterMode && 1 == this.urls.size() && StringUtil.isNullOrEmpty(this.text)) {
            this.drawSingleShader(canvas);
        }
        else if (!StringUtil.isNullOrEmpty(this.text)) {
            this.drawBackground(canvas, this.translucentColor, true);
            this.drawText(canvas);
        }
        else {
            this.drawBackground(canvas, this.getClipPathBackground(), false);
            this.drawGrid(canvas);
            this.drawBorder(canvas);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(final int wSpec, final int hSpec) {
        // Cell size comes from the spec sizes rather than the measured dimensions, so an AT_MOST
        // spec gives the largest allowed size.
        super.onMeasure(wSpec, hSpec);
        this.computeCellSize(this.getMeasuredSize(wSpec), this.getMeasuredSize(hSpec));
    }

    public final int getMeasuredSize(final int spec) {
        return MeasureSpec.getSize(spec);
    }

    /**
     * Draws at most nine cells row by row, each row centered across the width and the whole block
     * centered in height. Each row holds the remainder of the remaining URLs divided by
     * columnCount, or a full row when there is no remainder. So a short row comes first: 5 URLs in
     * 3 columns draws 2 then 3, and 3 URLs in 2 columns draws 1 then 2.
     */
    public final void drawGrid(final Canvas canvas) {
        int urlIndex = 0;
        int urlCount = this.urls.size();
        final int sideWidth = this.getWidth() - this.outerPadding * 2;
        final int sideHeight = this.getHeight() - this.outerPadding * 2;
        int x1 = 0;
        int y1 = 0;
        for (int row = 0; row < this.columnCount; ++row) {
            if (urlIndex >= this.drawnBitmaps.size() || urlIndex >= 9) {
                break;
            }
            final int colEnd = (urlCount % this.columnCount == 0) ? this.columnCount : (urlCount % this.columnCount);
            // Centered mode places the single cell a quarter of the inner size in from the
            // top-left, so a half-size cell sits in the middle.
            if (this.singleCenterMode) {
                x1 = sideWidth / 2 / 2;
            }
            else {
                x1 = (sideWidth - (this.cellSize.x * colEnd + this.innerGap * (colEnd - 1))) / 2 + this.outerPadding;
            }
            if (this.singleCenterMode) {
                y1 = sideHeight / 2 / 2;
            }
            else {
                y1 = (sideHeight - (this.rowCount * this.cellSize.y + (this.rowCount - 1) * this.innerGap)) / 2 + (this.cellSize.y + this.innerGap) * row + this.outerPadding;
            }
            int x2 = x1 + this.cellSize.x;
            int y2 = y1 + this.cellSize.y;
            for (int column = 0; column < colEnd; ++column) {
                if (urlIndex < this.drawnBitmaps.size()) {
                    // A null bitmap (still loading, or reclaimed by the GC) leaves the cell empty,
                    // but the index and x position still move on.
                    final Bitmap bmp = this.drawnBitmaps.get(urlIndex++).second.get();
                    x2 = x1 + this.cellSize.x;
                    if (bmp != null) {
                        final int oriWidth = bmp.getWidth();
                        final int oriHeight = bmp.getHeight();
                        // Center-crops a non-square bitmap to a square. For 300x200, offset is 100
                        // and the source is (50,0)-(250,200).
                        if (oriWidth != oriHeight) {
                            final int offset = Math.abs(oriHeight - oriWidth);
                            if (oriWidth > oriHeight) {
                                this.srcRect.set(offset / 2, 0, oriWidth - offset / 2, oriHeight);
                                this.dstRect.set(x1, y1, x2, y2);
                                canvas.drawBitmap(bmp, this.srcRect, this.dstRect, (Paint)null);
                            }
                            else {
                                this.srcRect.set(0, offset / 2, oriWidth, oriHeight - offset / 2);
                                this.dstRect.set(x1, y1, x2, y2);
                                canvas.drawBitmap(bmp, this.srcRect, this.dstRect, (Paint)null);
                            }
                        }
                        else {
                            this.srcRect.set(0, 0, oriWidth, oriWidth);
                            this.dstRect.set(x1, y1, x2, y2);
                            canvas.drawBitmap(bmp, this.srcRect, this.dstRect, (Paint)null);
                        }
                    }
                    x1 = x2 + this.innerGap;
                }
            }
            // Counts down the URLs still to place, which sets the next row's colEnd.
            urlCount -= colEnd;
        }
    }

    /**
     * The paint is made on first use: white, antialiased, fixed 64px text. The text is centered by
     * its measured width and its descent-ascent height, and since ascent is negative, the baseline
     * is top minus ascent.
     */
    public final void drawText(final Canvas canvas) {
        if (this.textPaint == null) {
            (this.textPaint = new Paint()).setColor(-1);
            this.textPaint.setTextSize(64.0f);
            this.textPaint.setAntiAlias(true);
        }
        final String txt = getInitials(this.text);
        final RectF r = new RectF();
        r.right = this.textPaint.measureText(txt, 0, txt.length());
        r.bottom = this.textPaint.descent() - this.textPaint.ascent();
        r.left = (this.getWidth() - r.right) / 2.0f;
        r.top = (this.getHeight() - r.bottom) / 2.0f;
        canvas.drawText(txt, r.left, r.top - this.textPaint.ascent(), this.textPaint);
    }

    /**
     * Picks the first two characters not in SPECIAL_CHARS. If none is found, the text comes back
     * unchanged. If one is found, it is uppercased. If both are below U+0100, the first is
     * uppercased and the second is kept: "john smith" gives "Jo". Otherwise the first character
     * above U+0100 is used alone, checking the first before the second. If a character is exactly
     * U+0100 and the other is not above it, the result is "".
     */
    public static String getInitials(final String text) {
        if (text == null || text.length() < 0) {
            return "";
        }
        final int len = text.length();
        char first = '\0';
        char second = '\0';
        for (int i = 0; i != len; ++i) {
            final char c = text.charAt(i);
            if (!MultiPhotoImageView2.SPECIAL_CHARS.contains(c)) {
                if (first != '\0') {
                    second = c;
                    break;
                }
                first = c;
            }
        }
        if (first == '\0') {
            return text;
        }
        if (second == '\0') {
            return String.valueOf(Character.toUpperCase(first));
        }
        if (first < '\u0100' && second < '\u0100') {
            final StringBuilder s = new StringBuilder(2);
            first = Character.toUpperCase(first);
            s.append(first);
            s.append(second);
            return s.toString();
        }
        if (first > '\u0100') {
            return String.valueOf(Character.toUpperCase(first));
        }
        if (second > '\u0100') {
            return String.valueOf(Character.toUpperCase(second));
        }
        return "";
    }

    /**
     * Needs at least one entry in drawnBitmaps. onDraw reaches this only with one URL; when
     * updateLayout skipped the per-URL loads for a group bitmap, the list is filled here.
     */
    public final void drawSingleShader(final Canvas canvas) {
        if (this.drawnBitmaps.isEmpty()) {
            this.loadUrlBitmaps();
        }
        // Shows nothing when the first entry's bitmap is still loading or has been reclaimed.
        final Bitmap bitmap = this.drawnBitmaps.get(0).second.get();
        if (bitmap != null) {
            final int width = this.getWidth();
            final int height = this.getHeight();
            final RectF mRect = new RectF(0.0f, 0.0f, (float)width, (float)height);
            // A new shader is bound to the current bitmap on each draw; updateShaderMatrix then
            // sets the local matrix on this shader, so it must run after this line.
            this.bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.updateShaderMatrix(bitmap, mRect);
            this.bitmapPaint.setAlpha(255);
            this.bitmapPaint.setAntiAlias(true);
            this.bitmapPaint.setShader(this.bitmapShader);
            // A null filter clears any grayscale left from an earlier setUncolored(true).
            this.bitmapPaint.setColorFilter(this.colorFilter);
            canvas.drawRoundRect(mRect, this.getCornerRadius(width), this.getCornerRadius(width), this.bitmapPaint);
        }
    }

    /**
     * Uses the width-based radius when it is positive, otherwise defaultCornerRadius from the
     * dimension resource or setDimen.
     */
    public final float getCornerRadius(final int parentWidth) {
        final float pixels = InjectorRegistrar.cornerRadiusForWidth(parentWidth);
        if (pixels > 0.0f) {
            return pixels;
        }
        return (float)this.defaultCornerRadius;
    }

    /**
     * Returns a bitmap ready now, or a placeholder or null, and passes this view as callback so
     * later results reach onCallBack. An empty URL counts as done at once and gets the default
     * avatar, where -1 means the contact default. Only an empty URL or a non-null drawable
     * decrements the pending count; the fallbacks below do not.
     */
    public final Bitmap loadBitmap(final String url, final int defAvatarRes, final boolean singleCenter, final boolean resizeDrawable, final boolean originalSize, final byte[] data) {
        if (url == null || url.length() <= 0) {
            --this.pendingLoadCount;
            if (defAvatarRes == -1) {
                return ImageResizer.getBitmapByRes(PhotoImageView.defaultContactRes);
            }
            return ImageResizer.getBitmapByRes(defAvatarRes);
        }
        else {
            AppLogger.debugLog("MultiPhotoImageView2", MultiPhotoImageView2.TAG, "refreahView", url, " isUserSrcUrl: ", originalSize);
            BitmapDrawable dr = null;
            if (resizeDrawable) {
                dr = ImageLoaderFacade.getInstance().loadBitmapDrawable(url, singleCenter, false, false, data, this);
            }
            else if (originalSize) {
                dr = FileCacheManager2.getInstance().loadOriginalDrawable(url, data, this);
            }
            else {
                dr = FileCacheManager2.getInstance().loadDrawable(url, singleCenter ? 3 : 1, data, this);
            }
            if (dr == null) {
                if (url.startsWith("android.resource://")) {
                    final String[] splits = url.split("/+");
                    if (4 == splits.length) {
                        try {
                            return BitmapFactory.decodeResource(this.getResources(), this.getResources().getIdentifier(splits[3], splits[2], splits[1]));
                        }
                        catch (Exception ex) {
                            AppLogger.logInfo("MultiPhotoImageView2", ex);
                            return null;
                        }
                    }
                    return ImageResizer.getBitmapByRes(defAvatarRes);
                }
                else {
                    // A positive default avatar gives null in centered mode and the default image
                    // otherwise; a value of zero or less uses the contact default.
                    if (defAvatarRes > 0) {
                        if (singleCenter) {
                            return null;
                        }
                        return ImageResizer.getBitmapByRes(defAvatarRes);
                    }
                    else {
                        return ImageResizer.getBitmapByRes(PhotoImageView.defaultContactRes);
                    }
                }
            }
            else {
                --this.pendingLoadCount;
                return dr.getBitmap();
            }
        }
    }

    /**
     * Ignored while the width is 0. The resource background is applied only when the width gives
     * no positive corner radius and no text is set.
     */
    public void setBackgroudImage(final int viewWidth, final int colorFallback) {
        if (viewWidth == 0) {
            return;
        }
        final float b = InjectorRegistrar.cornerRadiusForWidth(viewWidth);
        if (b <= 0.0f) {
            if (StringUtil.isNullOrEmpty(this.text)) {
                this.setBackgroundFromRes();
            }
        }
    }

    /**
     * Shows caller-decoded bitmaps without calling the cache. The bitmap at index i pairs with
     * urls[i], so bitmaps must not outnumber the trimmed URLs or urls.get(i) throws. Null bitmaps
     * become the default avatar, and an empty or null list falls back to normal per-URL loads.
     * parentWidth stands in for getWidth() so this works before layout.
     */
    public void setPhotoBitmapForGroup(final List<String> photoUrls, final List<Bitmap> bitmaps, final boolean singleCenter, final int parentWidth) {
        this.drawnBitmaps.clear();
        this.urls.clear();
        this.urls.addAll(photoUrls);
        this.combinedBitmapRef = null;
        this.showDefaultOnly = false;
        this.singleCenterMode = singleCenter;
        this.trimUrls();
        this.pendingLoadCount = this.urls.size();
        this.updateGridSizes();
        this.backgroundRes = Constants.multiPhotoBackground;
        if (!WwUtil.isCollectionEmpty((List)bitmaps)) {
            for (int i = 0; i < bitmaps.size(); ++i) {
                Bitmap bmp = bitmaps.get(i);
                if (bmp == null) {
                    bmp = ImageResizer.getBitmapByRes(this.defaultAvatarRes);
                }
                this.drawnBitmaps.add(new Pair<String, SoftReference<Bitmap>>(this.urls.get(i), new SoftReference<Bitmap>(bmp)));
            }
        }
        else {
            this.updateGridSizes();
            this.loadUrlBitmaps();
            this.updateLoadedFlag();
        }
        this.setBackgroudImage(parentWidth, WwUtil.getColorFallback(ColorRes4.photoBackground));
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Copies the first nine into a new ArrayList so the result does not depend on the old list; an
     * empty list gets one "" slot.
     */
    public final void trimUrls() {
        if (this.urls.size() > 9) {
            final List<String> subList = this.urls.subList(0, Math.min(this.urls.size(), 9));
            this.urls = new ArrayList<String>(subList);
        }
        else if (this.urls.size() < 1) {
            this.urls.add("");
        }
    }

    public void setIsSingleCenterMode(final boolean isSingleCenter) {
        this.singleCenterMode = isSingleCenter;
    }

    public void setUseOri(final boolean useOri) {
        this.useOriginal = useOri;
    }

    public void setRemoteId(final long remoteId) {
        this.remoteId = remoteId;
    }

    public void setUseOptimization(final boolean useOptimization) {
        this.useOptimization = useOptimization;
    }

    /**
     * The 0.01 tolerance skips setAlpha when the view is already at 0.3 or 1.0.
     */
    public void setTranslucent(final boolean trans) {
        if (trans && Math.abs(this.getAlpha() - 0.3f) > 0.01) {
            this.setAlpha(0.3f);
        }
        else if (!trans && Math.abs(this.getAlpha() - 1.0f) > 0.01) {
            this.setAlpha(1.0f);
        }
    }

    /**
     * Zero saturation makes the image grayscale. The filter is built once and reused, and it is
     * applied only in the single-image shader path.
     */
    public void setUncolored(final boolean uncolored, final boolean needInvalidate) {
        if (uncolored) {
            if (this.colorFilter == null) {
                final ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0.0f);
                this.colorFilter = new ColorMatrixColorFilter(colorMatrix);
            }
        }
        else {
            this.colorFilter = null;
        }
        if (needInvalidate) {
            this.invalidate();
        }
    }

    public void setDimen(final int dimen) {
        this.defaultCornerRadius = dimen;
    }

    /**
     * No invalidate here. A non-empty text makes onDraw draw initials unless a combined bitmap is
     * valid.
     */
    public void setText(final String text) {
        this.text = text;
    }

    static {
        (MultiPhotoImageView2.SPECIAL_CHARS = new HashSet<Character>()).add('>');
        // Filled at class load, so getInitials always sees the full set; space is included, so a
        // name's words are skipped over to reach the next character.
        MultiPhotoImageView2.SPECIAL_CHARS.add('=');
        MultiPhotoImageView2.SPECIAL_CHARS.add('<');
        MultiPhotoImageView2.SPECIAL_CHARS.add('+');
        MultiPhotoImageView2.SPECIAL_CHARS.add('~');
        MultiPhotoImageView2.SPECIAL_CHARS.add('}');
        MultiPhotoImageView2.SPECIAL_CHARS.add('|');
        MultiPhotoImageView2.SPECIAL_CHARS.add('{');
        MultiPhotoImageView2.SPECIAL_CHARS.add('`');
        MultiPhotoImageView2.SPECIAL_CHARS.add('_');
        MultiPhotoImageView2.SPECIAL_CHARS.add(']');
        MultiPhotoImageView2.SPECIAL_CHARS.add('\\');
        MultiPhotoImageView2.SPECIAL_CHARS.add('[');
        MultiPhotoImageView2.SPECIAL_CHARS.add('@');
        MultiPhotoImageView2.SPECIAL_CHARS.add('?');
        MultiPhotoImageView2.SPECIAL_CHARS.add(';');
        MultiPhotoImageView2.SPECIAL_CHARS.add(':');
        MultiPhotoImageView2.SPECIAL_CHARS.add('/');
        MultiPhotoImageView2.SPECIAL_CHARS.add('.');
        MultiPhotoImageView2.SPECIAL_CHARS.add(',');
        MultiPhotoImageView2.SPECIAL_CHARS.add('*');
        MultiPhotoImageView2.SPECIAL_CHARS.add(')');
        MultiPhotoImageView2.SPECIAL_CHARS.add(' ');
        MultiPhotoImageView2.SPECIAL_CHARS.add('(');
        MultiPhotoImageView2.SPECIAL_CHARS.add('&');
        MultiPhotoImageView2.SPECIAL_CHARS.add('%');
        MultiPhotoImageView2.SPECIAL_CHARS.add('$');
        MultiPhotoImageView2.SPECIAL_CHARS.add('#');
        MultiPhotoImageView2.SPECIAL_CHARS.add('\"');
        MultiPhotoImageView2.SPECIAL_CHARS.add('!');
        MultiPhotoImageView2.SPECIAL_CHARS.add('-');
        MultiPhotoImageView2.SPECIAL_CHARS.add('\'');
    }
}
