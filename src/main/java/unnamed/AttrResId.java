package unnamed;

/** Theme attributes the selection lists read their colours from. */
public class AttrResId {
    public static final int listBackground = android.R.attr.colorBackground;
}
