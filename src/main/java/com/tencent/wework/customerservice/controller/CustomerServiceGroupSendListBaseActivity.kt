package com.tencent.wework.customerservice.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.model.CustomerManageDefine
import com.tencent.wework.foundation.model.pb.WwCustomer
import unnamed.DataItem
import unnamed.ItemListener
import unnamed.LayoutIds7
import unnamed.StringIds
import unnamed.ViewIds
import unnamed.ViewUtil
import unnamed.WwLog

/**
 * A list of the member's mass messages, fetched a page at a time: a subclass names the send type, makes the
 * fetches (its results come back through handleGroupMsgListResult) and opens a row's detail.
 */
abstract class CustomerServiceGroupSendListBaseActivity : SuperActivity() {

    /** What a list page is opened with (the member's own messages by default). */
    @kotlinx.parcelize.Parcelize
    class Param(@JvmField var creatorVid: Long = 0L) : android.os.Parcelable

    protected lateinit var mEmptyView: EmptyViewStub
    protected lateinit var mRecyclerView: RecyclerView
    protected lateinit var mSwitchTab: View
    protected var mFilterCondition: WwCustomer.MsgListFilterCondition = WwCustomer.MsgListFilterCondition()
    /** The last message of the pages so far: the next page follows it. */
    protected var mLastMsgListData: WwCustomer.GroupMsgListData? = null
    protected val mItems: MutableList<CustomerManageDefine.GroupSendListCommonItem> = ArrayList()
    protected var mHasMore = false

    val topBar: TopBarView
        get() = findViewById(ViewIds.top_bar_view)

    abstract fun logTag(): String

    open fun isFilterEnabled(): Boolean = true

    abstract fun getSendType(): Int

    abstract fun loadData()

    abstract fun loadMoreData()

    abstract fun refreshData()

    abstract fun openItemDetail(itemData: CustomerManageDefine.GroupSendListCommonItem)

    /** Whether the member may see the list; false when the subclass has shown its empty page instead. */
    open fun updateViewsForPermission(): Boolean = true

    open fun initTopBar() {
        topBar.setOnButtonClickedListener { _, buttonId ->
            if (buttonId == TopBarView.BUTTON_LEFT) {
                finish()
            }
        }
    }

    override fun initLayout(inflater: LayoutInflater): View? = inflater.inflate(LayoutIds7.customer_service_group_send_list, null)

    override fun initView() {
        super.initView()
        mEmptyView = findViewById(ViewIds.empty_view)
        mRecyclerView = findViewById(ViewIds.group_send_list)
        mSwitchTab = findViewById(ViewIds.group_send_switch_tab)
        initTopBar()
        ViewUtil.setVisible(mSwitchTab, isFilterEnabled())
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = createAdapter()
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (mHasMore && !recyclerView.canScrollVertically(1)) {
                    mHasMore = false
                    loadMoreData()
                }
            }
        })
        if (updateViewsForPermission()) {
            loadData()
        }
    }

    /** The cursor of the first page: none, so the list starts from its newest message. */
    fun getInitialMsgListData(): WwCustomer.GroupMsgListData? = null

    /** Takes a page: a refresh replaces the rows, a further page adds to them; the empty page shows when none are left. */
    fun handleGroupMsgListResult(code: Int, data: List<CustomerManageDefine.GroupSendListCommonItem>, hasMore: Boolean, isLoadMore: Boolean) {
        WwLog.logInfo(logTag(), "handleGroupMsgListResult", code, data.size, hasMore, isLoadMore)
        if (code != 0) {
            if (isLoadMore) {
                mHasMore = true
            }
            return
        }
        if (!isLoadMore) {
            mItems.clear()
        }
        mItems.addAll(data)
        mLastMsgListData = mItems.lastOrNull()?.data
        mHasMore = hasMore
        mRecyclerView.adapter?.notifyDataSetChanged()
        if (mItems.isEmpty()) {
            mEmptyView.setEmptyType(EmptyViewStub.TYPE_COMMON)
            mEmptyView.edit().putString(EmptyViewStub.KEY_TITLE, WwUtil.getStringRes(StringIds.mass_message_empty_title))
        }
        ViewUtil.setVisible(mEmptyView, mItems.isEmpty())
    }

    /** The list's rows as the mass-message list shows them (GroupSendAdapter); a tap on a row opens its detail. */
    @Suppress("UNCHECKED_CAST")
    private fun createAdapter(): GroupSendAdapter {
        val adapter = GroupSendAdapter(this)
        adapter.bindData(mItems as MutableList<DataItem<*>>)
        adapter.setListener(object : ItemListener {
            override fun onItemClick(position: Int, titleView: View?, data: View?) {
                mItems.getOrNull(position)?.let { openItemDetail(it) }
            }

            override fun onItemLongClick(position: Int, titleView: View?, data: View?): Boolean = false
        })
        return adapter
    }
}
