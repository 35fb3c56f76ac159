/*
 * Fills a favourite's detail panel for a video, using the first item's summary as the file name
 * and its formatted file size.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.msg.api.IMsgItem;

/** A favourited video: its name and size. */
public class VideoDetailPanel extends FavoriteDetailPanel {
    public VideoDetailPanel(Context context) {
        super(context);
    }

    @Override
    public void bindData(CollectionEntity entity) {
        IMsgItem item = entity.firstItem;
        // With no first item, the panel keeps whatever text its views already hold and nothing is
        // cleared.
        if (item == null) {
            return;
        }
        setText(com.tencent.wework.R.id.favorite_detail_file_name, item.getSummary());
        setText(com.tencent.wework.R.id.favorite_detail_file_size, FileUtil.formatFileSize(item.getFileSize()));
    }
}
