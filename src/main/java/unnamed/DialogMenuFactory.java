/*
 * Supplies two shared rows for an attach menu and a factory for the menu adapter. Each row reads
 * its title string through WwUtil.getString when getTitle runs, and builds a new request object on
 * every create call: the album row an ImagePicker.PickRequest, the chat row a MessagePicker.
 * createMenu returns a new DialogListMenuAdapter on each call.
 */
package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.menu.views.DialogListMenuAdapter;

/** The attach menu's rows: a picture from the album, a file from a conversation's messages. */
public final class DialogMenuFactory {
    private DialogMenuFactory() {
    }

    public static final DialogListMenuAdapter.Item<ImagePicker.PickRequest> itemFile = new DialogListMenuAdapter.Item<ImagePicker.PickRequest>() {
        @Override
        public String getTitle() {
            return WwUtil.getString(LogStrings.attachFromAlbum);
        }

        @Override
        public ImagePicker.PickRequest create() {
            return new ImagePicker.PickRequest();
        }
    };

    public static final DialogListMenuAdapter.Item<MessagePicker> itemMessage = new DialogListMenuAdapter.Item<MessagePicker>() {
        @Override
        public String getTitle() {
            return WwUtil.getString(LogStrings.attachFromChat);
        }

        @Override
        public MessagePicker create() {
            return new MessagePicker();
        }
    };

    public static DialogListMenuAdapter createMenu() {
        return new DialogListMenuAdapter();
    }
}
