/*
 * Stand-in for the OCR SDK's preview screen: shows the picture of the intent's "OcrParam"; OK answers RESULT_OK
 * with the same param.
 */
package com.tencent.wwl.youtuocr.views;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.wwl.youtuocr.OcrParam;

public class OcrPreViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OcrParam param = (OcrParam) getIntent().getSerializableExtra("OcrParam");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        if (param != null) {
            picture.setImageBitmap(BitmapFactory.decodeFile(param.imagePath));
        }
        root.addView(picture);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, getIntent());
            finish();
        });
        root.addView(ok);
        setContentView(root);
    }
}
