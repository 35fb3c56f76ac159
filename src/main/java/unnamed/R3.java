package unnamed;

/** Layout values of the moments cover album. */
public final class R3 {
    public static final class layout {
        public static final int moments_album_cover_list = com.tencent.wework.R.layout.moments_album_cover_list;
        public static final int moments_album_cover_add_item = com.tencent.wework.R.layout.moments_album_cover_add_item;
    }
}
