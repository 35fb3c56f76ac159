/*
 * Holds three measured sizes as plain ints. equals, hashCode and toString all read those same
 * three fields, so confs with equal sizes match and hash alike.
 */
package com.tencent.wework.multitalk.data;

/** The call screen's measured grid area, kept between calls (a JSON file): its width, height and control bar's height. */
public class VoipUIConf implements Cloneable {
    public int voipGridLayoutMeasuredWidth;
    public int voipGridLayoutMeasuredHeight;
    public int voipGridLayoutMeasuredCtrlH;

    @Override
    public VoipUIConf clone() {
        try {
            return (VoipUIConf) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VoipUIConf)) {
            return false;
        }
        VoipUIConf other = (VoipUIConf) o;
        return voipGridLayoutMeasuredWidth == other.voipGridLayoutMeasuredWidth
                && voipGridLayoutMeasuredHeight == other.voipGridLayoutMeasuredHeight
                && voipGridLayoutMeasuredCtrlH == other.voipGridLayoutMeasuredCtrlH;
    }

    @Override
    public int hashCode() {
        // For example, width 2, height 3 and control height 4 give (2*31+3)*31+4 = 2019.
        return (voipGridLayoutMeasuredWidth * 31 + voipGridLayoutMeasuredHeight) * 31 + voipGridLayoutMeasuredCtrlH;
    }

    @Override
    public String toString() {
        // For example, "1080x1920+200".
        return voipGridLayoutMeasuredWidth + "x" + voipGridLayoutMeasuredHeight + "+" + voipGridLayoutMeasuredCtrlH;
    }
}
