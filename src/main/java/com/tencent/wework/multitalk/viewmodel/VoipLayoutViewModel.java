/*
 * Keeps a RelativeLayout filled with one tile per call member's video id (vid), picks a layout
 * manager from the call's state, and opens or closes remote video streams to match what is on
 * screen. bindView attaches the layout and its listeners, then bindMainLayout forces a rebuild
 * through refreshLayout. Each refresh picks the layout type, gets the vid list, rebuilds tiles if
 * the vids changed, rebinds per-vid VideoStreamModel objects, chooses which streams to open, and
 * updates each tile's renderer. Global-layout, scroll, call-event and delayed screen-change
 * callbacks all lead back into refreshLayout or the stream selection. The vid-to-tile map, the
 * vid-to-stream-model map and the needsRebuild and measuring flags are shared by all these paths.
 */
package com.tencent.wework.multitalk.viewmodel;

import android.animation.LayoutTransition;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.primitives.Longs;
import com.tencent.wecall.voip.utils.PhoneHoverUtil;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.view.VideoFrameRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DocLayoutManager;
import unnamed.FlagUtil;
import unnamed.MeetingLayoutManager;
import unnamed.HoverLayoutManager;
import unnamed.ViewTags;
import unnamed.ThreadUtil;
import unnamed.LayoutPolicy;
import unnamed.FloatLayoutManager;
import unnamed.ConfigFlags;
import unnamed.TransitionHelper;
import unnamed.ViewBinder;
import unnamed.ServerTimeUtil;
import unnamed.LegacyLayoutManager;
import unnamed.VoipUtil;
import unnamed.BaseLayoutManager;
import unnamed.CallTypeProvider;
import unnamed.ScreenMetricsProvider;
import unnamed.TransitionListener;
import unnamed.VideoStreamModel;
import unnamed.CallTypeHelper;
import unnamed.GridLayoutManager2;
import unnamed.ShareDocVListLayoutManager;
import unnamed.ViewUtil;
import unnamed.SingleLayoutManager;
import unnamed.WwLog;
import unnamed.ContactItem3;
import unnamed.MultiTalkLayout;

/**
 * Also listens for children being added to or removed from the main layout, so each tile's attach
 * state follows its place in the layout.
 */
public class VoipLayoutViewModel implements ViewBinder<RelativeLayout>, ViewGroup.OnHierarchyChangeListener {
    public final BaseTalkModel talkModel;
    public final LayoutPolicy layoutPolicy;
    public RelativeLayout mainLayout;
    /**
     * Holds the view tagged "foreground_layer" found under the main layout's parent. It is null
     * when that parent has no such view, and tile placement then falls back to the main layout
     * alone.
     */
    public RelativeLayout foregroundLayer;
    /**
     * Current layout strategy; its getType value is the layout type used throughout this class.
     * The constructors always set it, so it is non-null after construction. It supplies sizes,
     * cell counts, grid params, the item factory and the parent for each tile.
     */
    public BaseLayoutManager layoutManager;
    public LayoutTypeListener layoutTypeListener;
    /**
     * Logs layout-transition start and end for tiles whose tag is a VideoFrameRenderer; views with
     * any other tag are ignored.
     */
    public final TransitionListener transitionListener = new TransitionListener() {
        @Override
        public void endTransition(LayoutTransition transition, ViewGroup container, View child, int type) {
            Object tag = child.getTag();
            if (!(tag instanceof VideoFrameRenderer)) {
                return;
            }
            if (!(container == null || container.getLayoutTransition() == null)) {
                // On the first end for a renderer tile the listener unregisters itself from that
                // container's transition, so it reports that end only once per registration.
                container.getLayoutTransition().removeTransitionListener(this);
            }
            long vid = ((VideoFrameRenderer) tag).getVid();
            Object[] objArr = new Object[4];
            objArr[0] = "endTransition type=";
            // TYPE_NAMES is indexed directly by the transition type passed in by LayoutTransition.
            objArr[1] = TransitionHelper.TYPE_NAMES[type];
            objArr[2] = " vid=";
            objArr[3] = Long.valueOf(vid);
            WwLog.warnLog("VoipLayoutViewModel", objArr);
        }

        @Override
        public void startTransition(LayoutTransition transition, ViewGroup container, View child, int type) {
            Object tag = child.getTag();
            if (!(tag instanceof VideoFrameRenderer)) {
                return;
            }
            WwLog.warnLog("VoipLayoutViewModel", "startTransition type=", TransitionHelper.TYPE_NAMES[type], " vid=", Long.valueOf(((VideoFrameRenderer) tag).getVid()));
        }
    };
    /**
     * Maps vid to its tile. Insertion order is display order: grid params are handed out in this
     * order, and the VoIP order check in refreshLayout compares against it. inflateLayout replaces
     * it with a new map instead of changing it in place.
     */
    public Map<Long, RelativeLayout> viewMap = new LinkedHashMap();
    /**
     * When true and not in preview mode, selectLayoutType always chooses type 6.
     */
    public boolean forceSpecialLayout = false;
    /**
     * One stream model per vid on screen; vids bound to layoutPolicy in updateStreamModels have no
     * entry.
     */
    public Map<Long, VideoStreamModel> streamModelMap = new HashMap();
    /**
     * Passed to the talk model when asking for vids and members; bindMainLayout sets it back to
     * true on every bind.
     */
    public boolean showSelf = true;
    /**
     * Set by refreshLayout to decide whether tiles must be rebuilt; inflateLayout reads it and
     * clears it when done.
     */
    public boolean needsRebuild = false;
    /**
     * True only while refreshLayout runs because of a size change; it forces a full rebuild so
     * every tile gets new layout params.
     */
    public boolean measuring = false;
    public boolean previewMode = false;
    /**
     * Starts true and is never set back, so only the very first scroll callback after construction
     * is skipped.
     */
    public boolean scrollEnabled = true;
    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override // android.view.ViewTreeObserver.OnScrollChangedListener
        public void onScrollChanged() {
            // the first scroll callback is ignored
            if (VoipLayoutViewModel.this.scrollEnabled) {
                // From now on every scroll reruns the visibility-based stream update.
                VoipLayoutViewModel.this.scrollEnabled = false;
            } else {
                VoipLayoutViewModel.this.updateStreamsByVisibility();
            }
        }
    };
    public final TransitionHelper transitionHelper = new TransitionHelper();
    /**
     * Placeholder colours for empty grid cells, picked by index modulo 4.
     */
    public static final int[] BG_COLORS = {Color.parseColor("#2B2D2F"), Color.parseColor("#292B2D"), Color.parseColor("#2B2D2F"), Color.parseColor("#292B2D")};
    /**
     * With the meeting UI on, visibility is not checked: isViewVisible counts any mapped tile as
     * visible, and updateStreamsByVisibility returns at once.
     */
    public static final boolean checkVisibility = !ConfigFlags.MEETING_UI_ENABLED;
    /**
     * Runs on every layout pass of the bound view and re-measures, which may force a rebuild;
     * bindView registers it only when the manager has no fixed size.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
        public void onGlobalLayout() {
            if (ConfigFlags.MEETING_UI_ENABLED) {
                VoipLayoutViewModel.this.measureMeetingLayoutSize();
            } else {
                VoipLayoutViewModel.this.measureGridLayoutHeight();
            }
        }
    };

    /**
     * getVideoVids tests only ENTER (member must have entered) and MEETING_VIDOE (member must have
     * video on).
     */
    public enum FilterFlag {
        PENDING,
        ENTER,
        MEETING_VIDOE
    }

    /**
     * NO_FILTERS and ALT_NO_FILTERS are both empty, so getVideoVids treats them the same.
     */
    public static final List<FilterFlag> NO_FILTERS = new LinkedList();
    public static final List<FilterFlag> VIDEO_FILTERS = Arrays.asList(FilterFlag.ENTER, FilterFlag.MEETING_VIDOE);
    public static final List<FilterFlag> ALT_NO_FILTERS = new LinkedList();

    public interface LayoutTypeListener {
        void onLayoutTypeChanged(int layoutType);
    }

    /**
     * Starts with layout type 0 without rebinding, since no view is bound yet.
     */
    public VoipLayoutViewModel(BaseTalkModel talkModel, LayoutPolicy layoutPolicy) {
        this.talkModel = talkModel;
        this.layoutPolicy = layoutPolicy;
        setLayoutType(0, false);
    }

    public VoipLayoutViewModel(BaseTalkModel talkModel, LayoutPolicy layoutPolicy, boolean previewMode) {
        this.talkModel = talkModel;
        this.layoutPolicy = layoutPolicy;
        this.previewMode = previewMode;
        setLayoutType(0, false);
    }

    public void setForceSpecialLayout(boolean forceSpecialLayout) {
        this.forceSpecialLayout = forceSpecialLayout;
    }

    /**
     * Types 1 and 6 count as list layouts.
     */
    public boolean isListLayout() {
        int layoutType = getLayoutType();
        return layoutType == 1 || layoutType == 6;
    }

    public void setLayoutTypeListener(LayoutTypeListener layoutTypeListener) {
        this.layoutTypeListener = layoutTypeListener;
    }

    /**
     * Reports 0 when no manager exists.
     */
    public int getLayoutType() {
        BaseLayoutManager baseLayoutManager = this.layoutManager;
        if (baseLayoutManager == null) {
            return 0;
        }
        return baseLayoutManager.getType();
    }

    /**
     * Exactly the opposite of isListLayout: false for types 1 and 6, true for every other type.
     */
    public final boolean isNotVideoLayout() {
        int layoutType = getLayoutType();
        return (layoutType == 1 || layoutType == 6) ? false : true;
    }

    /**
     * Decides the layout type, first match wins: preview gives 5, forced special gives 6, a
     * floating activity gives 1 (or 5 with the meeting UI), VoIP gives 4, and multi-talk gives 7
     * in hover state or else 0. Example: a non-VoIP, non-multi-talk call in a windowed activity,
     * camera on, share flag 32 clear, no hover gives 3.
     */
    public final void selectLayoutType() {
        if (this.previewMode) {
            setLayoutType(5, false);
        } else if (this.forceSpecialLayout) {
            setLayoutType(6, false);
        } else {
            int newLayoutType = 0;
            try {
                // Needs mainLayout to be bound; refreshLayout, the only caller shown, checks that
                // first.
                CallTypeHelper callHelper = VoipCallActivity.getCallTypeHelper(this.mainLayout.getContext());
                Class clazz = callHelper.getActivityClass();
                if (callHelper.isFloating(clazz)) {
                    newLayoutType = !ConfigFlags.MEETING_UI_ENABLED ? 1 : 5;
                } else if (isVoipType()) {
                    newLayoutType = 4;
                } else {
                    if (this.talkModel.isMultiTalkType()) {
                        if (PhoneHoverUtil.INSTANCE.isHoverState() && PhoneHoverUtil.INSTANCE.canIntoHoverState()) {
                            newLayoutType = 7;
                        } else {
                            newLayoutType = 0;
                        }
                    } else if (callHelper.isSingleScreen(clazz) || callHelper.isFullScreen(clazz)) {
                        if (this.talkModel.isFullScreenVideo()) {
                            newLayoutType = 2;
                        } else if (this.layoutManager != null) {
                            newLayoutType = getLayoutType();
                        } else {
                            newLayoutType = 0;
                        }
                    } else {
                        boolean isCameraOn = this.talkModel.isCameraOn();
                        BaseTalkModel baseTalkModel = this.talkModel;
                        boolean isVideo = isCameraOn || baseTalkModel.isVideoOn(baseTalkModel.getRemoteVid());
                        // Share-flag bit 32 forces the grid type 0 even when video is on.
                        boolean isNormalWhiteBoardSharing = FlagUtil.hasFlag(this.talkModel.getShareFlags(), 32);
                        if (isNormalWhiteBoardSharing || !isVideo) {
                            newLayoutType = 0;
                        } else if (!PhoneHoverUtil.INSTANCE.isHoverState() || !PhoneHoverUtil.INSTANCE.canIntoHoverState()) {
                            newLayoutType = 3;
                        } else {
                            newLayoutType = 7;
                        }
                    }
                }
            } catch (Throwable th) {
                setLayoutType(0, false);
                throw th;
            }
            setLayoutType(newLayoutType, false);
        }
    }

    /**
     * Builds a new manager only when the type differs, so a repeated type keeps the old manager
     * and its measured size. The listener then hears the new manager's type. rebind reruns
     * bindMainLayout, which does not loop back here with rebind true.
     */
    @Deprecated
    public void setLayoutType(int type, boolean rebind) {
        BaseLayoutManager baseLayoutManager = this.layoutManager;
        if (baseLayoutManager == null || baseLayoutManager.getType() != type) {
            if (1 == type) {
                this.layoutManager = new FloatLayoutManager(VoipUtil.getVoipMaxSize(), this.talkModel);
            } else if (2 == type) {
                this.layoutManager = new SingleLayoutManager();
            } else if (3 == type) {
                this.layoutManager = new HoverLayoutManager();
            } else if (4 == type) {
                if (ConfigFlags.MEETING_UI_ENABLED) {
                    this.layoutManager = new MeetingLayoutManager();
                } else {
                    this.layoutManager = new LegacyLayoutManager();
                }
            } else if (5 == type) {
                this.layoutManager = new MultiTalkLayout(this.talkModel);
            } else if (6 == type) {
                this.layoutManager = new ShareDocVListLayoutManager(VoipUtil.getVoipMaxSize(), this.talkModel);
            } else if (7 == type) {
                this.layoutManager = new DocLayoutManager(VoipUtil.getVoipMaxSize());
            } else {
                this.layoutManager = new GridLayoutManager2();
            }
            LayoutTypeListener listener = this.layoutTypeListener;
            if (listener != null) {
                listener.onLayoutTypeChanged(this.layoutManager.getType());
            }
            if (rebind) {
                bindMainLayout();
            }
        }
    }

    /**
     * Forces a full rebuild and re-registers the hierarchy listener; does nothing until a layout
     * is bound.
     */
    public final void bindMainLayout() {
        if (this.mainLayout != null) {
            this.showSelf = true;
            this.mainLayout.setOnHierarchyChangeListener(this);
            this.needsRebuild = true;
            refreshLayout();
        }
    }

    /**
     * Streams are touched only while in the room on a video call; every stream method below
     * returns early otherwise.
     */
    public final boolean canStreamVideo() {
        return this.talkModel.isInRoom() && this.talkModel.isVideoCall();
    }

    public final boolean isVoipType() {
        return this.talkModel.getType() == 5;
    }

    /**
     * The scroll is posted so it runs after the new tiles have been laid out; 66 is
     * View.FOCUS_RIGHT, so fullScroll moves to the right end. Nothing happens unless the layout's
     * parent is a HorizontalScrollView, and any scroll error is ignored.
     */
    public final void scrollToEnd() {
        final HorizontalScrollView scrollView;
        if (this.mainLayout != null) {
            ViewParent scrollViewParent = this.mainLayout.getParent();
            if (scrollViewParent instanceof HorizontalScrollView) {
                scrollView = (HorizontalScrollView) scrollViewParent;
                scrollView.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        try {
                            scrollView.fullScroll(66);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * A member-talk event refreshes and exit-room drops the layout animation. After that, one
     * branch of the chain handles the event: video, orientation and stream-activated events go to
     * the stream models, a layout-change action refreshes, and screen or hover events schedule a
     * delayed re-check.
     */
    @Override
    public void onVoipEvent(VoipEvent event) {
        if (VoipEvent.STATE_ROOM_MEMBER_TALK_SET.contains(event)) {
            refreshLayout();
        }
        if (VoipEvent.STATE_EXIT_ROOM == event) {
            clearLayoutTransition();
        }
        if (VoipEvent.STATE_ROOM_VIDEO_SET.contains(event)) {
            dispatchVoipEvent(event);
        } else if (VoipEvent.STATE_SCREEN_ORIENTATION_CHANGE == event) {
            dispatchVoipEvent(event);
        } else if (VoipEvent.ACTION_CHANGE_VIDEO_LAYOUT == event) {
            refreshLayout();
        } else if (VoipEvent.STATE_VIDEO_STREAM_ACTIVATED == event) {
            dispatchVoipEvent(event);
        } else {
            // In the meeting layout (type 4) with the meeting UI on, desktop-list changes
            // re-measure after 50 ms; the larger side is passed as width and the third size is -1.
            if (VoipEvent.STATE_DESKTOP_RECYCLE_EMPTY == event || VoipEvent.STATE_DESKTOP_RECYCLE_HAS_DATA == event) {
                if (ConfigFlags.MEETING_UI_ENABLED && getLayoutType() == 4) {
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            RelativeLayout realLayout = VoipLayoutViewModel.this.mainLayout;
                            int width = realLayout.getMeasuredWidth();
                            int height = realLayout.getMeasuredHeight();
                            WwLog.debugLog("VoipLayoutViewModel", "LAYOUT_TYPE_MEETING_VIDEO measureMeetingLayoutSize", Integer.valueOf(width), Integer.valueOf(height));
                            // A forced rebuild happens only when the manager reports that its size
                            // changed.
                            if (VoipLayoutViewModel.this.layoutManager.updateSize(Math.max(width, height), Math.min(width, height), -1)) {
                                VoipLayoutViewModel.this.measuring = true;
                                VoipLayoutViewModel.this.refreshLayout();
                                VoipLayoutViewModel.this.measuring = false;
                            }
                        }
                    }, 50);
                }
            } else if (VoipEvent.STATE_PHONE_SCREEN_CHANGE != event && VoipEvent.STATE_PHONE_HOVER_CHANGE != event) {
                if (VoipEvent.STATE_ACTIVITY_ORIENTATION_CHANGE_FOLD == event && PhoneHoverUtil.INSTANCE.canIntoHoverState()) {
                    scheduleScreenChangeCheck();
                }
            } else {
                scheduleScreenChangeCheck();
            }
        }
    }

    /**
     * Waits 300 ms before re-checking. A hover layout clears the provider's hover view and
     * re-places tiles without rebuilding. Any other layout is asked to reset its size with -1s,
     * and a full rebuild follows only if it reports a change.
     */
    public final void scheduleScreenChangeCheck() {
        ThreadUtil.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                WwLog.debugLog("VoipLayoutViewModel", "phone screen has change!");
                if (VoipLayoutViewModel.this.layoutManager instanceof HoverLayoutManager) {
                    CallTypeProvider.getInstance().setHoverView(null);
                    VoipLayoutViewModel.this.inflateGridLayoutWithForeground();
                } else if (VoipLayoutViewModel.this.layoutManager.updateSize(-1, -1, -1)) {
                    WwLog.debugLog("VoipLayoutViewModel", "STATE_PHONE_SCREEN_CHANGE reset success!");
                    VoipLayoutViewModel.this.measuring = true;
                    VoipLayoutViewModel.this.refreshLayout();
                    VoipLayoutViewModel.this.measuring = false;
                }
            }
        }, 300);
    }

    /**
     * Measures the view two levels above the main layout and passes the smaller side, the larger
     * side, and the space from the title view's top down to the bottom. Example: 1080x2000
     * content, title top 1800 gives updateSize(1080, 2000, 200); with no title view the third
     * value is 0.
     */
    public final void measureGridLayoutHeight() {
        try {
            if (this.layoutManager != null && this.mainLayout != null && !this.layoutManager.isFixedSize()) {
                View contentView = (View) this.mainLayout.getParent().getParent();
                int contentWidth = contentView.getMeasuredWidth();
                int contentHeight = contentView.getMeasuredHeight();
                View titleView = contentView.findViewById(ViewTags.title_view);
                int topOffset = contentHeight;
                if (titleView != null) {
                    topOffset = titleView.getTop();
                }
                Object[] objArr = new Object[4];
                objArr[0] = "measureGridLayoutHeight";
                objArr[1] = Integer.valueOf(contentWidth);
                objArr[2] = Integer.valueOf(contentHeight);
                objArr[3] = Integer.valueOf(topOffset);
                WwLog.debugLog("VoipLayoutViewModel", objArr);
                if (this.layoutManager.updateSize(Math.min(contentWidth, contentHeight), Math.max(contentWidth, contentHeight), contentHeight - topOffset)) {
                    this.measuring = true;
                    refreshLayout();
                    this.measuring = false;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the main layout's own size in landscape order. Example: 1080x2000 gives
     * updateSize(2000, 1080, -1). A change forces a rebuild; errors are swallowed.
     */
    public final void measureMeetingLayoutSize() {
        try {
            if (this.layoutManager != null && this.mainLayout != null && !this.layoutManager.isFixedSize()) {
                RelativeLayout realLayout = this.mainLayout;
                int width = realLayout.getMeasuredWidth();
                int height = realLayout.getMeasuredHeight();
                WwLog.debugLog("VoipLayoutViewModel", "measureMeetingLayoutSize", Integer.valueOf(width), Integer.valueOf(height));
                if (this.layoutManager.updateSize(Math.max(width, height), Math.min(width, height), -1)) {
                    this.measuring = true;
                    refreshLayout();
                    this.measuring = false;
                }
            }
        } catch (Exception e) {
        }
    }

    public final void clearLayoutTransition() {
        RelativeLayout relativeLayout = this.mainLayout;
        if (relativeLayout != null) {
            relativeLayout.setLayoutTransition(null);
        }
    }

    /**
     * Example: idx 5 picks BG_COLORS[1].
     */
    public final View createPlaceholderView(int idx) {
        View bgView = new View(this.mainLayout.getContext());
        bgView.setBackgroundColor(BG_COLORS[idx % BG_COLORS.length]);
        return bgView;
    }

    /**
     * Binding a different view empties viewMap, so every tile is created anew. The global-layout
     * listener moves from the old view to the new one. The scroll listener is removed before it is
     * added so it is never registered twice. The old foreground layer is detached before the new
     * one is looked up.
     */
    @Override
    public void bindView(RelativeLayout view) {
        if (view != this.mainLayout) {
            this.viewMap.clear();
        }
        if (this.mainLayout != null) {
            this.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
        if (this.layoutManager == null || !this.layoutManager.isFixedSize()) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        }
        // The scroll listener goes on the parent only when that parent is a RecyclerView or
        // HorizontalScrollView.
        if (!(view.getParent() == null || (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof HorizontalScrollView)))) {
            ((View) view.getParent()).getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
            ((View) view.getParent()).getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        }
        this.mainLayout = view;
        hideForegroundIfDetached((View) view.getParent());
        findForegroundLayer((View) view.getParent());
        bindMainLayout();
    }

    /**
     * Does nothing without a bound layout, or in preview mode while expanded or in call mode 1.
     * Otherwise it picks a type, sets the transition, compares new vids with the tiles, rebuilds
     * if needed, then always rebinds stream models, picks open streams and updates tile renderers.
     */
    public void refreshLayout() {
        if (this.mainLayout != null && (!this.previewMode || !this.talkModel.isExpanded())) {
            if (!this.previewMode || this.talkModel.getCallMode() != 1) {
                selectLayoutType();
                updateLayoutTransition();
                // This is the key view of the current map; inflateLayout assigns a new map rather
                // than changing this one, so oldVids keeps the previous vids for the checks below.
                Set<Long> oldVids = this.viewMap.keySet();
                long[] newVids = getVideoVids(oldVids);
                if (this.measuring || this.layoutManager.needsRebuild(newVids)) {
                    this.needsRebuild = true;
                } else {
                    // A different count alone forces a rebuild.
                    this.needsRebuild = newVids.length != oldVids.size();
                    boolean isVoipType = isVoipType();
                    if (!this.needsRebuild) {
                        // VoIP tiles must keep their order, so position matters; other calls
                        // compare only membership. Example: old [A,B], new [B,A] rebuilds for VoIP
                        // but not otherwise.
                        if (isVoipType) {
                            if (newVids.length == oldVids.size()) {
                                int position = 0;
                                Iterator<Long> it = oldVids.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    } else if (newVids[position] != it.next().longValue()) {
                                        this.needsRebuild = true;
                                        break;
                                    } else {
                                        position++;
                                    }
                                }
                            }
                        } else if (newVids.length == oldVids.size()) {
                            int length = newVids.length;
                            int index = 0;
                            while (true) {
                                if (index == length) {
                                    break;
                                } else if (!oldVids.contains(Long.valueOf(newVids[index]))) {
                                    this.needsRebuild = true;
                                    break;
                                } else {
                                    index++;
                                }
                            }
                        }
                    }
                }
                if (this.needsRebuild) {
                    inflateLayout(newVids);
                    // When members were added in the float layout, the strip scrolls to its right
                    // end.
                    if (oldVids.size() < newVids.length && (this.layoutManager instanceof FloatLayoutManager)) {
                        scrollToEnd();
                    }
                }
                // Runs even without a rebuild, so stream models follow every refresh.
                updateStreamModels(newVids);
                if (ConfigFlags.MEETING_UI_ENABLED) {
                    updateGridStreams();
                } else {
                    updateNonGridStreams();
                }
                if (this.talkModel.isAllVideoDisabled()) {
                    disableAllStreams();
                } else {
                    updateMemberTags();
                }
            }
        }
    }

    /**
     * For VoIP, more than 20 members switches on max mode: only entered members with video on or
     * speaking are kept. Example: with 25 members, an entered member with video off who is silent
     * is dropped. The layout's filters can also require entry or video. Other calls ask the talk
     * model, with max mode on only for full-screen video in a full-screen activity or for the
     * float manager.
     */
    public final long[] getVideoVids(Set<Long> oldVids) {
        if (isVoipType()) {
            List<ContactItem3> contacs = getVoipMembers();
            boolean maxMode = contacs.size() > 20;
            List<Long> vids = new ArrayList<>();
            List<FilterFlag> filters = getFilterFlags();
            boolean checkEnter = filters.contains(FilterFlag.ENTER);
            boolean checkVideo = filters.contains(FilterFlag.MEETING_VIDOE);
            for (ContactItem3 contact : contacs) {
                if ((maxMode || checkEnter) && !contact.entered) {
                    continue;
                }
                if (!checkVideo || contact.videoOn) {
                    if (!maxMode || contact.videoOn || contact.speaking) {
                        vids.add(Long.valueOf(contact.member.vid));
                    }
                }
            }
            return Longs.toArray(vids);
        }
        CallTypeHelper helper = VoipCallActivity.getCallTypeHelper(this.mainLayout.getContext());
        Class clazz = helper.getActivityClass();
        boolean isMaxMode = true;
        if ((!helper.isFullScreen(clazz) || !this.talkModel.isFullScreenVideo()) && !(this.layoutManager instanceof FloatLayoutManager)) {
            return this.talkModel.getVideoVids(this.showSelf, false, oldVids);
        }
        return this.talkModel.getVideoVids(this.showSelf, isMaxMode, oldVids);
    }

    /**
     * Grid type 0 in a multi-talk call runs with no layout animation. In every other case the
     * type's transition is applied, and only when it is a different object from the current one.
     */
    public final void updateLayoutTransition() {
        LayoutTransition layoutTransition = this.transitionHelper.getTransition(getLayoutType());
        if (getLayoutType() == 0) {
            if (this.talkModel.isMultiTalkType()) {
                this.mainLayout.setLayoutTransition(null);
            } else if (layoutTransition != this.mainLayout.getLayoutTransition()) {
                this.mainLayout.setLayoutTransition(layoutTransition);
            }
        } else if (layoutTransition != this.mainLayout.getLayoutTransition()) {
            this.mainLayout.setLayoutTransition(layoutTransition);
        }
    }

    /**
     * With visibility checks on, only a fully visible, shown tile counts. Example: a 300 px tile
     * with 120 px scrolled off has a visible height of 180, so it is not visible. A vid without a
     * tile is never visible.
     */
    public final boolean isViewVisible(Long vid) {
        if (this.viewMap.get(vid) == null) {
            return false;
        }
        if (!checkVisibility) {
            return true;
        }
        boolean fullyVisible = false;
        Rect bounds = new Rect();
        View view = this.viewMap.get(vid);
        if (view.getLocalVisibleRect(bounds) && bounds.height() == view.getHeight() && view.isShown()) {
            fullyVisible = true;
        }
        return fullyVisible;
    }

    /**
     * Opens streams for visible tiles and closes them for hidden ones. The talk model hears only
     * vids whose model's openStream or closeStream returned true.
     */
    public final void updateStreamsByVisibility() {
        if (!checkVisibility) {
            return;
        }
        if (!canStreamVideo()) {
            return;
        }
        WwLog.debugLog("VoipLayoutViewModel", "setVideoModelStreamByViewVisible");
        Set<Long> openVids = new HashSet<>();
        Set<Long> closeVids = new HashSet<>();
        for (Long vid : this.streamModelMap.keySet()) {
            VideoStreamModel model = this.streamModelMap.get(vid);
            if (model != null) {
                if (isViewVisible(vid)) {
                    if (model.openStream(vid)) {
                        openVids.add(vid);
                    }
                } else if (model.closeStream(vid)) {
                    closeVids.add(vid);
                }
            }
        }
        if (openVids.size() > 0) {
            this.talkModel.openVideoStreams(openVids, 0);
        }
        if (!ConfigFlags.MEETING_UI_ENABLED && closeVids.size() > 0) {
            this.talkModel.closeVideoStreams(closeVids, 0);
        }
    }

    public final void updateGridStreams() {
        if (canStreamVideo()) {
            Set<Long> openVids = new HashSet<>();
            Set<Long> closeVids = new HashSet<>();
            List<Long> allVideoVids = collectVideoVids();
            // Call mode 2 lowers the preview count from 4 to 3.
            int maxPreview = 4;
            if (this.talkModel.getCallMode() == 2) {
                maxPreview = 3;
            }
            int minDims = Math.min(maxPreview, allVideoVids.size());
            // Example: streaming vids [a,b,c,d,e] in call mode 2 give previewVids [a,b,c].
            List<Long> previewVids = allVideoVids.subList(0, minDims);
            int visibleCount = 0;
            for (Long vid : this.viewMap.keySet()) {
                VideoStreamModel model = this.streamModelMap.get(vid);
                if (model != null) {
                    // At most maxPreview visible items take this branch. Items outside
                    // previewVids still open their model but are not reported to the talk model.
                    if (visibleCount < maxPreview && allVideoVids.contains(vid) && isViewVisible(vid)) {
                        visibleCount++;
                        if (model.openStream(vid) && previewVids.contains(vid)) {
                            openVids.add(vid);
                        }
                    } else if (model.closeStream(vid) && !previewVids.contains(vid)) {
                        closeVids.add(vid);
                    }
                }
            }
            if (openVids.size() > 0) {
                this.talkModel.openVideoStreams(openVids, 0);
            }
            if (closeVids.size() > 0) {
                this.talkModel.closeVideoStreams(closeVids, 0);
            }
        }
    }

    public final void updateNonGridStreams() {
        if (canStreamVideo()) {
            Set<Long> openVids = new HashSet<>();
            Set<Long> closeVids = new HashSet<>();
            // Capped by getMaxVisibleCount, currently 9.
            int maxCount = getMaxVisibleCount();
            List<Long> allVideoVids = collectVideoVids();
            int count = 0;
            for (Long vid : this.viewMap.keySet()) {
                VideoStreamModel streamModel = this.streamModelMap.get(vid);
                if (streamModel != null) {
                    boolean videoOn = this.talkModel.isVideoOn(vid);
                    // A stream opens only for a vid that has video on, is in collectVideoVids, and
                    // is either fully visible or part of a layout of at most getMaxVisibleCount()
                    // items, where visibility is ignored. At most getMaxVisibleCount() streams
                    // open.
                    if (count < maxCount && videoOn && allVideoVids.contains(vid) && (isViewVisible(vid) || this.viewMap.size() <= maxCount)) {
                        count++;
                        if (streamModel.openStream(vid)) {
                            openVids.add(vid);
                        }
                    } else if (streamModel.closeStream(vid)) {
                        closeVids.add(vid);
                    }
                }
            }
            if (openVids.size() > 0) {
                this.talkModel.openVideoStreams(openVids, 0);
            }
            if (!ConfigFlags.MEETING_UI_ENABLED && closeVids.size() > 0) {
                this.talkModel.closeVideoStreams(closeVids, 0);
            }
        }
    }

    /**
     * Keeps entered members with video on and streaming, in getVoipMembers' sorted order.
     */
    public final ArrayList<Long> collectVideoVids() {
        List<ContactItem3> voipMembers = getVoipMembers();
        ArrayList<Long> allVideoVids = new ArrayList<>();
        for (ContactItem3 item : voipMembers) {
            if (item.entered && item.videoOn && item.streaming) {
                allVideoVids.add(Long.valueOf(item.member.vid));
            }
        }
        return allVideoVids;
    }

    public final int getMaxVisibleCount() {
        return 9;
    }

    /**
     * Detaches the foreground layer when it hangs under a parent other than the newly bound one;
     * findForegroundLayer then replaces the reference.
     */
    public final void hideForegroundIfDetached(View parent) {
        if (parent != null && this.foregroundLayer != null && this.foregroundLayer.getParent() != parent) {
            ViewUtil.removeFromParent(this.foregroundLayer);
        }
    }

    /**
     * Sets the item count first so the manager's sizes reflect it. It then builds a new
     * vid-to-tile map in newVids order, reusing tiles unless the item factory asks for a new one
     * at that index and count. Example: old {A,B}, new [B,C]: B is reused unless recreated, C is
     * created, and A drops out of the map and is removed later by removeStaleViews.
     */
    public final void inflateLayout(long[] newVids) {
        int length = newVids.length;
        this.layoutManager.setItemCount(length);
        View container = this.mainLayout;
        // The container is resized to the manager's size only without the meeting UI, or in
        // preview mode.
        if (!ConfigFlags.MEETING_UI_ENABLED || this.previewMode) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.width = this.layoutManager.getLayoutWidth();
            lp.height = this.layoutManager.getLayoutHeight();
            WwLog.debugLog("VoipLayoutViewModel", "inflateLayout", Integer.valueOf(lp.width), Integer.valueOf(lp.height), this.layoutManager);
            container.setLayoutParams(lp);
        }
        Map<Long, RelativeLayout> newMap = new LinkedHashMap<>();
        // Pre-filling the keys fixes the map's order to newVids; the later puts replace values
        // without moving keys.
        if (this.needsRebuild) {
            for (long vid : newVids) {
                newMap.put(Long.valueOf(vid), null);
            }
        }
        int index = 0;
        for (long vid : newVids) {
            RelativeLayout itemViewLayout = this.viewMap.get(Long.valueOf(vid));
            if (itemViewLayout == null) {
                itemViewLayout = this.layoutManager.getItemFactory().createItem(this.mainLayout.getContext(), vid, index, length, this.talkModel.getMemberInfo(vid));
            } else if (this.layoutManager.getItemFactory().needsRecreate(itemViewLayout, index, length)) {
                // A tile being recreated is first detached from its parent so the old one leaves
                // the layout.
                ViewUtil.removeFromParent(itemViewLayout);
                itemViewLayout = this.layoutManager.getItemFactory().createItem(this.mainLayout.getContext(), vid, index, length, this.talkModel.getMemberInfo(vid));
            }
            newMap.put(Long.valueOf(vid), itemViewLayout);
            index++;
        }
        this.viewMap = newMap;
        if (this.layoutManager.hasForegroundLayer()) {
            inflateGridLayoutWithForeground();
        } else {
            inflateGridLayout();
        }
        this.needsRebuild = false;
    }

    /**
     * Places each tile in the parent the manager chooses, either the main layout or the foreground
     * layer. A tile is re-added when it has no parent or the wrong one; one already in place just
     * gets new params and is raised. Without a foreground layer, everything goes to the main
     * layout. No placeholders are added here.
     */
    public final void inflateGridLayoutWithForeground() {
        if (this.foregroundLayer == null) {
            inflateGridLayout();
            return;
        }
        int viewCount = this.layoutManager.getCellCount(this.viewMap.size());
        removeStaleViews();
        RelativeLayout.LayoutParams[] gridParams = this.layoutManager.buildGridParams(this.mainLayout, viewCount, Longs.toArray(this.viewMap.keySet()));
        if (gridParams != null && viewCount > 0) {
            int viewIdx = 0;
            try {
                for (Map.Entry<Long, RelativeLayout> entry : this.viewMap.entrySet()) {
                    Long vid = entry.getKey();
                    View itemLayout = entry.getValue();
                    ViewGroup parent = (ViewGroup) itemLayout.getParent();
                    ViewGroup foreground = this.layoutManager.getParentLayout(vid, viewIdx, this.mainLayout, this.foregroundLayer);
                    if (parent == null) {
                        foreground.addView(itemLayout, gridParams[viewIdx++]);
                    } else if (foreground != parent) {
                        ScreenMetricsProvider.detachFromLayer(itemLayout);
                        foreground.addView(itemLayout, gridParams[viewIdx++]);
                    } else {
                        itemLayout.setLayoutParams(gridParams[viewIdx++]);
                        itemLayout.bringToFront();
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                WwLog.errorLog("VoipLayoutViewModel", "inflateGridLayout bad gridParams: ", Integer.valueOf(viewIdx), Integer.valueOf(gridParams.length), Integer.valueOf(viewCount));
            } catch (NullPointerException e2) {
                WwLog.errorLog("VoipLayoutViewModel", "inflateGridLayout null: ", Integer.valueOf(viewIdx), Integer.valueOf(gridParams.length), Integer.valueOf(viewCount), e2);
                throw e2;
            }
        } else {
            WwLog.errorLog("VoipLayoutViewModel", "inflateGridLayout null gridParams, size:", Integer.valueOf(viewCount));
        }
    }

    /**
     * Puts every tile into the main layout in map order, one grid param each, then fills any empty
     * cells with coloured placeholders. Placeholders are never in viewMap, so removeStaleViews
     * drops them on every pass and they are created again.
     */
    public final void inflateGridLayout() {
        int viewCount = this.layoutManager.getCellCount(this.viewMap.size());
        removeStaleViews();
        RelativeLayout.LayoutParams[] gridParams = this.layoutManager.buildGridParams(this.mainLayout, viewCount, Longs.toArray(this.viewMap.keySet()));
        if (gridParams != null && viewCount > 0) {
            int viewIdx = 0;
            try {
                for (View itemLayout : this.viewMap.values()) {
                    ViewParent parent = itemLayout.getParent();
                    if (parent == null) {
                        this.mainLayout.addView(itemLayout, gridParams[viewIdx++]);
                    } else if (this.mainLayout != parent) {
                        ScreenMetricsProvider.detach(itemLayout);
                        this.mainLayout.addView(itemLayout, gridParams[viewIdx++]);
                    } else {
                        itemLayout.setLayoutParams(gridParams[viewIdx++]);
                        itemLayout.bringToFront();
                    }
                }
                // fill the remaining grid cells with placeholder backgrounds
                if (viewIdx < viewCount) {
                    // Starts from the current child count, which after stale removal equals the
                    // tile count. Example: 3 tiles in 4 cells adds one placeholder with colour
                    // index 3.
                    for (int childCount = this.mainLayout.getChildCount(); childCount < viewCount; childCount++) {
                        View placeholder = createPlaceholderView(childCount);
                        this.mainLayout.addView(placeholder, gridParams[viewIdx++]);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                WwLog.errorLog("VoipLayoutViewModel", "inflateGridLayout bad gridParams: ", Integer.valueOf(viewIdx), Integer.valueOf(gridParams.length), Integer.valueOf(viewCount));
            } catch (NullPointerException e2) {
                WwLog.errorLog("VoipLayoutViewModel", "inflateGridLayout null: ", Integer.valueOf(viewIdx), Integer.valueOf(gridParams.length), Integer.valueOf(viewCount), e2);
                throw e2;
            }
        } else {
            WwLog.errorLog("VoipLayoutViewModel", "inflateGridLayout null gridParams, size:", Integer.valueOf(viewCount));
        }
    }

    /**
     * Only VoIP calls filter: types 4 and 5 need entered members with video on, and other types
     * use an empty list.
     */
    public final List<FilterFlag> getFilterFlags() {
        if (!isVoipType()) {
            return NO_FILTERS;
        }
        int layoutType = this.layoutManager.getType();
        if (layoutType == 1) {
            return ALT_NO_FILTERS;
        }
        if (layoutType == 4) {
            return VIDEO_FILTERS;
        }
        if (layoutType == 5) {
            return VIDEO_FILTERS;
        }
        if (layoutType != 6) {
            return NO_FILTERS;
        }
        return ALT_NO_FILTERS;
    }

    /**
     * Keeps or creates a stream model for each new vid and binds it to that vid's tile. The
     * exception is a vid equal to topVid while closeConflict holds: its tile is bound to
     * layoutPolicy and gets no model. Models whose vids are gone are then closed, and the new map
     * replaces the old one.
     */
    public final void updateStreamModels(long[] newVids) {
        Map<Long, VideoStreamModel> newMap = new HashMap<>();
        long topVid = ServerTimeUtil.getCachedLocalTime();
        int index = 0;
        while (index < newVids.length) {
            boolean closeConflict = true;
            RelativeLayout itemViewLayout = this.viewMap.get(Long.valueOf(newVids[index]));
            // closeConflict is cleared only when in the room with the self stream enabled.
            if (this.talkModel.isInRoom() && this.talkModel.isSelfStreamEnabled()) {
                closeConflict = false;
            }
            if (!closeConflict || topVid != newVids[index]) {
                VideoStreamModel streamModel = this.streamModelMap.get(Long.valueOf(newVids[index]));
                if (streamModel == null) {
                    streamModel = new VideoStreamModel(this.talkModel, false, this.previewMode);
                }
                newMap.put(Long.valueOf(newVids[index]), streamModel);
                streamModel.bindView(itemViewLayout);
            } else {
                this.layoutPolicy.bindView(itemViewLayout);
            }
            index++;
        }
        cleanupStreamModels(newMap);
        this.streamModelMap = newMap;
    }

    /**
     * Closes each old model whose vid is not in keep. The closures go to the talk model only when
     * the meeting UI is off.
     */
    public final void cleanupStreamModels(Map<Long, VideoStreamModel> keep) {
        if (canStreamVideo()) {
            Set<Long> closeVids = new HashSet<>();
            for (Long vid : this.streamModelMap.keySet()) {
                if (!keep.containsKey(vid)) {
                    VideoStreamModel model = this.streamModelMap.get(vid);
                    if (model != null && model.closeStream(vid)) {
                        closeVids.add(vid);
                    }
                }
            }
            if (!ConfigFlags.MEETING_UI_ENABLED && closeVids.size() > 0) {
                this.talkModel.closeVideoStreams(closeVids, 0);
            }
        }
    }

    /**
     * With the meeting UI on in call mode 2: preview or expanded mode outside a floating activity
     * skips the host's tile (only a nonzero host vid is skipped); otherwise only the peer contact
     * is returned, which may give an empty list. Everyone else keeps entered members, plus pending
     * or invited ones when SHOW_PENDING is set, sorted by call kind.
     */
    public final List<ContactItem3> getVoipMembers() {
        long skipVid = 0L;
        if (ConfigFlags.MEETING_UI_ENABLED && this.talkModel.getCallMode() == 2) {
            if (this.previewMode || this.talkModel.isExpanded()) {
                CallTypeHelper helper = VoipCallActivity.getCallTypeHelper(this.mainLayout.getContext());
                if (!helper.isFloating(helper.getActivityClass())) {
                    Long hostVid = this.talkModel.getHostVid();
                    if (hostVid.longValue() != 0) {
                        skipVid = hostVid;
                    }
                }
            } else {
                List<ContactItem3> contactItems = new ArrayList<>();
                ContactItem3 other = this.talkModel.getPeerContact();
                if (other != null) {
                    contactItems.add(other);
                }
                return contactItems;
            }
        }
        List<ContactItem3> contacts = this.talkModel.getMembers();
        List<ContactItem3> filterContacts = new ArrayList<>();
        for (ContactItem3 contact : contacts) {
            if (skipVid != contact.member.vid) {
                if (contact.entered) {
                    filterContacts.add(contact);
                } else if (ContactItem3.SHOW_PENDING && (contact.pending || contact.invited)) {
                    filterContacts.add(contact);
                }
            }
        }
        Collections.sort(filterContacts, this.talkModel.isVideoCall() ? ConfigFlags.MEETING_UI_ENABLED ? ContactItem3.SORT_SELF_FIRST_THEN_PRIORITY : ContactItem3.SORT_SELF_FIRST : ContactItem3.SORT_BY_PRIORITY);
        return filterContacts;
    }

    /**
     * VoIP builds members from the filtered contact list; other calls ask the talk model with
     * showSelf.
     */
    public final List<WwPvmerge.PVMergeMember> getPvMembers() {
        List<WwPvmerge.PVMergeMember> members;
        if (isVoipType()) {
            members = new LinkedList<>();
            for (ContactItem3 contact : getVoipMembers()) {
                members.add(contact.member);
            }
        } else {
            members = this.talkModel.getPvMembers(this.showSelf);
        }
        return members;
    }

    /**
     * Rebinds each member's renderer and state. A member without a tile makes viewMap.get return
     * null; the empty catch skips that member. The fifth state flag is true for list layouts or
     * when there are more than 9 tiles.
     */
    public final void updateMemberTags() {
        List<WwPvmerge.PVMergeMember> members = getPvMembers();
        boolean notVideoLayout = isNotVideoLayout();
        boolean hasMoreMembers = this.viewMap.size() > getMaxVisibleCount();
        boolean isSingleMember = this.viewMap.size() == 1;
        for (WwPvmerge.PVMergeMember member : members) {
            try {
                VideoFrameRenderer renderer = (VideoFrameRenderer) this.viewMap.get(Long.valueOf(member.vid)).getTag();
                renderer.bindMember(member, notVideoLayout);
                renderer.updateState(member.vid, this.talkModel.getMemberState(member.vid), this.talkModel.isMultiTalkType(), this.talkModel.getRoomInfo(), !notVideoLayout || hasMoreMembers, isSingleMember);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Like updateMemberTags but only for enabled tiles, which are then disabled; errors are logged
     * per member and the loop goes on.
     */
    public final void disableAllStreams() {
        List<WwPvmerge.PVMergeMember> members = getPvMembers();
        boolean notVideoLayout = isNotVideoLayout();
        boolean hasMoreMembers = this.viewMap.size() > getMaxVisibleCount();
        boolean isSingleMember = this.viewMap.size() == 1;
        for (WwPvmerge.PVMergeMember member : members) {
            try {
                RelativeLayout item = this.viewMap.get(Long.valueOf(member.vid));
                if (item.isEnabled()) {
                    VideoFrameRenderer renderer = (VideoFrameRenderer) item.getTag();
                    renderer.bindMember(member, notVideoLayout);
                    renderer.updateState(member.vid, this.talkModel.getMemberState(member.vid), this.talkModel.isMultiTalkType(), this.talkModel.getRoomInfo(), !notVideoLayout || hasMoreMembers, isSingleMember);
                    VideoFrameRenderer.Utils.disable(item);
                }
            } catch (Exception e) {
                Object[] objArr = new Object[2];
                objArr[0] = "disableAll err: ";
                objArr[1] = e.getMessage();
                WwLog.warnLog("VoipLayoutViewModel", objArr);
            }
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewAdded(View parent, View child) {
        ViewUtil.updateAttachState(child, true, false);
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewRemoved(View parent, View child) {
        ViewUtil.updateAttachState(child, false, true);
    }

    /**
     * Sets the field to the tagged view, which is null if none is found; if that view is not a
     * RelativeLayout, the cast error is caught and the old value stays.
     */
    public final void findForegroundLayer(View view) {
        if (view != null) {
            try {
                this.foregroundLayer = (RelativeLayout) view.findViewWithTag("foreground_layer");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Gathers the children of both layers that are not current tiles, placeholders included, and
     * removes them afterwards, since removing during the index loops would shift positions. Views
     * go to layoutPolicy for recycling only in non-multi-talk calls with a single cell.
     */
    public final void removeStaleViews() {
        List<View> staleViews = new ArrayList<>();
        int mainChildCount = this.mainLayout.getChildCount();
        for (int i = 0; i < mainChildCount; i++) {
            View child = this.mainLayout.getChildAt(i);
            if (!this.viewMap.containsValue(child)) {
                staleViews.add(child);
            }
        }
        if (this.foregroundLayer != null) {
            int foregroundChildCount = this.foregroundLayer.getChildCount();
            for (int i = 0; i < foregroundChildCount; i++) {
                View child = this.foregroundLayer.getChildAt(i);
                if (!this.viewMap.containsValue(child)) {
                    staleViews.add(child);
                }
            }
        }
        int viewCount = this.layoutManager.getCellCount(this.viewMap.size());
        boolean reset = false;
        if (!this.talkModel.isMultiTalkType() && viewCount == 1) {
            reset = true;
        }
        for (View item : staleViews) {
            if (reset) {
                this.layoutPolicy.recycleView(item);
            }
            // Each stale view is removed from both layers; it is a child of only one of them.
            this.mainLayout.removeView(item);
            if (this.foregroundLayer != null) {
                this.foregroundLayer.removeView(item);
            }
        }
    }

    /**
     * A failure in one model stops delivery to the remaining models and is swallowed.
     */
    public void dispatchVoipEvent(VoipEvent event) {
        try {
            for (VideoStreamModel model : this.streamModelMap.values()) {
                model.onVoipEvent(event);
            }
        } catch (Throwable th) {
        }
    }

    /** Shows or hides the members' tiles. */
    public void setLayoutVisible(boolean visible) {
        if (this.mainLayout != null) {
            this.mainLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows or hides a layer of the tiles: 0 the main layout, 1 the layer floating over it. */
    public void setLayerVisible(int layer, boolean visible) {
        // Any value other than 0 selects the foreground layer, not just 1; a missing layer makes
        // this a no-op.
        View view = layer == 0 ? this.mainLayout : this.foregroundLayer;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
