package unnamed;

/** Images the album shows when a video has no frame of its own. */
public final class ResourceIds2 {
    public static final int defaultVideoThumb = com.tencent.wework.R.drawable.default_video_thumb;

    private ResourceIds2() {
    }
}
