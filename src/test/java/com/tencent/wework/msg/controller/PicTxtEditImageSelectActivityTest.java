/*
 * Installs a fake media store that holds two picture paths and opens the album with a selection
 * limit of 1. The test checks that both rows are listed and that a second pick past the limit is
 * refused. It also checks that the done button returns one entry, for the row picked first.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.wework.msg.MediaSendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The pic-txt album: the device's pictures, at most as many as the editor still takes, handed back as pictures. */
@RunWith(RobolectricTestRunner.class)
public class PicTxtEditImageSelectActivityTest {

    /** The media store with two pictures, newest first. */
    public static class TwoImages extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same two rows whatever the URI, projection, selection or sort, so
         * the list shows them in this order: b.jpg at position 0 and a.jpg at position 1.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void picksNoMoreThanTheEditorTakesAndReturnsThemAsPictures() {
        // Registered under the media store authority before the activity is built, so the
        // activity's queries reach TwoImages.
        Robolectric.setupContentProvider(TwoImages.class, MediaStore.AUTHORITY);
        Intent intent = new Intent().putExtra(PicTxtEditImageSelectActivity.EXTRA_SELECT_MAX, 1);
        ActivityController<PicTxtEditImageSelectActivity> controller =
                Robolectric.buildActivity(PicTxtEditImageSelectActivity.class, intent).setup();
        PicTxtEditImageSelectActivity activity = controller.get();
        // Views are reached by position: the content frame's first child is the root, whose child
        // 0 is the list and child 1 the done button; reordering the layout breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        assertEquals(2, list.getCount());

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // The click on position 0 already used the limit of 1, so position 1 stays unchecked.
        assertFalse("the second picture is over the limit", list.isItemChecked(1));

        View done = root.getChildAt(1);
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<MediaSendData> picked = (List<MediaSendData>) shadowOf(activity).getResultIntent()
                .getSerializableExtra(PicTxtEditImageSelectActivity.EXTRA_RESULT);
        assertEquals(1, picked.size());
        assertEquals(3, picked.get(0).type);
        // The one entry is the row clicked first, b.jpg.
        assertEquals("/sdcard/DCIM/b.jpg", picked.get(0).path);
    }
}
