/*
 * Shows the first item's content in the detail text view, falling back to the entity's summary
 * when there is no first item or its content is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** A favourited text message: its whole text. */
public class TextDetailPanel extends FavoriteDetailPanel {
    public TextDetailPanel(Context context) {
        super(context);
    }

    @Override
    public void bindData(CollectionEntity entity) {
        CharSequence text = entity.firstItem != null ? entity.firstItem.getContent() : null;
        setText(com.tencent.wework.R.id.favorite_detail_text, TextUtils.isEmpty(text) ? entity.getSummary() : text);
    }
}
