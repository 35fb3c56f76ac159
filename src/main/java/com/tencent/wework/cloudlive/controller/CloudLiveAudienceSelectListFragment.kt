package com.tencent.wework.cloudlive.controller

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import unnamed.CellViewHolder
import unnamed.ListCell
import unnamed.ListViewModel
import unnamed.OnlineListData
import unnamed.CloudLiveAudiencesParam as RefreshParam

/** The live room's audience to pick one viewer from: the pick goes to the listener the screen was opened with, and the screen closes. */
class CloudLiveAudienceSelectListFragment : EasyListFragment<RefreshParam, OnlineListData>() {

    /** Hears the viewer picked. */
    interface SelectListener {
        fun onSelected(activity: FragmentActivity, watcher: GroupliveCgi.Watcher)
    }

    private inner class WatcherCell(watcher: GroupliveCgi.Watcher) : ListCell<GroupliveCgi.Watcher>(watcher) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder =
            inflateLayout(unnamed.R.layout.link_mic_empty_item, parent)

        override fun onBindViewHolder(holder: CellViewHolder) {
            val profile = data.profile
            val name = toUtf8String(profile?.realName).ifEmpty { toUtf8String(profile?.name) }
            (holder.itemView as TextView).text = name.ifEmpty { data.id.toString() }
            holder.itemView.setOnClickListener { select(data) }
        }
    }

    private fun select(watcher: GroupliveCgi.Watcher) {
        val activity = activity ?: return
        val listener = pendingListener
        pendingListener = null
        listener?.onSelected(activity, watcher)
        activity.finish()
    }

    override fun createCells(data: OnlineListData, isLoadMore: Boolean): List<ListCell<*>?> =
        data.onlineRsp?.watchers?.map { WatcherCell(it) } ?: emptyList()

    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        topBarView.setDefaultStyle(unnamed.R.string.link_mic_select_title)
    }

    override fun initViewModel(): EasyViewModel<RefreshParam, OnlineListData> =
        ViewModelProvider(this).get(ListViewModel::class.java)

    override fun refreshParam(): RefreshParam = RefreshParam(null)

    companion object {
        /** The listener of the screen opened last; a listener can't travel in an intent. */
        private var pendingListener: SelectListener? = null

        @JvmStatic
        fun createIntent(context: Context, listener: SelectListener): Intent {
            pendingListener = listener
            return BaseContentActivity.obtainFragmentIntent(context, CloudLiveAudienceSelectListFragment::class.java.name, null)
        }
    }
}
