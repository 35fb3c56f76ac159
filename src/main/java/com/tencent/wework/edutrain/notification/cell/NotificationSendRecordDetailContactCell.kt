/*
 * Binds one notification receiver into a reused ContactListItemView, either as a user (photo by
 * URL, name with a company or Weixin suffix) or as a conversation (photo loaded by item id,
 * conversation name). Because views are recycled, each bind writes every field it relies on. The
 * view tag records which receiver the view shows now, and both asynchronous paths (the corp-name
 * callback and the bitmap load) check it before writing, so late results for an earlier receiver
 * are dropped.
 */
package com.tencent.wework.edutrain.notification.cell

import android.graphics.Bitmap
import android.view.ViewGroup
import com.tencent.wework.common.controller.MultiPhotoImageEngine
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ContactListItemView
import com.tencent.wework.edutrain.notification.model.NotificationReceiver
import unnamed.CellViewHolder
import unnamed.ColorIds
import unnamed.ConversationItem2
import unnamed.CorpManager
import unnamed.DrawableIds
import unnamed.ListCell
import unnamed.StringIds

class NotificationSendRecordDetailContactCell(data: NotificationReceiver) : ListCell<NotificationReceiver>(data) {

    /**
     * Applied on every bind as the view's checkable and checked state.
     */
    var selectable: Boolean = false

    var checked: Boolean = false

    companion object {

        /**
         * Bitmap callback for conversation rows: the tag is compared with the loaded id, so a
         * bitmap that arrives after the view was rebound to another receiver is ignored.
         */
        private fun applyPhotoBitmap(itemView: ContactListItemView, userId: Long, bitmap: Bitmap?) {
            if (itemView.tag != userId) return
            itemView.setPhotoImage("", DrawableIds.defaultAvatar)
            itemView.setPhotoImageBitmap(bitmap)
        }
    }

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        return CellViewHolder(ContactListItemView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: CellViewHolder) {
        val view = viewHolder.itemView as ContactListItemView
        view.setAvatarVisible(false)
        view.setCheckable(selectable)
        view.setChecked(checked)
        view.setDividerLeftMargin(WwUtil.dpToPxInt(16f))

        // 1: the receiver is a user, 2: the receiver is a conversation item
        when (data.type) {
            1 -> {
                view.tag = data.user
                view.setPhotoImage(data.user.headUrl, DrawableIds.defaultAvatar)

                // Weixin users get the Weixin colour for their title suffix, and everyone else
                // gets the normal title colour.
                val titleTextColor = if (data.user.isWeixinXidUser) ColorIds.weixinTitle else ColorIds.normalTitle
                val doTitleSettingFunction: (String?) -> Unit = { suffix ->
                    view.setTitle(data.user.name)
                    view.setTitleSuffix(suffix, titleTextColor)
                }
                // The suffix is the Weixin label for Weixin users, else the stored company name,
                // else whatever getCorpName returns now; its callback re-reads the name and
                // reapplies the title only while the tag is still this same user object.
                val title = if (data.user.isWeixinXidUser) WwUtil.getStringRes(StringIds.weixinLabel)
                else {
                    if (data.user.corpName.isNotEmpty()) data.user.corpName
                    else CorpManager.getInstance().getCorpName(data.user.corpId) { _, _, _, _, _ ->
                        if (view.tag === data.user) doTitleSettingFunction(CorpManager.getInstance().getCorpName(data.user.corpId))
                    }
                }
                doTitleSettingFunction(title)

                // Clear fields that an earlier binding of this reused view may have set.
                view.setSubTitle("")
                view.setRightDesc("", null, WwUtil.dpToPxInt(3f))
                view.setRightIndicatorIcon(0)
            }
            2 -> {
                view.tag = data.item.itemId
                MultiPhotoImageEngine.getInstance().loadBitmap(data.item.itemId) { userid, bitmap ->
                    applyPhotoBitmap(view, userid, bitmap)
                }

                view.setTitle(getDisplayTitle(data.item))
                view.setTitleSuffix("", ColorIds.normalTitle)
                view.setRightDesc("", null, WwUtil.dpToPxInt(3f))
                view.setSubTitle("")
                view.setRightIndicatorIcon(0)
            }
        }
    }

    /**
     * A non-group item with an empty name is returned as the empty string; only groups get the
     * fallback label.
     */
    fun getDisplayTitle(item: ConversationItem2): String {
        // Group conversations without a name get the untitled-group label.
        return if (item.isGroup() && item.name.isEmpty()) {
            WwUtil.getStringRes(StringIds.untitledGroup)
        } else {
            item.name
        }
    }
}
