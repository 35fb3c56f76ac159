package unnamed;

/** Theme attributes of the contact detail rows. */
public class ColorResIdExtra {
    public static final int dividerBackground = android.R.attr.listDivider;
    public static final int lastItemBackground = android.R.attr.selectableItemBackground;
    public static final int titleColor = android.R.attr.textColorSecondary;
}
