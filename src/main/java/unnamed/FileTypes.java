/*
 * Numbers each file kind by the position of its FileUtil.FileType constant, so an int kind can be
 * compared with these fields directly; a set of drawable resource ids follows. Because ordinal()
 * follows declaration order, reordering or inserting FileType constants shifts every number here
 * and changes the meaning of kinds already stored as ints.
 */
package unnamed;

import com.tencent.wework.common.utils.FileUtil;

/** File kinds of collected files (CollectionEntity.getFileType), numbered as the app's FileUtil.FileType. */
public final class FileTypes {
    public static final int UNKNOWN = FileUtil.FileType.other.ordinal();
    public static final int AUDIO = FileUtil.FileType.audio.ordinal();
    /**
     * Several names differ from the enum's: ARCHIVE is compress, KEY is keynote, PAGE is pages,
     * TEXT is txt and DOC is word.
     */
    public static final int ARCHIVE = FileUtil.FileType.compress.ordinal();
    public static final int EMAIL = FileUtil.FileType.email.ordinal();
    public static final int EXCEL = FileUtil.FileType.excel.ordinal();
    public static final int FLASH = FileUtil.FileType.flash.ordinal();
    public static final int HTML = FileUtil.FileType.html.ordinal();
    public static final int IMAGE = FileUtil.FileType.image.ordinal();
    public static final int KEY = FileUtil.FileType.keynote.ordinal();
    public static final int NUMBERS = FileUtil.FileType.numbers.ordinal();
    public static final int PAGE = FileUtil.FileType.pages.ordinal();
    public static final int PDF = FileUtil.FileType.pdf.ordinal();
    public static final int PPT = FileUtil.FileType.ppt.ordinal();
    public static final int PSD = FileUtil.FileType.psd.ordinal();
    public static final int TEXT = FileUtil.FileType.txt.ordinal();
    public static final int VIDEO = FileUtil.FileType.video.ordinal();
    public static final int DOC = FileUtil.FileType.word.ordinal();
    /**
     * From here on the fields are drawable resource ids, not file kinds; each aliases the drawable
     * of the same name.
     */
    public static final int icon_empty_favorite = com.tencent.wework.R.drawable.icon_empty_favorite;
    public static final int icon_back = com.tencent.wework.R.drawable.icon_back;
    public static final int icon_more = com.tencent.wework.R.drawable.icon_more;
    public static final int icon_forward = com.tencent.wework.R.drawable.icon_forward;
    public static final int icon_delete = com.tencent.wework.R.drawable.icon_delete;
    public static final int icon_cloud_disk = com.tencent.wework.R.drawable.icon_cloud_disk;
    public static final int icon_favorite = com.tencent.wework.R.drawable.icon_favorite;
    public static final int icon_share_wechat = com.tencent.wework.R.drawable.icon_share_wechat;
    public static final int default_image = com.tencent.wework.R.drawable.default_image;
    public static final int default_video_image = com.tencent.wework.R.drawable.default_video_image;
    public static final int default_video_preview = com.tencent.wework.R.drawable.default_video_preview;
    /**
     * warningIcon is the one alias whose name differs: it points at file_security_alert_icon.
     */
    public static final int warningIcon = com.tencent.wework.R.drawable.file_security_alert_icon;
}
