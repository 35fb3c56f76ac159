package unnamed;

/** Resource ids of the select lists. */
public class DefaultConfig {
    public static final int confirmBtnText = com.tencent.wework.R.string.cs_confirm_btn_text;
    public static final int confirmBtnTextWithCount = com.tencent.wework.R.string.cs_confirm_btn_text_with_count;
}
