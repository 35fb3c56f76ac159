package unnamed;

import android.content.Context;

/** A favourited voice message: its summary; the player stops with the panel. */
public class VoiceDetailPanel extends FavoriteDetailPanel {
    public VoiceDetailPanel(Context context) {
        super(context);
    }

    @Override
    public void bindData(CollectionEntity entity) {
        setText(com.tencent.wework.R.id.favorite_detail_text, entity.firstItem != null ? entity.firstItem.getSummary() : entity.getSummary());
    }

    @Override
    public void release() {
        AudioPlayer.get().stopPlay();
    }
}
