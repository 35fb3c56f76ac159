/*
 * Fills the three views of a list-style attachment row for each of the base holder's binding
 * hooks. It can show the add button with a given icon and text, an empty row, or a chat message's
 * file with its icon, title and formatted size.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.enterprise.worklog.controller.PhotoViewHolder;

/** A row of the attachment list: type icon, title and size. */
public class ListPhotoViewHolder extends PhotoViewHolder {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView sizeView;

    public ListPhotoViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(WorklogRes.photoListIcon);
        titleView = itemView.findViewById(WorklogRes.photoListTitle);
        sizeView = itemView.findViewById(WorklogRes.photoListSize);
    }

    @Override
    public void bindAddButton(int iconRes, int textRes) {
        iconView.setImageResource(iconRes);
        titleView.setText(textRes);
        // The add button has no size, so any size left in a reused row is cleared.
        sizeView.setText("");
    }

    @Override
    public void resetView() {
        iconView.setImageDrawable(null);
        titleView.setText("");
        sizeView.setText("");
    }

    @Override
    public void bindItem(ChatMessageData item) {
        // An icon id of 0 means the item has none, so the default file icon is shown instead.
        iconView.setImageResource(item.getIconRes() != 0 ? item.getIconRes() : WorklogRes.defaultFileIcon);
        titleView.setText(item.getTitle());
        long size = item.getFileSize();
        // A size of 0 or less leaves the size text empty instead of formatting it.
        sizeView.setText(size > 0 ? FileUtil.formatFileSize(size) : "");
    }
}
