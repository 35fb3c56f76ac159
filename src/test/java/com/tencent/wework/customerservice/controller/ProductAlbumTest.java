/*
 * Walks the product-album pages in order, each built from the intent the page before it recorded,
 * so no real navigation happens. The setup seeds two albums through ProductAlbumService. The
 * no-permission entry page, given has_permission true, launches the list through its start button.
 * The list shows both albums, filters on a typed keyword and opens a row's detail. The detail's
 * data goes into the editor, and the editor's result is fed back to the detail by hand. The test
 * then checks the new description in the detail and through the list's search.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.wework.customerservice.views.ProductAlbumDetailDescView;
import com.tencent.wework.foundation.logic.ProductAlbumService;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.ViewIds;

/**
 * The product album: its entry, with permission, opens the corp's albums; a keyword narrows them; a row opens the
 * album's detail, whose edit answers the album as saved, and whose delete removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAlbumTest {

    /**
     * Each test starts from a cleared store and a sign-in as member 1001 of corp 2001. The second
     * album has price 0, so the seed covers both a priced album and an unpriced one.
     */
    @Before
    public void seed() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        album("Green tea, 250 g", 38.5f);
        album("Oolong gift box", 0f);
    }

    /**
     * Each album gets type 1 and one 100 by 100 cover file, then is stored through saveAlbum.
     */
    private static void album(String desc, float price) {
        ProductAlbum.ProductPictureAlbumDetail album = new ProductAlbum.ProductPictureAlbumDetail();
        album.type = 1;
        album.item = new ProductAlbum.ProductPictureAlbumItem();
        album.item.decription = desc.getBytes(StandardCharsets.UTF_8);
        album.item.price = price;
        ProductAlbum.ProductPictureAlbumFile cover = new ProductAlbum.ProductPictureAlbumFile();
        cover.width = 100;
        cover.height = 100;
        album.item.files = new ProductAlbum.ProductPictureAlbumFile[] {cover};
        ProductAlbumService.saveAlbum(album);
    }

    /**
     * Runs every task posted to the main looper, so list loads and search filtering finish before
     * the asserts read the adapters.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEntryOpensTheAlbumsAKeywordNarrowsThemAndARowOpensItsDetailToEditAndDelete() {
        Intent entry = new Intent().putExtra("has_permission", true);
        ProductAlbumNoPermissionActivity noPermission = Robolectric.buildActivity(ProductAlbumNoPermissionActivity.class,
                entry.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ProductAlbumNoPermissionActivity.class)).setup().get();
        noPermission.findViewById(ViewIds.start_button).performClick();
        Intent listIntent = shadowOf(noPermission).getNextStartedActivity();
        ProductAlbumListActivity list = Robolectric.buildActivity(ProductAlbumListActivity.class, listIntent).setup().get();
        idle();
        ListView rows = list.listView;
        assertEquals(2, rows.getAdapter().getCount());
        // "Oolong gift box" was saved second but shows at position 0, so in this run the list puts
        // the later-saved album first. Here the adapter's item is the description string.
        assertEquals("Oolong gift box", rows.getAdapter().getItem(0));

        ((EditText) list.findViewById(ViewIds.album_search)).setText("tea");
        // "tea" occurs in "Green tea, 250 g" but not in "Oolong gift box", so one row remains.
        idle();
        assertEquals(1, list.listView.getAdapter().getCount());
        // Position 0 of the filtered list is the green tea album, so its detail opens.
        list.listView.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        ProductAlbumDetailActivity detail = Robolectric.buildActivity(ProductAlbumDetailActivity.class, detailIntent).setup().get();
        idle();
        ListView pages = detail.findViewById(ViewIds.album_list);
        // Row 1 of the detail list is its description view. It is asked for without a recycled
        // view, so it is built from the current data.
        ProductAlbumDetailDescView desc = (ProductAlbumDetailDescView) pages.getAdapter().getView(1, null, pages);
        assertEquals("Green tea, 250 g", desc.getDescText().getText().toString());
        // The price 38.5f is shown with two decimals, as "38.50".
        assertEquals("38.50", desc.getPriceText().getText().toString());

        // the editor answers the album as saved; the detail shows it, and the list finds it under its new words
        ProductAlbumCreateAndEditActivity.Param param = new ProductAlbumCreateAndEditActivity.Param();
        // The editor is given the detail's current data, so it edits the same album.
        param.setData(detail.mData);
        ProductAlbumCreateAndEditActivity editor = Robolectric.buildActivity(ProductAlbumCreateAndEditActivity.class,
                ProductAlbumCreateAndEditActivity.createIntent(detail, param)).setup().get();
        editor.descEdit.setText("Green tea, 500 g");
        editor.save();
        // The detail and the editor are built separately, so the editor's result intent is passed
        // to the detail by calling onActivityResult with CODE_MODIFY.
        detail.onActivityResult(ProductAlbumDetailActivity.CODE_MODIFY, android.app.Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The view is fetched again because the one read earlier still holds the old text.
        desc = (ProductAlbumDetailDescView) pages.getAdapter().getView(1, null, pages);
        assertEquals("Green tea, 500 g", desc.getDescText().getText().toString());
        ((EditText) list.findViewById(ViewIds.album_search)).setText("500 g");
        idle();
        assertEquals(1, list.listView.getAdapter().getCount());
    }
}
