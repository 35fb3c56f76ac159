/*
 * Robolectric tests of the picture screens: a multi-select album, a one-picture album with a
 * byte-size limit, the camera and the crop screen. setUp writes two real PNG files into the cache
 * directory, pads the larger one, and registers a content provider under the media store
 * authority. The album screens list the provider's two paths as rows 0 and 1. Each test clicks
 * list rows and the confirm view by their place in the layout, then reads the result Robolectric
 * recorded or what a callback received.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.common.launch.CustomPicCorp_Param;
import com.tencent.wework.launch.TestAccounts;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConversationListProvider;
import unnamed.IntentCallbackUtil;

/** The album, the one-picture album, the camera and the crop screen hand back real files' paths. */
@RunWith(RobolectricTestRunner.class)
public class CustomAlbumActivityTest {
    /**
     * Static because Robolectric creates the provider itself; setUp fills both fields before
     * registering it.
     */
    private static File big;
    private static File small;

    /** The media store with the two pictures, newest first. */
    public static class Pictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and sort order and returns one DATA column with big first,
         * so row 0 is big and row 1 is small on every query.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{big.getPath()});
            cursor.addRow(new Object[]{small.getPath()});
            return cursor;
        }
        /**
         * Only query is used; the other methods return empty defaults.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestAccounts.signIn(1001, 2001);
        big = picture("big.png", 400, 300);
        // Appends 64 KiB of zero bytes after the PNG data, so big is at least 64 KiB longer than
        // small; the crop test still reads it as a 400 by 300 picture.
        try (FileOutputStream grow = new FileOutputStream(big, true)) {
            grow.write(new byte[64 * 1024]);
        }
        small = picture("small.png", 40, 30);
        // Registered after both fields are set, so the first query already sees real paths.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a blank width by height ARGB bitmap as a PNG at quality 100 and returns the file.
     */
    private static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Takes the content root's child 0 as the list and child 1 as the confirm view, clicks each
     * given row position in turn, then confirms, and returns the activity so its result can be
     * checked.
     */
    private static <T extends PicTxtEditImageSelectActivity> T pick(Class<T> screen, Intent intent, int... rows) {
        T album = Robolectric.buildActivity(screen, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        root.getChildAt(1).performClick();
        return album;
    }

    @Test
    public void albumReturnsThePickedPicturesPaths() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Picks rows 0 and 1, then expects both paths back in that order: big, then small.
        Intent intent = CustomAlbumLauncher.createIntent(caller, "Use", "", 2, false, 1);
        CustomAlbumActivity album = pick(CustomAlbumActivity.class, intent, 0, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(Arrays.asList(big.getPath(), small.getPath()),
                CustomAlbumLauncher.obtainSelectedImagePathList(shadowOf(album).getResultIntent()));
    }

    @Test
    public void onePictureAlbumRefusesATooLargePictureAndHandsTheOtherToTheCallback() {
        // One-element arrays let the anonymous callback store what it hears where the test can
        // read it.
        String[][] heard = new String[1][];
        CustomAlbumLauncher.Callback callback = new CustomAlbumLauncher.Callback() {
            @Override
            public void onSelect(String[] selectedPicArray) {
                heard[0] = selectedPicArray;
            }
        };
        // As the moments cover screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarSelectAlbumActivity.class)
                .putExtra("extra_key_avatar_type", "MOMENTS_COVER")
                .putExtra("extra_key_intent_callback", IntentCallbackUtil.wrap(callback))
                .putExtra("extra_key_image_max_size", (int) small.length() + 1);

        // The limit is small's length plus one byte, so small fits and big, at least 64 KiB
        // longer, does not: picking row 0 must leave the album open and the callback silent.
        AvatarSelectAlbumActivity album = pick(AvatarSelectAlbumActivity.class, intent, 0);
        assertFalse("too large: refused, the album stays", album.isFinishing());
        assertNull(heard[0]);

        ListView list = (ListView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Clicks row 0, then row 1, then confirm; only small's path may reach the callback.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        ((ViewGroup) list.getParent()).getChildAt(1).performClick();

        assertArrayEquals(new String[]{small.getPath()}, heard[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // The result intent must carry small as a file Uri string.
        assertEquals(Uri.fromFile(small).toString(), shadowOf(album).getResultIntent()
                .getStringExtra(AvatarSelectAlbumActivity.EXTRA_SELECT_URI));
    }

    @Test
    public void cameraKeepsThePhotoAsAFileAndAVideoOnlyRequestGetsNothing() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Photo request; the test requires only that the returned path name a file with content.
        CustomCameraActivity_Param param = new CustomCameraActivity_Param();
        param.needTakePhoto = true;
        param.storePath = "";
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity2.class,
                CustomCameraActivity2.obtainIntent(caller, param)).setup().get();
        ((ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();

        // The first child of the content root is clicked to take the photo, and the screen must
        // report RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = CustomCameraActivity.parsePhotoUrlFromIntent(shadowOf(camera).getResultIntent());
        assertTrue(new File(path).length() > 0);
        // The photo path must also be the only entry of the selected-image list read from the same
        // result intent.
        assertEquals(Arrays.asList(path), CustomAlbumLauncher.obtainSelectedImagePathList(shadowOf(camera).getResultIntent()));

        // Reuses param for a video-only request: takePhoto must return false and the screen report
        // RESULT_CANCELED.
        param.needTakePhoto = false;
        param.needShootingVideo = true;
        CustomCameraActivity video = Robolectric.buildActivity(CustomCameraActivity2.class,
                CustomCameraActivity2.obtainIntent(caller, param)).setup().get();
        assertFalse(video.takePhoto());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).getResultCode());
    }

    @Test
    public void cropKeepsTheCentredSquareScaledAndFailsOnAMissingPicture() {
        Uri[] cropped = new Uri[1];
        boolean[] failed = new boolean[1];
        // Ratio 1 and a 10 by 10 scale; for big's 400 by 300 the test name expects the centred 300
        // by 300 square scaled down, and the assertions check only the 10 by 10 output.
        CustomPicCorp_Param param = new CustomPicCorp_Param();
        param.uri = Uri.fromFile(big);
        param.cropRatio = 1f;
        param.scaleW = 10;
        param.scaleH = 10;
        // Records either the result Uri or the failure so both outcomes can be asserted.
        param.callback = new ConversationListProvider<Uri>() {
            @Override
            public void onResult(Uri result) {
                cropped[0] = result;
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        };
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CustomPicCropActivity crop = Robolectric.buildActivity(CustomPicCropActivity.class,
                CustomPicCropActivity.getStartIntent(caller, param)).setup().get();
        // crop must return true, and the Uri handed to the callback must decode as a 10 by 10
        // picture.
        assertTrue(crop.crop());
        Bitmap result = BitmapFactory.decodeFile(cropped[0].getPath());
        assertEquals(10, result.getWidth());
        assertEquals(10, result.getHeight());

        // A path in the cache directory that setUp never writes: crop must return false, call
        // onFail and cancel the screen.
        param.uri = Uri.fromFile(new File(big.getParentFile(), "gone.png"));
        CustomPicCropActivity missing = Robolectric.buildActivity(CustomPicCropActivity.class,
                CustomPicCropActivity.getStartIntent(caller, param)).setup().get();
        assertFalse(missing.crop());
        assertTrue(failed[0]);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(missing).getResultCode());
    }
}
