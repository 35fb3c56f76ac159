/*
 * Declares a handler that holds a web view activity weakly, and whose subclasses receive parameter
 * maps and a ShareConfig. ShareConfig is a fluent builder: each setter returns the same instance
 * so calls chain, and getters read back the scene, URL, title, visibility, force-show flag and
 * share items. ShareItemFactory builds the action-sheet items, each with a localized label, an
 * icon and an integer argument passed to CommonUtil. Channel lists come either from a bit mask
 * with a per-app installed check or as a fixed default set.
 */
package unnamed

import com.tencent.wemeet.components.webview.activity.UIWebViewActivity
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.base.QQSdk
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.util.CommonUtil
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem
import java.lang.ref.WeakReference

/**
 * Through the weak reference the activity can be collected while the handler lives, so get() may
 * return null.
 */
abstract class WebShareHandler(val activityRef: WeakReference<UIWebViewActivity>) {
    abstract fun updateParams(params: Map<String, Any>?)
    abstract fun applyConfig(shareConfig: ShareConfig)

    class ShareConfig {
        private var sharingSceneSource = 0
        private var scene = 0
        private var url: String = ""
        private var title: String = ""
        // Visible starts true, so only setVisible(false) hides the share entry.
        private var visible: Boolean = true
        private var forceShowFlag: Boolean = false
        // Stays null until addChannels or addDefaultChannels runs, and getShareItems returns that
        // null.
        private var shareItems: ArrayList<ShareActionSheetItem>? = null
        fun setSharingSceneSource(source: Int): ShareConfig {
            this.sharingSceneSource = source
            return this
        }

        fun getSharingSceneSource(): Int {
            return this.sharingSceneSource
        }

        fun setScene(scene: Int): ShareConfig {
            this.scene = scene
            return this
        }

        fun getScene() = scene

        fun setUrl(url: String): ShareConfig {
            this.url = url
            return this
        }

        fun getUrl() = url


        fun setVisible(show: Boolean): ShareConfig {
            this.visible = show
            return this
        }

        fun isVisible() = visible

        fun setDefaultTitle(): ShareConfig {
            // The title comes from a string resource, and this is the only title setter in
            // ShareConfig.
            title = AppGlobals.application.getString(Strings.message_center_share_title)
            return this
        }

        fun getTitle() = title
        fun addChannels(flag: Int): ShareConfig {
            // Replaces any earlier list instead of appending, so when both channel methods are
            // called only the last one's items remain.
            shareItems = ArrayList()
            // Bits are checked in order 1, 2, 4, 8, and each adds one item. For example, flag 5
            // adds the bit-1 item, then the bit-4 item, each only if its installed check passes.
            // Bit 8 uses the same check as bit 1.
            if (flag.and(1) == 1 && WechatSdk.isWXAppInstalled) {
                shareItems?.add(ShareItemFactory.createWechatItem())
            }
            // Bit 2 needs both a drawable resolved for that package name and the SDK's installed
            // check.
            if (flag.and(2) == 2 && CommonUtil.getAppDrawable(
                    AppGlobals.application,
                    "com.tencent.wework"
                ) != null && WeworkSdk.isWWAppInstalled
            ) {
                shareItems?.add(ShareItemFactory.createWeworkItem())
            }

            if (flag.and(4) == 4 && QQSdk.isQQAppInstalled) {
                shareItems?.add(ShareItemFactory.createQqItem())
            }
            if (flag.and(8) == 8 && WechatSdk.isWXAppInstalled) {
                shareItems?.add(ShareItemFactory.createMomentItem())
            }

            return this
        }

        fun addDefaultChannels(): ShareConfig {
            // Unlike addChannels, the default set adds its first three items without any installed
            // check.
            shareItems = arrayListOf(
                ShareItemFactory.createWechatItem(),
                ShareItemFactory.createQqItem(),
                ShareItemFactory.createMomentItem()
            )

            if (CommonUtil.getAppDrawable(
                    AppGlobals.application,
                    "com.tencent.wework"
                ) != null
            ) {
                // The extra item is inserted at index 0, ahead of the defaults, and only when the
                // package's drawable resolves.
                shareItems!!.add(0, ShareItemFactory.createWeworkItem())
            }

            return this
        }

        fun setForceShow(): ShareConfig {
            // This class offers no way to clear the flag once it is set.
            forceShowFlag = true
            return this
        }

        fun isForceShow(): Boolean {
            return forceShowFlag
        }

        fun getShareItems(): ArrayList<ShareActionSheetItem>? {
            return shareItems
        }
    }

    object ShareItemFactory {

        /**
         * Items differ only in label, icon and final integer (1, 7, 3, 4 across the four methods),
         * which is passed through unchanged.
         */
        fun createQqItem(): ShareActionSheetItem {
            return CommonUtil.createShareActionSheetItem(
                AppGlobals.application.getString(Strings.invite_member_first_row_qq),
                Drawables.share_qq,
                true, 1
            )
        }

        fun createMomentItem(): ShareActionSheetItem {
            return CommonUtil.createShareActionSheetItem(
                AppGlobals.application.getString(Strings.invite_member_first_row_moment),
                Drawables.share_moment,
                true, 7
            )
        }

        fun createWechatItem(): ShareActionSheetItem {
            return CommonUtil.createShareActionSheetItem(
                AppGlobals.application.getString(Strings.invite_member_first_row_wechat),
                Drawables.share_wechat,
                true, 3
            )
        }

        fun createWeworkItem(): ShareActionSheetItem {
            return CommonUtil.createShareActionSheetItem(
                AppGlobals.application.getString(Strings.invite_member_first_row_wework),
                Drawables.share_wework,
                true, 4
            )
        }
    }

}
