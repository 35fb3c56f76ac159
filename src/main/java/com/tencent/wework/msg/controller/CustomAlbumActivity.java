package com.tencent.wework.msg.controller;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The app's album: the device's pictures, newest first; the member ticks up to "extra_key_set_select_max"
 * (9 when not given) and confirms with the select button ("extra_key_select_text"). The picked pictures come
 * back as the album's answer ("album_extra_key_extra_data": MediaSendData, see CustomAlbumLauncher). The
 * pic-txt editor's picker is the same album; the title ("extra_key_title") shows when given.
 */
public class CustomAlbumActivity extends PicTxtEditImageSelectActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_key_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
}
