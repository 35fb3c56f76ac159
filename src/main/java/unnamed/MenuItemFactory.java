package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dropdown.DropdownMenu;

/**
 * Menu items that run a task when picked: the item's config sets the task up (callback, activity,
 * file) and starts it. The menu runs them itself (DropdownMenu.setItemList).
 */
public class MenuItemFactory {
    /** Shares the file back to the app that opened it. */
    public static final int TYPE_SHARE_APP_MESSAGE = 1;
    /** Adds the file to the favourites. */
    public static final int TYPE_ADD_FAVORITE = 2;

    @SuppressWarnings("unchecked")
    public static DropdownMenu.ItemData create(int type, PoolConfig<?> config) {
        switch (type) {
            case TYPE_SHARE_APP_MESSAGE:
                PoolConfig<TextElementPoolFactory.TextPoolContext> share = (PoolConfig<TextElementPoolFactory.TextPoolContext>) config;
                return new DropdownMenu.TaskItem(DrawableRes5.o1, WwUtil.getString(StringRes10.vf), 1000 + type,
                        () -> new TextElementPoolFactory().create(share).obtain());
            case TYPE_ADD_FAVORITE:
            default:
                PoolConfig<FavoriteTask.Builder> favorite = (PoolConfig<FavoriteTask.Builder>) config;
                return new DropdownMenu.TaskItem(DrawableRes5.l1, WwUtil.getString(StringRes10.Vm), 1000 + type,
                        () -> favorite.apply(new FavoriteTask.Builder()));
        }
    }
}
