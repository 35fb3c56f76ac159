package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.MediaSendData;

import java.util.ArrayList;

/**
 * The album's preview of a picture before it is used ("extra_key_single_image", e.g. a photo just taken): the
 * member confirms with the select button (its text "extra_key_select_text"), and the picture comes back as the
 * album's answer ("album_extra_key_extra_data": the picked MediaSendData, HD unless compression was asked for).
 */
public class AlbumPreviewActivity extends SuperActivity {
    private String imagePath;
    private boolean compress;

    @Override
    public View initLayout(LayoutInflater inflater) {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("extra_key_single_image");
        compress = intent.getBooleanExtra("extra_key_compresse_mode", true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (imagePath != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button select = new Button(this);
        String text = intent.getStringExtra("extra_key_select_text");
        select.setText(text == null ? getString(android.R.string.ok) : text);
        select.setOnClickListener(v -> onSelect());
        root.addView(select, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void onSelect() {
        if (imagePath == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        MediaSendData picked = new MediaSendData(1, imagePath, imagePath);
        picked.hd = !compress;
        ArrayList<MediaSendData> data = new ArrayList<>();
        data.add(picked);
        setResult(Activity.RESULT_OK, new Intent().putExtra("album_extra_key_extra_data", data));
        finish();
    }
}
