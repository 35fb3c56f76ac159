/*
 * start builds a two-field dialog on the held screen, and its OK button hands the trimmed texts to
 * answer. answer checks the scheme and reports to the task's callback.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.utils.WwUtil;

/** Asks for a web page's title and address (http or https) and answers it as a link; a cancel answers nothing. */
public class WebPoolItem extends PoolItem<WebPoolItem, WebLinkItem> {
    /**
     * The weak reference lets the dialog's screen be collected. Once it is gone, start shows
     * nothing and the callback is never called.
     */
    private WeakRef<? extends Activity> activityRef;

    public void setActivity(WeakRef<? extends Activity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void start() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText title = new EditText(activity);
        title.setHint(WwUtil.getStringRes(StringRes.link_title_hint));
        final EditText url = new EditText(activity);
        url.setHint(WwUtil.getStringRes(StringRes.link_url_hint));
        form.addView(title);
        form.addView(url);
        new AlertDialog.Builder(activity)
                .setTitle(WwUtil.getStringRes(ResStrings.groupSendTitle))
                .setView(form)
                .setPositiveButton(WwUtil.getStringRes(StringRes.ok),
                        (dialog, which) -> answer(title.getText().toString().trim(), url.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The page of that title and address, or an error (code -1) for one that is not http(s). */
    void answer(String title, String url) {
        // Without a callback, an empty TaskCallback takes the answer, so the steps below never
        // need a null check.
        TaskCallback<WebLinkItem> cb = getCallback() != null ? getCallback() : new TaskCallback<WebLinkItem>() { };
        Uri uri = Uri.parse(url);
        // Uri.parse gives a null scheme for text such as "a.b/c", so that text is rejected with
        // onError(-1, null).
        if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            cb.onError(-1, null);
            return;
        }
        WebLinkItem item = new WebLinkItem();
        item.url = url;
        item.title = title.isEmpty() ? uri.getHost() : title;
        item.description = url;
        item.imageUrl = "";
        cb.onComplete(item);
    }
}
