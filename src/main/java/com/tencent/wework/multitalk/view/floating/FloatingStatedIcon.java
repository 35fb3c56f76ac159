package com.tencent.wework.multitalk.view.floating;

/**
 * The look of a floating call window: its background, loading and foreground art, the icon and its
 * tint, how far it sits above the default position and its margins.
 */
public class FloatingStatedIcon {
    public static final FloatingStatedIcon CustomerService = new FloatingStatedIcon(
            com.tencent.wework.R.drawable.meeting_floating_background, com.tencent.wework.R.drawable.meeting_floating_loading,
            com.tencent.wework.R.drawable.meeting_floating_foreground, com.tencent.wework.R.drawable.meeting_floating_icon,
            com.tencent.wework.R.color.meeting_floating_icon_tint, 0, 0, 0);

    public final int backgroundId;
    public final int loadingId;
    public final int foregroundId;
    public final int iconResId;
    public final int iconTintId;
    public final int yOffset;
    public final int vMargin;
    public final int hMargin;

    public FloatingStatedIcon(int backgroundId, int loadingId, int foregroundId, int iconResId, int iconTintId,
            int yOffset, int vMargin, int hMargin) {
        this.backgroundId = backgroundId;
        this.loadingId = loadingId;
        this.foregroundId = foregroundId;
        this.iconResId = iconResId;
        this.iconTintId = iconTintId;
        this.yOffset = yOffset;
        this.vMargin = vMargin;
        this.hMargin = hMargin;
    }
}
