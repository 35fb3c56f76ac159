/*
 * Builds the read-mail screen as a FrameLayout holding a hidden top hint bar, a vertical container
 * for an optional header plus a lazily created pull-down web view, an overlay loading/tips view,
 * and a floating attachment bubble. It also owns a bottom bar of seven action buttons whose
 * indices are VIEW_ITEM ordinals; getBottomBar hands it out, and no code here adds it as a child.
 * setStatus stores the status and picks which overlay shows, and the web view's pull listener
 * reads that same field to choose its hint. updateBottomBarForBubble shows or hides buttons and
 * builds the bubble. The bubble's Integer tag is then read by onMeasure and onLayout to place it
 * over a bar slot.
 */
package com.tencent.qqmail.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmail.model.FileInfo;
import com.tencent.qqmail.model.uidomain.SendMailInterAppsManager;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.thirdpartycall.ThirdPartyCallDialog;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.ui.QMImageButton;
import com.tencent.wework.common.utils.WwUtil;

import java.util.List;

import unnamed.AppConfig2;
import unnamed.ColorRes5;
import unnamed.DensityUtil;
import unnamed.DimenRes;
import unnamed.DrawableRes3;
import unnamed.IdRes3;
import unnamed.ResourceHolder;
import unnamed.StringRes7;
import unnamed.StringUtils2;
import unnamed.WebViewParam;

public class QMReadMailView extends FrameLayout {
    /**
     * Read once when the class loads, from the application context rather than this view's
     * context, and shared by every instance; setBubbleContent only reads them, to build the bubble
     * text.
     */
    public static final StringBuffer bubbleCountSuffix;
    public static final StringBuffer bubbleTextPrefix;
    public static final StringBuffer bubbleTextSuffix;
    public static final String logTag = QMReadMailView.class.getSimpleName();
    public AbstractVoipSdkApi<?> bubble;
    public ImageView bubbleIcon;
    public TextView bubbleText;
    public LinearLayout layoutWebViewContain;
    public QMBottomBar mBottomBar;
    public View.OnClickListener mReloadListener;
    public View v_HeaderTopOfWebView;
    public View.OnClickListener verifyListener;
    public DropdownWebViewLayout webView;
    public boolean protocolRemoteSearchFlag = false;
    public ImageView animationView = null;
    public Runnable pendingTask = null;
    public boolean bottomBarHidden = false;
    public MailListTopHintBar topHintBar = null;
    public RelativeLayout bannerLayout = null;
    /**
     * Long.MIN_VALUE means no mail yet, so the first onMailIdChanged call with any other id counts
     * as a change and resets the bubble.
     */
    public long mailId = Long.MIN_VALUE;
    /**
     * True by default, which keeps the delete button disabled in updateBottomBarEnabled; only the
     * two-argument constructor clears it.
     */
    public boolean deleteDisabled = true;
    public boolean pending = false;
    public QMContentLoadingView v_Loading = null;
    /**
     * Read by updateBottomBarForBubble: types 1, 2 and 5 get the edit layout, type 7 hides
     * compose, and type 2 with a forwarded attachment disables share and compose.
     */
    public int mailType = 0;
    /**
     * setStatus handles 0 loading, 1 loaded, 2 error, 5 verify, 6 empty and 7 deleted; any other
     * value only hides the bubble. The pull listener treats 2, 6 and 7 as having no content to
     * pull.
     */
    public int status = 0;
    /**
     * Its tag is an Integer slot index set by createAttachBubbleView, and onMeasure and onLayout
     * unbox it without a null check.
     */
    public LinearLayout attachBubbleView = null;
    public AbstractVoipSdkApi<?> lastClickGuideBubble = null;

    /**
     * DELETE to MORE (ordinals 0 to 6) double as bottom-bar button indices in the order
     * initBottomBarButtons adds them. RELOAD and VERIFY are only listener slots. Loops bounded by
     * RELOAD.ordinal() depend on this order, so any new bar item must go before RELOAD.
     */
    public enum VIEW_ITEM {
        DELETE,
        EDIT,
        SHARE,
        COMPOSE,
        MARK,
        CLOCK,
        MORE,
        RELOAD,
        VERIFY
    }

    static {
        bubbleTextPrefix = new StringBuffer(WwUtil.appContext.getString(StringRes7.bubble_text_prefix));
        bubbleTextSuffix = new StringBuffer(WwUtil.appContext.getString(StringRes7.bubble_text_suffix));
        bubbleCountSuffix = new StringBuffer(WwUtil.appContext.getString(StringRes7.bubble_count_suffix));
    }

    /**
     * Children are added in this order: the top hint bar first, then the content container. A
     * FrameLayout draws later children over earlier ones, so the order sets their stacking. The
     * loading view, animation view and bubble are added later and draw above both.
     */
    public QMReadMailView(Context context) {
        super(context);
        initTopHintBar(context);
        this.mBottomBar = new QMBottomBar(context);
        setBackgroundColor(WwUtil.getColorFallback(ColorRes5.read_mail_background));
        initBottomBarButtons();
        initContentLayout();
    }

    /**
     * Same setup as the one-argument constructor, except deleteDisabled is cleared first, so later
     * calls to updateBottomBarEnabled enable the delete button.
     */
    public QMReadMailView(Context context, boolean showEdit) {
        super(context);
        this.deleteDisabled = false;
        initTopHintBar(context);
        this.mBottomBar = new QMBottomBar(context);
        setBackgroundColor(WwUtil.getColorFallback(ColorRes5.read_mail_background));
        initBottomBarButtons();
        initContentLayout();
    }

    @Override // android.view.ViewGroup
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Lets super position the bubble by its bottom gravity, then overrides that position so
        // the bubble sits over its button slot.
        if (this.attachBubbleView != null && this.attachBubbleView.isShown()) {
            layoutAttachBubble(((Integer) this.attachBubbleView.getTag()).intValue());
        }
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured again after super so its width limit can depend on the bar's measured width,
        // which is only known at this point.
        if (this.attachBubbleView != null && this.attachBubbleView.isShown()) {
            measureAttachBubble();
        }
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * state is the bubble's slot index among the visible bar children, which are treated as
     * equal-width slots. The local named width is a count of visible children, not pixels. With
     * none visible the method returns early, which also avoids dividing by zero below.
     */
    public final void layoutAttachBubble(int state) {
        int width = 0;
        for (int i = 0; i < this.mBottomBar.getChildCount(); i++) {
            if (this.mBottomBar.getChildAt(i).getVisibility() == 0) {
                width++;
            }
        }
        if (width == 0) {
            return;
        }
        // Distance from this view's bottom edge to the bubble's bottom edge: the bar height minus
        // the bubble offset, so the bubble overlaps the top of the bar region.
        int bottom = getResources().getDimensionPixelSize(DimenRes.bottom_bar_height) - getResources().getDimensionPixelSize(DimenRes.bubble_offset);
        // Centre of slot state out of width slots, that is (2*state+1)/(2*width) of the bar width.
        // Example: bar 1080 px wide, 3 visible children, state 1 gives 3*1080/6 = 540.
        int center = (((state * 2) + 1) * this.mBottomBar.getMeasuredWidth()) / (width * 2);
        // The left edge is set this far left of the slot centre: 30dp for slot 0 and 90dp for any
        // other slot. measureAttachBubble uses the same values, and the two must stay in step.
        int padding = state == 0 ? DensityUtil.dp2px(30) : DensityUtil.dp2px(90);
        this.attachBubbleView.layout(center - padding, getHeight() - (this.attachBubbleView.getMeasuredHeight() + bottom), (center - padding) + this.attachBubbleView.getMeasuredWidth(), getHeight() - bottom);
    }

    /**
     * Orientation 1 is vertical. setHeaderTopOfWebView inserts the header at index 0 and
     * getWebView appends the web view, so the header always stays above it.
     */
    public final void initContentLayout() {
        this.layoutWebViewContain = new LinearLayout(getContext());
        this.layoutWebViewContain.setOrientation(1);
        addView(this.layoutWebViewContain, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Buttons are keyed by VIEW_ITEM ordinal 0 to 6 and get fixed view ids. Every button except
     * CLOCK gets the shared tint colour; CLOCK is passed 0 instead.
     */
    public final void initBottomBarButtons() {
        ImageButton button = this.mBottomBar.addButton(VIEW_ITEM.DELETE.ordinal(), DrawableRes3.icon_delete, null, ColorRes5.bottom_bar_icon_tint);
        button.setId(IdRes3.bottom_bar_delete);
        button.setContentDescription(getResources().getString(StringRes7.content_desc_delete));
        this.mBottomBar.addButton(VIEW_ITEM.EDIT.ordinal(), DrawableRes3.icon_edit, null, ColorRes5.bottom_bar_icon_tint).setId(IdRes3.bottom_bar_edit);
        ImageButton button2 = this.mBottomBar.addButton(VIEW_ITEM.SHARE.ordinal(), DrawableRes3.icon_share, null, ColorRes5.bottom_bar_icon_tint);
        button2.setId(IdRes3.bottom_bar_share);
        button2.setContentDescription(getResources().getString(StringRes7.content_desc_share));
        ImageButton button3 = this.mBottomBar.addButton(VIEW_ITEM.COMPOSE.ordinal(), DrawableRes3.icon_compose, null, ColorRes5.bottom_bar_icon_tint);
        button3.setId(IdRes3.bottom_bar_compose);
        button3.setContentDescription(getResources().getString(StringRes7.content_desc_compose));
        ImageButton button4 = this.mBottomBar.addButton(VIEW_ITEM.MARK.ordinal(), DrawableRes3.icon_mark, null, ColorRes5.bottom_bar_icon_tint);
        button4.setId(IdRes3.bottom_bar_mark);
        button4.setContentDescription(getResources().getString(StringRes7.content_desc_mark));
        ImageButton button5 = this.mBottomBar.addButton(VIEW_ITEM.CLOCK.ordinal(), DrawableRes3.icon_clock, null, 0);
        button5.setId(IdRes3.bottom_bar_clock);
        button5.setContentDescription(getResources().getString(StringRes7.content_desc_clock));
        ImageButton button6 = this.mBottomBar.addButton(VIEW_ITEM.MORE.ordinal(), DrawableRes3.icon_more, null, ColorRes5.bottom_bar_icon_tint);
        button6.setId(IdRes3.bottom_bar_more);
        button6.setContentDescription(getResources().getString(StringRes7.content_desc_more));
    }

    /**
     * Guards against RELOAD and VERIFY, which have no button, so their listeners are never bound
     * to the bar.
     */
    public final void bindBottomBarClick(VIEW_ITEM id, View.OnClickListener listener) {
        int index = id.ordinal();
        if (this.mBottomBar != null && index < VIEW_ITEM.RELOAD.ordinal()) {
            this.mBottomBar.setOnClickListener(index, listener);
        }
    }

    /**
     * The bubble is hidden first on every change. Only status 1 shows it again, and only while the
     * inter-app send manager still reports a file.
     */
    public void setStatus(int status) {
        this.status = status;
        if (this.attachBubbleView != null) {
            this.attachBubbleView.setVisibility(8);
        }
        switch (status) {
            case 0:
                setLoading(true);
                break;
            case 1:
                if (this.v_Loading != null) {
                    this.v_Loading.hide();
                }
                if (this.attachBubbleView != null && SendMailInterAppsManager.getInstance().hasFile()) {
                    this.attachBubbleView.setVisibility(0);
                    break;
                }
                break;
            case 2:
                setError(true);
                break;
            case 5:
                setVerify(true);
                break;
            case 6:
                showEmptyState();
                break;
            case 7:
                showDeletedState();
                break;
        }
    }

    /**
     * Reuses an existing loading view if there is one; otherwise it creates one and then shows the
     * deleted-mail tips in it.
     */
    public final void showDeletedState() {
        if (this.v_Loading != null) {
            this.v_Loading.showImageTips(DrawableRes3.icon_deleted_mail, getResources().getString(StringRes7.deleted_mail_tips));
            return;
        }
        createLoadingView();
        this.v_Loading.showImageTips(DrawableRes3.icon_deleted_mail, getResources().getString(StringRes7.deleted_mail_tips));
    }

    public final void showEmptyState() {
        if (this.v_Loading != null) {
            this.v_Loading.showTips(StringRes7.empty_tips);
            return;
        }
        createLoadingView();
        this.v_Loading.showTips(StringRes7.empty_tips);
    }

    /**
     * Passing the current header does nothing. Passing null removes the current header. Passing a
     * new view replaces the old one at index 0, above the web view.
     */
    public void setHeaderTopOfWebView(View headerTopOfWebView) {
        if (headerTopOfWebView != this.v_HeaderTopOfWebView) {
            if (this.v_HeaderTopOfWebView != null) {
                this.layoutWebViewContain.removeView(this.v_HeaderTopOfWebView);
                this.v_HeaderTopOfWebView = null;
            }
            if (headerTopOfWebView != null) {
                this.layoutWebViewContain.addView(headerTopOfWebView, 0);
                this.v_HeaderTopOfWebView = headerTopOfWebView;
            }
        }
    }

    public void setMailType(int type) {
        if (this.mailType != type) {
            this.mailType = type;
        }
    }

    /**
     * Uses mReloadListener as it is at call time, so the RELOAD listener must be set before status
     * 2 or the error view gets null. With no loading view and hasError false there is nothing to
     * hide.
     */
    private void setError(boolean hasError) {
        if (this.v_Loading != null) {
            if (hasError) {
                this.v_Loading.showError(this.mReloadListener);
                return;
            } else {
                this.v_Loading.hide();
                return;
            }
        }
        if (hasError) {
            createLoadingView();
            this.v_Loading.showError(this.mReloadListener);
        }
    }

    /**
     * A loading view is only created when the web view already exists. So status 0 set before
     * getWebView shows no spinner, while an existing loading view is always reused.
     */
    private void setLoading(boolean isLoading) {
        if (this.v_Loading != null) {
            if (isLoading) {
                this.v_Loading.showLoading(true);
                return;
            } else {
                this.v_Loading.hide();
                return;
            }
        }
        if (this.webView != null && isLoading) {
            createLoadingView();
            this.v_Loading.showLoading(true);
        }
    }

    /**
     * Uses the same pattern as setError, but shows verify tips whose action is verifyListener as
     * it is at call time.
     */
    private void setVerify(boolean verify) {
        if (this.v_Loading != null) {
            if (verify) {
                this.v_Loading.showTipsWithAction(StringRes7.verify_tips, this.verifyListener);
                return;
            } else {
                this.v_Loading.hide();
                return;
            }
        }
        if (verify) {
            createLoadingView();
            this.v_Loading.showTipsWithAction(StringRes7.verify_tips, this.verifyListener);
        }
    }

    /**
     * Every caller in this class calls it only when v_Loading is null. The new view fills this
     * layout with centre gravity (17), and because it is added last it draws above the content,
     * hint bar and bubble present at that moment.
     */
    public final void createLoadingView() {
        if (this.v_Loading != null) {
            this.v_Loading.release();
        }
        this.v_Loading = new QMContentLoadingView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.gravity = 17;
        addView(this.v_Loading, lp);
    }

    public View getBottomBar() {
        return this.mBottomBar;
    }

    public LinearLayout getAttachBubbleView() {
        return this.attachBubbleView;
    }

    /**
     * Created on first call and appended after any header. setLoading and sendWebViewParam rely on
     * this having happened first.
     */
    public DropdownWebViewLayout getWebView() {
        if (this.webView == null) {
            this.webView = new DropdownWebViewLayout(getContext());
            this.layoutWebViewContain.addView(this.webView, new ViewGroup.LayoutParams(-1, -1));
            this.webView.setOnPullListener(new DropdownWebViewLayout.OnPullListener() {
                private boolean pullInProgress;

                @Override // com.tencent.qqmail.view.DropdownWebViewLayout.OnPullListener
                public int onPullIntercept(View scrollView, WebView webView, int dy) {
                    return 0;
                }

                @Override // com.tencent.qqmail.view.DropdownWebViewLayout.OnPullListener
                public void onPullEnabledChanged(boolean isPullEnabled) {
                }

                @Override // com.tencent.qqmail.view.DropdownWebViewLayout.OnPullListener
                public void onPullReset(View scrollView) {
                    TextView txtPull = (TextView) QMReadMailView.this.webView.findViewById(IdRes3.pull_text);
                    View iconPull = QMReadMailView.this.webView.findViewById(IdRes3.pull_icon);
                    // For the error, empty and deleted states the pull text is cleared and the
                    // icon is made invisible (not gone, so it keeps its space); the right padding
                    // is set equal to the left. Otherwise the hint text shows and the right
                    // padding is 0. Both views must exist in the web view's layout, because the
                    // lookups are not null-checked.
                    if (QMReadMailView.this.status == 2 || QMReadMailView.this.status == 6 || QMReadMailView.this.status == 7) {
                        txtPull.setText("");
                        txtPull.setPadding(txtPull.getPaddingLeft(), 0, txtPull.getPaddingLeft(), 0);
                        iconPull.setVisibility(4);
                    } else {
                        txtPull.setText(StringRes7.pull_tips);
                        txtPull.setPadding(txtPull.getPaddingLeft(), 0, 0, 0);
                        iconPull.setVisibility(0);
                    }
                    txtPull.setVisibility(0);
                    // Stops any running animation on the pull icon so the icon starts from its
                    // resting state.
                    iconPull.clearAnimation();
                    this.pullInProgress = false;
                }
            });
        }
        return this.webView;
    }

    /**
     * Created on first call. It fills the width and sits between margins equal to the top bar
     * height and the bottom bar height. FIT_XY stretches any image set on it to that area.
     */
    public ImageView getAnimationView() {
        if (this.animationView == null) {
            this.animationView = new ImageView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1, 48);
            lp.setMargins(0, getResources().getDimensionPixelSize(DimenRes.top_bar_height), 0, getResources().getDimensionPixelSize(DimenRes.bottom_bar_height));
            this.animationView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(this.animationView, lp);
        }
        return this.animationView;
    }

    /**
     * Does nothing unless needBQLKey is true. The delete and share buttons keep their current
     * visibility. The other buttons are shown or hidden, and the bubble is rebuilt with slot 1 or
     * 2.
     */
    public void updateBottomBarForBubble(boolean needBQLKey, boolean isTransmitAttachment) {
        int i;
        if (this.mBottomBar == null) {
            return;
        }
        if (needBQLKey) {
            View markView = this.mBottomBar.getButton(VIEW_ITEM.MARK.ordinal());
            View composeView = this.mBottomBar.getButton(VIEW_ITEM.COMPOSE.ordinal());
            View editView = this.mBottomBar.getButton(VIEW_ITEM.EDIT.ordinal());
            View clockView = this.mBottomBar.getButton(VIEW_ITEM.CLOCK.ordinal());
            View moreView = this.mBottomBar.getButton(VIEW_ITEM.MORE.ordinal());
            if (this.mailType == 5 || this.mailType == 1 || this.mailType == 2) {
                markView.setVisibility(8);
                composeView.setVisibility(8);
                editView.setVisibility(0);
                clockView.setVisibility(8);
                createAttachBubbleView(1);
                moreView.setVisibility(8);
                // A tap on the bubble logs an event and then replays a tap on the EDIT button, so
                // the bubble triggers whatever listener is bound there.
                this.attachBubbleView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        DataCollector.logEvent("Event_Local_File_Tap_Bubble");
                        QMReadMailView.this.mBottomBar.getButton(VIEW_ITEM.EDIT.ordinal()).performClick();
                    }
                });
            } else {
                if (this.mailType == 7) {
                    composeView.setVisibility(8);
                } else {
                    composeView.setVisibility(0);
                }
                moreView.setVisibility(0);
                markView.setVisibility(8);
                editView.setVisibility(8);
                clockView.setVisibility(8);
                createAttachBubbleView(2);
                // Here a tap on the bubble is forwarded to the COMPOSE button instead. On type 7
                // that button is hidden, but performClick still runs its listener.
                this.attachBubbleView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        DataCollector.logEvent("Event_Local_File_Tap_Bubble");
                        QMReadMailView.this.mBottomBar.getButton(VIEW_ITEM.COMPOSE.ordinal()).performClick();
                    }
                });
            }
            // The field is set directly instead of through setStatus, so no loading view appears.
            // Only later reads change: the pull hint and getStatus.
            this.status = 0;
            updateBottomBarEnabled(true);
            // i acts as a boolean flag. The disabling must come after
            // updateBottomBarEnabled(true), because that call would otherwise enable these buttons
            // again.
            if (this.mailType == 2 && isTransmitAttachment) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                this.mBottomBar.getButton(VIEW_ITEM.SHARE.ordinal()).setEnabled(false);
                this.mBottomBar.getButton(VIEW_ITEM.COMPOSE.ordinal()).setEnabled(false);
            }
        }
    }

    /**
     * Selects only the button that is the same object as v and clears selection on all others. It
     * indexes getButton by the bar's child count and calls setSelected without a null check.
     */
    public void setBottomBarBtnSelected(View v) {
        if (this.mBottomBar == null) {
            return;
        }
        for (int i = 0; i < this.mBottomBar.getChildCount(); i++) {
            View view = this.mBottomBar.getButton(i);
            if (view == v) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    /**
     * Only indices 0 to 6 that are QMImageButton instances are changed. Unlike
     * updateBottomBarEnabled, the delete button follows the argument here.
     */
    public void setBottomBarEnabled(boolean enabled) {
        if (this.mBottomBar == null) {
            return;
        }
        for (int i = 0; i < VIEW_ITEM.RELOAD.ordinal(); i++) {
            View btn = this.mBottomBar.getButton(i);
            if (btn != null && (btn instanceof QMImageButton)) {
                ((QMImageButton) btn).setEnabled(enabled);
            }
        }
    }

    /**
     * Disables delete and enables every other bar button. Unlike its siblings it does not check
     * mBottomBar for null, so it must not run after release.
     */
    public void setBottomBarDeleteDisable() {
        for (int i = 0; i < VIEW_ITEM.RELOAD.ordinal(); i++) {
            View btn = this.mBottomBar.getButton(i);
            if (btn != null && (btn instanceof QMImageButton)) {
                if (i == VIEW_ITEM.DELETE.ordinal()) {
                    ((QMImageButton) btn).setEnabled(false);
                } else {
                    ((QMImageButton) btn).setEnabled(true);
                }
            }
        }
    }

    /**
     * Changes only clickability; the button's enabled state and look are left as they are.
     */
    public void setBottomBarItemClickable(VIEW_ITEM item, boolean clickable) {
        if (this.mBottomBar != null) {
            View view = this.mBottomBar.getButton(item.ordinal());
            if (view != null) {
                view.setClickable(clickable);
            }
        }
    }

    public void setProtocolRemoteSearchFlag(boolean isRemote) {
        this.protocolRemoteSearchFlag = isRemote;
    }

    /**
     * Delete ignores the argument and is enabled only when deleteDisabled is false. With the
     * remote-search flag set, the buttons inside the bar's children at positions 0 and 2 are then
     * disabled. The casts assume each child is a FrameLayout whose first child is a QMImageButton.
     */
    public final void updateBottomBarEnabled(boolean enabled) {
        if (this.mBottomBar == null) {
            return;
        }
        for (int i = 0; i < VIEW_ITEM.RELOAD.ordinal(); i++) {
            View btn = this.mBottomBar.getButton(i);
            if (btn != null && (btn instanceof QMImageButton)) {
                if (i == VIEW_ITEM.DELETE.ordinal()) {
                    ((QMImageButton) btn).setEnabled(this.deleteDisabled ? false : true);
                } else {
                    ((QMImageButton) btn).setEnabled(enabled);
                }
            }
        }
        if (this.protocolRemoteSearchFlag) {
            QMImageButton reply = (QMImageButton) ((FrameLayout) this.mBottomBar.getChildAt(0)).getChildAt(0);
            if (reply != null) {
                reply.setEnabled(false);
            }
            QMImageButton compose = (QMImageButton) ((FrameLayout) this.mBottomBar.getChildAt(2)).getChildAt(0);
            if (compose != null) {
                compose.setEnabled(false);
            }
        }
    }

    /**
     * Sets the flag that getReceiptBottom reads. The animation argument is not used; the bar is
     * just set to gone.
     */
    public void hideBottomBar(ValueAnimator animation) {
        this.bottomBarHidden = true;
        if (this.mBottomBar != null) {
            this.mBottomBar.setVisibility(8);
        }
    }

    public void setViewListener(VIEW_ITEM item, View.OnClickListener listener) {
        switch (item) {
            case MORE:
            case COMPOSE:
            case MARK:
            case CLOCK:
            case SHARE:
            case DELETE:
            case EDIT:
                bindBottomBarClick(item, listener);
                break;
            case RELOAD:
                this.mReloadListener = listener;
                break;
            case VERIFY:
                this.verifyListener = listener;
                break;
        }
    }

    /**
     * Returns 0 while the bar is hidden; otherwise returns the receipt margin in pixels.
     */
    private int getReceiptBottom() {
        if (this.bottomBarHidden) {
            return 0;
        }
        return getResources().getDimensionPixelSize(DimenRes.receipt_bottom_margin);
    }

    public void showBottomBar(ValueAnimator animation) {
        this.bottomBarHidden = false;
        if (this.mBottomBar != null) {
            this.mBottomBar.setVisibility(0);
        }
    }

    /**
     * Uses the same slot arithmetic as layoutAttachBubble. Integer.MIN_VALUE is
     * MeasureSpec.AT_MOST, so the width is capped at the space from the bubble's left edge to 16dp
     * short of this view's right edge. Example: width 1080, centre 540, padding 270 px at 3x
     * density: the cap is 1080 - 270 - 48 = 762. The height is capped at the bubble's previous
     * measured height.
     */
    public final void measureAttachBubble() {
        int type = ((Integer) this.attachBubbleView.getTag()).intValue();
        int btnCount = 0;
        for (int i = 0; i < this.mBottomBar.getChildCount(); i++) {
            if (this.mBottomBar.getChildAt(i).getVisibility() == 0) {
                btnCount++;
            }
        }
        if (btnCount == 0) {
            return;
        }
        int center = (((type * 2) + 1) * this.mBottomBar.getMeasuredWidth()) / (btnCount * 2);
        int padding = type == 0 ? DensityUtil.dp2px(30) : DensityUtil.dp2px(90);
        this.attachBubbleView.measure(View.MeasureSpec.makeMeasureSpec((getMeasuredWidth() - (center - padding)) - DensityUtil.dp2px(16), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(this.attachBubbleView.getMeasuredHeight(), Integer.MIN_VALUE));
    }

    public void showTopHintBar() {
        if (this.topHintBar != null) {
            this.topHintBar.setVisibility(0);
        }
    }

    public void hideTopHintBar() {
        if (this.topHintBar != null) {
            this.topHintBar.setVisibility(8);
        }
    }

    /**
     * Clears the click listener and detaches the banner before dropping it. Nulling the field
     * means a second call does nothing.
     */
    public void removeBanner() {
        if (this.bannerLayout != null) {
            this.bannerLayout.setVisibility(8);
            this.bannerLayout.setOnClickListener(null);
            removeView(this.bannerLayout);
            this.bannerLayout = null;
        }
    }

    /**
     * Top gravity (48) with a top margin of one top-bar height places the bar just below that
     * height. It starts hidden, and showTopHintBar and hideTopHintBar only toggle its visibility.
     */
    public final void initTopHintBar(Context context) {
        this.topHintBar = new MailListTopHintBar(context);
        FrameLayout.LayoutParams lpRecall = new FrameLayout.LayoutParams(-1, getResources().getDimensionPixelSize(DimenRes.top_hint_bar_height), 48);
        lpRecall.topMargin = getResources().getDimensionPixelSize(DimenRes.top_bar_height);
        this.topHintBar.setLayoutParams(lpRecall);
        this.topHintBar.setVisibility(8);
        this.topHintBar.bind(ResourceHolder.instance.getTopHintData());
        addView(this.topHintBar);
    }

    /**
     * Needs createAttachBubbleView to have run, because the bubble, icon and text views are used
     * without null checks. An empty or null list hides the bubble; one file shows its name in
     * bold; more than one shows a count.
     */
    public void setBubbleContent(List<FileInfo> fileInfos) {
        if (fileInfos == null || fileInfos.size() == 0) {
            this.attachBubbleView.setVisibility(8);
            return;
        }
        Bitmap icon = ThirdPartyCallDialog.toBitmap(ThirdPartyCallDialog.getFileIcon(fileInfos, getContext()));
        this.bubbleIcon.setImageBitmap(icon);
        if (fileInfos.size() == 1) {
            String fileName = fileInfos.get(0).getFileName();
            String filePath = fileInfos.get(0).getFilePath();
            // Example: "/a/b/doc.pdf" splits to ["", "a", "b", "doc.pdf"], which gives " doc.pdf
            // ". A path of only slashes splits to an empty array, which gives "".
            String[] fileNameArr = filePath.split("/");
            // Without a name, fall back to the last segment of the path
            if (StringUtils2.isEmpty(fileName) && AppConfig2.isFileExist(filePath)) {
                fileName = fileNameArr.length == 0 ? "" : " " + fileNameArr[fileNameArr.length - 1] + " ";
            }
            String text = String.format(getContext().getString(StringRes7.bubble_file_name_format), fileName);
            SpannableString spannableString = new SpannableString(bubbleTextPrefix.toString() + text + bubbleTextSuffix.toString());
            // StyleSpan(1) is bold and 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span covers
            // fileName.length() characters right after the prefix, so it lines up with the name
            // only when the format string starts with the name.
            spannableString.setSpan(new StyleSpan(1), bubbleTextPrefix.length(), bubbleTextPrefix.length() + fileName.length(), 33);
            this.bubbleText.setText(spannableString);
            return;
        }
        // For several files only the count is shown, between the shared prefix and the count
        // suffix.
        StringBuffer bubbleText = new StringBuffer().append(bubbleTextPrefix).append(fileInfos.size()).append(bubbleCountSuffix);
        this.bubbleText.setText(bubbleText);
    }

    /**
     * Any earlier bubble is removed first, so only one exists at a time. The bubble is a
     * horizontal, vertically centred row (16) made of an icon and a text that takes the remaining
     * width and is cut in the middle. Slot 0 uses a different background. The content comes from
     * the inter-app send manager, or the bubble is hidden. The tag is set last and is the slot
     * index that measuring and layout read.
     */
    public void createAttachBubbleView(int mailFrom) {
        if (this.attachBubbleView != null) {
            removeView(this.attachBubbleView);
        }
        this.attachBubbleView = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, 80);
        this.attachBubbleView.setLayoutParams(lp);
        this.attachBubbleView.setOrientation(0);
        this.attachBubbleView.setGravity(16);
        if (mailFrom == 0) {
            this.attachBubbleView.setBackgroundResource(DrawableRes3.bubble_background_first);
        } else {
            this.attachBubbleView.setBackgroundResource(DrawableRes3.bubble_background);
        }
        addView(this.attachBubbleView);
        this.bubbleIcon = new ImageView(getContext());
        int iconSize = getResources().getDimensionPixelSize(DimenRes.bubble_icon_size);
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(iconSize, iconSize);
        this.bubbleIcon.setLayoutParams(iconLp);
        this.attachBubbleView.addView(this.bubbleIcon);
        this.bubbleText = new TextView(getContext());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, -2);
        lp2.weight = 1.0f;
        lp2.setMargins(getResources().getDimensionPixelSize(DimenRes.bubble_text_margin_left), 0, 0, 0);
        this.bubbleText.setLayoutParams(lp2);
        this.bubbleText.setTextColor(getResources().getColor(ColorRes5.bubble_text_color));
        this.bubbleText.setTextSize(13.0f);
        this.bubbleText.setSingleLine(true);
        this.bubbleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.attachBubbleView.addView(this.bubbleText);
        if (SendMailInterAppsManager.getInstance().hasFile()) {
            setBubbleContent(SendMailInterAppsManager.getInstance().getFileInfos());
        } else {
            this.attachBubbleView.setVisibility(8);
        }
        this.attachBubbleView.setTag(Integer.valueOf(mailFrom));
    }

    /**
     * Needs getWebView to have been called, because webView is dereferenced directly. The
     * parameter is sent paired with a name taken from resources.
     */
    public void sendWebViewParam(WebViewParam param) {
        this.webView.getWebView().sendParam(new Pair<>(WwUtil.appContext.getString(StringRes7.web_view_param_name), param));
    }

    public void refreshWebView() {
        this.webView.getWebView().refresh();
    }

    public AbstractVoipSdkApi<?> getBubble() {
        return this.bubble;
    }

    public AbstractVoipSdkApi<?> getCurrentBubble() {
        return this.bubble;
    }

    public AbstractVoipSdkApi<?> getLastClickGuideBubble() {
        return this.lastClickGuideBubble;
    }

    /**
     * Clears the remembered guide bubble and logs at priority 4. The current bubble field is left
     * unchanged.
     */
    public void resetBubble() {
        QMLog.log(4, logTag, "resetBubble");
        getBubble();
        this.lastClickGuideBubble = null;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * The same id again only logs at priority 5 and returns, so the reset happens once per mail.
     */
    public void onMailIdChanged(long mailId) {
        QMLog.log(4, logTag, "resetBubble, mailId: " + mailId);
        if (mailId == this.mailId) {
            QMLog.log(5, logTag, "this mailId has reset bubble! mailId: " + mailId);
            return;
        }
        this.mailId = mailId;
        resetBubble();
    }

    public int getMailType() {
        return this.mailType;
    }

    /**
     * Only stops the loading view; it stays attached and is not hidden here.
     */
    public void hideLoading() {
        if (this.v_Loading != null) {
            this.v_Loading.stop();
        }
    }

    /**
     * hideLoading runs first, while v_Loading is still set. The pull listener is detached before
     * webView is dropped, so the web view no longer refers back to this view. Views are not
     * removed from the hierarchy here. After this, methods that check mBottomBar for null do
     * nothing, while layoutAttachBubble, measureAttachBubble and setBottomBarDeleteDisable must
     * not be called.
     */
    public void release() {
        hideLoading();
        if (this.webView != null) {
            this.webView.setOnPullListener(null);
            this.webView = null;
        }
        this.v_HeaderTopOfWebView = null;
        if (this.v_Loading != null) {
            this.v_Loading.release();
            this.v_Loading.removeAllViews();
            this.v_Loading = null;
        }
        this.mBottomBar = null;
        this.animationView = null;
        this.mReloadListener = null;
        this.verifyListener = null;
        resetBubble();
    }
}
