/*
 * Binds one User into a CommonListItemView row: onCreateViewHolder builds the row view and tags it
 * with the list-item id, and onBindViewHolder fills that view from the user this binder holds.
 */
package com.tencent.wework.customerservice.customerMigration.old.activity

import android.view.ViewGroup

import com.tencent.wework.contact.views.CommonListItemView
import com.tencent.weworklocal.foundation.model.User

import unnamed.ColorRes12
import unnamed.DrawableRes6
import unnamed.ListItemBinder
import unnamed.ListViewHolder
import unnamed.ViewIds

class UserItemAdapter(private val user: User, private val activity: CustomerMigrationNoticeActivity) :
    ListItemBinder<User>() {
    /**
     * Only a view that is a CommonListItemView gets filled; any other view is left as it is. The
     * check mark follows the inherited checked property, and the photo list holds just the user's
     * headUrl, with a default avatar drawable passed alongside.
     */
    override fun onBindViewHolder(viewHolder: ListViewHolder, prev: ListItemBinder<*>?, curr: ListItemBinder<*>, nexts: ListItemBinder<*>?) {
        viewHolder.itemView.let {
            if (it is CommonListItemView) {
                it.setMainInfo(user.displayName)
                it.setDetailInfo(null)
                it.setItemChecked(checked)
                it.setAccessoryVisible(false)
                it.setItemBackground(ColorRes12.itemBackground)
                val headUrlList  = ArrayList<String>()
                headUrlList.add(user.headUrl)
                it.setPhotoList(headUrlList, DrawableRes6.defaultAvatar, false, 0)
                viewHolder.setViewFlag(ViewIds.listItem, true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        // The activity serves as the view's context.
        val layout = CommonListItemView(activity)
        layout.id = ViewIds.listItem
        return ListViewHolder(layout, viewType)
    }
}
