/*
 * Saves a group conversation and adds three file messages to it through the collection-file
 * service. It then opens the common file list for that conversation and reads its picture tab.
 * message builds a Message whose info carries a content type, the path as url, and a serialized
 * FileMessage holding that path and its file name. The test expects the two type-7 messages in one
 * grid row and the type-8 file left out. The second cell must carry the later picture's path, and
 * a click on it must start ShowImageController with that message's remote id.
 */
package com.tencent.pb.collectionfile.myfile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture tab of a conversation's files: its pictures in a grid (a plain file left out), a tap opens the viewer. */
@RunWith(RobolectricTestRunner.class)
public class PictureListFragmentTest {
    private static Message message(long conversation, long remoteId, int contentType, String path) {
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.url = path.getBytes();
        // The file name is the part after the last '/', so "/sdcard/beach.png" gives "beach.png".
        // A path without '/' gives index -1 + 1 = 0, which is the whole path.
        file.fileName = path.substring(path.lastIndexOf('/') + 1).getBytes();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = contentType;
        info.url = path;
        info.remoteId = remoteId;
        info.conversationId = conversation;
        info.content = MessageNano.toByteArray(file);
        Message message = Message.NewMessage();
        message.setInfo(info);
        return message;
    }

    @Test
    public void pictureTabShowsTheConversationsPicturesAndATapOpensOne() {
        TestAccounts.signIn(1001, 2001);
        long conversation = 8501L;
        WwConversation.Conversation conv = new WwConversation.Conversation();
        conv.type = Conversation.TYPE_GROUP;
        conv.id = conversation;
        conv.remoteId = conversation;
        // The conversation is saved first, with id and remoteId both 8501, before any file is
        // added to it.
        Conversation.save(conv);
        ICollectionFile files = MK.service(ICollectionFile.class);
        files.addFileFromMessageArray(conversation, new Message[]{
                message(conversation, 71, 7, "/sdcard/beach.png"),
                message(conversation, 72, 8, "/sdcard/report.pdf"),
                message(conversation, 73, 7, "/sdcard/hills.png")});
        // Lets work posted while adding the files run before the list is opened.
        shadowOf(Looper.getMainLooper()).idle();

        // A bare Activity supplies the context the intent builder takes.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the conversation id ties the list to the saved files; the other arguments are not
        // checked here.
        Intent intent = files.obtainIntent_CommonFileList(from, conversation, 0L, 0, "Pictures", "Files", "", false, "", "", false, 1);
        CommonFileListActivity screen = Robolectric.buildActivity(CommonFileListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The picture tab must be the first fragment, or the cast fails.
        PictureListFragment tab = (PictureListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ListView rows = (ListView) tab.getView();
        // One list row holds the grid, so both pictures fall into it.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        GridView grid = row.findViewById(R.id.grid_view);
        GridViewAdapter cells = (GridViewAdapter) grid.getAdapter();
        // Two cells: the two type-7 files are kept and the type-8 pdf is left out. Cell 1 is the
        // hills picture, following the order of the added array.
        assertEquals(2, cells.getCount());
        View cell = cells.getView(1, null, grid);
        // The url is read from the holder that getView set as the cell's tag.
        assertEquals("/sdcard/hills.png", ((GridViewAdapter.ViewHolder) cell.getTag()).url);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.grid_item_image).getVisibility());

        cell.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started != null && ShowImageController.class.getName().equals(started.getComponent().getClassName()));
        // The -1 default makes a missing extra fail against 73.
        assertEquals(73L, started.getLongExtra("image_message_remote_id", -1));
    }
}
