/*
 * Keeps one app-wide floating live-video window and reacts to its close and dismiss callbacks.
 * showFloatView builds the view through the factory only when none exists, registers this manager
 * as its layout listener and shows it. dismissFloatView tears the view down and drops the
 * reference, so hasFloatView tells whether one is live. On close, and on dismiss without room
 * parameters, the room is left on one of two TrtcManager types chosen by factory.isAnchor(). On
 * dismiss with parameters, the resume activity for that role is started instead.
 */
package unnamed

import android.app.Activity
import com.tencent.wework.audience.LiveRoomAudienceResumeActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.trtc.LiveRoomResumeActivity
import com.tencent.wework.trtc.TrtcManager
import com.tencent.wework.trtc.widget.floating.FloatLiveView
import java.lang.ref.WeakReference

class FloatLiveWindowManager(factory: FloatLiveViewFactory) :
    FloatLiveView.FloatVideoLayoutListener {

    private var floatView: FloatView? = null
    private var activityRef = WeakReference<Activity>(null)
    private var factory: FloatLiveViewFactory? = factory

    companion object {

        private const val TAG = "FloatLiveWindowManager"

        @Volatile
        private var instance: FloatLiveWindowManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second read inside the lock keeps two threads from both creating one.
         */
        fun getInstance(): FloatLiveWindowManager {
            return instance
                ?: synchronized(this) {
                    instance
                        ?: FloatLiveWindowManager(FloatLiveViewFactory()).also { instance = it }
                }
        }
    }

    override fun onFloatClose() {
        dismissFloatView()
        // The anchor role uses the imported TrtcManager; every other role uses
        // unnamed.TrtcManager.
        if (factory?.isAnchor() == true) {
            TrtcManager.getInstance().exitRoom()
        } else {
            unnamed.TrtcManager.getInstance().exitRoom()
        }
    }

    override fun onFloatDismiss() {
        if (factory?.isAnchor() == true) {
            WwLog.logDebug(TAG, "onFloatDismiss isRole", TrtcManager.getInstance().trtcParams, floatView)
            // Parameters still present mean the room is alive, so the user is taken back to the
            // full-screen room; without them nothing can be resumed, so the window is removed and
            // the room exited.
            if (TrtcManager.getInstance().trtcParams != null) {
                val intent = LiveRoomResumeActivity.createResumeIntent(null)
                WwUtil.APPLICATION_CONTEXT.startActivity(intent)
            } else {
                WwLog.logDebug(TAG, "LiveVideoEngine.getInstance().mTRTCParams == null")
                dismissFloatView()
                TrtcManager.getInstance().exitRoom()
            }
        } else {
            WwLog.logDebug(TAG, "onFloatDismiss notRole", unnamed.TrtcManager.getInstance().trtcParams, floatView)
            if (unnamed.TrtcManager.getInstance().trtcParams != null) {
                val intent = LiveRoomAudienceResumeActivity.createResumeIntent(null)
                WwUtil.APPLICATION_CONTEXT.startActivity(intent)
            } else {
                WwLog.logDebug(TAG, "LiveAudienceRoomEngine.getInstance().mTRTCParams == null")
                dismissFloatView()
                unnamed.TrtcManager.getInstance().exitRoom()
            }
        }

    }

    fun dismissFloatView() {
        floatView?.dismiss()
        floatView = null
    }

    fun showFloatView(roomId: Long, userId: String, isRoleAnchor: Boolean): FloatView? {

        // prepare must run before create so the factory builds the view for this room, user and
        // role; with a null factory the view stays null and null is returned.
        if (floatView == null) {
            factory?.prepare(roomId, userId, isRoleAnchor)
            floatView = factory?.create(WwUtil.APPLICATION_CONTEXT)
        }
        (floatView as? FloatLiveView)?.setFloatVideoLayoutListener(this)
        floatView?.show()
        return floatView
    }

    fun hasFloatView(): Boolean {
        return floatView != null
    }
}
