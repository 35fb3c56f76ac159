package unnamed;

/** The look of the meeting's floating window: art, icon and tint, vertical offset and margins. */
public class ILinkFloatingParams {
    public int backgroundRes;
    public int loadingBackgroundRes;
    public int innerBackgroundRes;
    public int iconRes;
    public int iconTint;
    public int yOffset;
    public int verticalMargin;
    public int horizontalMargin;
}
