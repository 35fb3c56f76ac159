/*
 * Holds ready-made attachment menu rows and requests that the composers share; each row shows a
 * string resource as its title and builds a fresh request from its builder each time it is picked.
 */
package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.menu.views.DialogListMenuAdapter;

/** The rows of the composers' attachment menus: album, camera, document, link and local file. */
public final class MenuFactory {
    private MenuFactory() {
    }

    /**
     * The title is looked up on each getTitle call, and each create call runs the builder again,
     * so two picks never share one request object.
     */
    private static <T> DialogListMenuAdapter.Item<T> item(final int title, final PoolItem.PoolItemBuilder<T> builder) {
        return new DialogListMenuAdapter.Item<T>() {
            @Override
            public String getTitle() {
                return WwUtil.getStringRes(title);
            }

            @Override
            public T create() {
                return builder.build();
            }
        };
    }

    public static final DialogListMenuAdapter.Item<FileSelect.FileSelectRequest> localFilePicker = item(StringRes.menu_media, FileSelect.FileSelectRequest::new);
    public static final DialogListMenuAdapter.Item<MediaPicker.MediaRequest> mediaPicker = item(StringRes.menu_camera, MediaPicker.MediaRequest::new);
    public static final DialogListMenuAdapter.Item<DocTask> docPicker = item(StringRes.menu_doc, DocTask::new);
    public static final TaskRequest<FileSizeChecker.Params2> localPathPicker = new TaskRequest<>(InviteType.FILE, new FileSizeChecker());
    /** Made on the first menu that offers a link, then shared. */
    public static TaskRequest<GroupSendResultFlow.GroupSendRequestState> linkPicker;

    /**
     * Returns a new adapter on each call; nothing here keeps it.
     */
    public static DialogListMenuAdapter createAdapter() {
        return new DialogListMenuAdapter();
    }
}
