/*
 * Collects the group-send composer's attachment requests as constants, each keyed by an
 * InviteType; some are made from a task factory alone, others from a title resource and a
 * constructor reference that builds the request's parameters.
 */
package unnamed;

import com.tencent.wework.common.views.menu.views.DialogListMenuAdapter;

/** The rows of the group-send composer's attachment menus. */
public final class MenuHelper {
    private MenuHelper() {
    }

    /**
     * These are created once, when the class loads, and every menu that uses them shares the same
     * instances.
     */
    public static final TaskRequest<CloudDiskTaskFactory.CloudDiskRequest> CLOUD_FILE = new TaskRequest<>(InviteType.CLOUD_FILE, new CloudDiskTaskFactory());
    public static final TaskRequest<FileSizeChecker.Params2> LOCAL_FILE = new TaskRequest<>(InviteType.FILE, new FileSizeChecker());
    public static final TaskRequest<GalleryPicker.Params> ALBUM = new TaskRequest<>(InviteType.ALBUM, StringRes.menu_media, GalleryPicker.Params::new);
    public static final TaskRequest<CameraPicker.Params> CAMERA = new TaskRequest<>(InviteType.CAMERA, StringRes.menu_camera, CameraPicker.Params::new);
    public static final TaskRequest<WebPoolItem> WEB_LINK = new TaskRequest<>(InviteType.WEB_LINK, ResStrings.groupSendTitle, WebPoolItem::new);
    public static final TaskRequest<GroupSendResultFlow.GroupSendRequestState> MINI_PROGRAM = new TaskRequest<>(InviteType.MINI_PROGRAM, new GroupSendResultFlow());
    public static final TaskRequest<SelectFileFromFavorBuilder.ProgressState> FAVOR_FILE = new TaskRequest<>(InviteType.FAVOR_FILE, new SelectFileFromFavorBuilder());

    /**
     * Returns a new adapter on each call.
     */
    public static DialogListMenuAdapter createMenuAdapter() {
        return new DialogListMenuAdapter();
    }
}
