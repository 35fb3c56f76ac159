/*
 * Acts on the delete confirmation dialog: only the positive button starts work, optionally showing
 * a progress indicator, then asking the manager to operate on the post's id with a
 * DeleteResultCallback that reads these fields.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.colleague.controller.ColleagueBbsManager;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import java.lang.ref.WeakReference;

public class DeleteClickListener implements DialogInterface.OnClickListener {
  public final ColleagueBbsPost post;
  public final WeakReference<SuperActivity> activityRef;
  public final boolean showProgress;
  public final boolean finishOnSuccess;

  public DeleteClickListener(ColleagueBbsPost post, boolean progress, WeakReference<SuperActivity> wsa, boolean stop) {
    this.post = post;
    this.showProgress = progress;
    this.activityRef = wsa;
    this.finishOnSuccess = stop;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      // The activity is fetched through the weak reference, so a collected screen is skipped.
      if (showProgress && activityRef.get() != null) {
        activityRef.get().showProgress(WwUtil.getStringRes(StringRes5.deleting));
      }
      ColleagueBbsManager.getInstance().operatePostType2(post.postInfo.id, new DeleteResultCallback(this));
    }
  }
}
