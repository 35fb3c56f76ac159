/*
 * Gives file-kind names to code that shows them. Each field holds the id of the string resource of
 * the same name in the app's R.string, so a caller turns it into text through a Context rather
 * than showing the number.
 */
package unnamed;

/** File-type names, one per FileUtil.FileType. */
public final class FileTypeRes {
    /**
     * Resource ids are assigned at build time, so store the file kind, not these ids.
     */
    public static final int type_word = com.tencent.wework.R.string.type_word;
    public static final int type_image = com.tencent.wework.R.string.type_image;
    public static final int type_flash = com.tencent.wework.R.string.type_flash;
    public static final int type_compress = com.tencent.wework.R.string.type_compress;
    public static final int type_email = com.tencent.wework.R.string.type_email;
    public static final int type_pdf = com.tencent.wework.R.string.type_pdf;
    public static final int type_ppt = com.tencent.wework.R.string.type_ppt;
    public static final int type_txt = com.tencent.wework.R.string.type_txt;
    public static final int type_video = com.tencent.wework.R.string.type_video;
    public static final int type_audio = com.tencent.wework.R.string.type_audio;
    public static final int type_excel = com.tencent.wework.R.string.type_excel;
    public static final int type_html = com.tencent.wework.R.string.type_html;
    public static final int type_keynote = com.tencent.wework.R.string.type_keynote;
    public static final int type_numbers = com.tencent.wework.R.string.type_numbers;
    public static final int type_pages = com.tencent.wework.R.string.type_pages;
    public static final int type_psd = com.tencent.wework.R.string.type_psd;
    /**
     * type_other pairs with FileUtil.FileType.other, the kind FileTypes calls UNKNOWN.
     */
    public static final int type_other = com.tencent.wework.R.string.type_other;
}
