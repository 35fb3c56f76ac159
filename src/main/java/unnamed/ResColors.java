package unnamed;

/** Colours of the name card editor (R.color). */
public final class ResColors {
    public static final int hintText = com.tencent.wework.R.color.nc_hint_text;
}
