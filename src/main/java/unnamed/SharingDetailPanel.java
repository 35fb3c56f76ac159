/*
 * Fills the favourite detail panel from the entity's first message item, setting three text views.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.msg.api.IMsgItem;

/** A favourited shared link: its title, description and address. */
public class SharingDetailPanel extends FavoriteDetailPanel {
    public SharingDetailPanel(Context context) {
        super(context);
    }

    @Override
    public void bindData(CollectionEntity entity) {
        IMsgItem item = entity.firstItem;
        // When there is no first item, the views keep whatever they showed before.
        if (item == null) {
            return;
        }
        setText(com.tencent.wework.R.id.favorite_detail_file_name, item.getTitle());
        setText(com.tencent.wework.R.id.favorite_detail_text, item.getDescription());
        setText(com.tencent.wework.R.id.favorite_detail_file_size, item.getUrl());
    }
}
