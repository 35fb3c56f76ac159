/*
 * Robolectric tests for the expression preview fragment, hosted in BaseContentActivity, which
 * learns the fragment's class from an extra. The fragment gets its picture from a path extra or
 * from an EmojiInfo extra. Pressing top-bar button 32 finishes the host with RESULT_OK and a
 * MediaSendData that holds the picture file's path.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.msg.MediaSendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.Md5Util;
import com.tencent.wework.common.utils.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class ExpressionPreviewFragmentTest {
    @Test
    public void previewsThePictureAndSendsItBack() throws Exception {
        // 40 by 30, so the width check below can't pass by reading the height.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseContentActivity.class);
        intent.putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, ExpressionPreviewFragment.class.getName());
        intent.putExtra("extra_key_path", picture.getPath());
        BaseContentActivity activity = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        ExpressionPreviewFragment fragment = (ExpressionPreviewFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // The digest must be the MD5 of the file's bytes, so the fragment derives it from the
        // content and not from the name.
        assertEquals(Md5Util.md5Hex(FileUtil.readFileBytesByPath(picture.getPath())), fragment.emojiGifView.getEmojiInfo().getMd5());
        assertEquals(40, fragment.emojiInfo.getImageWidth());

        // Button id 32 with a null view triggers the send; the result is read back from the host
        // activity's shadow.
        fragment.onTopBarViewButtonClicked(null, 32);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MediaSendData sent = (MediaSendData) shadowOf(activity).getResultIntent().getSerializableExtra("album_extra_key_extra_data");
        assertEquals(picture.getPath(), sent.path);
    }

    @Test
    public void anExpressionGivenWithoutAPathSendsItsOwnFile() throws Exception {
        EmojiInfo info = new EmojiInfo();
        // Setting the md5 and the directory fixes getFullFormatedPath; the PNG is written there
        // before the activity starts, so the fragment finds a real file.
        info.setMd5("md5preview");
        info.setDirPath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        try (FileOutputStream out = new FileOutputStream(info.getFullFormatedPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseContentActivity.class);
        intent.putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, ExpressionPreviewFragment.class.getName());
        intent.putExtra("extra_key_emoji_info", info);
        BaseContentActivity activity = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        ExpressionPreviewFragment fragment = (ExpressionPreviewFragment) activity.getSupportFragmentManager().getFragments().get(0);

        fragment.onTopBarViewButtonClicked(null, 32);
        MediaSendData sent = (MediaSendData) shadowOf(activity).getResultIntent().getSerializableExtra("album_extra_key_extra_data");
        // With no path extra, the sent path is the emoji's own full path.
        assertEquals(info.getFullFormatedPath(), sent.path);
    }
}
