/*
 * Checks how the web module's IWeb API turns the merged personal right-banner list into tool-panel
 * tabs. The test seeds two engine-stub tables: a corp-app detail under OpenApiService.TABLE_APP
 * and the banner list under CustomerServiceToolService.TABLE_RIGHT_BANNER. It then reads both the
 * raw list, which keeps every banner, and the tab list built from it. The tab list drops the
 * banners that can't be opened and fills in the title and address of the rest.
 */
package com.tencent.wework.enterprisecustomerservice;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.OpenApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.WebService;
import unnamed.WorkBannerItem;

/** The tool panel's tabs, asked for through the web module's API: banners that can't open are left out. */
@RunWith(RobolectricTestRunner.class)
public class ToolsPanelTabListTest {

    /**
     * The target text is stored in itemInfo as UTF-8 bytes, and a corpApp block is attached only
     * when appId is nonzero, so appId 0 gives a banner without an app reference.
     */
    private static WwCustomer.BannerItem banner(long id, int type, String name, String target, long appId) {
        WwCustomer.BannerItem item = new WwCustomer.BannerItem();
        item.itemId = id;
        item.itemType = type;
        item.itemName = name;
        item.itemInfo = target.getBytes(StandardCharsets.UTF_8);
        if (appId != 0) {
            item.corpApp = new WwCustomer.BannerCorpApp();
            item.corpApp.appId = appId;
        }
        return item;
    }

    @Test
    public void tabsFromTheMergedBannerList() {
        TestAccounts.signIn(1001, 2001);
        // Only app 5002 gets a detail record; banner 13 points at 5001, which has none.
        WwOpenapi.WSNewCorpAppDetail approval = new WwOpenapi.WSNewCorpAppDetail();
        approval.appId = 5002;
        approval.name = "Approval".getBytes(StandardCharsets.UTF_8);
        approval.homeInfo = "https://apps.example.com/approval".getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(OpenApiService.TABLE_APP, 5002, approval);

        WwCustomer.RightBannerList list = new WwCustomer.RightBannerList();
        list.infoList = new WwCustomer.BannerItem[] {
                banner(11, 2, "Docs", "docs.example.com/help", 0),   // a web tab without scheme: completed
                banner(12, 1, "Empty", "", 0),                         // a web tab without address: left out
                banner(13, 4, "", "", 5001),                           // a corp app the corp doesn't have: left out
                banner(14, 4, "", "", 5002),                           // a corp app: named and opened as the app says
        };
        // The list is stored under the BANNER_MERGED_PERSONAL key, which is the entry both IWeb
        // calls below read.
        EngineStore.get().put(CustomerServiceToolService.TABLE_RIGHT_BANNER, CustomerServiceToolService.BANNER_MERGED_PERSONAL, list);

        IWeb web = WebService.get();
        // The raw list still holds all four banners, so banners are left out only when the tabs
        // are built.
        assertEquals(4, web.getMergedPersonalRightBannerList(false).infoList.length);
        List<WorkBannerItem> tabs = web.getRequestForeignerWorkBannerList(null, false, null);

        // Two tabs remain, for banners 11 and 14, in the order the banners were listed.
        assertEquals(2, tabs.size());
        assertEquals(11, tabs.get(0).getId());
        assertEquals("Docs", tabs.get(0).getTitle());
        assertEquals("https://docs.example.com/help", tabs.get(0).getDescription());
        // Banner 14 has an empty name and target, so its title and address come from the detail
        // seeded for app 5002.
        assertEquals("Approval", tabs.get(1).getTitle());
        assertEquals("https://apps.example.com/approval", tabs.get(1).getDescription());
    }
}
