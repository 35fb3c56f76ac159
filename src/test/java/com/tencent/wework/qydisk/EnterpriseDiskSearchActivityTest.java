package com.tencent.wework.qydisk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.IdRes;

/** The disk's search, as the disk list opens it for a space: a word lists the files whose name holds it. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseDiskSearchActivityTest {
    private EnterpriseDiskSearchActivity screen;
    private String reportId;

    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
    }

    private void openOnASpaceWithTwoFiles() throws Exception {
        TestAccounts.signIn(810L, 9010L);
        DiskPages.officeModuleWhenAbsent();
        QyDiskProto.SpaceItem space = QyDiskService.getService().createSpace(2, "Team");
        for (String name : new String[] {"report.txt", "notes.txt"}) {
            File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(local)) {
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
            QyDiskService.getService().CreateFile(local.getPath(), name, space.spaceId, space.spaceId, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (QyDiskProto.FileItem item : QyDiskService.getService().listFolder(space.spaceId, space.spaceId)) {
            if ("report.txt".equals(new String(item.name))) {
                reportId = new String(item.fileId);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        screen = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class,
                EnterpriseDiskSearchActivity.createSearchIntent(space.spaceId)).setup().get();
    }

    private void search(String word) throws Exception {
        searchBox(screen.findViewById(IdRes.topBar)).setText(word);
        // the screen searches once typing has paused (200 ms)
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText searchBox(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = searchBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aWordListsTheFilesWhoseNameHoldsIt() throws Exception {
        openOnASpaceWithTwoFiles();
        search("rep");
        RecyclerView list = screen.findViewById(IdRes.searchList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(com.tencent.wework.R.id.file_name);
        assertEquals("report.txt", name.getText().toString());
        TextView space = list.getChildAt(0).findViewById(com.tencent.wework.R.id.space_name);
        assertEquals("Team", space.getText().toString());
        assertEquals(View.GONE, screen.findViewById(IdRes.emptyView).getVisibility());

        // a tap shows the file highlighted in its folder of the disk list
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(QyDiskFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(java.util.Collections.singletonList(reportId), opened.getStringArrayListExtra("extra_highlight_ids"));
    }

    @Test
    public void aWordThatNoFileHoldsShowsTheEmptyView() throws Exception {
        openOnASpaceWithTwoFiles();
        search("budget");
        RecyclerView list = screen.findViewById(IdRes.searchList);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(IdRes.emptyView).getVisibility());
    }
}
