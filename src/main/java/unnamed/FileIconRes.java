/*
 * Re-exposes drawable resource ids from the app's R class as constants under the same names, so
 * callers choose an icon for a file type from one place. Each field is read once, when the class
 * is initialized.
 */
package unnamed;

/** File-type icons, one per FileUtil.FileType. */
public final class FileIconRes {
    /**
     * Each constant holds the same int as the R.drawable entry of the same name, so comparing a
     * view's resource id with either one gives the same result.
     */
    public static final int icon_word = com.tencent.wework.R.drawable.icon_word;
    public static final int icon_image = com.tencent.wework.R.drawable.icon_image;
    public static final int icon_flash = com.tencent.wework.R.drawable.icon_flash;
    public static final int icon_compress = com.tencent.wework.R.drawable.icon_compress;
    public static final int icon_email = com.tencent.wework.R.drawable.icon_email;
    public static final int icon_pdf = com.tencent.wework.R.drawable.icon_pdf;
    public static final int icon_ppt = com.tencent.wework.R.drawable.icon_ppt;
    public static final int icon_txt = com.tencent.wework.R.drawable.icon_txt;
    public static final int icon_video = com.tencent.wework.R.drawable.icon_video;
    public static final int icon_audio = com.tencent.wework.R.drawable.icon_audio;
    public static final int icon_excel = com.tencent.wework.R.drawable.icon_excel;
    public static final int icon_html = com.tencent.wework.R.drawable.icon_html;
    public static final int icon_keynote = com.tencent.wework.R.drawable.icon_keynote;
    public static final int icon_numbers = com.tencent.wework.R.drawable.icon_numbers;
    public static final int icon_pages = com.tencent.wework.R.drawable.icon_pages;
    public static final int icon_psd = com.tencent.wework.R.drawable.icon_psd;
    public static final int icon_other = com.tencent.wework.R.drawable.icon_other;
}
