package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The disk's add menu over a folder or space: upload a file, a picture from the album, a new folder, a new
 * online document, sheet or slide; what the page doesn't allow here is left out. A pick goes to the listener.
 */
public class AddActionDialog {
    /** Hears what was picked in the add menu. */
    public interface Listener {
        /** The upload row, for a listener that offers its own upload choices there. */
        default void onUploadFileClick() {
            onMoreClick();
        }

        default void onMoreClick() {
        }

        /** The slide row, for a listener that has no slides. */
        default void onCreateSlideClick() {
            onOtherClick();
        }

        default void onOtherClick() {
        }

        void onAlbumClick();

        void onNewFolderClick();

        void onCreateDocClick();

        void onCreateSheetClick();
    }

    private final Activity activity;
    private Listener listener;
    private String spaceId = "";
    private String title = "";
    private boolean uploadFileEnabled = true;
    private boolean createSpaceEnabled = true;
    private boolean createDirEnabled = true;
    private String subtitle = "";
    private boolean limited;

    public AddActionDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId == null ? "" : spaceId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? "" : subtitle;
    }

    /** A limited menu only uploads: no folder or document is made from it. */
    public void setLimitedMode(boolean limited) {
        this.limited = limited;
    }

    public void setUploadFileEnabled(boolean enabled) {
        uploadFileEnabled = enabled;
    }

    public void setCreateSpaceEnabled(boolean enabled) {
        createSpaceEnabled = enabled;
    }

    public void setCreateDirEnabled(boolean enabled) {
        createDirEnabled = enabled;
    }

    /** The rows the menu offers now, in order. */
    public List<DialogItem> items() {
        List<DialogItem> items = new ArrayList<>();
        if (uploadFileEnabled) {
            items.add(new DialogItem(WwUtil.getString(StringRes2.addUploadFile), 1));
            items.add(new DialogItem(WwUtil.getString(StringRes2.addFromAlbum), 2));
        }
        if (limited) {
            return items;
        }
        if (createDirEnabled) {
            items.add(new DialogItem(WwUtil.getString(StringRes2.newFolder), 3));
        }
        items.add(new DialogItem(WwUtil.getString(StringRes2.addDoc), 4));
        items.add(new DialogItem(WwUtil.getString(StringRes2.addSheet), 5));
        items.add(new DialogItem(WwUtil.getString(StringRes2.addSlide), 6));
        return items;
    }

    public void show() {
        DialogHelper2.showMenuDialog(activity, subtitle.isEmpty() ? title : title + "\n" + subtitle, items(), new DialogItemClickListener() {
            @Override
            public void onItemClick(DialogItem item) {
                onPicked(item.id);
            }
        });
    }

    void onPicked(int id) {
        if (listener == null) {
            return;
        }
        switch (id) {
            case 1:
                listener.onUploadFileClick();
                break;
            case 2:
                listener.onAlbumClick();
                break;
            case 3:
                listener.onNewFolderClick();
                break;
            case 4:
                listener.onCreateDocClick();
                break;
            case 5:
                listener.onCreateSheetClick();
                break;
            case 6:
                listener.onCreateSlideClick();
                break;
            default:
                break;
        }
    }
}
