/*
 * Drives the localOcr bridge call from a page inside a SuperActivity and follows it through the
 * activities it starts. The call helper loads the page, whitelists its host, registers JsLocalOcr
 * and feeds the handler a fetch queue holding one call with callback id 7. It then returns the
 * last script evaluated in the web view. The tests answer the scan activity with an intent
 * carrying an OcrParam and wait for the distinguish activity to start, or for a failure. Then they
 * check what the page finally receives: ok, fail, invalid type or cancel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.jswebkit.WWWebView;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wwl.youtuocr.OcrParam;
import com.tencent.wwl.youtuocr.views.OcrCameraScanActivity;
import com.tencent.wwl.youtuocr.views.OcrDistinguishActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A page reads a card through the bridge (localOcr): camera scan, upload, recognition, the member's check. */
@RunWith(RobolectricTestRunner.class)
public class JsLocalOcrTest {
    /**
     * A minimal SuperActivity whose layout is an empty FrameLayout, giving the web view a host
     * that can start activities for result and receive their results.
     */
    public static class Host extends SuperActivity {
        @Override
        public View initLayout(LayoutInflater inflater) {
            return new FrameLayout(this);
        }
    }

    /**
     * view is replaced on each call, so answer always reads the web view of the latest call.
     */
    private Host host;
    private WWWebView view;

    @Before
    public void signIn() {
        TestAccounts.signIn(1001, 2001);
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private String call(String params) {
        view = new WWWebView(host, null);
        view.loadUrl("http://127.0.0.1:8080/ocr.html");
        JsWebHandler handler = new JsWebHandler(view, null, JsBridgeConfig.create());
        handler.initWhiteHostList(new String[]{"127.0.0.1"});
        handler.init();
        handler.addJsInterface(new JsLocalOcr(handler));
        handler.handleUrl(handler.getHandledUrlPrefix());
        handler.keep_setReturnValue("SCENE_FETCHQUEUE", "[{\"__msg_type\":\"call\",\"__callback_id\":\"7\",\"func\":\"localOcr\",\"params\":"
                + params + "}]");
        // Idling runs the posted work, so the call reaches JsLocalOcr before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        return answer();
    }

    private String answer() {
        return shadowOf((WebView) view.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void aScannedCardIsReadAndCheckedBeforeThePageGetsIt() throws Exception {
        // A supported card type starts OcrCameraScanActivity for result instead of answering at
        // once.
        call("{\"ocrType\":\"IDCardOCR\"}");
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(OcrCameraScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        // the camera answers with the picture it took
        File picture = new File(host.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The OcrParam sent to the scan activity is reused, with imagePath set to the 40 by 25 PNG
        // written above, as the camera's answer.
        OcrParam shot = (OcrParam) scan.intent.getSerializableExtra("OcrParam");
        shot.imagePath = picture.getPath();
        shadowOf(host).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("OcrParam", shot));
        ShadowActivity.IntentForResult check = null;
        // Upload and recognition finish off the main thread, so the loop polls for up to 10 s,
        // idling the looper, until the distinguish activity is started. check stays null if it
        // never is.
        for (long end = System.currentTimeMillis() + 10000; check == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            check = shadowOf(host).getNextStartedActivityForResult();
        }
        assertEquals(OcrDistinguishActivity.class.getName(), check.intent.getComponent().getClassName());
        String read = ((OcrParam) check.intent.getSerializableExtra("OcrParam")).result;
        // The recognised result carries the requested ocrType and the picture's width of 40.
        assertTrue(read, read.contains("\"ocrType\":\"IDCardOCR\"") && read.contains("\"width\":40"));

        // Sending the check intent back with RESULT_OK confirms the result, after which the page
        // gets localOcr:ok.
        shadowOf(host).receiveResult(check.intent, Activity.RESULT_OK, check.intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("localOcr:ok"));
    }

    @Test
    public void aPictureThatCannotBeUploadedFailsTheCall() throws Exception {
        call("{\"ocrType\":\"IDCardOCR\"}");
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        OcrParam shot = (OcrParam) scan.intent.getSerializableExtra("OcrParam");
        // gone.png is never written, so there is no picture to upload.
        shot.imagePath = new File(host.getCacheDir(), "gone.png").getPath();
        shadowOf(host).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("OcrParam", shot));
        // String.valueOf copes with a null answer while nothing has been sent yet. The loop waits
        // up to 5 s for the failure text.
        for (long end = System.currentTimeMillis() + 5000; !String.valueOf(answer()).contains("localOcr:fail") && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answer(), String.valueOf(answer()).contains("localOcr:fail_ocr failed"));
    }

    @Test
    public void anUnknownCardTypeOrADroppedScanIsAnswered() {
        // An ocrType outside the supported ones is answered at once with fail_invalid ocrType.
        String unknown = call("{\"ocrType\":\"PassportOCR\"}");
        assertTrue(unknown, unknown.contains("localOcr:fail_invalid ocrType"));
        call("{\"ocrType\":\"BankCardOCR\"}");
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        // A cancelled scan with no data gives localOcr:cancel.
        shadowOf(host).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("localOcr:cancel"));
    }
}
