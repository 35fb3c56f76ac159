package unnamed;

import android.content.Context;

/** A favourite whose encrypted message could not be decrypted. */
public class EncryptFailDetailPanel extends FavoriteDetailPanel {
    public EncryptFailDetailPanel(Context context) {
        super(context);
    }

    @Override
    public void bindData(CollectionEntity entity) {
        setText(com.tencent.wework.R.id.favorite_detail_text, context.getString(StringRes3.encrypt_fail_tip));
    }
}
