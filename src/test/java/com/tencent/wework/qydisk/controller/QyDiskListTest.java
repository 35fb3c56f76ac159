package com.tencent.wework.qydisk.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes;

/** The disk's own list: the member's spaces, a space's files, and a folder opened from them. */
@RunWith(RobolectricTestRunner.class)
public class QyDiskListTest {
    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
    }

    @Test
    public void spacesThenASpaceFilesThenAFolder() throws Exception {
        TestAccounts.signIn(700L, 9007L);
        DiskPages.officeModuleWhenAbsent();
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Design team");
        QyDiskService.getService().createSpace(2, "Sales team");
        QyDiskService.getService().CreateFolder(team.spaceId, "", "Drafts", null);
        QyDiskService.getService().CreateFolder(team.spaceId, "", "Specs", null);
        shadowOf(Looper.getMainLooper()).idle();
        for (QyDiskProto.FileItem item : QyDiskService.getService().listFolder(team.spaceId, "")) {
            if (new String(item.name, "UTF-8").equals("Drafts")) {
                QyDiskService.getService().CreateFolder(team.spaceId, new String(item.fileId, "UTF-8"), "Outline", null);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        QyDiskFragmentActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> spaces = texts(top(disk));
        assertTrue(spaces.toString(), spaces.contains("Design team") && spaces.contains("Sales team"));

        click(top(disk), "Design team");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(disk).getNextStartedActivity();
        QyDiskFragmentActivity space = next == null ? disk : Robolectric.buildActivity(QyDiskFragmentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> files = texts(top(space));
        assertTrue(files.toString(), files.contains("Drafts") && files.contains("Specs") && !files.contains("Sales team"));

        click(top(space), "Drafts");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> folder = texts(top(space));
        assertTrue(folder.toString(), folder.contains("Outline") && !folder.contains("Specs") && !folder.contains("Search results"));
        // the folder's list covers the one it was opened from
        assertTrue(((ColorDrawable) top(space).getBackground()).getAlpha() == 255);
    }

    @Test
    public void aFileOfASpaceShowsItsMenuFromItsMoreButtonAndOpensItsDownloadScreen() throws Exception {
        TestAccounts.signIn(700L, 9007L);
        DiskPages.officeModuleWhenAbsent();
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Studio");
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("notes".getBytes("UTF-8"));
        }
        QyDiskService.getService().CreateFile(local.getPath(), "notes.txt", team.spaceId, team.spaceId, null);
        shadowOf(Looper.getMainLooper()).idle();
        QyDiskFragmentActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(top(disk), "Studio");
        shadowOf(Looper.getMainLooper()).idle();

        row(top(disk), "notes.txt").findViewById(IdRes.action_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> menu = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(menu.toString(), menu.contains("Forward") && menu.contains("Download"));
        ShadowDialog.getLatestDialog().dismiss();

        click(top(disk), "notes.txt");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(disk).getNextStartedActivity();
        FileDownloadPreviewActivity preview = Robolectric.buildActivity(FileDownloadPreviewActivity.class, opened).setup().get();
        assertTrue(texts(preview.getWindow().getDecorView()).contains("notes.txt"));
    }

    /** The list row that shows the text. */
    private static View row(View v, String text) {
        if (v.getParent() instanceof android.widget.AbsListView && texts(v).contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list shown last (a folder opens over the list it was opened from). */
    private static View top(QyDiskFragmentActivity screen) {
        List<androidx.fragment.app.Fragment> shown = screen.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Clicks the innermost clickable view that shows the text. */
    private static boolean click(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return v.isClickable() && texts(v).contains(text) && v.performClick();
    }
}
