package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.utils.WwUtil;

/** Asks for a document's title and address (http or https) and answers it as an attachment; a cancel answers nothing. */
public class DocTask extends PoolItem<DocTask, DocInfo> {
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
        title.setHint(WwUtil.getStringRes(StringRes.doc_title_hint));
        final EditText url = new EditText(activity);
        url.setHint(WwUtil.getStringRes(StringRes.doc_url_hint));
        form.addView(title);
        form.addView(url);
        new AlertDialog.Builder(activity)
                .setTitle(WwUtil.getStringRes(StringRes.menu_doc))
                .setView(form)
                .setPositiveButton(WwUtil.getStringRes(StringRes.ok),
                        (dialog, which) -> answer(title.getText().toString().trim(), url.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The document of that title and address (its id is the address's last segment), or an error (code -1) for one that is not http(s). */
    void answer(String title, String url) {
        TaskCallback<DocInfo> cb = getCallback() != null ? getCallback() : new TaskCallback<DocInfo>() { };
        Uri uri = Uri.parse(url);
        if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            cb.onError(-1, null);
            return;
        }
        String docId = uri.getLastPathSegment() == null ? url : uri.getLastPathSegment();
        cb.onComplete(new DocInfo(title.isEmpty() ? docId : title, docId, url, ""));
    }
}
