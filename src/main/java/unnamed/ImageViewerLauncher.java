package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.controller.ShowImageController;

import java.util.List;

/**
 * Opens the picture viewer (ShowImageController) from a builder: the caller sets how the viewer finds its
 * pages (launch type, where from), the message it starts at and the pages; show() stages the pages in
 * ImageDataListBuilder under the launch type and starts the viewer at position.
 */
public class ImageViewerLauncher {
    private final Builder builder;

    private ImageViewerLauncher(Builder builder) {
        this.builder = builder;
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /** The viewer's intent for the builder's values. */
    public Intent getIntent() {
        Builder b = builder;
        Intent intent = new Intent(b.context == null ? WwUtil.appContext : b.context, ShowImageController.class);
        intent.putExtra("launch_action_type", b.launchActionType);
        intent.putExtra("image_message_from_type", b.messageFromType);
        intent.putExtra("has_top_bar", b.hasTopBar);
        intent.putExtra("image_conversation_id", b.conversationId);
        intent.putExtra("image_message_id", b.messageId);
        intent.putExtra("image_url_array_init_index", Math.max(b.position, 0));
        intent.putExtra("image_has_hd", b.isHd);
        intent.putExtra("file_contenttype", b.imageType);
        if (!b.showLongClickMenu) {
            intent.putExtra("extra_hide_preview_menu_list", new String[]{"previewMenuItem:share:appMessage", "previewMenuItem:favorite", "previewMenuItem:saveImage", "previewMenuItem:share:wechat"});
        }
        return intent;
    }

    /** Stages the pages (when any) and starts the viewer; false when it could not start. */
    public boolean show() {
        if (builder.imageDataList != null) {
            ImageDataListBuilder.getInstance().setDataList(builder.imageDataList, builder.launchActionType);
        }
        return WwUtil.startActivitySafely(builder.context, -1, getIntent(), false);
    }

    /** The viewer's values; the caller sets the fields, then build(). */
    public static class Builder {
        final Context context;
        public int launchActionType;
        public int messageFromType = 1;
        public boolean hasTopBar;
        public boolean showLongClickMenu = true;
        public int imageType;
        public long conversationId;
        public long messageId;
        /** The statistics id of the open (reported by the caller; the viewer does not read it). */
        public long statId;
        public int position;
        public boolean isHd;
        public List<ImageDataItem> imageDataList;

        Builder(Context context) {
            this.context = context;
        }

        public ImageViewerLauncher build() {
            return new ImageViewerLauncher(this);
        }
    }
}
