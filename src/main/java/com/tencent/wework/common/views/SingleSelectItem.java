/*
 * Holds a selectable entry's id, title, uri, data and ringtone flag, and acts as a CharSequence by
 * delegating each text method to the title, so the entry can be passed wherever text is shown.
 */
package com.tencent.wework.common.views;

/** One row of a single-choice list (a ringtone): its title is the text the row shows. */
public class SingleSelectItem implements CharSequence {
    private long mId;
    /**
     * Starts empty and the setter maps null to empty, so the CharSequence methods never meet a
     * null title.
     */
    private String mTitle = "";
    private String mUri;
    private String mData;
    private boolean mIsRingTone;

    public long getmId() {
        return mId;
    }

    public void setmId(long id) {
        mId = id;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        mTitle = title == null ? "" : title;
    }

    public String getmUri() {
        return mUri;
    }

    public void setmUri(String uri) {
        mUri = uri;
    }

    public String getmData() {
        return mData;
    }

    public void setmData(String data) {
        mData = data;
    }

    public boolean getmIsRingTone() {
        return mIsRingTone;
    }

    public void setmIsRingTone(boolean isRingTone) {
        mIsRingTone = isRingTone;
    }

    @Override
    public int length() {
        return mTitle.length();
    }

    @Override
    public char charAt(int index) {
        // Out-of-range indexes throw as String.charAt does.
        return mTitle.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return mTitle.subSequence(start, end);
    }

    @Override
    public String toString() {
        return mTitle;
    }
}
