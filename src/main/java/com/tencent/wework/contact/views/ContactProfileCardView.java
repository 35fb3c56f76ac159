/*
 * Builds a vertical contact card of an avatar followed by ten text lines, which the constructor
 * adds in a fixed order. Every text setter passes through setLine, so a line with empty text takes
 * no space. The gender, star, favorite, departure and cross-deploy flags are joined into one
 * symbol line by updateMarks. Every flag setter except setIsOtherCrossDeploy rebuilds that line at
 * once; the cross-deploy flag shows at the next rebuild, for example from refreshLayout. Clicks
 * reach the listener only while one is set, and the watermark text is painted over the children
 * after they draw.
 */
package com.tencent.wework.contact.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.SuperListView;

import unnamed.DrawableIds;

/**
 * The profile card at the top of the contact detail screen: avatar, name (with gender, star and
 * departure marks), alias, nickname, job, external name, unit (corp) with its icons, an extra
 * message and a foot text. Each text line is hidden while empty. Clicks go to the ItemClickListener.
 */
public class ContactProfileCardView extends LinearLayout {
    /** Told which part of the card was clicked. */
    public interface ItemClickListener {
        void onCalendarClick(View view);

        void onUnitClick(View view);

        void onAvatarClick(View view);

        void onNameClick(View view);

        void onJobClick(View view);

        void onAliasClick(View view);

        void onExternalNameClick(View view);
    }

    private final ImageView mPhoto;
    private final TextView mName;
    private final TextView mMarks;
    private final TextView mAlias;
    private final TextView mNickName;
    private final TextView mJob;
    private final TextView mExternalName;
    private final TextView mUnitName;
    private final TextView mAdditionalMsg;
    private final TextView mFootText;
    private final TextView mCalendar;
    /**
     * Translucent black text used only by dispatchDraw to paint the watermark.
     */
    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ItemClickListener mListener;
    /**
     * Never null: setPhotoImage stores null as "".
     */
    private String mPhotoUrl = "";
    private int mPhotoState;
    private boolean mStar;
    private boolean mFavorite;
    private boolean mDeparture;
    /**
     * A boxed value so that null means no gender is known yet, and updateMarks then shows no
     * gender symbol.
     */
    private Boolean mFemale;
    /**
     * Read only by updateMarks; setting it does not rebuild the marks line by itself.
     */
    private boolean mOtherCrossDeploy;
    private CharSequence mWaterMask;

    public ContactProfileCardView(Context context) {
        this(context, null);
    }

    public ContactProfileCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A 16dp padding in pixels; at density 2 this is 32px, and the avatar below is four times
        // that, 64dp square.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setWillNotDraw(false);
        mWaterPaint.setColor(0x14000000);
        // Uses scaledDensity, so the watermark follows the user's font-size setting as well as the
        // screen density.
        mWaterPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mPhoto = new ImageView(context);
        mPhoto.setImageResource(DrawableIds.defaultAvatar);
        addView(mPhoto, new LayoutParams(pad * 4, pad * 4));
        // Each call appends its view, so this order is the order from top to bottom under the
        // avatar.
        mName = line(context, 20f);
        mMarks = line(context, 12f);
        mAlias = line(context, 14f);
        mNickName = line(context, 14f);
        mJob = line(context, 14f);
        mExternalName = line(context, 14f);
        mUnitName = line(context, 16f);
        mAdditionalMsg = line(context, 14f);
        mFootText = line(context, 14f);
        mCalendar = line(context, 14f);
        // Has a fixed glyph but starts hidden like every line, so only setCalendarView shows it.
        mCalendar.setText("\u2637");
        // The listener is read when the click happens, so setClickListener may come after
        // construction or be null.
        mPhoto.setOnClickListener(v -> { if (mListener != null) mListener.onAvatarClick(v); });
        mName.setOnClickListener(v -> { if (mListener != null) mListener.onNameClick(v); });
        mJob.setOnClickListener(v -> { if (mListener != null) mListener.onJobClick(v); });
        mAlias.setOnClickListener(v -> { if (mListener != null) mListener.onAliasClick(v); });
        mExternalName.setOnClickListener(v -> { if (mListener != null) mListener.onExternalNameClick(v); });
        mUnitName.setOnClickListener(v -> { if (mListener != null) mListener.onUnitClick(v); });
        mCalendar.setOnClickListener(v -> { if (mListener != null) mListener.onCalendarClick(v); });
    }

    private TextView line(Context context, float size) {
        TextView tv = new TextView(context);
        tv.setTextSize(size);
        // Starts hidden, so a line nobody sets never takes space.
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private static void setLine(TextView tv, CharSequence text) {
        tv.setText(text);
        // Null and "" both hide the line; any other text shows it.
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    /** Every text line of the card reports long presses to the listener. */
    public void setAllTextOnLongClickListener(View.OnLongClickListener listener) {
        // Leaves out the marks line and the calendar glyph, which carry no contact text.
        for (TextView tv : new TextView[]{mName, mAlias, mNickName, mJob, mExternalName, mUnitName, mAdditionalMsg, mFootText}) {
            tv.setOnLongClickListener(listener);
        }
    }

    public void setPhotoImage(String url) {
        mPhotoUrl = url == null ? "" : url;
        // The URL is also stored as the avatar view's tag.
        mPhoto.setTag(mPhotoUrl);
    }

    public String getPhotoImage() {
        return mPhotoUrl;
    }

    /** -1 hides the avatar (hidden or cross-deployed), 1 marks an active user, 0 neither. */
    public void setPhotoImageState(int state) {
        mPhotoState = state;
        // INVISIBLE keeps the avatar's space in the layout. Only a positive state gives full
        // opacity, so 0 shows a 60% avatar, and -1 is hidden but also set to 60%.
        mPhoto.setVisibility(state < 0 ? INVISIBLE : VISIBLE);
        mPhoto.setAlpha(state > 0 ? 1f : 0.6f);
    }

    public int getPhotoImageState() {
        return mPhotoState;
    }

    public void setName(CharSequence name) {
        setLine(mName, name);
    }

    public String getName() {
        // Returns the shown text, so it is "" after the name was cleared.
        return mName.getText().toString();
    }

    public void setAlias(CharSequence alias) {
        setLine(mAlias, alias);
    }

    public void setNickName(CharSequence nickName) {
        setLine(mNickName, nickName);
    }

    public void setJob(CharSequence job) {
        setLine(mJob, job);
    }

    public CharSequence getJob() {
        return mJob.getText();
    }

    public void setExternalName(CharSequence name) {
        setLine(mExternalName, name);
    }

    /** The external name with its label ("Real name: …"). */
    public void setExternalName(CharSequence name, CharSequence label) {
        // An empty name yields "" whatever the label, which hides the line; "Li" with label "Real
        // name" gives "Real name: Li".
        setLine(mExternalName, TextUtils.isEmpty(name) ? "" : label + ": " + name);
    }

    public void setUnitName(CharSequence unitName) {
        setLine(mUnitName, unitName);
    }

    public CharSequence getUnitName() {
        return mUnitName.getText();
    }

    public void setUnitNameStyle(float textSize, int color) {
        // The float overload of setTextSize takes scaled pixels (sp).
        mUnitName.setTextSize(textSize);
        mUnitName.setTextColor(color);
    }

    public void setUnitLeftDrawable(int resId) {
        android.graphics.drawable.Drawable[] d = mUnitName.getCompoundDrawablesRelative();
        // The relative drawables come as start, top, end, bottom; only the start slot is replaced,
        // and resId 0 clears it.
        mUnitName.setCompoundDrawablesRelativeWithIntrinsicBounds(resId == 0 ? null : getContext().getDrawable(resId), d[1], d[2], d[3]);
    }

    public void setUnitRightDrawable(int resId) {
        android.graphics.drawable.Drawable[] d = mUnitName.getCompoundDrawablesRelative();
        mUnitName.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], resId == 0 ? null : getContext().getDrawable(resId), d[3]);
    }

    public void setUnitArrowVisibility(boolean visible) {
        // Only switches whether the unit line takes clicks; no arrow drawable is touched here.
        mUnitName.setClickable(visible);
    }

    public void setIsOtherCrossDeploy(boolean otherCrossDeploy) {
        mOtherCrossDeploy = otherCrossDeploy;
    }

    public void setAdditionalMsg(CharSequence msg) {
        setLine(mAdditionalMsg, msg);
    }

    public void setFootText(CharSequence text) {
        setLine(mFootText, text);
    }

    public void setStar(boolean star) {
        mStar = star;
        updateMarks();
    }

    public boolean isStar() {
        return mStar;
    }

    public void setFavorite(boolean favorite) {
        mFavorite = favorite;
        updateMarks();
    }

    public void setDeparture(boolean departure) {
        mDeparture = departure;
        updateMarks();
    }

    public void setGender(boolean female) {
        mFemale = female;
        updateMarks();
    }

    public void setCalendarView(boolean show) {
        mCalendar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setWaterMask(CharSequence text) {
        mWaterMask = text;
        invalidate();
    }

    /** Lays the card out again after its texts changed. */
    public void refreshLayout() {
        updateMarks();
        requestLayout();
    }

    private void updateMarks() {
        StringBuilder sb = new StringBuilder();
        // A female starred departed contact gives "♀ ★ ✕"; with no gender, trim drops the leading
        // space, so star alone gives "★". With every flag off the text is "" and the line hides.
        if (mFemale != null) sb.append(mFemale ? "\u2640" : "\u2642");
        if (mStar) sb.append(" \u2605");
        if (mFavorite) sb.append(" \u2661");
        if (mDeparture) sb.append(" \u2715");
        if (mOtherCrossDeploy) sb.append(" \u21c4");
        setLine(mMarks, sb.toString().trim());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children have drawn, so the watermark lies on top of them across the
        // whole card.
        SuperListView.WaterMarks.draw(canvas, mWaterMask, mWaterPaint, getWidth(), getHeight());
    }
}
