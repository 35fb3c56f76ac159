/*
 * Holds layout resource ids as int constants taken from the app's R.layout, so the share, location
 * and meeting video screens can name their layouts through one class.
 */
package unnamed;

/** Layouts of the share and open-API screens. */
public final class LayoutResIds {
    public static final int share_confirm_dialog = com.tencent.wework.R.layout.share_confirm_dialog;

    /**
     * Private, so the class only carries constants and is never instantiated.
     */
    private LayoutResIds() {
    }
    public static final int activity_persistence_lbs = com.tencent.wework.R.layout.activity_persistence_lbs;
    public static final int listItem = com.tencent.wework.R.layout.lbs_list_item;
    public static final int videoCustomPage = com.tencent.wework.R.layout.in_meeting_video_custom_page;
    public static final int videoCustomItem = com.tencent.wework.R.layout.video_custom_item;
    public static final int videoCustomEmptyItem = com.tencent.wework.R.layout.video_custom_empty_item;
}
