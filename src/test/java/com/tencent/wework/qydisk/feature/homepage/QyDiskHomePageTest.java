/*
 * Exercises the documents home page as reached from the Workbench. Setup signs in, uploads three
 * text files into the account's first space, marks two of them as recently previewed, and opens
 * the home page the way a Workbench app tap does. Each test then taps through the page's tabs,
 * recent list or add menu, and checks the activity that gets started, its extras or URL, and what
 * the disk service has stored. The view helpers at the end search the view tree by class or by
 * text, so the tests need no view ids inside the lists. Tests that need extra data add it and run
 * the setup again, which rebuilds the home page so the new records load.
 */
package com.tencent.wework.qydisk.feature.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.common.views.SwitchTab;
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.office.common.OfficeCommonActivity;
import com.tencent.wework.qydisk.controller.PersonalQyDiskListFragment;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.IdRes;
import unnamed.OpenApiEngine;

/**
 * The documents home page, opened from the Workbench: its recent files, its tabs, a file or an online document opened
 * from a row, and a new document made from the add menu.
 */
@RunWith(RobolectricTestRunner.class)
public class QyDiskHomePageTest {
    /**
     * The home page under test; it is reassigned whenever openFromTheWorkbench runs again.
     */
    private QyDiskHomePageActivity home;

    @Before
    public void openFromTheWorkbench() throws Exception {
        TestAccounts.signIn(810L, 9010L);
        DiskPages.officeModuleWhenAbsent();
        QyDiskService disk = QyDiskService.getService();
        // The first space returned for the account is the upload target throughout.
        String mine = disk.spacesOfAccount()[0].spaceId;
        String plan = upload(mine, "Plan.txt");
        upload(mine, "Notes.txt");
        String budget = upload(mine, "Budget.txt");
        // Plan is reported first and Budget more than a second later, so Budget's record is the
        // later one. Notes is never reported and must not appear in the recent list.
        disk.ReportRecentPreviewFileRecords(new String[]{plan}, 1, null);
        Thread.sleep(1100);
        disk.ReportRecentPreviewFileRecords(new String[]{budget}, 1, null);

        Activity workbench = Robolectric.buildActivity(SuperActivity.class).setup().get();
        // Tapping app item 11005, titled Docs, is expected to start the home page; the start is
        // read from the application's record of started activities.
        OpenApiEngine.onAppItemClick(workbench, new AppItemData(11005, 0, "Docs", true));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QyDiskHomePageActivity.class.getName(), page.getComponent().getClassName());
        home = Robolectric.buildActivity(QyDiskHomePageActivity.class, page).setup().get();
        // Runs the work queued on the main looper while the page opened, before any test reads its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
        // Tests that switch the office settings on rely on these being put back, so later tests
        // start without them.
        EngineStore.get().putSetting("tcntdoc.officeEnabled", "false");
        EngineStore.get().putSetting("doc.office.domain", "");
    }

    @Test
    public void theRecentTabListsTheFilesOpenedLatestFirst() {
        // The page opens on pager index 1, which holds the recent list.
        assertEquals(1, pager().getCurrentItem());
        List<String> shown = texts(recentList().getView());
        // indexOf gives -1 for a missing name, so the first check makes sure Budget is shown
        // before positions are compared; for example, with Budget at 0 and Plan at 2 the check
        // passes.
        assertTrue(shown.toString(), shown.indexOf("Budget.txt") >= 0 && shown.indexOf("Budget.txt") < shown.indexOf("Plan.txt"));
        assertTrue(shown.toString(), !shown.contains("Notes.txt"));
    }

    @Test
    public void aTabTappedShowsItsPage() {
        // Tab 2 is tapped through its own view, as a user would tap it.
        SwitchTab tabs = home.findViewById(IdRes.switch_tab);
        ((View) tabs.getTabView(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager().getCurrentItem());
        // A ViewPager keeps its children in the order they were added, not in page order, so child
        // 2 is only a first guess; any child showing both Notes and Plan replaces it.
        List<String> mine = texts(pager().getChildAt(2));
        for (int i = 0; i < pager().getChildCount(); i++) {
            List<String> page = texts(pager().getChildAt(i));
            if (page.contains("Notes.txt") && page.contains("Plan.txt")) mine = page;
        }
        assertTrue(mine.toString(), mine.contains("Notes.txt") && mine.contains("Budget.txt"));
    }

    @Test
    public void theSharedSpacesEntryOpensTheDiskMainPage() throws Exception {
        // click returns false when no clickable view shows that text, and that fails the test
        // here.
        assertTrue(click(pager(), "Shared spaces"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(QyDiskFlutterActivity.class.getName(), opened.getComponent().getClassName());
        QyDiskFlutterActivity page = Robolectric.buildActivity(QyDiskFlutterActivity.class, opened).setup().get();
        // The router parameters are parsed as a disk main page parameter and must carry scene type
        // 1.
        assertEquals(1, FlutterEnterpriseDisk.DiskMainPageParam.parseFrom(page.getRouterParams()).sceneType);
    }

    @Test
    public void aRecentFileTappedOpensIt() {
        assertTrue(click(recentList().getView(), "Plan.txt"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        // The extras are turned into text so that a failure shows them; the file's name must
        // appear among them.
        assertTrue(String.valueOf(opened.getExtras()), String.valueOf(opened.getExtras()).contains("Plan.txt"));
    }

    @Test
    public void aRecentPictureTappedOpensInThePictureViewer() throws Exception {
        QyDiskService disk = QyDiskService.getService();
        // The picture is uploaded and reported before setup runs again, so the rebuilt page lists
        // it.
        String photo = upload(disk.spacesOfAccount()[0].spaceId, "Photo.png");
        disk.ReportRecentPreviewFileRecords(new String[]{photo}, 1, null);
        openFromTheWorkbench();

        assertTrue(click(recentList().getView(), "Photo.png"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        // For the picture, the extras must carry its file id rather than its name.
        assertTrue(String.valueOf(opened.getExtras()), String.valueOf(opened.getExtras()).contains(photo));
    }

    @Test
    public void theAddMenuMakesANewDocumentInTheMembersSpaceAndOpensIt() {
        EngineStore.get().putSetting("tcntdoc.officeEnabled", "true");
        EngineStore.get().putSetting("doc.office.protocol", "http");
        EngineStore.get().putSetting("doc.office.domain", "127.0.0.1");
        // The top bar is found by walking the window's views, and its button 8 is expected to open
        // the add menu.
        find(home.getWindow().getDecorView(), TopBarView.class).getButton(8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        // The row index is found by scanning titles until New document; a menu without that row
        // throws once the scan runs past the end.
        int newDocument = 0;
        while (!"New document".equals(String.valueOf(menu.getItems().get(newDocument).title))) newDocument++;
        // The item click passes only the position; no row view is given.
        menu.getListView().performItemClick(null, newDocument, newDocument);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OfficeCommonActivity.class.getName(), opened.getComponent().getClassName());
        QyDiskProto.FileItem made = null;
        // Lists the root of the space and keeps the last item of file type 30 as the document just
        // made.
        for (QyDiskProto.FileItem item : QyDiskService.getService().listFolder(QyDiskService.getService().spacesOfAccount()[0].spaceId, "")) {
            if (item.fileType == 30) made = item;
        }
        assertNotNull(made);
        assertEquals("http://127.0.0.1/doc/" + new String(made.fileId), Robolectric.buildActivity(OfficeCommonActivity.class, opened).setup().get().getUrl());
        // it is named as the menu's item
        ((View) ((SwitchTab) home.findViewById(IdRes.switch_tab)).getTabView(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Texts are gathered from every pager child, because the page for tab 2 need not be child
        // 2.
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < pager().getChildCount(); i++) shown.addAll(texts(pager().getChildAt(i)));
        assertTrue(shown.toString(), shown.contains("New document"));
    }

    @Test
    public void anOnlineDocumentTappedInTheRecentListOpensInTheDocumentScreenOverItsPage() throws Exception {
        // A local HTTP server on port 0, so the system picks a free port, answers every /doc/
        // request with a small fixed page for the document screen to load.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc/", exchange -> {
            byte[] page = "<html><body>Minutes</body></html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            String domain = "127.0.0.1:" + server.getAddress().getPort();
            EngineStore.get().putSetting("doc.office.protocol", "http");
            EngineStore.get().putSetting("doc.office.domain", domain);
            String mine = QyDiskService.getService().spacesOfAccount()[0].spaceId;
            // Makes an online document named Minutes in the root of the space. The callback is
            // null, so the document's id is looked up by name afterwards.
            QyDiskService.getService().CreateTencentOffice("Minutes", 0, mine, "", null);
            shadowOf(Looper.getMainLooper()).idle();
            String[] doc = new String[1];
            for (QyDiskProto.FileItem item : QyDiskService.getService().listFolder(mine, "")) {
                if ("Minutes".equals(new String(item.name))) doc[0] = new String(item.fileId);
            }
            QyDiskService.getService().ReportRecentPreviewFileRecords(new String[]{doc[0]}, 1, null);
            // Setup runs again so the rebuilt page shows the new recent record.
            openFromTheWorkbench();

            assertTrue(click(recentList().getView(), "Minutes"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(OfficeCommonActivity.class.getName(), opened.getComponent().getClassName());
            String url = Robolectric.buildActivity(OfficeCommonActivity.class, opened).setup().get().getUrl();
            // Only a prefix is checked, so anything the screen appends after the id still passes.
            assertTrue(url, url.startsWith("http://" + domain + "/doc/" + doc[0]));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Depth-first search from v, checking v itself first and then its children in order; returns
     * the first view of that type, or null when none matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private ViewPager pager() {
        return home.findViewById(IdRes.view_pager);
    }

    /**
     * The activity's first fragment hosts the tabs as child fragments. The first child of the
     * recent list's type is returned, and finding none fails the test.
     */
    private PersonalQyDiskListFragment recentList() {
        Fragment page = home.getSupportFragmentManager().getFragments().get(0);
        for (Fragment tab : page.getChildFragmentManager().getFragments()) {
            if (tab instanceof PersonalQyDiskListFragment) return (PersonalQyDiskListFragment) tab;
        }
        throw new AssertionError("no recent tab");
    }

    /**
     * Writes the file name as the file's content, uploads it into the root of spaceId and returns
     * the new id from the callback. If the callback has not run once the looper idles, null is
     * returned.
     */
    private static String upload(String spaceId, String name) throws Exception {
        File file = File.createTempFile("disk", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        String[] id = new String[1];
        QyDiskService.getService().CreateFile(file.getPath(), name, spaceId, "", (code, msg, items) -> id[0] = new String(items[0].fileId));
        shadowOf(Looper.getMainLooper()).idle();
        return id[0];
    }

    /**
     * Collects the text of every TextView under v, v included, in depth-first order.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Tries children before the view itself, so the deepest clickable view whose subtree shows the
     * text is clicked. The view's own click runs only when it is clickable and holds the text, and
     * its result is returned.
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
