/*
 * Binds one enterprise-disk search result row and routes taps on it by the hosting search
 * activity's scene type. bindData reads the file item's name and space ids through
 * StringChecks.newUTF8String, toggles the header and space-name views, sets the icon and installs
 * the row click listener. It then calls bindAuthAction, which chooses between the auth button and
 * the no-auth tag from space auth codes. The holder's activity must be an
 * EnterpriseDiskSearchActivity, since bindData casts it before reading sceneType and the other
 * scene fields.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity
import com.tencent.wework.qydisk.controller.QyDiskEngine
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.weworklocal.foundation.logic.QyDiskService

class DiskSearchResultViewHolder(parent: ViewGroup) :
    ActivityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.disk_search_result_item, parent, false)) {
    /**
     * Read once when the holder is constructed, so a later corp mode change is seen only by
     * holders created after it.
     */
    val isPersonalModeCorp: Boolean =
        CorpManager.getInstance().isCurrentPersonalModeCorp()

    override fun bindData(data: ChatItemData) {
        // Rows that are not disk file items, or that have no file item, keep whatever was bound to
        // them before.
        if (data !is DiskFileItemData || data.fileItem == null) {
            return
        }
        // Only rows flagged by needShowHeader show the header with the disk_search_header title;
        // other rows hide header_layout.
        if (data.needShowHeader()) {
            itemView.findViewById<LinearLayout>(R.id.header_layout).visibility = View.VISIBLE
            itemView.findViewById<ConfigurableTextView>(R.id.header_title).visibility = View.VISIBLE
            itemView.findViewById<ConfigurableTextView>(R.id.header_title).text =
                WwUtil.getStringRes(R.string.disk_search_header)
        } else {
            itemView.findViewById<LinearLayout>(R.id.header_layout).visibility = View.GONE
        }
        itemView.findViewById<ConfigurableTextView>(R.id.file_name).text =
            StringChecks.newUTF8String(data.fileItem!!.name)
        // In a personal-mode corp, files from a personal space show no space name; every other row
        // shows the name looked up by space id.
        if (isPersonalModeCorp && isPersonalSpace(StringChecks.newUTF8String(data.fileItem!!.spaceId))) {
            itemView.findViewById<ConfigurableTextView>(R.id.space_name).visibility = View.GONE
        } else {
            itemView.findViewById<ConfigurableTextView>(R.id.space_name).text =
                QyDiskService.getService().GetSpaceNameById(StringChecks.newUTF8String(data.fileItem!!.spaceId))
            itemView.findViewById<ConfigurableTextView>(R.id.space_name).visibility = View.VISIBLE
        }
        val leftLargeIcon = itemView.findViewById<PhotoImageView>(R.id.photo_view)
        setFileIcon(data, leftLargeIcon)
        // The ids are converted here at bind time and captured by the click listener, so a tap
        // uses the values from this bind.
        val spaceId: String? = StringChecks.newUTF8String(data.fileItem!!.spaceId)
        val fileId: String? = StringChecks.newUTF8String(data.fileItem?.fileId)
        val diskActivity = activity as EnterpriseDiskSearchActivity
        val delOriSpaceId: String? = StringChecks.newUTF8String(data.fileItem!!.delOriSpaceId)
        itemView.setOnClickListener {

            // With a non-empty delOriSpaceId, a tap only runs the share-auth check, and only when
            // that space's auth code is not 1; with code 1 the tap does nothing.
            if (!StringUtil.isNullOrEmpty(delOriSpaceId)) {
                if (QyDiskService.getService()!!
                        .GetSpaceAuthById(delOriSpaceId) != 1
                ) {
                    EnterpriseDiskFileOptHelper.checkShareAuth(
                        QyDiskFile.fromFileItem(data.fileItem),
                        activity
                    )
                }
            } else {
                // Scene 5 opens the save-file screen with the activity's local path and inner
                // share name, under request code 261.
                if (diskActivity.sceneType == 5) {
                    activity.startActivityForResult(
                        QyDiskFragmentActivity.createSaveFileIntent(
                            activity, spaceId,
                            fileId, diskActivity.localPath, diskActivity.innerShareFileName
                        ), 261
                    )
                } else if (diskActivity.sceneType == 1) {
                    // Scene 1 passes the activity's message data along, under request code 260.
                    activity.startActivityForResult(
                        QyDiskFragmentActivity.createSceneIntent(
                            1, spaceId, fileId,
                            diskActivity.msgData
                        ), 260
                    )
                } else if (diskActivity.sceneType == 8 || diskActivity.sceneType == 10) {
                    // Scenes 8 and 10 forward their own scene number, future result and params
                    // with the space id under code 262; for example, sceneType 10 yields
                    // createSelectIntent(10, ...).
                    activity.startActivityForResult(
                        QyDiskFragmentActivity.createSelectIntent(
                            diskActivity.sceneType,
                            diskActivity.futureResult,
                            diskActivity.params,
                            spaceId
                        ),
                        262
                    )
                } else if (diskActivity.sceneType == 4) {
                    // Scene 4 opens a file list built from this file and the engine's current
                    // list, under request code 263.
                    activity.startActivityForResult(
                        QyDiskFragmentActivity.createFileListIntent(
                            diskActivity,
                            QyDiskFile.fromFileItem(data.fileItem),
                            QyDiskEngine.getInstance().getFileList()
                        ), 263
                    )
                } else if (diskActivity.sceneType == 3) {
                    // Scene 3 uses request code 263, the same code as scene 4, and passes no
                    // message data.
                    activity.startActivityForResult(
                        QyDiskFragmentActivity.createSceneIntent(
                            3, spaceId, fileId, null
                        ), 263
                    )
                } else {
                    // Any other scene, including 0, opens the file directly with startActivity, so
                    // no result comes back.
                    activity.startActivity(
                        QyDiskFragmentActivity.createOpenIntent(
                            spaceId, fileId,
                            StringChecks.newUTF8String(data.fileItem?.name), null, 0, true
                        )
                    )
                }
            }
        }
        bindAuthAction(data, diskActivity.sceneType)
    }

    /**
     * Each branch sets both the visibility and the listener, so a row rebound to another item
     * keeps nothing from the earlier one.
     */
    fun bindAuthAction(item: DiskFileItemData, sceneType: Int) {
        val spaceId: String? = StringChecks.newUTF8String(item.fileItem!!.spaceId)
        val delOriSpaceId: String? =
            StringChecks.newUTF8String(item.fileItem!!.delOriSpaceId)
        if (StringUtil.isNullOrEmpty(delOriSpaceId)) {
            itemView.findViewById<View>(R.id.no_auth_tag).visibility = View.GONE
            // Without delOriSpaceId, the button appears only in scene 0 and only for auth codes 1
            // to 4; for example, scene 3 with code 2 hides it.
            if (sceneType == 0 && hasAuthority(QyDiskService.getService()!!.GetSpaceAuthById(spaceId))) {
                itemView.findViewById<ImageView>(R.id.auth_button).visibility =
                    View.VISIBLE
                itemView.findViewById<ImageView>(R.id.auth_button)
                    .setOnClickListener {
                        openFileFromButton(
                            item,
                            this,
                            it
                        )
                    }
            } else {
                itemView.findViewById<ImageView>(R.id.auth_button).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.auth_button).setOnClickListener(null)
            }
        } else {
            // With delOriSpaceId, the original space's code decides in any scene: codes 1 to 4
            // show the button, and any other code shows the no-auth tag instead.
            if (hasAuthority(QyDiskService.getService()!!.GetSpaceAuthById(delOriSpaceId))) {
                itemView.findViewById<View>(R.id.no_auth_tag).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.auth_button).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.auth_button)
                    .setOnClickListener {
                        openFileFromView(
                            item,
                            this,
                            it
                        )
                    }
            } else {
                itemView.findViewById<ImageView>(R.id.auth_button).visibility = View.GONE
                itemView.findViewById<View>(R.id.no_auth_tag).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.auth_button).setOnClickListener(null)
            }
        }
    }

    /**
     * A cache miss gives null and so false, so a space not yet cached is never treated as
     * personal.
     */
    fun isPersonalSpace(spaceId: String?): Boolean {
        val spaceItem: QyDiskProto.SpaceItem? = QyDiskService.getService().GetSpaceByIdFromCache(spaceId)
        return spaceItem != null && spaceItem.type == 2
    }

    /**
     * Accepts exactly the codes 1 through 4; for example, 0, 5 or a negative code gives false.
     */
    fun hasAuthority(auth: Int): Boolean {
        return auth == 3 || auth == 2 || auth == 1 || auth == 4
    }

    /**
     * Every item gets the default file icon, whatever the item is.
     */
    fun setFileIcon(item: DiskFileItemData, leftLargeIcon: PhotoImageView) {
        leftLargeIcon.setImageResource(R.drawable.file_icon_default)
    }

    /**
     * Both helpers build a QyDiskFile from the item and run the share-auth check against the
     * holder's activity.
     */
    companion object {
        private fun openFileFromView(
            item: DiskFileItemData,
            vh: DiskSearchResultViewHolder,
            v: View
        ) {
            val diskFile = QyDiskFile.fromFileItem(item.fileItem)
            EnterpriseDiskFileOptHelper.checkShareAuth(diskFile, vh.activity)
        }

        private fun openFileFromButton(
            item: DiskFileItemData,
            vh: DiskSearchResultViewHolder,
            v: View
        ) {
            val diskFile = QyDiskFile.fromFileItem(item.fileItem)
            EnterpriseDiskFileOptHelper.checkShareAuth(diskFile, vh.activity)
        }
    }
}
