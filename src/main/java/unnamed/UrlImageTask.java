/*
 * Shows a dialog with a text field for an image address, as long as the held activity is still
 * alive. On confirm it passes the trimmed text to answer. answer gives the callback either an
 * error or a result built from that address. A cancel, or an activity that has been collected,
 * sends nothing to the callback.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.widget.EditText;

import com.tencent.wework.common.utils.WwUtil;

/** Asks for an image's address (http or https) and answers it as an attachment; a cancel answers nothing. */
public class UrlImageTask extends PoolItem<UrlImageTask, UrlImageResult> {
    private WeakRef<? extends Activity> activityRef;

    public void setActivityRef(WeakRef<? extends Activity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void start() {
        // If activityRef was never set or its activity is gone, no dialog opens and the callback
        // is never called.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setHint(WwUtil.getStringRes(StringRes10.attach_image_url_hint));
        new AlertDialog.Builder(activity)
                .setTitle(WwUtil.getStringRes(StringRes10.attach_menu_image_url))
                .setView(input)
                .setPositiveButton(WwUtil.getStringRes(StringRes10.confirm), (dialog, which) -> answer(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The address's result, or an error (code -1) for one that is not http(s). */
    void answer(String url) {
        // Without a registered callback, an empty anonymous TaskCallback takes the answer, so the
        // steps below need no null check.
        TaskCallback<UrlImageResult> cb = getCallback() != null ? getCallback() : new TaskCallback<UrlImageResult>() { };
        Uri uri = Uri.parse(url);
        if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            cb.onError(-1, null);
            return;
        }
        UrlImageResult result = new UrlImageResult();
        result.url = url;
        result.name = uri.getLastPathSegment() == null ? url : uri.getLastPathSegment();
        result.localPath = url;
        cb.onComplete(result);
    }
}
