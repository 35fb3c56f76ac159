/*
 * Finishes a deletion started by DeleteClickListener: it first dismisses the progress indicator if
 * one was requested and the activity still exists, then on error code 0 removes the post from the
 * manager's sources, shows a success toast and optionally finishes the activity; any other code
 * shows a failure toast. The status and returned post are not read.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleagueBbsManager;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

public class DeleteResultCallback implements ColleagueBbsService.OperatePostCallback {
    public final DeleteClickListener listener;

    public DeleteResultCallback(DeleteClickListener l) {
        this.listener = l;
    }

    @Override
    public void onResult(int status, int errorCode, ColleagueBbsProtocol.PostCompleteInfo r) {
        if (listener.showProgress && listener.activityRef.get() != null) {
            listener.activityRef.get().dismissProgress();
        }

        if (errorCode == 0) {
            ColleagueBbsManager.getInstance().removePostFromSources(listener.post.postInfo.id);

            ToastUtil.showImageToast(WwUtil.getStringRes(StringRes5.deleteSuccess), DrawableResource.iconToastSuccess);

            if (listener.finishOnSuccess && listener.activityRef.get() != null) {
                listener.activityRef.get().finish();
            }
        } else {
            ToastUtil.showImageToast(WwUtil.getStringRes(StringRes5.deleteFailed), DrawableResource.iconToastFail);
        }
    }
}
