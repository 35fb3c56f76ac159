package unnamed;

/** Layout ids (R.layout) of a meeting's member tiles: the small tile and the large one (flat or not, the same). */
public final class MeetingLayouts {
    private MeetingLayouts() {
    }

    public static final int BASE_NORMAL = com.tencent.wework.R.layout.voip_member_tile;
    public static final int BASE_FLAT = com.tencent.wework.R.layout.voip_member_tile;
    public static final int LARGE_NORMAL = com.tencent.wework.R.layout.voip_member_tile_large;
    public static final int LARGE_FLAT = com.tencent.wework.R.layout.voip_member_tile_large;
}
