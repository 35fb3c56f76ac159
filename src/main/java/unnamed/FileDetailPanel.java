/*
 * Fills a favourite's detail panel with its first item's file name, formatted file size and
 * file-type icon.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.msg.api.IMsgItem;

/** A favourited file: its icon, name and size. */
public class FileDetailPanel extends FavoriteDetailPanel {
    public FileDetailPanel(Context context) {
        super(context);
    }

    @Override
    public void bindData(CollectionEntity entity) {
        IMsgItem item = entity.firstItem;
        // An entity with no first item leaves the panel unchanged.
        if (item == null) {
            return;
        }
        setText(com.tencent.wework.R.id.favorite_detail_file_name, item.getName());
        setText(com.tencent.wework.R.id.favorite_detail_file_size, FileUtil.formatFileSize(item.getFileSize()));
        ImageView icon = panelView.findViewById(com.tencent.wework.R.id.favorite_detail_icon);
        // A zero type-icon id keeps the current image, and a layout without the icon view is
        // skipped.
        if (icon != null && item.getFileTypeImageId() != 0) {
            icon.setImageResource(item.getFileTypeImageId());
        }
    }
}
