/*
 * Opens the disk's main screen, taps into a team space and inspects the row views of its item
 * list. Each test signs in, registers an office module if the build has none, makes a space and an
 * item, then builds EnterpriseDiskMainActivity and follows the tap either into a new
 * QyDiskFragmentActivity or within the same one. Rows are found by walking the top fragment's view
 * tree for a view whose tag is a FileItemViewHolder and whose shown texts include the item's name.
 */
package com.tencent.wework.qydisk.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The disk's rows: a space's item shows its name and the member who made it. */
@RunWith(RobolectricTestRunner.class)
public class FileItemViewHolderTest {
    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
    }

    @Test
    public void aSpaceRowShowsItsItemsNameAndCreator() throws Exception {
        TestAccounts.signIn(701L, 9007L);
        // The signed-in member is saved with a display name so the row has a creator name to show.
        WwUser.User me = new WwUser.User();
        me.remoteId = 701L;
        me.name = "Lena Hart".getBytes("UTF-8");
        User.save(me);
        DiskPages.officeModuleWhenAbsent();
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Design team");
        // The folder is made at the space's top level; idling runs any work the create posted
        // before the screen is built.
        QyDiskService.getService().CreateFolder(team.spaceId, "", "Drafts", null);
        shadowOf(Looper.getMainLooper()).idle();

        QyDiskFragmentActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(top(disk), "Design team");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(disk).getNextStartedActivity();
        // The tap may open the space in a new activity or swap fragments in place; a null intent
        // means the latter, so the same screen is searched.
        QyDiskFragmentActivity space = next == null ? disk : Robolectric.buildActivity(QyDiskFragmentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only shown text views are collected, so the creator's name must be visible in the row.
        List<String> row = texts(rowOf(top(space), "Drafts"));
        assertTrue(row.toString(), row.contains("Lena Hart"));
    }

    @Test
    public void aFileStillUploadingShowsItsProgress() throws Exception {
        TestAccounts.signIn(701L, 9007L);
        DiskPages.officeModuleWhenAbsent();
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Finance team");
        // An empty temp file is enough to create the disk item.
        java.io.File local = java.io.File.createTempFile("disk", ".txt");
        QyDiskProto.FileItem[] made = new QyDiskProto.FileItem[1];
        QyDiskService.getService().CreateFile(local.getPath(), "Report.txt", team.spaceId, "", (code, msg, items) -> made[0] = items[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // ReUpLoad with a null callback runs before the screen is built; the row must then show
        // its progress bar.
        QyDiskService.getService().ReUpLoad(made[0], null);
        shadowOf(Looper.getMainLooper()).idle();

        QyDiskFragmentActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(top(disk), "Finance team");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(disk).getNextStartedActivity();
        QyDiskFragmentActivity space = next == null ? disk : Robolectric.buildActivity(QyDiskFragmentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FileItemViewHolder row = (FileItemViewHolder) rowOf(top(space), "Report.txt").getTag();
        // isShown needs the bar and every ancestor to be visible and attached, not only the bar's
        // own visibility.
        assertTrue(row.progressbar.isShown());
    }

    /**
     * The last fragment the manager lists is taken as the one showing; this throws if the list is
     * empty.
     */
    private static View top(QyDiskFragmentActivity screen) {
        List<androidx.fragment.app.Fragment> shown = screen.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView();
    }

    /**
     * Depth-first from v; the match is the view carrying the holder tag, so the result is the
     * row's root and its tag can be cast, or null when no row shows the text.
     */
    private static View rowOf(View v, String text) {
        if (v.getTag() instanceof FileItemViewHolder && texts(v).contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects the text of every shown TextView under v, v included, in tree order.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Tries children before the view itself, so the deepest clickable view whose shown texts
     * include text gets the click; returns false when none matches or performClick calls no
     * listener.
     */
    private static boolean click(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return v.isClickable() && texts(v).contains(text) && v.performClick();
    }
}
