package unnamed;

/** Colour ids (R.color) of the red-envelope records screen. */
public final class ColorRes3 {
    public static final int c = com.tencent.wework.R.color.c;
    public static final int f = com.tencent.wework.R.color.f;
    public static final int k = com.tencent.wework.R.color.k;
    public static final int m = com.tencent.wework.R.color.m;
}
