package com.tencent.wework.contact.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the member/conversation pickers: an optional section head above; then a check box, the
 * photo (or a text in its place), the name with the detail line under it, a right text, an action
 * icon and the indicator arrow; divider lines below (short under the body, or a thick one).
 */
public class CommonListItemView extends RelativeLayout {
    /** The id of the check box: a click on it reaches the list's listener with the row position as tag. */
    public static final int CHECK_BOX_VIEW_ID = View.generateViewId();

    private final TextView mSectionHeader;
    private final LinearLayout mBody;
    private final ImageView mCheckBox;
    private final ImageView mPhoto;
    private final TextView mHeadPhotoText;
    private final ImageView mPlayIcon;
    private final TextView mTitle;
    private final TextView mDetail;
    private final TextView mRightText;
    private final ImageView mActionIcon;
    private final ImageView mSuffixIcon;
    private final View mIndicator;
    private final View mBottomDivider;
    private final View mThickDivider;
    private final View mMask;
    private final boolean mCompact;
    private int mCheckedRes;
    private boolean mChecked;
    private boolean mCheckEnabled = true;
    private boolean mAttached;
    private List<String> mPhotoUrls = new ArrayList<>();
    private ArrayList<String> mDetailTags = new ArrayList<>();
    private String mImageUrl;

    public CommonListItemView(Context context) {
        this(context, null, false);
    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public CommonListItemView(Context context, AttributeSet attrs, boolean compact) {
        super(context, attrs);
        mCompact = compact;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSectionHeader = new TextView(context);
        mSectionHeader.setPadding(pad, pad / 4, pad, pad / 4);
        mSectionHeader.setVisibility(GONE);
        column.addView(mSectionHeader);
        mBody = new LinearLayout(context);
        mBody.setGravity(Gravity.CENTER_VERTICAL);
        mBody.setMinimumHeight((int) ((compact ? 48 : 64) * density));
        mBody.setPadding(pad, 0, pad, 0);
        column.addView(mBody, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCheckBox = new ImageView(context);
        mCheckBox.setId(CHECK_BOX_VIEW_ID);
        mCheckBox.setVisibility(GONE);
        mBody.addView(mCheckBox, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        int photoSize = (int) ((compact ? 32 : 40) * density);
        mPhoto = new ImageView(context);
        mBody.addView(mPhoto, new LinearLayout.LayoutParams(photoSize, photoSize));
        mHeadPhotoText = new TextView(context);
        mHeadPhotoText.setGravity(Gravity.CENTER);
        mHeadPhotoText.setVisibility(GONE);
        mBody.addView(mHeadPhotoText, new LinearLayout.LayoutParams(photoSize, photoSize));
        mPlayIcon = new ImageView(context);
        mPlayIcon.setVisibility(GONE);
        mBody.addView(mPlayIcon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad / 2, 0, 0, 0);
        mBody.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        mTitle = new TextView(context);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(mTitle);
        mDetail = new TextView(context);
        mDetail.setSingleLine(true);
        mDetail.setEllipsize(TextUtils.TruncateAt.END);
        mDetail.setVisibility(GONE);
        texts.addView(mDetail);
        mSuffixIcon = new ImageView(context);
        mSuffixIcon.setVisibility(GONE);
        mBody.addView(mSuffixIcon);
        mRightText = new TextView(context);
        mRightText.setVisibility(GONE);
        mBody.addView(mRightText);
        mActionIcon = new ImageView(context);
        mActionIcon.setVisibility(GONE);
        mBody.addView(mActionIcon);
        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setVisibility(GONE);
        mIndicator = arrow;
        mBody.addView(arrow);
        mBottomDivider = new View(context);
        mBottomDivider.setBackgroundColor(Color.LTGRAY);
        column.addView(mBottomDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mThickDivider = new View(context);
        mThickDivider.setBackgroundColor(Color.rgb(0xED, 0xED, 0xED));
        mThickDivider.setVisibility(GONE);
        column.addView(mThickDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (8 * density)));
        mMask = new View(context);
        mMask.setBackgroundColor(0x80FFFFFF);
        mMask.setVisibility(GONE);
        addView(mMask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        super.onDetachedFromWindow();
    }

    public boolean isAttached() {
        return mAttached;
    }

    // ---- check box ----
    public View getCheckBox() {
        return mCheckBox;
    }

    public void hideCheckBox() {
        mCheckBox.setVisibility(GONE);
    }

    /** Shows the box (enabled: it can be ticked; a disabled box shows greyed). */
    public void setItemCheckEnable(boolean enabled) {
        mCheckEnabled = enabled;
        mCheckBox.setVisibility(VISIBLE);
        mCheckBox.setEnabled(enabled);
        mCheckBox.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setItemChecked(boolean checked) {
        mChecked = checked;
        mCheckBox.setSelected(checked);
        mCheckBox.setImageResource(checked && mCheckedRes != 0 ? mCheckedRes : 0);
        if (!checked) mCheckBox.setImageDrawable(null);
    }

    public boolean isItemChecked() {
        return mChecked;
    }

    /** The picture of a ticked box. */
    public void setItemCheckedRes(int res) {
        mCheckedRes = res;
        setItemChecked(mChecked);
    }

    /** state 1 ticked, 0 not, -1 partly (res: the picture of the state). */
    public void setItemCheckedAndRes(int state, int res) {
        mCheckedRes = res;
        setItemChecked(state != 0);
    }

    /** A ticked row keeps its background (transparent) or shows the pressed colour. */
    public void setItemBackgroundCheckTransparent(Drawable background, boolean transparent) {
        setBackground(transparent ? null : background);
    }

    /** The row's arrow (action icon) at its end. */
    public void setAccessoryVisible(boolean visible) {
        mActionIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The row's background colour (a colour resource). */
    public void setItemBackground(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes, null));
    }

    // ---- photo ----
    /** The photos of the row (a group shows several), the picture while they load, round or square. */
    public void setPhotoList(List<String> urls, int defaultRes, boolean round, int size) {
        setPhotoList(urls, defaultRes, round ? 1 : 0, size);
    }

    public void setPhotoList(List<String> urls, int defaultRes, int style, int size) {
        setPhotoList(urls, defaultRes, style, size, false);
    }

    public void setPhotoList(List<String> urls, int defaultRes, int style, int size, boolean keepText) {
        mPhotoUrls = urls == null ? new ArrayList<>() : new ArrayList<>(urls);
        mPhoto.setTag(mPhotoUrls.isEmpty() ? null : mPhotoUrls.get(0));
        if (defaultRes != 0) mPhoto.setImageResource(defaultRes); else mPhoto.setImageDrawable(null);
        mPhoto.setVisibility(VISIBLE);
        if (!keepText) mHeadPhotoText.setVisibility(GONE);
    }

    public List<String> getPhotoUrls() {
        return mPhotoUrls;
    }

    public void setPhotoVisibility(int visibility) {
        mPhoto.setVisibility(visibility);
    }

    public void setHeadPhotoVisibility(int visibility) {
        mPhoto.setVisibility(visibility);
        if (visibility != VISIBLE) mHeadPhotoText.setVisibility(GONE);
    }

    public boolean isPhotoShown() {
        return mPhoto.getVisibility() == VISIBLE || mHeadPhotoText.getVisibility() == VISIBLE;
    }

    /** A text in place of the photo (a phone contact without one: the first letter of the name). */
    public void setHeadPhotoText(String text) {
        boolean show = !TextUtils.isEmpty(text);
        mHeadPhotoText.setText(show ? text.substring(0, 1) : "");
        mHeadPhotoText.setVisibility(show ? VISIBLE : GONE);
        if (show) mPhoto.setVisibility(GONE);
    }

    public void setHeadViewRightPadding(int padding) {
        mPhoto.setPadding(0, 0, padding, 0);
    }

    /** A collected picture or video as the photo (its address; res: the picture while it loads). */
    public void setCollectionNormalImageOrVideo(String url, int placeholderRes) {
        mImageUrl = url;
        mPhoto.setTag(url);
        if (placeholderRes != 0) mPhoto.setImageResource(placeholderRes);
        mPhoto.setVisibility(VISIBLE);
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setPlayIconVisible(boolean visible) {
        mPlayIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVideoIconVisible(boolean visible) {
        setPlayIconVisible(visible);
    }

    // ---- texts ----
    public void setMainInfo(CharSequence text) {
        mTitle.setText(text);
    }

    /** The name, with the corp's tag after it and a title icon (style: where the icon goes). */
    public void setMainInfo(String remark, CharSequence corpTag, int titleIcon, int iconStyle) {
        setMainInfo(remark, corpTag, remark, titleIcon, iconStyle, false);
    }

    public void setMainInfo(String remark, CharSequence corpTag, CharSequence name, int titleIcon, int iconStyle, boolean bold) {
        CharSequence shown = name != null ? name : remark;
        if (!TextUtils.isEmpty(corpTag)) shown = TextUtils.concat(shown == null ? "" : shown, " @", corpTag);
        mTitle.setText(shown);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, titleIcon, 0);
        mTitle.getPaint().setFakeBoldText(bold);
    }

    public CharSequence getMainInfo() {
        return mTitle.getText();
    }

    /** The name of a member of a cross-deploy corp, with the deploy's tag. */
    public void setTitleWithCrossDeployTag(String title) {
        mTitle.setText(title);
    }

    public void setDetailInfo(CharSequence detail) {
        mDetail.setText(detail);
        mDetail.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
    }

    public void setDetailInfo(String detail) {
        setDetailInfo((CharSequence) detail);
    }

    public CharSequence getDetailInfo() {
        return mDetail.getText();
    }

    public void clearDetailInfo() {
        setDetailInfo((CharSequence) null);
    }

    public void setDetailInfoMaxWidthAndEllipsize(int maxWidth, TextUtils.TruncateAt where) {
        mDetail.setMaxWidth(maxWidth);
        mDetail.setEllipsize(where);
    }

    /** Tags shown after the detail (labels of an external contact). */
    public void setDetailTagList(ArrayList<String> tags) {
        mDetailTags = tags == null ? new ArrayList<>() : tags;
        if (!mDetailTags.isEmpty()) setDetailInfo(TextUtils.join(" ", mDetailTags));
    }

    /** The view the detail tags show in. */
    public View getDetailForTag() {
        return mDetail;
    }

    public void setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getRightText() {
        return mRightText.getText();
    }

    public void setHeaderText(String text) {
        mSectionHeader.setText(text);
        setSectionHeaderVisible(!TextUtils.isEmpty(text));
    }

    public void setSectionHeaderVisible(boolean visible) {
        mSectionHeader.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean hasSectionHeader() {
        return mSectionHeader.getVisibility() == VISIBLE;
    }

    // ---- icons, dividers ----
    public void setMainActionIcon(View.OnClickListener listener, Drawable icon) {
        mActionIcon.setImageDrawable(icon);
        mActionIcon.setOnClickListener(listener);
        mActionIcon.setVisibility(icon == null ? GONE : VISIBLE);
    }

    /** An icon after the name (0: none). */
    public void setSuffixIcon(int res) {
        if (res == 0) {
            mSuffixIcon.setVisibility(GONE);
        } else {
            mSuffixIcon.setImageResource(res);
            mSuffixIcon.setVisibility(VISIBLE);
        }
    }

    public void setItemIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The arrow shows; enabled: it can be followed (else greyed). */
    public void setIndicatorState(boolean visible, boolean enabled) {
        setItemIndicatorVisible(visible);
        mIndicator.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setContentRightPadding(int padding) {
        mBody.setPadding(mBody.getPaddingLeft(), 0, padding, 0);
    }

    public void setBottomDividerVisible(boolean visible) {
        mBottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The divider under the body: short (starting under the name) or the full width; shown or not. */
    public void setBodyDividerShortStyleEnabled(boolean shortStyle, boolean visible) {
        setBottomDividerNoMargin(!shortStyle);
        setBottomDividerVisible(visible);
    }

    public void setBottomDividerNoMargin(boolean noMargin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBottomDivider.getLayoutParams();
        lp.leftMargin = noMargin ? 0 : mBody.getPaddingLeft() + mPhoto.getLayoutParams().width;
        mBottomDivider.setLayoutParams(lp);
    }

    public void setThickDividerVisible(boolean visible) {
        mThickDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The divider of a search result row. */
    public void setSearchDividerVisible(boolean visible) {
        setBottomDividerVisible(visible);
    }

    /** A veil over a row that cannot be picked. */
    public void setMask(boolean masked) {
        mMask.setVisibility(masked ? VISIBLE : GONE);
    }

    /**
     * A collected picture or video kept on the file station or CDN as the photo: its file id, size and
     * keys (type 0 a picture, 1 a video), and the picture while it loads.
     */
    public void setCollectionCDNImageOrVideo(int placeholderRes, String fileId, long size, byte[] aesKey, int type,
                                             byte[] encryptKey, byte[] randomKey, byte[] sessionId) {
        setCollectionNormalImageOrVideo(fileId, placeholderRes);
        setPlayIconVisible(type == 1);
    }
}
