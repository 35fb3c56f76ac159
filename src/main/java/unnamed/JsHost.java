package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.foundation.model.pb.Corpinfo;

import java.util.Map;

/**
 * The screen that hosts a page's JS bridge (JsWebHandler.setHost): the web page screen
 * (JsWebFragment) answers the bridge's JS APIs about its page, top bar, menu and local files.
 */
public interface JsHost {

    int getFromType();

    String getUrl();

    Bundle getBundle();

    void setWebDescription(String desc);

    void addJsWebHandler(JsWebHandler handler, boolean isSecondInterface);

    String getTargetUrl();

    Context getContext();

    Intent getExtras();

    String getIcon();

    void onBack(int number);

    void shouldFinishWhenStop(boolean needFinish);

    Corpinfo.CorpConfig getCorpConfig();

    View getTopBar();

    void clearDropdownMenu();

    void setRequestHeaders(Map<String, String> headers);

    void setIcon(String iconUrl);

    LocalFileManager getLocalFileManager();

    InterruptMenu getInterruptMenu();

    boolean isOpenWaterMask();

    /** Gives the page ids ("wxfile://…") for the app's local files instead of their paths, and back. */
    interface LocalFileManager {
        String toLocalId(String path);

        String toPath(String localId);
    }
}
