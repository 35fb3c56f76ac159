/*
 * Stand-in for the OCR SDK's camera scan screen: no camera is here, so it takes no picture and answers
 * RESULT_CANCELED; a picture taken elsewhere comes back as its answer's "OcrParam" (imagePath).
 */
package com.tencent.wwl.youtuocr.views;

import android.app.Activity;
import android.os.Bundle;

public class OcrCameraScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }
}
