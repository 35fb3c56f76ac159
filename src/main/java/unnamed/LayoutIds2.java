package unnamed;

public final class LayoutIds2 {
    public static final int baseFragment = com.tencent.wework.R.layout.base_fragment_layout;
}
