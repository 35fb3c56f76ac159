package unnamed;

/** How a floating state view looks: backgrounds, icons, where it sits. Resource 0 means none. */
public class FloatingViewConfig {
    public int normalBackgroundRes;
    public int loadingBackgroundRes;
    public int iconRes;
    public int iconImageRes;
    public int iconColor;
    /** How far above its default place the window sits. */
    public int offsetY;
    public int verticalMargin;
    public int horizontalMargin;
}
