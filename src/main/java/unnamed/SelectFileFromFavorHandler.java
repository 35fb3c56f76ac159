/*
 * Drives one pick from the favourites. It starts the favourites screen for a result and checks the
 * picked entry. It then shows the request's progress and looks for a local path, downloading when
 * there is none, and uploads the file. Each path ends in one callback call: cancel, an error code,
 * or the uploaded message. On the download and upload paths the progress is dismissed before that
 * call.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.launch.ActivityNavigator;
import com.tencent.wework.common.views.menu.RequiredParameterException;
import com.tencent.wework.msg.model.MessageItem;

/**
 * Opens the favourites to pick one, then brings the picked file or picture here (the local copy,
 * else a download) and uploads it, behind the request's progress dialog: the uploaded message is
 * the answer.
 */
public class SelectFileFromFavorHandler implements PoolItemHandler<SelectFileFromFavorBuilder.ProgressState, MessageItem> {
    private final SelectFileFromFavorBuilder builder;

    public SelectFileFromFavorHandler(SelectFileFromFavorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void handle(final SelectFileFromFavorBuilder.ProgressState state, final ResultCallback<MessageItem> callback) {
        Activity activity = state.activityRef.get();
        // The state holds the activity through a reference that may be cleared; if it has gone,
        // error 3 is reported without opening anything.
        if (activity == null) {
            callback.onError(3, new RequiredParameterException("activityRef MUST be NonNull"));
            return;
        }
        ActivityNavigator.FOR(activity).startActivityForResult(
                ChatBriefHelper.getInstance().obtainIntent_MyFavoriteActivity(activity, 2, false, 0),
                (resultCode, data) -> {
                    onPicked(state, resultCode, callback);
                    return kotlin.Unit.INSTANCE;
                });
    }

    private void onPicked(SelectFileFromFavorBuilder.ProgressState state, int resultCode, ResultCallback<MessageItem> callback) {
        // A cancel flag set on the state while the favourites screen was open turns even an OK
        // result into a cancel.
        if (resultCode != Activity.RESULT_OK || state.cancelled) {
            callback.onCancel();
            return;
        }
        CollectionItem picked = ChatBriefHelper.getInstance().getSelectedMessageEntity();
        MessageItem item = picked == null ? null : picked.buildMessageItem();
        // Only file and image messages go on. An empty pick or another message kind is error 4,
        // reported before any progress is shown.
        if (item == null || !(item.isFileMessage() || item.isImageMessage())) {
            callback.onError(4, null);
            return;
        }
        Activity activity = state.activityRef.get();
        // Progress is shown only for a SuperActivity, but the dismiss step further on is called
        // either way.
        if (activity instanceof SuperActivity) {
            ((SuperActivity) activity).showProgress(state.hintText, state.delayMs, state.timeoutMs);
        }
        SelectFileFromFavorBuilder.callResolveLocalPath(builder, item, (code, path) -> {
            if (code == 0) {
                upload(state, item, path, callback);
                return;
            }
            // A non-zero code from the local lookup sends the file to a download instead. A failed
            // download passes its own code on as the error.
            SelectFileFromFavorBuilder.callDownloadFileAsync(builder, item, (downloaded, downloadPath) -> {
                if (downloaded == 0) {
                    upload(state, item, downloadPath, callback);
                } else {
                    SelectFileFromFavorBuilder.callDismissProgressAndRun(builder, state, () -> callback.onError(downloaded, null));
                }
            });
        });
    }

    private void upload(SelectFileFromFavorBuilder.ProgressState state, MessageItem item, String path, ResultCallback<MessageItem> callback) {
        SelectFileFromFavorBuilder.callUploadFileAsync(builder, item, path, (FileChooserCallback<MessageItem>) uploaded ->
                SelectFileFromFavorBuilder.callDismissProgressAndRun(builder, state, () -> {
                    if (uploaded == null) {
                        callback.onError(5, null);
                    } else {
                        callback.onComplete(uploaded);
                    }
                }));
    }
}
