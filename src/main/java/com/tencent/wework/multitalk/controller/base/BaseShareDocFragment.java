/*
 * Shows a shared document as swipeable pages during a call, lets the user draw line marks on a
 * page, and slides the top and bottom control panels in and out with automatic hiding. Document
 * updates arrive through mDocListener and are rebuilt on the UI thread by bindDocData, which gives
 * page URLs to the pager adapter and then calls selectPage to refresh the page counter and the
 * previous and next buttons. In mark mode, onPhotoTouch turns single-finger touches into
 * page-relative points, buildStroke makes a line from them, and commitMark stores it on the page
 * while ShareDocManager sends it at most once per send interval. Every panel show or hide goes
 * through setCtrlPanelVisible, which cancels the pending PanelAnimator and any running view
 * animations before it starts a new one, and animation-end listeners chain further hides. initData
 * registers the document listener, bindView looks up the views, and initView needs those views for
 * the pager; onDestroy undoes these registrations.
 */
package com.tencent.wework.multitalk.controller.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TouchDelegateRelativeLayout;
import com.tencent.wework.common.views.TouchSafeViewPager;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.controller.VoipCallFragment;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.viewmodel.VoipLayoutViewModel;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import opengl.OpenGlView;

import unnamed.ColorRes;
import unnamed.VoipStateListener;
import unnamed.FlagUtil;
import unnamed.LayoutIds;
import unnamed.MessageChecker;
import unnamed.ShareInfoHelper;
import unnamed.ToastUtil;
import unnamed.ViewTags;
import unnamed.ThreadUtil;
import unnamed.FileInfo2;
import unnamed.VoipCallState;
import unnamed.ShareDocCallback;
import unnamed.ShareDocSource;
import unnamed.ShareDocFile;
import unnamed.ShareMsgType;
import unnamed.ErrorCodes;
import unnamed.ShareDocManager;
import unnamed.TpfEvent;
import unnamed.StrokeData;
import unnamed.CallTypeProvider;
import unnamed.ShareDocPagerAdapter;
import unnamed.ControlState;
import unnamed.TpfEventDispatcher;
import unnamed.ScreenMetricsProvider;
import unnamed.ShareDocItem;
import unnamed.ShareDocItemFactory;
import unnamed.MemberStatusHelper;
import unnamed.StatusBarUtil;
import unnamed.Logger3;

/**
 * Subclasses supply the child views, the top bar, the document refresh and the anchor view, while
 * the paging, marking and panel logic here is shared.
 */
public abstract class BaseShareDocFragment extends VoipCallFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, ShareDocCallback, MemberStatusHelper.MemberStatusCallback {
    /**
     * Read once in the static block; a touch sequence longer than this cannot count as a tap in
     * isTap.
     */
    public static final long TAP_TIMEOUT;
    /**
     * Stored as a square so that isTap can compare squared distances without a square root.
     */
    public static final long DOUBLE_TAP_SLOP_SQUARE;
    public View mTopBarItemView;
    public TextView mPageCountTv;
    public View mNextPageBtn;
    public View mPrevPageBtn;
    public ShareDocPagerAdapter mPagerAdapter;
    public View mEmptyView;
    public TouchDelegateRelativeLayout.Delegate mTouchDelegate;
    public ShareInfoHelper.Listener mShareInfoListener;
    public TextView mShareInfoTv;
    public PanelAnimator mPanelAnimator;
    public BaseTalkModel mModel;
    public TouchDelegateRelativeLayout mTopPanel;
    public TouchDelegateRelativeLayout mBottomPanel;
    public View mExitShareView;
    public ImageView mMarkButton;
    public TouchSafeViewPager mViewPager;
    public VoipStateListener mVoipStateListener;
    public OpenGlView mGlView;
    public boolean mMarkMode;
    public boolean mStrokeBlocked;
    /**
     * A flat list of alternating x and y values for the current stroke, cleared on a single-finger
     * ACTION_DOWN.
     */
    public final List<Integer> mTouchPoints = new ArrayList<>();
    /**
     * A single reused instance: buildStroke resets and refills it on each call, and the same
     * object goes to both the item factory and sendStroke.
     */
    public final StrokeData mStrokeData = new StrokeData();
    /**
     * Index 0 is the icon for mark mode off and index 1 the icon for mark mode on, as chosen by
     * setShareMarkSelected.
     */
    public int[] mMarkIconRes = new int[2];
    public int mTouchPageIndex = -1;
    public boolean mSingleTapped = false;
    public boolean mMoved = false;
    public boolean mDrawing = false;
    /**
     * Minimum gap in milliseconds between two stroke sends during one drawing gesture.
     */
    public long mSendInterval = 500L;
    /**
     * Uptime in milliseconds after which the next move may send; 0 lets the next move send at
     * once.
     */
    public long mNextSendTime = 0L;
    /**
     * Classifies the touches passed in by onPhotoTouch: mMoved and mSingleTapped decide whether a
     * stroke is built at all.
     */
    public GestureDetector mPhotoGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        public final void handleScroll(MotionEvent e1, MotionEvent e2) {
            // mMoved flips only once per gesture, when the motion first leaves tap range in time
            // or distance. Resetting mNextSendTime makes the first real move send straight away
            // instead of waiting out the throttle.
            if (!BaseShareDocFragment.this.mMoved && !BaseShareDocFragment.isTap(e1, e2)) {
                BaseShareDocFragment.this.mMoved = true;
                BaseShareDocFragment.this.mNextSendTime = 0L;
            }
        }

        @Override
        public boolean onDown(MotionEvent event) {
            Logger3.logWarnDev("BaseShareDocFragment", "photoGestureDetector clear");
            BaseShareDocFragment.this.mTouchPageIndex = -1;
            BaseShareDocFragment.this.mSingleTapped = false;
            BaseShareDocFragment.this.mMoved = false;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            handleScroll(e1, e2);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            handleScroll(e1, e2);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Set only after the detector rules out a double tap, so it can stay false for the
            // events of a quick tap.
            BaseShareDocFragment.this.mSingleTapped = true;
            return super.onSingleTapConfirmed(e);
        }
    });
    /**
     * Makes sure the first-measure auto-hide in bindView happens once, even though the measure
     * callback can fire many times.
     */
    public boolean mAutoHideOnce = false;
    /**
     * True while the bottom panel's animation is being cancelled, and from onDestroy on.
     * Cancelling a ViewPropertyAnimator still calls onAnimationEnd, and footerHideListener checks
     * this flag to skip that call.
     */
    public boolean mCancelingAnim = false;
    /**
     * Updated by setCtrlPanelVisible to the last visibility requested with zero delay; commitMark
     * hides the panel during drawing only while it is true.
     */
    public boolean mAutoHide = true;
    /**
     * Its callbacks post the rebinding to the UI thread with ThreadUtil.runOnUiThread, since the
     * views and the adapter may only be touched there.
     */
    public final ControlState mDocListener = new MessageChecker() {
        @Override
        public void onFilesUpdated(int sessionId, int msgId, ShareDocFile[] files) {
            // Hands the files to the member-status helper with this fragment as callback before
            // the default handling runs.
            MemberStatusHelper.dispatchFiles(msgId, files, BaseShareDocFragment.this);
            super.onFilesUpdated(sessionId, msgId, files);
        }

        @Override
        public void onDocChanged(ShareMsgType type, FileInfo2 fileInfo, final ShareDocSource source, int docIndex) {
            // Messages rejected by MessageChecker.checkMessage leave the pages as they are.
            if (MessageChecker.checkMessage("BaseShareDocFragment", type)) {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseShareDocFragment.this.bindDocData(source);
                    }
                });
            }
        }

        @Override
        public void onDocResult(int sessionId, int msgId, final int errorCode, String errorMsg, final ShareDocSource source, ShareDocFile[] files) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseShareDocFragment.this.bindDocData(source);
                    if (errorCode == 3) {
                        BaseShareDocFragment.this.refreshDocView();
                    }
                }
            });
        }
    };
    /**
     * Handles taps on the root, pager and touch overlay registered in bindView: a confirmed single
     * tap flips panel visibility at once.
     */
    public final GestureDetector mRootGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            BaseShareDocFragment.this.setCtrlPanelVisible(!BaseShareDocFragment.this.isCtrlPanelVisible(), 0L, "touch.root.gesture-switch-0s");
            return false;
        }
    });
    public final AnimatorListenerAdapter mPanelAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // A finished bottom-panel show animation schedules a hide in 5 s. After a hide this is a
            // no-op, since the panel is no longer visible.
            BaseShareDocFragment.this.setCtrlPanelVisible(false, 5000L, "anim.end.ctrlpanel-hide-0s");
        }
    };
    /**
     * Runs when a hide animation of the bottom panel ends. It then removes the exit view, updates
     * the share-info line and sets UI flag 1004 in the model, so that the next first measure in
     * bindView hides the panel without animation.
     */
    public final AnimatorListenerAdapter footerHideListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Skips ends that come from cancelling the animation or from a fragment being
            // destroyed.
            if (!BaseShareDocFragment.isAnimating(BaseShareDocFragment.this)) {
                StatusBarUtil.setVisibility(BaseShareDocFragment.this.mExitShareView, 8);
                BaseShareDocFragment.this.updatePageCountVisibility();
                BaseShareDocFragment.this.getModel().setUiFlag(1004, true);
            }
        }
    };

    static {
        // The tap timeout is read through a static method; the slop is scaled for this device's
        // display density.
        ViewConfiguration conf = ViewConfiguration.get(WwUtil.appContext);
        TAP_TIMEOUT = (long) ViewConfiguration.getTapTimeout();
        DOUBLE_TAP_SLOP_SQUARE = (long) conf.getScaledDoubleTapSlop() * conf.getScaledDoubleTapSlop();
    }

    /**
     * Both events must exist and lie within TAP_TIMEOUT. The coordinates are truncated to int
     * before subtracting; for example, with a slop of 100 px the square is 10000, and dx 30, dy 40
     * give 2500, which counts as a tap.
     */
    public static boolean isTap(MotionEvent e1, MotionEvent e2) {
        if (e1 == null || e2 == null || e2.getEventTime() - e1.getEventTime() > TAP_TIMEOUT) {
            return false;
        }
        long dx = ((int) e1.getX()) - ((int) e2.getX());
        long dy = ((int) e1.getY()) - ((int) e2.getY());
        return dx * dx + dy * dy < DOUBLE_TAP_SLOP_SQUARE;
    }

    /**
     * Keeps the mode flag, the button's selected state and its icon in step; onClick calls this to
     * toggle marking.
     */
    private void setShareMarkSelected(boolean selected) {
        this.mMarkMode = selected;
        this.mMarkButton.setSelected(selected);
        if (selected) {
            this.mMarkButton.setImageResource(this.mMarkIconRes[1]);
        } else {
            this.mMarkButton.setImageResource(this.mMarkIconRes[0]);
        }
    }

    @Override
    public void onPhotoTouch(int pageIndex, String photoUrl, int widthPixels, int heightPixels, RectF displayRect, MotionEvent ev) {
        if (ev != null) {
            boolean up;
            // Masking with 255 removes the pointer-index bits; 0 is ACTION_DOWN, 1 ACTION_UP and 3
            // ACTION_CANCEL.
            int action = ev.getAction() & 255;
            if (action == 1 || action == 3) {
                up = true;
            } else {
                up = false;
            }
            this.mPhotoGestureDetector.onTouchEvent(ev);
            if (up) {
                // Drawing ends on up or cancel even outside mark mode, so commitMark stops hiding
                // the panel.
                this.mDrawing = false;
            }
            if (!this.mMarkMode) {
                return;
            }
            Logger3.logWarnDev("BaseShareDocFragment", "onPhotoTouch: ", Integer.valueOf(pageIndex), photoUrl, Integer.valueOf(widthPixels), Integer.valueOf(heightPixels), displayRect, " null ev?", Boolean.valueOf(false));
            if (displayRect != null) {
                this.mTouchPageIndex = pageIndex;
                int pointerCount;
                // Despite its name, pointerCount is a flag: 1 means enough fingers to count as a
                // zoom (two in mark mode), and 0 means a single finger that draws.
                if (ev.getPointerCount() >= getZoomPointerCount()) {
                    pointerCount = 1;
                } else {
                    pointerCount = 0;
                }
                boolean moving = false;
                try {
                    if (pointerCount == 0) {
                        // A single-finger down starts a fresh stroke and clears any block left by
                        // an earlier zoom.
                        if (action == 0) {
                            this.mStrokeBlocked = false;
                            this.mTouchPoints.clear();
                            this.mDrawing = true;
                        }
                        long now = SystemClock.uptimeMillis();
                        // Example with a 500 ms interval: a move at 10000 with the next send time
                        // at 0 sends and sets the next send time to 10500; a move at 10200 does
                        // not send, and one at 10600 does.
                        if (now > this.mNextSendTime) {
                            moving = true;
                        }
                        // strokes are sent at most once per send interval while drawing
                        if (moving) {
                            this.mNextSendTime = this.mSendInterval + now;
                        }
                        float pointScaleWidth = displayRect.width();
                        float pointScaleHeight = displayRect.height();
                        // Converts to a fraction of the displayed page; with left 100 and width
                        // 800, a touch at x 500 gives 0.5.
                        float pointScaleX = (ev.getX() - displayRect.left) / pointScaleWidth;
                        float pointScaleY = (ev.getY() - displayRect.top) / pointScaleHeight;
                        Logger3.logWarnDev("BaseShareDocFragment", "onPhotoTouch scale:", Float.valueOf(pointScaleWidth / ((float) widthPixels)), Float.valueOf(pointScaleHeight / ((float) heightPixels)), " xy:", Float.valueOf(pointScaleX), Float.valueOf(pointScaleY));
                        recordTouchPoint(pointScaleX, pointScaleY);
                    }
                } finally {
                    // Runs even if the drawing branch throws. Local strokes are committed on every
                    // qualifying event, but a send happens only on a zoom, an allowed move or the
                    // finger lifting, and the last two also mark the stroke finished.
                    if ((this.mSingleTapped || this.mMoved) && !this.mStrokeBlocked) {
                        buildStroke(pointerCount != 0 || up);
                        commitMark(ShareDocItemFactory.create(getModel().getSessionId(), pageIndex, this.mStrokeData));
                        if (pointerCount != 0 || moving || up) {
                            ShareDocManager.getInstance().sendStroke(pageIndex, this.mStrokeData);
                        }
                    }
                    // Once a second finger lands, the rest of the gesture adds no strokes until a
                    // new single-finger down.
                    if (pointerCount != 0) {
                        this.mStrokeBlocked = true;
                    }
                }
            }
        }
    }

    /**
     * Cancelling stops a posted PanelAnimator from running; view animations already started are
     * cancelled separately by setCtrlPanelVisible.
     */
    public final void cancelPanelAnimation() {
        PanelAnimator animator = this.mPanelAnimator;
        if (animator != null) {
            animator.cancel2();
            this.mPanelAnimator = null;
        }
    }

    /**
     * While a finger is drawing and auto-hide is on, the panel is hidden at once so it does not
     * cover the page.
     */
    public final void commitMark(ShareDocItem item) {
        if (this.mDrawing && this.mAutoHide) {
            setCtrlPanelVisible(false, 0L, "touch.draw-hide-0s");
        }
        addShareItem(item);
    }

    /**
     * Does nothing if the call state or its layout view model is missing.
     */
    public void setLayoutVisible(boolean visible) {
        VoipCallState state = getCallActivity().getCallState();
        if (state != null) {
            VoipLayoutViewModel viewModel = state.layoutViewModel;
            if (viewModel != null) {
                viewModel.setLayoutVisible(visible);
            }
        }
    }

    @Override
    public void addShareItem(ShareDocItem item) {
        if (item != null) {
            int pageIndex = item.getPageIndex();
            LinkedHashMap<Integer, ShareDocItem> pageShareItems = this.mPagerAdapter.getPageItems(pageIndex);
            pageShareItems.put(item.id, item);
            this.mPagerAdapter.setPageItems(pageIndex, pageShareItems);
        }
    }

    /**
     * Passes each page's current view to the adapter's destroyItem, called from onDestroy.
     */
    public final void destroyAllPages() {
        for (int i = 0; i < this.mPagerAdapter.getCount(); i++) {
            View view = this.mPagerAdapter.getPageView(i);
            this.mPagerAdapter.destroyItem(this.mViewPager, i, view);
        }
    }

    /**
     * Slides the bottom panel down by its full measured height and fades the exit view.
     * topTranslationY is not set by either helper, so the top panel always animates to its rest
     * position.
     */
    public PanelAnimator hidePanelAnimation(PanelAnimator ani, long delay) {
        ani.startAlpha = 0.0f;
        ani.bottomTranslationY = (float) this.mBottomPanel.getMeasuredHeight();
        ani.delay = delay;
        ani.visibleFlag = false;
        ani.start();
        return ani;
    }

    /**
     * Moves the bottom panel back to zero translation, which is exactly what isCtrlPanelVisible
     * tests for.
     */
    public PanelAnimator showPanelAnimation(PanelAnimator ani, long delay) {
        ani.startAlpha = 1.0f;
        ani.bottomTranslationY = 0.0f;
        ani.delay = delay;
        ani.visibleFlag = true;
        ani.start();
        return ani;
    }

    /**
     * Looked up lazily because selectPage can run before bindView has stored the field.
     */
    public final TextView getPageCountView() {
        if (this.mPageCountTv == null) {
            this.mPageCountTv = (TextView) this.mRootView.findViewById(ViewTags.share_doc_page_count);
        }
        return this.mPageCountTv;
    }

    /**
     * Cached on first use, so the fragment keeps the model that was current at that moment.
     */
    public BaseTalkModel getModel() {
        if (this.mModel == null) {
            this.mModel = CallTypeProvider.getCurrentModel();
        }
        return this.mModel;
    }

    public boolean isInMeeting() {
        if (getCallActivity() == null) {
            return false;
        }
        return getCallActivity().isInMeeting();
    }

    /**
     * Tests bit 128 of the local member's flags; onResume and onDestroy use it to start and stop
     * the share-doc controller.
     */
    public boolean isShareDocActive() {
        BaseTalkModel mModel = getModel();
        return FlagUtil.hasFlag(mModel.getMemberFlags(mModel.getSelfMemberId()), 128);
    }

    public final void removeTouchDelegate(TouchDelegateRelativeLayout layout) {
        if (layout != null && this.mTouchDelegate != null) {
            layout.removeDelegate(this.mTouchDelegate);
        }
    }

    /**
     * Jumps to the same end values as the hide animation, with no animation and no end listener.
     */
    public void hideCtrlPanelImmediately() {
        this.mExitShareView.setAlpha(0.0f);
        this.mBottomPanel.setTranslationY((float) this.mBottomPanel.getMeasuredHeight());
    }

    /**
     * A negative delay hides at once, zero animates now, and a positive delay posts the animation.
     * A request that matches the current state does nothing. Example: a tap while the panel is
     * shown calls this with false and 0, which sets mAutoHide to false and starts the hide
     * animation at once.
     */
    public void setCtrlPanelVisible(boolean visible, long delayMillis, String where) {
        Logger3.logWarnDev("BaseShareDocFragment", "setCtrlPanelVisible visible, delayMillis, where=", Boolean.valueOf(visible), Long.valueOf(delayMillis), where);
        if (isCtrlPanelVisible() != visible) {
            boolean docViewer;
            if (visible != this.mAutoHide && 0 == delayMillis) {
                this.mAutoHide = visible;
            }
            if (visible) {
                getModel().setUiFlag(1004, false);
            }
            // Old animators are cancelled first so that a stale posted run or end listener cannot
            // undo this request.
            cancelPanelAnimation();
            this.mExitShareView.animate().cancel();
            // The flag brackets the cancel so that footerHideListener ignores the end callback the
            // cancel triggers.
            this.mCancelingAnim = true;
            this.mBottomPanel.animate().cancel();
            this.mCancelingAnim = false;
            BaseTalkModel model = getModel();
            if (model.isDocViewer()) {
                docViewer = true;
            } else {
                docViewer = false;
            }
            // The exit control is removed for document viewers and shown for everyone else.
            StatusBarUtil.setVisibility(this.mExitShareView, docViewer ? 8 : 0);
            updatePageCountVisibility();
            if (visible) {
                this.mPanelAnimator = showPanelAnimation(new PanelAnimator(), delayMillis);
            } else if (delayMillis < 0) {
                hideCtrlPanelImmediately();
                getModel().setUiFlag(1004, true);
            } else {
                this.mPanelAnimator = hidePanelAnimation(new PanelAnimator(), delayMillis);
            }
            VoipCallActivity activity = getCallActivity();
            if (activity != null) {
                VoipCallState state = activity.getCallState();
                if (state != null) {
                    // Other call views are told that panel visibility changed, even when the
                    // change is still delayed.
                    state.notifyEvent(VoipEvent.STATE_SHARE_SCREEN_CTRL_PANEL_VISIBILITY);
                }
            }
        }
    }

    /**
     * Buttons are hidden when hiding is requested, when there are at most one page, or when the
     * user is only a document viewer. The view checks allow calls before the buttons are found.
     */
    public final void updateNavButtons(boolean visibale, boolean chatContentShow) {
        int pageCount = getPageCount();
        if (visibale && (pageCount <= 1 || getModel().isDocViewer())) {
            if (this.mPrevPageBtn != null) {
                this.mPrevPageBtn.setVisibility(8);
            }
            if (this.mNextPageBtn != null) {
                this.mNextPageBtn.setVisibility(8);
            }
        } else if (visibale) {
            if (this.mPrevPageBtn != null) {
                this.mPrevPageBtn.setVisibility(0);
            }
            if (this.mNextPageBtn != null) {
                this.mNextPageBtn.setVisibility(0);
            }
        } else {
            if (this.mPrevPageBtn != null) {
                this.mPrevPageBtn.setVisibility(8);
            }
            if (this.mNextPageBtn != null) {
                this.mNextPageBtn.setVisibility(8);
            }
        }
    }

    /**
     * Hook called from bindView before the layout area is bound; here it hides layer 1 of the
     * layout view model.
     */
    public void applyViewModelState(VoipCallState state) {
        VoipLayoutViewModel viewModel = state.layoutViewModel;
        if (viewModel != null) {
            viewModel.setLayerVisible(1, false);
        }
    }

    /**
     * The target is clamped by selectPage, so going back from page 0 stays on 0. When the index
     * does change, ViewPager then also calls onPageSelected.
     */
    public final void turnPage(int offset) {
        int nextIndex = selectPage(this.mViewPager.getCurrentItem() + offset);
        getModel().setCurrentPage(nextIndex);
        ShareDocManager.getInstance().syncPage(nextIndex);
        this.mViewPager.setCurrentItem(nextIndex, true);
    }

    public final void setInterpolators() {
        this.mTopPanel.animate().setInterpolator(new AccelerateDecelerateInterpolator());
        this.mBottomPanel.animate().setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void bindView() {
        VoipCallState state = getCallActivity().getCallState();
        this.mRootView.setBackgroundColor(WwUtil.getColor(ColorRes.share_doc_background));
        ScreenMetricsProvider.bind(this.mRootView, state.headerViewModel, ViewTags.voip_header_area);
        View anchorView = getAnchorView();
        ScreenMetricsProvider.bindAnchored(state.videoViewModel, ViewTags.share_doc_video_area, anchorView, this.mRootView);
        applyViewModelState(state);
        ScreenMetricsProvider.bind(this.mRootView, state.layoutViewModel, ViewTags.share_doc_layout_area);
        ScreenMetricsProvider.bind(this.mRootView, state.statusViewModel, ViewTags.voip_status_area);
        ScreenMetricsProvider.bindAnchored(state.memberTipViewModel, ViewTags.share_doc_member_tip_area, anchorView, this.mRootView);
        ScreenMetricsProvider.bindAnchored(state.bubbleViewModel, ViewTags.voip_bubble_area, anchorView, this.mRootView);
        ScreenMetricsProvider.bindAnchored(state.bannerViewModel, ViewTags.share_doc_banner_area, anchorView, this.mRootView);
        ScreenMetricsProvider.bindAnchored(state.popupViewModel, ViewTags.voip_popup_area, anchorView, this.mRootView);
        ScreenMetricsProvider.bindAnchored(state.recordViewModel, ViewTags.share_doc_record_area, anchorView, this.mRootView);
        ScreenMetricsProvider.bindAnchored(state.subtitleViewModel, ViewTags.share_doc_subtitle_area, anchorView, this.mRootView);
        ScreenMetricsProvider.bindAnchored(state.noticeViewModel, ViewTags.share_doc_notice_area, anchorView, this.mRootView);
        this.mShareInfoTv = (TextView) this.mRootView.findViewById(ViewTags.share_doc_share_info);
        this.mShareInfoListener = new ShareInfoHelper.Listener() {
            @Override
            public void onShareInfoChanged() {
                if (BaseShareDocFragment.getInfoText(BaseShareDocFragment.this) != null) {
                    BaseShareDocFragment.getInfoText(BaseShareDocFragment.this).setText(ShareInfoHelper.buildShareInfoText(BaseShareDocFragment.this.getCallActivity(), BaseShareDocFragment.this.getModel(), BaseShareDocFragment.this.getModel().isMultiTalkType(), true, false));
                    BaseShareDocFragment.this.updatePageCountVisibility();
                }
            }
        };
        ScreenMetricsProvider.bind(this.mRootView, state.shareInfoViewModel, ViewTags.share_doc_share_info_area);
        state.shareInfoViewModel.addListener(this.mShareInfoListener);
        ScreenMetricsProvider.bindAnchored(state.floatTipViewModel, ViewTags.voip_float_tip_area, anchorView, this.mRootView);
        initChildViews();
        StatusBarUtil.setOnClickListener(this.mRootView, this, new int[]{ViewTags.share_doc_exit, ViewTags.share_doc_mark, ViewTags.share_doc_prev_page, ViewTags.share_doc_next_page});
        StatusBarUtil.setOnTouchListener(this.mRootView, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseShareDocFragment.getControlGestureDetector(BaseShareDocFragment.this).onTouchEvent(event);
                // The event is consumed only when it lands on the root view itself, so the pager
                // and overlay still get their own touches.
                return v == BaseShareDocFragment.getRootView(BaseShareDocFragment.this);
            }
        }, new int[]{ViewTags.content_root, ViewTags.share_doc_pager, ViewTags.share_doc_touch_overlay});
        this.mEmptyView = this.mRootView.findViewById(ViewTags.share_doc_empty);
        this.mTouchDelegate = new TouchDelegateRelativeLayout.Delegate() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return false;
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Any touch inside either panel reposts the hide, which restarts a five-second
                // countdown while the user works the controls.
                BaseShareDocFragment.this.setCtrlPanelVisible(false, 5000L, "touch.body-hide-5s");
                return false;
            }
        };
        this.mTopPanel = (TouchDelegateRelativeLayout) this.mRootView.findViewById(ViewTags.share_doc_top_panel);
        this.mTopPanel.setTouchDelegate(this.mTouchDelegate);
        this.mBottomPanel = (TouchDelegateRelativeLayout) this.mRootView.findViewById(ViewTags.share_doc_bottom_panel);
        this.mBottomPanel.setTouchDelegate(this.mTouchDelegate);
        StatusBarUtil.observeMeasure(this.mBottomPanel, new StatusBarUtil.OnViewMeasuredListener() {
            @Override
            public void onViewMeasured(int w, int h) {
                // Hiding has to wait for a measure because the hide moves the panel down by its
                // measured height. If the model says the panel was hidden before, it is hidden at
                // once; otherwise it hides after getDefaultHideDelay.
                if (!BaseShareDocFragment.isAutoHideDone(BaseShareDocFragment.this)) {
                    Logger3.logWarnDev("BaseShareDocFragment", "onPostViewMeasured mAuoHideOnce:", Boolean.valueOf(BaseShareDocFragment.isAutoHideDone(BaseShareDocFragment.this)));
                    BaseShareDocFragment.setAutoHideDone(BaseShareDocFragment.this, true);
                    if (BaseShareDocFragment.this.getModel().getUiFlag(1004, false)) {
                        BaseShareDocFragment.this.setCtrlPanelVisible(false, -1L, "layout.footer-hide-init");
                    } else {
                        BaseShareDocFragment.this.setCtrlPanelVisible(false, BaseShareDocFragment.this.getDefaultHideDelay(), "layout.footer-hide-init.timeout");
                    }
                }
            }
        });
        setInterpolators();
        StatusBarUtil.blockTouchThrough(this.mTopPanel);
        StatusBarUtil.blockTouchThrough(this.mBottomPanel);
        this.mTopBarItemView = this.mTopPanel.findViewById(ViewTags.share_doc_title_area);
        this.mMarkButton = (ImageView) this.mTopPanel.findViewById(ViewTags.share_doc_mark);
        // Subclass setup runs after the title area and mark button are found.
        initTopBar();
        this.mExitShareView = this.mRootView.findViewById(ViewTags.share_doc_exit);
        this.mPageCountTv = getPageCountView();
        this.mNextPageBtn = this.mRootView.findViewById(ViewTags.share_doc_next_page);
        this.mPrevPageBtn = this.mRootView.findViewById(ViewTags.share_doc_prev_page);
        this.mViewPager = (TouchSafeViewPager) this.mRootView.findViewById(ViewTags.share_doc_pager);
        // The pager and buttons are found before the subclass refreshes its document view.
        refreshDocView();
    }

    /**
     * Despite its name, this controls the share-info text: it is shown only when the exit control
     * is not visible and the text is not empty.
     */
    public void updatePageCountVisibility() {
        if (this.mExitShareView != null && this.mShareInfoTv != null) {
            boolean showShareInfo;
            if (this.mExitShareView.getVisibility() != 0) {
                showShareInfo = !TextUtils.isEmpty(this.mShareInfoTv.getText());
            } else {
                showShareInfo = false;
            }
            this.mShareInfoTv.setVisibility(showShareInfo ? 0 : 8);
        }
    }

    // builds a line from the first touch point to the latest one
    public final StrokeData buildStroke(boolean isFinished) {
        this.mStrokeData.reset();
        int points = this.mTouchPoints.size();
        // With fewer than two values there is no full point, so the reset data comes back without
        // a type or points.
        if (points < 2) {
            return this.mStrokeData;
        }
        this.mStrokeData.type = 3;
        this.mStrokeData.color = -65536;
        this.mStrokeData.points = new int[4];
        // Four or more values give a line from the first point to the latest; exactly two or three
        // give the first point twice. Example: [1000,2000,1500,2500,3000,4000] becomes
        // [1000,2000,3000,4000].
        if (points >= 4) {
            this.mStrokeData.points[0] = this.mTouchPoints.get(0).intValue();
            this.mStrokeData.points[1] = this.mTouchPoints.get(1).intValue();
            this.mStrokeData.points[2] = this.mTouchPoints.get(points - 2).intValue();
            this.mStrokeData.points[3] = this.mTouchPoints.get(points - 1).intValue();
        } else {
            this.mStrokeData.points[0] = this.mTouchPoints.get(0).intValue();
            this.mStrokeData.points[1] = this.mTouchPoints.get(1).intValue();
            this.mStrokeData.points[2] = this.mTouchPoints.get(0).intValue();
            this.mStrokeData.points[3] = this.mTouchPoints.get(1).intValue();
        }
        this.mStrokeData.finishFlag = isFinished ? 1 : 0;
        return this.mStrokeData;
    }

    /**
     * Clamps the index into range, shows "n/m" and enables the buttons that can still move.
     * Example: with 5 pages, 7 becomes 4, the text reads "5/5" and next is disabled. With no pages
     * it returns -1 and the text reads "0/0".
     */
    public int selectPage(int pageIndex) {
        int pageCount = getPageCount();
        if (pageIndex < 0) {
            pageIndex = 0;
        } else if (pageIndex >= pageCount) {
            pageIndex = getPageCount() - 1;
        }
        getPageCountView().setText(String.format("%1$d/%2$d", Integer.valueOf(pageIndex + 1), Integer.valueOf(pageCount)));
        // The counter is made invisible, not removed, for a single page or share doc type 1, so
        // the layout keeps its space.
        if (pageCount <= 1 || getModel().getShareDocType() == 1) {
            getPageCountView().setVisibility(4);
        } else {
            getPageCountView().setVisibility(0);
        }
        this.mNextPageBtn.setEnabled(true);
        this.mPrevPageBtn.setEnabled(true);
        if (pageIndex <= 0) {
            this.mPrevPageBtn.setEnabled(false);
        } else if (pageIndex >= pageCount - 1) {
            this.mNextPageBtn.setEnabled(false);
        }
        return pageIndex;
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        getModel().addShareDocListener(this.mDocListener);
    }

    @Override
    public void initView() {
        super.initView();
        this.mPagerAdapter = new ShareDocPagerAdapter();
        this.mPagerAdapter.setCallback(this);
        this.mViewPager.setAdapter(this.mPagerAdapter);
        this.mViewPager.setOffscreenPageLimit(3);
        this.mViewPager.setScrollSensitivity(0.1f, 0.05f);
        this.mViewPager.addOnPageChangeListener(this);
        bindDocData(getModel().getShareDocSource());
        updateNavButtons(true, false);
        StatusBarUtil.setVisibility(this.mExitShareView, getModel().isDocViewer() ? 8 : 0);
        updatePageCountVisibility();
        if (getModel().isDocViewer()) {
            // Document viewers cannot swipe; their page follows the sharer through scrollToPage.
            this.mViewPager.lockScroll();
        }
        getCallActivity().dismissProgress();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setImmersive(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewTags.share_doc_exit) {
            getModel().requestStopShare(true);
            setLayoutVisible(false);
        } else if (viewId == ViewTags.share_doc_mark) {
            if (!this.mMarkMode) {
                ToastUtil.showToastResourceWithDuration(ErrorCodes.share_mark_on_tip, 0);
            } else {
                ToastUtil.showToastResourceWithDuration(ErrorCodes.share_mark_off_tip, 0);
            }
            if (!this.mMarkMode) {
                SS.report(78502714, "share_mark_click", 1);
            }
            setShareMarkSelected(!this.mMarkMode);
        } else if (viewId == ViewTags.share_doc_prev_page) {
            turnPage(-1);
        } else if (viewId == ViewTags.share_doc_next_page) {
            turnPage(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isShareDocActive()) {
            CallTypeProvider.getCurrentModel().getShareDocController().stop();
        }
        this.mCancelingAnim = true;
        VoipCallActivity activity = getCallActivity();
        VoipCallState state = null;
        if (activity != null) {
            state = activity.getCallState();
        }
        if (state != null) {
            state.removeStateListener(this.mVoipStateListener);
            state.shareInfoViewModel.removeListener(this.mShareInfoListener);
        }
        destroyAllPages();
        getModel().removeShareDocListener(this.mDocListener);
        removeTouchDelegate(this.mTopPanel);
        removeTouchDelegate(this.mBottomPanel);
        cancelPanelAnimation();
    }

    @Override
    public void onPageSelected(int i) {
        int pageIndex = selectPage(i);
        getModel().setCurrentPage(pageIndex);
        if (!getModel().isDocViewer()) {
            ShareDocManager.getInstance().syncPage(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollToPage(getModel().getCurrentPage());
        if (isShareDocActive()) {
            CallTypeProvider.getCurrentModel().getShareDocController().start();
        }
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        super.onVoipEvent(event);
        if (VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC == event) {
            bindDocData(getModel().getShareDocSource());
        }
    }

    @Override
    public void scrollToPage(int page) {
        int pageIndex = selectPage(page);
        if (this.mViewPager != null) {
            this.mViewPager.setCurrentItem(pageIndex, true);
        }
    }

    // touch points are stored as fractions of the page scaled by 10000
    public final void recordTouchPoint(float pointRelateX, float pointRelateY) {
        // The cast truncates toward zero, so 0.12345 becomes 1234; touches outside the display
        // rect give values below 0 or above 10000.
        this.mTouchPoints.add(Integer.valueOf((int) (pointRelateX * 10000.0f)));
        this.mTouchPoints.add(Integer.valueOf((int) (pointRelateY * 10000.0f)));
    }

    /**
     * Reads the first count entries of files, so count must not exceed the array length. A null
     * source clears the pages; the empty view shows for a null source or a count of zero or less.
     */
    public final void bindDocData(ShareDocSource docInfo) {
        StatusBarUtil.setVisible(this.mEmptyView, docInfo == null || docInfo.count <= 0);
        if (this.mPagerAdapter != null) {
            ArrayList<String> shareDocPhotos = new ArrayList<>();
            if (docInfo == null) {
                this.mPagerAdapter.setPhotoUrls(shareDocPhotos);
            } else {
                for (int i = 0; i < docInfo.count; i++) {
                    String photoUrl = docInfo.basePath + docInfo.files[i].name;
                    Logger3.logVerbose("BaseShareDocFragment", "bindData: ", Integer.valueOf(i), photoUrl);
                    shareDocPhotos.add(photoUrl);
                }
                this.mPagerAdapter.setPhotoUrls(shareDocPhotos);
            }
        }
        if (!(this.mViewPager == null || this.mPagerAdapter == null)) {
            selectPage(this.mViewPager.getCurrentItem());
        }
        updateNavButtons(true, false);
        // Here viewers get an invisible exit control, while setCtrlPanelVisible and initView
        // remove it completely.
        StatusBarUtil.setVisibility(this.mExitShareView, getModel().isDocViewer() ? 4 : 0);
        updatePageCountVisibility();
    }

    /**
     * These static accessors give the anonymous listeners and PanelAnimator access to the
     * fragment's fields.
     */
    public static boolean isAnimating(BaseShareDocFragment t) {
        return t.mCancelingAnim;
    }

    public static boolean isAutoHideDone(BaseShareDocFragment t) {
        return t.mAutoHideOnce;
    }

    public static AnimatorListenerAdapter getPanelHideListener(BaseShareDocFragment t) {
        return t.mPanelAnimListener;
    }

    public static GestureDetector getControlGestureDetector(BaseShareDocFragment t) {
        return t.mRootGestureDetector;
    }

    public static TextView getInfoText(BaseShareDocFragment t) {
        return t.mShareInfoTv;
    }

    public static void setAutoHideDone(BaseShareDocFragment fragment, boolean done) {
        fragment.mAutoHideOnce = done;
    }

    public static void refreshDocData(BaseShareDocFragment fragment, ShareDocSource source) {
        fragment.bindDocData(source);
    }

    public static View getRootView(BaseShareDocFragment fragment) {
        return fragment.mRootView;
    }

    /**
     * Called from bindView after the view-model areas are bound and before the click and touch
     * listeners are set.
     */
    public abstract void initChildViews();

    @Override
    public boolean isPageLocked(int screenIndex) {
        return false;
    }

    /**
     * Used only for the first auto-hide after the bottom panel is measured.
     */
    public long getDefaultHideDelay() {
        return 3000L;
    }

    @Override
    public int getZoomPointerCount() {
        if (this.mMarkMode) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns 0 until initView creates the adapter.
     */
    public int getPageCount() {
        return this.mPagerAdapter == null ? 0 : this.mPagerAdapter.getCount();
    }

    public abstract void initTopBar();

    /**
     * Only an exact zero translation counts as visible, so a panel part-way through an animation
     * reads as hidden.
     */
    public boolean isCtrlPanelVisible() {
        return 0.0f == this.mBottomPanel.getTranslationY();
    }

    /**
     * Called at the end of bindView and after a document result with error code 3.
     */
    public abstract void refreshDocView();

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.share_doc_fragment, null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onViewTap(View v, float x, float y) {
        setCtrlPanelVisible(!isCtrlPanelVisible(), 0L, "touch.gesture-switch-0s");
    }

    /**
     * Anchors the video, tip, bubble, banner, popup, record, subtitle, notice and float-tip areas
     * in bindView.
     */
    public abstract View getAnchorView();

    /**
     * Holds the target values for one show or hide; a new instance is made for each request so
     * that a cancelled one cannot be reused.
     */
    public class PanelAnimator implements Runnable {
        public long delay;
        public float startAlpha;
        public float topTranslationY;
        public float bottomTranslationY;
        public boolean visibleFlag;
        public boolean cancelled;

        /**
         * Pending posts are removed only when a delay was set, and the cancelled flag also stops a
         * run that has already been taken off the queue.
         */
        public void cancel2() {
            this.cancelled = true;
            if (this.delay > 0) {
                ThreadUtil.removeCallbacks(this);
            }
        }

        /**
         * A delay of zero or less runs on the calling thread at once; otherwise it is posted
         * through ThreadUtil.
         */
        public void start() {
            if (this.delay <= 0) {
                run();
            } else {
                ThreadUtil.postDelayed(this, this.delay);
            }
        }

        @Override
        public void run() {
            if (!this.cancelled) {
                BaseShareDocFragment.this.mExitShareView.animate().alpha(this.startAlpha);
                BaseShareDocFragment.this.mTopPanel.animate().translationY(this.topTranslationY);
                // The end listener is attached to the bottom panel only. After a show its end
                // triggers the 5 s hide request; after a hide it runs the hide-end handler.
                BaseShareDocFragment.this.mBottomPanel.animate().setListener(this.visibleFlag ? BaseShareDocFragment.getPanelHideListener(BaseShareDocFragment.this) : BaseShareDocFragment.this.footerHideListener).translationY(this.bottomTranslationY);
                // After the animations start, the event centre is told about the new visibility
                // with visibleFlag.
                WwUtil.getEventCenter().publish("topic_meeting_event", 13, 0, 0, this.visibleFlag);
            }
        }
    }
}
