package unnamed;

/** Pictures of content that the network in between does not let through. */
public class CrossNetworkRes {
    public static final int limitedPlaceholder = com.tencent.wework.R.drawable.cs_media_placeholder;
}
