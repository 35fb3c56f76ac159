/*
 * A mutable holder the profile cell reads its content from, with one plain getter and setter per
 * field and no checks. Unset fields keep Java defaults: null, false or 0. A bound view registers
 * one Runnable through setChangeListener. After changing fields, the owner calls notifyChanged,
 * which runs that Runnable so the view reads the fields again. A second setChangeListener call
 * replaces the first listener, and nothing runs until one is set.
 */
package unnamed;

import android.view.View;

/**
 * What the contact card's profile cell shows: the name and its tags, the corp's name with its icon
 * and auth mark, the job, nickname, remark and apply text, and the action run when it is tapped.
 */
public class ContactProfileData {
    /**
     * Stored as given and never invoked here; the cell's view decides when to call it.
     */
    private View.OnLongClickListener summaryLongClickListener;
    private CharSequence titleTag;
    private boolean star;
    private boolean favorite;
    /**
     * Boxed so it can stay null when no status icon was set, unlike the int fields, which read 0
     * until set.
     */
    private Integer statusIcon;
    private boolean statusActive;
    private CharSequence name;
    private CharSequence displayName;
    /**
     * Read as 0 until set, like corpNameColor, corpNameIcon and corpAuthIcon below.
     */
    private int displayNameColor;
    private CharSequence secondaryName;
    private CharSequence nickName;
    private CharSequence job;
    private CharSequence remark;
    private CharSequence applyContent;
    private CharSequence deletedTip;
    private CharSequence corpShortName;
    private CharSequence corpFullName;
    /**
     * False by default, so the short corp name reads as hidden until a caller turns it on.
     */
    private boolean corpShortNameVisible;
    /**
     * Stays 0 until set; the class applies no default size.
     */
    private float corpNameTextSize;
    private int corpNameColor;
    private int corpNameIcon;
    private int corpAuthIcon;
    /**
     * May be null; getClickAction returns whatever was stored, with no fallback action.
     */
    private Runnable clickAction;
    /**
     * A single slot: only the last listener set is kept, and notifyChanged is its only caller
     * here.
     */
    private Runnable changeListener;

    public View.OnLongClickListener getSummaryLongClickListener() { return summaryLongClickListener; }
    public void setSummaryLongClickListener(View.OnLongClickListener l) { summaryLongClickListener = l; }
    public CharSequence getTitleTag() { return titleTag; }
    public void setTitleTag(CharSequence v) { titleTag = v; }
    public boolean isStar() { return star; }
    public void setStar(boolean v) { star = v; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean v) { favorite = v; }
    public Integer getStatusIcon() { return statusIcon; }
    public void setStatusIcon(Integer v) { statusIcon = v; }
    public boolean isStatusActive() { return statusActive; }
    public void setStatusActive(boolean v) { statusActive = v; }
    public CharSequence getName() { return name; }
    public void setName(CharSequence v) { name = v; }
    public CharSequence getDisplayName() { return displayName; }
    public void setDisplayName(CharSequence v) { displayName = v; }
    public int getDisplayNameColor() { return displayNameColor; }
    public void setDisplayNameColor(int v) { displayNameColor = v; }
    public CharSequence getSecondaryName() { return secondaryName; }
    public void setSecondaryName(CharSequence v) { secondaryName = v; }
    public CharSequence getNickName() { return nickName; }
    public void setNickName(CharSequence v) { nickName = v; }
    public CharSequence getJob() { return job; }
    public void setJob(CharSequence v) { job = v; }
    public CharSequence getRemark() { return remark; }
    public void setRemark(CharSequence v) { remark = v; }
    public CharSequence getApplyContent() { return applyContent; }
    public void setApplyContent(CharSequence v) { applyContent = v; }
    public CharSequence getDeletedTip() { return deletedTip; }
    public void setDeletedTip(CharSequence v) { deletedTip = v; }
    public CharSequence getCorpShortName() { return corpShortName; }
    public void setCorpShortName(CharSequence v) { corpShortName = v; }
    public CharSequence getCorpFullName() { return corpFullName; }
    public void setCorpFullName(CharSequence v) { corpFullName = v; }
    public boolean isCorpShortNameVisible() { return corpShortNameVisible; }
    public void setCorpShortNameVisible(boolean v) { corpShortNameVisible = v; }
    public float getCorpNameTextSize() { return corpNameTextSize; }
    public void setCorpNameTextSize(float v) { corpNameTextSize = v; }
    public int getCorpNameColor() { return corpNameColor; }
    public void setCorpNameColor(int v) { corpNameColor = v; }
    public int getCorpNameIcon() { return corpNameIcon; }
    public void setCorpNameIcon(int v) { corpNameIcon = v; }
    public int getCorpAuthIcon() { return corpAuthIcon; }
    public void setCorpAuthIcon(int v) { corpAuthIcon = v; }

    /** The action run when the profile cell is tapped. */
    public Runnable getClickAction() { return clickAction; }
    /**
     * Replaces any earlier action; passing null clears it.
     */
    public void setClickAction(Runnable action) { clickAction = action; }

    /** Told when the data changed after its cell was built, so the bound view shows it again. */
    public void setChangeListener(Runnable listener) { changeListener = listener; }
    /**
     * Runs the listener synchronously on the caller's thread, so call it after all fields of one
     * update are set, or the view may redraw half-updated data.
     */
    public void notifyChanged() {
        // Without a listener this is a no-op. Changes made before a view binds are simply held
        // until it reads them.
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
