/*
 * Handles the page's getZipAppDirectory call by handing the type argument, callback id, handler
 * and activity to MultiWindows.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.common.web.multiWindows.MultiWindows;

/** getZipAppDirectory: the offline app's root or storage directory (args "type" APP_ROOT_DIR / STORAGE_ROOT_DIR). */
public class GetZipAppDirectoryJsApi extends BaseJsApi {
    private final FragmentActivity activity;

    public GetZipAppDirectoryJsApi(JsApiHandler handler, FragmentActivity activity) {
        super(handler, "getZipAppDirectory");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // With no args the type goes on as null; the handler used is the one passed to run, not
        // the one given to the constructor.
        MultiWindows.INSTANCE.getZipAppDirectory(args == null ? null : args.getString("type"), callbackId, handler, activity);
    }
}
