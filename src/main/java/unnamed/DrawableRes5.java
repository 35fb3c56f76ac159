package unnamed;

public final class DrawableRes5 {
    public static final int ic_open_with_other = com.tencent.wework.R.drawable.ic_open_with_other;
    public static final int ic_save_local = com.tencent.wework.R.drawable.ic_save_local;
    public static final int ic_mail = com.tencent.wework.R.drawable.ic_mail;
    public static final int ic_wechat = com.tencent.wework.R.drawable.ic_wechat;
    public static final int ic_favorite = com.tencent.wework.R.drawable.ic_favorite;
    public static final int ic_forward = com.tencent.wework.R.drawable.ic_forward;
    public static final int ic_cloud_disk = com.tencent.wework.R.drawable.ic_cloud_disk;
    public static final int ic_cloud_disk_alt = com.tencent.wework.R.drawable.ic_cloud_disk_alt;
}
