package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;

import java.io.File;

/**
 * Shares a text context's text from its activity to another app: a local file (the text is its path)
 * goes as the file, other text as text. No activity, or a missing file, answers 404.
 */
public class TextElementPoolCallback implements PoolItemHandler<TextElementPoolFactory.TextPoolContext, Void> {
    private final TextElementPoolFactory factory;

    public TextElementPoolCallback(TextElementPoolFactory factory) {
        this.factory = factory;
    }

    @Override
    public void handle(TextElementPoolFactory.TextPoolContext context, ResultCallback<Void> callback) {
        SuperActivity activity = context.activity == null ? null : context.activity.get();
        String text = context.text;
        if (activity == null || TextUtils.isEmpty(text)) {
            callback.onError(404, null);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        if (text.startsWith("/")) {
            if (!FileUtil.fileExists(text)) {
                callback.onError(404, null);
                return;
            }
            send.setType("*/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(text)));
        } else {
            send.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        }
        startShare(activity, send);
        callback.onComplete(null);
    }

    private static void startShare(Activity activity, Intent send) {
        activity.startActivity(Intent.createChooser(send, null));
    }
}
