package unnamed;

/** The journal attachment strip's resources (R values) and its default layout style (1: one row). */
public final class WorklogRes {
    /** PhotoGridAdapter's styles: 1 one row, 2 a list, 3 a grid. */
    public static final int defaultStyle = 1;
    public static final int addPhotoIcon = com.tencent.wework.R.drawable.worklog_add_photo;
    public static final int addPhotoText = com.tencent.wework.R.string.worklog_add_photo;
    /** The icon of a file of no known type (WeworkUtil2.getFileIconResId's last answer). */
    public static final int defaultFileIcon = FileIconRes.icon_other;
    public static final int fallbackFileIcon = FileIconRes.icon_other;
    public static final int photoListIcon = com.tencent.wework.R.id.worklog_photo_icon;
    public static final int photoListTitle = com.tencent.wework.R.id.worklog_photo_title;
    public static final int photoListSize = com.tencent.wework.R.id.worklog_photo_size;
}
