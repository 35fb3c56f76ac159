/*
 * Each row pairs a string resource with a builder: getTitle looks the text up each time it is
 * asked for, and create calls the builder, which here is a constructor reference, so every pick
 * yields a new, unconfigured config or task. The four rows are static constants built once through
 * item.
 */
package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.menu.views.DialogListMenuAdapter;

/** The rows of a message's attachment menu: a photo, pictures from the album, an image by address, a mini program. */
public final class AttachMenuFactory {
    private AttachMenuFactory() {
    }

    /**
     * The title stays a resource id until getTitle runs, so nothing is resolved when the class
     * loads.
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

    /**
     * Each ::new reference is the row's builder, so create never hands out the same object twice.
     */
    public static final DialogListMenuAdapter.Item<MediaPickTask.Config> ITEM_CAPTURE = item(StringRes10.attach_menu_capture, MediaPickTask.Config::new);
    public static final DialogListMenuAdapter.Item<MultiMediaTask.Config> ITEM_ALBUM = item(StringRes10.attach_menu_album, MultiMediaTask.Config::new);
    public static final DialogListMenuAdapter.Item<UrlImageTask> ITEM_IMAGE_URL = item(StringRes10.attach_menu_image_url, UrlImageTask::new);
    public static final DialogListMenuAdapter.Item<AppDataTask> ITEM_APP = item(StringRes10.attach_menu_app, AppDataTask::new);

    public static DialogListMenuAdapter createMenuAdapter() {
        return new DialogListMenuAdapter();
    }
}
