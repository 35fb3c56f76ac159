/*
 * Seeds a signed-in account with three users and a group conversation listing them. It then
 * launches the main activity and finds that conversation's row in the conversation list. The test
 * checks the row's multi-photo view: there is one drawn cell per member, in member order, each
 * decoded from that member's avatar path. Where the photo file does not exist, the cell holds the
 * default avatar bitmap. The cells are laid out as two columns and two rows.
 */
package com.tencent.wework.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.imgcache.ImageResizer;
import com.tencent.wework.common.views.MultiPhotoImageView2;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.List;

import unnamed.Constants;

/** The message tab's rows show a group's members' photos drawn into its avatar. */
@RunWith(RobolectricTestRunner.class)
public class GroupAvatarTest {
    /**
     * Writes a 20x20 PNG at photoPath only when hasPhoto is set, but saves a user whose avatar URL
     * is that path either way. A member without a photo therefore points at a missing file.
     */
    private static void member(long vid, String photoPath, boolean hasPhoto) throws Exception {
        if (hasPhoto) {
            try (FileOutputStream out = new FileOutputStream(photoPath)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        WwUser.User user = new WwUser.User();
        user.remoteId = vid;
        // The avatar URL field holds bytes, so the local path is stored as its encoded bytes.
        user.avatorUrl = photoPath.getBytes();
        User.save(user);
    }

    @Test
    public void aGroupRowDrawsItsMembersPhotosAndTheDefaultForAMissingOne() throws Exception {
        TestAccounts.signIn(500, 0);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        member(8101, new File(dir, "red.png").getPath(), true);
        member(8102, new File(dir, "blue.png").getPath(), true);
        member(8103, new File(dir, "gone.png").getPath(), false);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.id = info.remoteId = 7401L;
        info.type = Conversation.TYPE_GROUP;
        info.name = "Launch crew";
        info.lastMessageTime = 7401;
        long[] vids = {8101, 8102, 8103};
        info.members = new WwConversation.ConvMember[vids.length];
        for (int i = 0; i < vids.length; i++) {
            info.members[i] = new WwConversation.ConvMember();
            info.members[i].userRemoteId = vids[i];
        }
        Conversation.save(info);

        WwMainActivity activity = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        // Runs queued main-looper work so the list has bound its rows before its children are
        // read.
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.conversation_list);
        MultiPhotoImageView2 photo = null;
        // Only rows that are currently laid out are ListView children. The loop keeps the last row
        // whose name matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.msg_conversation_name);
            if (name != null && "Launch crew".contentEquals(name.getText())) {
                photo = row.findViewById(R.id.msg_conversation_photo);
            }
        }
        assertNotNull(photo);

        // one cell a member, in member order; the member without a photo gets the default avatar
        List<Pair<String, SoftReference<Bitmap>>> cells = photo.getDrawedBitmaps();
        assertEquals(3, cells.size());
        // Robolectric's shadow bitmap description records the source the bitmap was decoded from,
        // so the file name shows which photo is in each cell.
        assertTrue(shadowOf(cells.get(0).second.get()).getDescription().contains("red.png"));
        assertTrue(shadowOf(cells.get(1).second.get()).getDescription().contains("blue.png"));
        // assertSame requires the default avatar to be the very bitmap instance ImageResizer
        // returns for that resource.
        assertSame(ImageResizer.getBitmapByRes(Constants.defaultAvatar), cells.get(2).second.get());
        // Three cells give two columns and two rows, with one slot left empty.
        assertEquals(2, photo.columnCount);
        assertEquals(2, photo.rowCount);
    }
}
