/*
 * Stand-in for the OCR SDK's result screen: shows what was read (the intent's "OcrParam" result); OK answers
 * RESULT_OK with the same param.
 */
package com.tencent.wwl.youtuocr.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wwl.youtuocr.OcrParam;

public class OcrDistinguishActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OcrParam param = (OcrParam) getIntent().getSerializableExtra("OcrParam");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView result = new TextView(this);
        result.setText(param == null ? "" : param.result);
        root.addView(result);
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
