package unnamed;

import com.tencent.wework.common.views.menu.views.DialogListMenuAdapter;

/** A menu row of its own id that makes its task from a pool factory: its title and icon are the pool's. */
public class TaskRequest<T> implements DialogListMenuAdapter.Item<T> {
    public final int id;
    private final Pool.PoolFactory<T> factory;

    /** A row of that title whose task is built fresh and set up by the row's config. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public TaskRequest(int id, final int titleRes, final PoolItem.PoolItemBuilder<T> builder) {
        this(id, (Pool.PoolFactory<T>) config -> new PoolTask(builder, config, null) {
            @Override
            public String getTitle() {
                return com.tencent.wework.common.utils.WwUtil.getStringRes(titleRes);
            }
        });
    }

    public TaskRequest(int id, Pool.PoolFactory<T> factory) {
        this.id = id;
        this.factory = factory;
    }

    private Pool pool() {
        return factory.create(null);
    }

    @Override
    public String getTitle() {
        String title = pool().getTitle();
        return (title == null || title.isEmpty()) && id == InviteType.FILE
                ? com.tencent.wework.common.utils.WwUtil.getStringRes(StringRes.menu_file) : title;
    }

    public int getIconRes() {
        return pool().getIconRes();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T create() {
        return (T) pool().obtain();
    }
}
