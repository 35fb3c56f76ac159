/*
 * Gives the favourites-file menu entry its icon, title and type, and passes the builder, config
 * and handler straight to Pool. The handler's type ties the entry to picks that answer with a
 * MessageItem.
 */
package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.MessageItem;

/** The menu row that picks a file from the favourites (SelectFileFromFavorBuilder). */
public class SelectFileFromFavorPool extends Pool<SelectFileFromFavorBuilder.ProgressState> {
    public SelectFileFromFavorPool(PoolItem.PoolItemBuilder<SelectFileFromFavorBuilder.ProgressState> builder,
            PoolConfig<SelectFileFromFavorBuilder.ProgressState> config,
            PoolItemHandler<SelectFileFromFavorBuilder.ProgressState, MessageItem> handler) {
        super(builder, config, handler);
    }

    @Override
    public int getIconRes() {
        return DrawableRes6.icon_extra;
    }

    @Override
    public String getTitle() {
        return WwUtil.getStringRes(StringRes2.addFromFavorites);
    }

    @Override
    public int getType() {
        return InviteType.FAVOR_FILE;
    }
}
