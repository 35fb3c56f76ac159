package unnamed;

import com.tencent.wework.common.utils.CommonDialogUtil;

/** A share handler that fills the share confirm dialog's content itself. */
public interface ShareParamCallback {
    void applyDialogParam(CommonDialogUtil.Param dialogParam);
}
