/*
 * Shows a bottom bar that describes how a document is shared. It asks the disk service for the
 * document's share settings, turns the reply into a hint string, and adds an animated view to the
 * activity's content area. Control runs show → requestShareAuth → service callback →
 * onShareAuthResponse → showSnackBar. If the reply lacks the required operation, a toast is shown
 * instead of the bar. On any other failure the bar still appears with the default hint, and it
 * animates out after a fixed delay.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.qydisk.controller.QyDiskEngine
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.weworklocal.foundation.logic.QyDiskService

class DocCopyLinkSnackBar {
    companion object {
        private const val TAG = "DocCopyLinkSnackBar"

        /**
         * Only Error throwables raised while building or sending the request are caught and logged
         * here; exceptions reach the caller.
         */
        fun show(activity: Activity, qqdocItem: Tcntdoc.QQDocItem) {
            try {
                requestShareAuth(activity, qqdocItem)
            } catch (e: Error) {
                AppLog.logAssert(TAG, "show error msg $e")
            }
        }

        /**
         * A null item is logged and stops here, so no request is sent and no bar is shown.
         */
        fun requestShareAuth(activity: Activity, qqdocItem: Tcntdoc.QQDocItem?) {
            if (qqdocItem == null) {
                AppLog.logAssert(TAG, "show error qqdocItem is null")
                return
            }
            // The request carries the current account's corpId and vid plus the document id, which
            // ties the reply to this user and document.
            val req = QyDiskProto.ShareAuthMgrReq().apply {
                type = 2
                corpId = AccountProvider.current().corpId
                vid = AccountProvider.current().vid
                docId = qqdocItem.docid
            }
            // The callback passes the activity and item along with the result code, message and
            // raw bytes, so the bar can be built from the reply.
            QyDiskService.getService().ShareAuthOp(req) { resultCode: Int, errMsg: String?, data: ByteArray? ->
                onShareAuthResponse(activity, qqdocItem, resultCode, errMsg, data)
            }
        }

        private fun onShareAuthResponse(activity: Activity, qqdocItem: Tcntdoc.QQDocItem, resultCode: Int, errMsg: String?, data: ByteArray?) {
            // The default hint stays in use if the reply fails, cannot be parsed or has no share
            // info, or if both auth levels are unset.
            var hint = WwUtil.getStringRes(StringRes.defaultHintArg).run {
                WwUtil.formatStringRes(StringRes.defaultHintFormat, this)
            }
            try {
                if (resultCode == 0 && data != null) {
                    val rsp = QyDiskProto.ShareAuthMgrRsp.parseFrom(data)
                    // A missing operation list becomes an empty set, which leads to the
                    // no-permission toast below.
                    val opTypePerm = rsp.allowOperations?.toHashSet() ?: HashSet()
                    // 100 must be among the allowed operations to show the hint
                    if (!opTypePerm.contains(100)) {
                        ToastUtil.showToastResourceWithDuration(StringRes.noShareAuthPermission, 0)
                        // Returning here skips the bar, so the toast is the only feedback.
                        return
                    }
                    val shareAuthInfo = rsp.shareAuthInfo
                    if (shareAuthInfo != null) {
                        val internalAuth = shareAuthInfo.internalAuth
                        val externalAuth = shareAuthInfo.externalAuth
                        // 255 marks an auth level that is not set
                        val isInternalAuthEnable = internalAuth != 255
                        // External auth takes priority over internal. For example, external 2
                        // gives the scoped text in the external format, while external 255 with
                        // internal 1 gives the general text in the internal format.
                        hint = if (externalAuth != 255) {
                            // Values 2 and 3 select the scoped text; 1 and any other value select
                            // the general text.
                            val s = when(externalAuth) {
                                1 -> {
                                    WwUtil.getStringRes(StringRes.shareAuthGeneralText)
                                }
                                2 -> {
                                    WwUtil.getStringRes(StringRes.shareAuthScopedText)
                                }
                                3 -> {
                                    WwUtil.getStringRes(StringRes.shareAuthScopedText)
                                }
                                else -> {
                                    WwUtil.getStringRes(StringRes.shareAuthGeneralText)
                                }
                            }
                            WwUtil.formatStringRes(StringRes.externalAuthHintFormat, s)
                        } else {
                            if (isInternalAuthEnable) {
                                val s = when(internalAuth) {
                                    1 -> {
                                        WwUtil.getStringRes(StringRes.shareAuthGeneralText)
                                    }
                                    2 -> {
                                        WwUtil.getStringRes(StringRes.shareAuthScopedText)
                                    }
                                    3 -> {
                                        WwUtil.getStringRes(StringRes.shareAuthScopedText)
                                    }
                                    else -> {
                                        WwUtil.getStringRes(StringRes.shareAuthGeneralText)
                                    }
                                }
                                WwUtil.formatStringRes(StringRes.internalAuthHintFormat, s)
                            } else {
                                WwUtil.getStringRes(StringRes.defaultHintArg).run {
                                    WwUtil.formatStringRes(StringRes.defaultHintFormat, this)
                                }
                            }
                        }
                    }

                } else {
                    // A failed or empty reply is only logged, and the default hint still reaches
                    // the bar.
                    AppLog.logAssert(TAG, "ShareAuthOp error code " + resultCode + " , msg " + errMsg)
                }
            } catch (e: Exception) {
                // Parse and string errors are logged as warnings, and the hint computed so far is
                // shown.
                AppLog.logWarnDev(TAG, e)
            }
            showSnackBar(activity, qqdocItem, hint)
        }

        fun showSnackBar(activity: Activity, qqdocItem: Tcntdoc.QQDocItem, hint: String) {
            // The view is inflated without a parent, so its layout parameters come from the
            // addView call below.
            val btnsheet = activity.layoutInflater.inflate(R.layout.snackbar, null)
            btnsheet.findViewById<View>(R.id.closeButton)?.setOnClickListener {
                openDocument(activity, qqdocItem, it)
            }
            btnsheet.findViewById<TextView>(R.id.messageText)?.text = hint
            // The non-null assertion throws if the activity has no content view.
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)!!
            val activityClassName = activity.componentName.className
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            // For these screens the bar is raised 64dp above the bottom edge.
            if (activity is PersonalModeActivity || activityClassName.contains("ReadMailActivity") ||
                    activityClassName.contains("MyFavoriteActivity") ||
                    activityClassName.contains("WwMainActivity")) {
                params.bottomMargin = DimenUtil.toPixelOffset(WwUtil.dpToPxInt(64.0f))
            }
            rootView.addView(btnsheet, params)
            val animationDuring = 800L
            ViewAnimator.animateIn(btnsheet, animationDuring)
            val hideDelay = 2000L
            // Hiding starts 2000 ms after the view is added, counted from the add rather than from
            // the end of the 800 ms entry animation.
            rootView.postDelayed({ hideSnackBar(btnsheet) }, hideDelay)
        }

        private fun hideSnackBar(btnsheet: View) {
            val animationDuring = 800L
            ViewAnimator.animateOut(btnsheet, animationDuring)
        }

        private fun openDocument(activity: Activity, qqdocItem: Tcntdoc.QQDocItem, view: View) {
            QyDiskEngine.getInstance().openDocPermissionManage(activity, qqdocItem)
        }
    }
}
