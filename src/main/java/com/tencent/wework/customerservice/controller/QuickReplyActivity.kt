package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.LayoutIds7
import com.tencent.wework.foundation.common.MessageNanoWrapper
import unnamed.ParcelUtil
import unnamed.StringChecks
import unnamed.StringRes9
import unnamed.ViewIds

/**
 * The quick-reply screen: one page (a [QuickReplyFragment]) for each group of the list it loads, a button that
 * opens the create screen, and a tip when there is nothing to show. [PersonQuickReplyActivity] shows the member's
 * own groups with the corp's, [CorpQuickReplyActivity] the corp's; each names the steps under its own names, and
 * the other name of each step hands on to it.
 */
open class QuickReplyActivity : SuperActivity() {

    /** A page that shows the replies of its group, told when they change. */
    interface Listener {
        fun updateData()
    }

    /** How the screen opens: straight into the create screen, and the group to show first. */
    class QuickReplyParams @JvmOverloads constructor(var autoCreater: Boolean = false, targetGroupId: Long = 0L) : Parcelable {
        var targetGroupInfo: WwCustomer.RapidReplyGroupInfo =
            WwCustomer.RapidReplyGroupInfo().also { it.replyGroupid = targetGroupId }

        /** The chat whose tool panel opened the screen (0: none); a picked reply is sent there. */
        var conversationId: Long = 0L

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeByte(if (autoCreater) 1 else 0)
            ParcelUtil.writeMessage(dest, targetGroupInfo)
            dest.writeLong(conversationId)
        }

        companion object CREATOR : Parcelable.Creator<QuickReplyParams> {
            override fun createFromParcel(source: Parcel) = QuickReplyParams(source.readByte().toInt() != 0).also {
                it.targetGroupInfo = ParcelUtil.readMessage(source, WwCustomer.RapidReplyGroupInfo::class.java)
                    ?: WwCustomer.RapidReplyGroupInfo()
                it.conversationId = source.readLong()
            }

            override fun newArray(size: Int) = arrayOfNulls<QuickReplyParams>(size)
        }
    }

    var replyPage = 0
    val isEditMode get() = hasManageRight()
    lateinit var mParams: QuickReplyParams
    var mGroupList: MutableList<QuickReplyGroupModel.QuickReplyGroupItem> = ArrayList()
    lateinit var mQuickReplayPager: ViewPager
    lateinit var mQuickReplyCreate: View
    private lateinit var mEmptyView: TextView
    private val listeners = ArrayList<Listener>()
    private val topics = arrayOf("quick_reply")

    override fun initLayout(inflater: LayoutInflater): View = inflater.inflate(LayoutIds7.quick_reply_activity, null)

    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        mParams = intent?.getParcelableExtra("extra_key_intent_data_params") ?: QuickReplyParams(false)
        onContextReady(context)
    }

    override fun initView() {
        super.initView()
        val topBar = findViewById<TopBarView>(ViewIds.top_bar)
        topBar.setDefaultStyle(resolveTitle(WwUtil.getStringRes(StringRes9.service_tools_quick_reply)))
        mEmptyView = findViewById(ViewIds.quick_reply_empty_view)
        mQuickReplyCreate = findViewById(ViewIds.quick_reply_create)
        mQuickReplayPager = findViewById(ViewIds.quick_reply_pager)
        mQuickReplayPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount() = mGroupList.size

            override fun getItem(position: Int): Fragment = QuickReplyFragment().also {
                it.groupInfo = mGroupList[position].getGroupInfo()
                it.replyItems = ArrayList(mGroupList[position].getItems())
            }

            override fun getItemPosition(item: Any) = PagerAdapter.POSITION_NONE

            override fun getPageTitle(position: Int): CharSequence =
                StringChecks.getString(mGroupList[position].getGroupInfo()?.replyGroupname)
        }
        WwUtil.getSingletonHelper().register(this, topics)
        initCreateButton()
        resetReplyPage()
        requestData()
    }

    override fun onDestroy() {
        WwUtil.getSingletonHelper().unregister(this, topics)
        super.onDestroy()
    }

    /** A reply saved on the create screen reloads the groups. */
    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
        if (topic == "quick_reply" && msgCode == 101) {
            requestData()
        }
    }

    open fun onContextReady(context: Context?) {
    }

    open fun resolveTitle(title: String?): String = title ?: ""

    open fun getFragmentClass(): Class<out SuperFragment> = QuickReplyGroupFragment::class.java

    open fun hasManageRight() = true

    open fun getEmptyTips(): String = WwUtil.getStringRes(StringRes9.quick_reply_list_empty_tips)

    open fun getAdminEmptyTips(): String = getEmptyTips()

    open fun getMemberRightsTips(): String = getEmptyTips()

    open fun isSelfKfManager() = false

    open fun isMiniCustomerServiceManager() = false

    fun isOrdinaryMember() = !isSelfKfManager() && !isMiniCustomerServiceManager()

    /** The page that shows a picked reply, from the intent that carries it; null: none. */
    open fun buildDetailIntent(intent: Intent?): Intent? = null

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    // ---- the steps, each under both of its names

    /** Loads the groups, then the corp's replies in them. */
    open fun requestData() {
        loadPersonalRapidReplyList()
        loadRapidReplyList()
    }

    open fun loadPersonalRapidReplyList() = loadReplyGroups()

    open fun loadReplyGroups() {
    }

    open fun loadRapidReplyList() = loadReplyList()

    open fun loadReplyList() {
    }

    open fun resetReplyPage() = resetPage()

    open fun resetPage() {
        replyPage = 0
    }

    open fun initCreateButton() = bindCreateButton()

    open fun bindCreateButton() {
        mQuickReplyCreate.setOnClickListener { startCreateQuickReply() }
    }

    open fun startCreateQuickReply() = openCreateReplyPage()

    open fun openCreateReplyPage() {
    }

    fun getCurrentGroupInfo(): WwCustomer.RapidReplyGroupInfo? =
        mGroupList.getOrNull(mQuickReplayPager.currentItem)?.getGroupInfo()

    fun getSelectedGroupInfo() = getCurrentGroupInfo()

    /** The groups to show, as loaded. */
    fun onPersonalRapidReplyListLoaded(list: WwCustomer.MergedRapidReplyGroupList?) = onReplyGroupsLoaded(list)

    fun onReplyGroupsLoaded(list: WwCustomer.MergedRapidReplyGroupList?) {
        updateGroupList(QuickReplyGroupModel.build(list))
    }

    /** The corp's groups with their replies: each takes the place of the shown group of its id, or is added. */
    fun onRapidReplyListLoaded(list: WwCustomer.MergedRapidReplyGroupList?) = onReplyListLoaded(list)

    fun onReplyListLoaded(list: WwCustomer.MergedRapidReplyGroupList?) {
        val groups = ArrayList(mGroupList)
        for (item in QuickReplyGroupModel.build(list)) {
            val at = groups.indexOfFirst { it.getGroupInfo()?.replyGroupid == item.getGroupInfo()?.replyGroupid }
            if (at >= 0) groups[at] = item else groups.add(item)
        }
        updateGroupList(groups)
    }

    fun onLoadFailed(errorCode: Int) = onReplyListLoadFailed(errorCode)

    fun onReplyListLoadFailed(errorCode: Int) {
        updateEmptyView()
    }

    open fun updateGroupList(groupItemList: List<QuickReplyGroupModel.QuickReplyGroupItem>?) {
        mGroupList = ArrayList(groupItemList ?: emptyList())
        mQuickReplayPager.adapter?.notifyDataSetChanged()
        listeners.toList().forEach { it.updateData() }
        updateEmptyView()
    }

    fun updateEmptyView() {
        val empty = mGroupList.isEmpty()
        mEmptyView.text = if (hasManageRight()) getAdminEmptyTips() else getMemberRightsTips()
        mEmptyView.visibility = if (empty) View.VISIBLE else View.GONE
        mQuickReplayPager.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /** The group's replies were reordered on its page: the new order is saved. */
    fun onGroupRepliesChanged(groupId: Long) {
        val order = WwCustomer.RapidReplyGroupOderList()
        order.groupOrderList = mGroupList.map { group ->
            WwCustomer.RapidReplyGroupOder().also { g ->
                g.replyGroupid = group.getGroupInfo()?.replyGroupid ?: 0L
                g.itemOrderList = group.getItems().map { item ->
                    WwCustomer.RapidReplyItemOder().also { it.replyId = item.replyid }
                }.toTypedArray()
            }
        }.toTypedArray()
        val req = WwCustomer.SetRapidReplyOrderReq()
        req.orderBuffer = MessageNanoWrapper.toByteArray(order)
        setRapidReplyOrder(req, null)
    }

    /** A reply picked on a page: given back to the screen that asked for one, else shown on its detail page. */
    open fun onReplyItemSelected(item: WwCustomer.RapidReplyItem, groupInfo: WwCustomer.RapidReplyGroupInfo?) {
        val data = Intent().putExtra("reply_item", MessageNanoWrapper.toByteArray(item))
        if (callingActivity != null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            buildDetailIntent(data)?.let { startActivity(it) }
        }
    }

    open fun opRapidReplyItem(req: WwCustomer.OpRapidReplyItemReq?, callback: CustomerServiceToolService.OpRapidReplyItemCallback?) {
        CustomerServiceToolService.getService().OpRapidReplyItem(req, callback)
    }

    open fun setRapidReplyOrder(req: WwCustomer.SetRapidReplyOrderReq?, callback: CustomerServiceToolService.SetRapidReplyOrderCallback?) {
        CustomerServiceToolService.getService().SetRapidReplyOrder(req, callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 258 && resultCode == Activity.RESULT_OK) {
            requestData()
        }
    }

    /** Tells the member, above the pages, that a reply is reordered by holding and dragging it. */
    fun showGuide(activity: Activity) {
        if (!activity.isFinishing && isEditMode) {
            activity.findViewById<View>(ViewIds.quick_reply_guide)?.visibility = View.VISIBLE
        }
    }
}
