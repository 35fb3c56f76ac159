package unnamed;

/** Theme colours of the contact detail record rows. */
public class ColorResId2 {
    public static final int detailText = android.R.attr.textColorPrimary;
    public static final int recordText = android.R.attr.textColorSecondary;
}
