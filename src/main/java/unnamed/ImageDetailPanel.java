/*
 * Shows a favourited message's picture and text. It takes the entity's first item, decodes the
 * file at its file url into the icon view, and sets its content as the text, or its summary when
 * the content is empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.wework.msg.api.IMsgItem;

import java.io.File;

/** A favourited picture: the picture itself once its file is here, and the message's text below it. */
public class ImageDetailPanel extends FavoriteDetailPanel {
    public ImageDetailPanel(Context context) {
        super(context);
    }

    @Override
    public void bindData(CollectionEntity entity) {
        IMsgItem item = entity.firstItem;
        ImageView image = panelView.findViewById(com.tencent.wework.R.id.favorite_detail_icon);
        // A missing item or icon view leaves the text unset as well.
        if (item == null || image == null) {
            return;
        }
        String path = item.getFileUrl();
        // When no file exists at the path, the icon keeps what it showed before. An existing file
        // is decoded at full size on the calling thread.
        if (path != null && new File(path).isFile()) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        CharSequence caption = item.getContent();
        setText(com.tencent.wework.R.id.favorite_detail_text, android.text.TextUtils.isEmpty(caption) ? item.getSummary() : caption);
    }
}
