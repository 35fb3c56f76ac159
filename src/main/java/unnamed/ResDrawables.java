package unnamed;

/** Drawables of the name card search rows (R.drawable). */
public final class ResDrawables {
    public static final int nameCardDefault = com.tencent.wework.R.drawable.nc_name_card_default;
}
