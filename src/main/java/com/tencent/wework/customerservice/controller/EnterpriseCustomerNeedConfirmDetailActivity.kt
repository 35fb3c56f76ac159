/*
 * Shows one group message that waits for confirmation: a header with the creator and content, a
 * summary row of recipient customers, a confirm button and, once any entry is sent, the
 * per-customer send-state list. initData reads the Param from the intent, and initView builds the
 * header and starts loadData. loadData asks CustomerServiceToolService for a cached list and a
 * first network page of send states. Each result is parsed from protobuf bytes and goes through
 * applySendDataList, which sorts the entries into the shared item and key collections and calls
 * refreshView. Further pages come from fetchSendStateList, either on scroll or before the customer
 * selection page opens. The mDetailId/mPageId cursor is shared by all fetches, and a confirmed
 * send schedules mUpdateRunnable to reset that cursor and reload.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.wework.common.controller.CommonItemListActivity
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.model.UserSceneType
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonBlueButton
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer_keys
import com.tencent.wework.customerservice.api.EnterpriseCustomerSelectListActivity_Param
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.customerservice.views.EnterpriseCustomerEnterpriseMassMessageUnsendView
import com.tencent.wework.customerservice.views.EnterpriseCustomerPersonalMassMessageDetialHeaderView
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.msg.api.IRichTextMessageItem
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

import kotlin.jvm.JvmStatic

import unnamed.MassMessageAdapter
import unnamed.MassMessageItem
import unnamed.MessageHelper
import unnamed.ResultHolder
import unnamed.ToastUtil
import unnamed.ThreadUtil
import unnamed.AccountManager2
import unnamed.AccountManager3
import unnamed.Logger4
import unnamed.StringRes9
import unnamed.CorpManager
import unnamed.DrawableRes6
import unnamed.StringReplacer
import unnamed.ViewUtil
import unnamed.ParcelUtil
import unnamed.ColorRes12
import unnamed.ConversationManager
import unnamed.DialogHelper2

/**
 * A list screen of MassMessageItem rows. It is its own click listener for the summary row and for
 * both confirm buttons, and onClick tells them apart by reference.
 */
class EnterpriseCustomerNeedConfirmDetailActivity : CommonItemListActivity<MassMessageItem, MassMessageAdapter>(), View.OnClickListener {
    /**
     * Carries the GroupMsgListData through the intent extra. Both directions go through ParcelUtil
     * with this single field, so writeToParcel and the Parcel constructor must stay symmetric.
     */
    class Param() : Parcelable {
        var groupMsgListData: WwCustomer.GroupMsgListData = WwCustomer.GroupMsgListData()

        constructor(parcel: Parcel) : this() {
            // Reads back exactly the one object that writeToParcel wrote.
            groupMsgListData = ParcelUtil.createFromParcel(parcel, WwCustomer.GroupMsgListData::class.java) as WwCustomer.GroupMsgListData
        }

        override fun describeContents(): Int {
            return 0;
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            ParcelUtil.writeToParcel(dest, groupMsgListData);
        }

        /**
         * Parcelable looks for a companion named CREATOR, which lets Android rebuild a Param from
         * the intent extras.
         */
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(source: Parcel): Param {
                return Param(source);
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size);
            }
        }
    }

    /**
     * Registered in initView and unregistered in onRelease with this same array, and onTPFEvent
     * reacts to its only topic.
     */
    private val TOPICS = arrayOf<String>(
            "event_topic_user_info"
    );
    /**
     * Caps how many recipients feed the summary row. With 5 customers, indices 0..2 give three
     * avatars.
     */
    private val DEFAULT_CUSTOMER_COUNT = 3
    private val REQUEST_CODE_SELECT_CUSTOMER = 100;
    /**
     * Paging cursor together with mDetailId. After each non-empty page mDetailId takes the last
     * row's detailid and mPageId grows by one, and mUpdateRunnable resets both to 0 before it
     * reloads.
     */
    private var mPageId = 0;
    private var mDetailId: Long = 0;
    private var mParam: Param? = null
    private var mGroupMsgListData: WwCustomer.GroupMsgListData? = null
    private var mCustomerKeys: CustomerManageDefine_Customer_keys? = null
    /**
     * Rows for the adapter and the summary row, rebuilt from empty on every applySendDataList
     * call.
     */
    private var mMassMessageSendData: ArrayList<MassMessageItem>? = null
    /**
     * Becomes true when any entry has status 1, 2, 3 or 5, or after a successful send. Nothing in
     * this class sets it back to false, so once it is true, unsent entries are no longer
     * collected.
     */
    private var mSendOKorConfirm = false
    private var isCanModify = false
    /**
     * Set before each network request and cleared in its callback. The scroll listener checks it
     * so that it starts no second fetch while one is running.
     */
    private var mLoading = false
    /**
     * Copied from the service's hasMore flag. When true, the scroll listener stops fetching and a
     * tap on the summary row opens the selection page at once.
     */
    private var mEnd = false
    private var richText: CharSequence = ""
    /**
     * Customers that resolve through findCustomer, used only by refreshSelectedCustomers. Keys
     * that do not resolve stay in mSelectCustomerKeys but are left out here.
     */
    private val mSelectedCustomers: MutableList<CustomerManageDefine_Customer> = ArrayList<CustomerManageDefine_Customer>()
    private lateinit var mContainer: LinearLayout
    private lateinit var mHeaderView: EnterpriseCustomerPersonalMassMessageDetialHeaderView
    private lateinit var mUnsendView: EnterpriseCustomerEnterpriseMassMessageUnsendView
    private lateinit var mHeaderButton: CommonBlueButton
    private lateinit var mHeaderButtonBottom: CommonBlueButton
    /**
     * The keys the confirm button sends to. Unsent entries seed it in classifySendData, and the
     * selection result replaces it in onActivityResult.
     */
    private var mSelectCustomerKeys: CustomerManageDefine_Customer_keys? = null
    /**
     * total_count from the first network page. It is shown as the sent count and the summary
     * count, so it can exceed the number of rows loaded so far.
     */
    private var mTotalCount = 0
    /**
     * Set only after a successful send. loadData then skips the cached query and applies only the
     * network page.
     */
    private var mClickSendConfirm = false
    /**
     * Raw parsed send states. loadData replaces this list, fetchSendStateList merges into it, and
     * onClick builds the status map from it.
     */
    private var mMsgMessageSendDataList: MutableList<WwCustomer.GroupMsgMessageSendData> = ArrayList()
    private val SEND_DATA_PAGE_LIMIT = 2000
    private lateinit var mLaterTimeToSendTv: TextView
    /**
     * Drives the chained load started by startLoadMore. Each finished page either opens the
     * selection page (mEnd set, a failure, or the budget used up) or fetches the next page. The
     * post-decrement runs before isSuc is tested, so a failure still uses up budget. Starting from
     * 10, one chain makes at most 11 fetches.
     */
    private var mRecycleLoadMoreCallback = object : LoadMoreCallback {
        override fun onLoadFinished(isSuc: Boolean) {
            if (mEnd) {
                dismissProgress()
                openCustomerSelectPage()
            } else {
                if (0 < mLoadMoreCount-- && isSuc) {
                    loadMore(this)
                } else {
                    dismissProgress()
                    openCustomerSelectPage()
                }
            }
        }
    }
    /**
     * Never restored. After a chain has used it up, a later chain fetches one page and then opens
     * the selection page.
     */
    private var mLoadMoreCount = 10
    private var mUpdateRunnable: Runnable? = null

    /**
     * Told when a page and any customer fetch it started are done. fetchSendStateList passes false
     * only when the request fails or returns no list.
     */
    interface LoadMoreCallback {
        fun onLoadFinished(isSuc: Boolean);
    }

    /**
     * The first branch needs a non-null empty list and shows the empty summary. The second test
     * then catches whatever else isCollectionEmpty reports as empty. Otherwise the branch depends
     * on what ViewUtil.setVisible returns for !mSendOKorConfirm: the unsent tag with the header
     * button, or the sent tag with the sent count and the rows.
     */
    override fun refreshView() {
        super.refreshView()
        if (WwUtil.isCollectionEmpty(mMassMessageSendData) && mMassMessageSendData?.size == 0) {
            ViewUtil.setVisible(mUnsendView, true)
            refreshUnsendView()
            refreshBottomButton()
            updateUnsendIcon()
            return
        }

        if (WwUtil.isCollectionEmpty(mMassMessageSendData)) {
            ViewUtil.setVisible(mUnsendView, false)
        } else {
            if (ViewUtil.setVisible(mUnsendView, !mSendOKorConfirm)) {
                mHeaderView.setTopRightTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                mHeaderView.setTopRightText(WwUtil.getStringRes(StringRes9.unsentTag))
                mHeaderView.setTopRightTextColor(WwUtil.getColorFallback(ColorRes12.unsentTagColor))
                mHeaderView.setTopRightTextBackgroudResource(DrawableRes6.unsentTagBackground)
                ViewUtil.setVisible(mHeaderButton, true)
                refreshUnsendView()
            } else {
                mHeaderView.setTopRightTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                mHeaderView.setBottomText(WwUtil.formatStringRes(StringRes9.sentCountFormat, getTotalCount()))
                mHeaderView.setTopRightText(WwUtil.getStringRes(StringRes9.sentTag))
                mHeaderView.setTopRightTextColor(WwUtil.getColorFallback(ColorRes12.sentTagColor))
                mHeaderView.setTopRightTextBackgroudResource(DrawableRes6.sentTagBackground)
                // The adapter gets rows only in this sent branch. While the message is unsent,
                // only the summary row shows recipients.
                getItemAdapter().updateData(mMassMessageSendData)
                ViewUtil.setVisible(mHeaderButton, false)
            }
        }

        refreshBottomButton();
        updateUnsendIcon()
    }

    private fun getTotalCount(): Int {
        return mTotalCount
    }

    override fun logTag(): String {
        return "EnterpriseCustomerNeedConfirmDetailActivity";
    }

    /**
     * The Param must arrive under EXTRA_KEY_PARAM, which createIntent does. The key containers are
     * created empty here, and the other methods later use them with !!.
     */
    override fun initData(paramContext: Context?, paramAttrs: AttributeSet?) {
        mParam = intent.getParcelableExtra(EXTRA_KEY_PARAM) as Param?
        mGroupMsgListData = mParam?.groupMsgListData
        mMassMessageSendData = ArrayList<MassMessageItem>()
        mCustomerKeys = CustomerManageDefine_Customer_keys(null)
        mSelectCustomerKeys = CustomerManageDefine_Customer_keys(null)
        // Runs after a confirmed send. It resets the cursor so that loadData starts again at the
        // first page, not after the last page already held.
        mUpdateRunnable = Runnable {
            if (null != mGroupMsgListData) {
                mDetailId = 0
                mPageId = 0
                loadData()
            }
        };

        // Only an explicit 0 turns modification off. With extralInfo missing, null == 0 is false,
        // so isCanModify becomes true.
        isCanModify = !(mGroupMsgListData?.extralInfo?.bAllowSelect == 0)
        CustomerServiceToolService.getService().FetchFilterLabelIdsByScene(4)
    }

    override fun initView() {
        super.initView()
        topBar.setDefaultStyle(WwUtil.getStringRes(StringRes9.detailPageTitle));
        // Initializes the lateinit header views that refreshView touches. It returns early without
        // a Param, but loadData also needs mGroupMsgListData, so no refresh runs in that case.
        buildListHeader()
        setItemAdapter(MassMessageAdapter(this))
        if (null != mGroupMsgListData) {
            // The callback only redraws rows so that customer names appear once the customers have
            // loaded.
            EnterpriseCustomerManageEngine.getInstance().loadCustomers { _, _, _, _, _ ->
                getItemAdapter().notifyDataSetChanged()
            }
            loadData()
        }
        WwUtil.getSingletonHelper().register(this, TOPICS)
        // When scrolling stops, this fetches the next page if the last row is fully on screen, no
        // fetch is running, mEnd is false and the message is already in the sent state.
        getListView().setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(listView: AbsListView, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.count <= 0) {
                        return
                    }
                    if (!mEnd && !mLoading) {
                        var endVisible = false
                        if (listView.lastVisiblePosition == listView.count - 1) {
                            // getChildAt counts only visible children. With first visible 20 and
                            // last 29, the last row is child 9.
                            val v: View = listView.getChildAt(listView.lastVisiblePosition - listView.firstVisiblePosition)
                            if (listView.height >= v.bottom) {
                                endVisible = true
                            }
                        }
                        // Unsent-state paging runs through startLoadMore instead, when the summary
                        // row is tapped.
                        if (endVisible && mSendOKorConfirm) {
                            mLoading = true
                            fetchSendStateList(null)
                        }
                    }
                }

            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }
        })
    }

    /**
     * Starts two requests: the cached list (skipped after a confirm) and the first network page.
     * Both replace mMsgMessageSendDataList and apply it, so whichever answers later decides what
     * is shown. Only the network reply sets mTotalCount, mEnd and the cursor and clears mLoading.
     */
    private fun loadData() {
        Logger4.info(TAG, "loadData GetCacheSendStateListByMsgId")
        val mData = mGroupMsgListData ?: return
        mLoading = true
        val msgId = mData.id
        val sendType = mData.sendtype
        Logger4.info(TAG, "send type ", sendType);
        if (!mClickSendConfirm) {
            CustomerServiceToolService.getService().GetCacheSendStateListByMsgId(msgId, true) { errorCode, sendDataStateList ->
                Logger4.info(TAG, "GetCacheSendStateListByMsgId errCode ", errorCode, sendDataStateList)
                if (errorCode == 0) {
                    mMsgMessageSendDataList = parseSendDataList(sendDataStateList)
                    applySendDataList(errorCode, mMsgMessageSendDataList, null)
                }
            }
        }

        // Start time for the duration logged when the network page returns.
        val s = System.currentTimeMillis()
        CustomerServiceToolService.getService().FetchConvTypeSendStateListByMsgId(
                msgId,
                sendType,
                true,
                mDetailId,
                mPageId,
                SEND_DATA_PAGE_LIMIT,
                0
        ) { errorCode, sendDataStateList, hasMore, hasSend, total_count ->
            Logger4.info(TAG, "FetchSendStateListByMsgId errCode ", errorCode, sendDataStateList, hasMore)
            Logger4.info(TAG, "FetchSendStateListByMsgId time ", System.currentTimeMillis() - s)
            if (errorCode == 0) {
                mTotalCount = total_count;
                mEnd = hasMore
                mMsgMessageSendDataList = parseSendDataList(sendDataStateList)
                // The cursor advances only for a non-empty page, so an empty page leaves it in
                // place and the next fetch asks for the same page again.
                if (!mMsgMessageSendDataList.isEmpty()) {
                    mDetailId = mMsgMessageSendDataList.get(mMsgMessageSendDataList.size - 1).detailid
                    mPageId++;
                }
                applySendDataList(errorCode, mMsgMessageSendDataList, null)
            } else {
                // On error the previous rows, count and cursor stay. mLoading is still cleared
                // below.
                ToastUtil.logWarn("FetchMassSendState error \$errorCode")
            }

            mLoading = false
        }
    }

    private fun loadMore(loadMoreCallback: LoadMoreCallback?) {
        fetchSendStateList(loadMoreCallback)
    }

    /**
     * Fetches the page after the cursor and merges it into mMsgMessageSendDataList by (vid,
     * customerId), with later rows replacing earlier ones. It then applies the whole merged list.
     * Held [A, B] plus page [B', C] gives [A, B', C].
     */
    private fun fetchSendStateList(loadMoreCallback: LoadMoreCallback?) {
        val mData = mGroupMsgListData ?: return
        val msgId = mData.id
        val sendType = mData.sendtype
        Logger4.info(TAG, "send type ", sendType);
        CustomerServiceToolService.getService().FetchSendStateListByMsgId(
                msgId,
                sendType,
                true,
                mDetailId,
                mPageId,
                SEND_DATA_PAGE_LIMIT
        ) { errorCode, sendDataStateList, hasMore, hasSend ->
            Logger4.info(TAG, "FetchSendStateListByMsgId errCode ", errorCode, sendDataStateList, hasMore)
            if (errorCode == 0 && sendDataStateList != null) {
                mEnd = hasMore;
                val sendDataList = parseSendDataList(sendDataStateList)
                for (data in sendDataList) {
                    // matchIndex counts the entries passed, so on a match it is the index of the entry
                    // with the same vid and customerId. The scan is linear, so merging a 2000-row
                    // page into n held rows costs up to 2000 × n comparisons.
                    var isFound = false;
                    var matchIndex = 0;
                    for (d in mMsgMessageSendDataList) {
                        if (d.vid == data.vid && d.customerId == data.customerId) {
                            isFound = true;
                            break;
                        }
                        matchIndex++;
                    }

                    // replace the entry already held for this customer, or append a new one
                    if (isFound) {
                        mMsgMessageSendDataList.set(matchIndex, data)
                    } else {
                        mMsgMessageSendDataList.add(data)
                    }
                }

                if (!sendDataList.isEmpty()) {
                    // The cursor comes from the last row of the new page itself, not from the
                    // merged list, whose order follows the first arrivals.
                    mDetailId = sendDataList.get(sendDataList.size - 1).detailid
                    mPageId++;
                }
                applySendDataList(errorCode, mMsgMessageSendDataList, loadMoreCallback)
            } else {
                ToastUtil.logWarn("FetchMassSendState error \$errorCode")
                // Reporting false lets the chain callback end the chain (or open the selection
                // page) instead of fetching again.
                loadMoreCallback?.onLoadFinished(false)
            }

            mLoading = false
        }
    }

    /**
     * Rebuilds all display state from a full list. It clears the shown rows and both key sets,
     * checks for any sent status, and classifies each non-null entry the current user may see. It
     * then redraws, refreshes the users, fetches missing customers and finally notifies the
     * callback.
     */
    private fun applySendDataList(errorCode: Int, sendDataStateList: List<WwCustomer.GroupMsgMessageSendData>, loadMoreCallback: LoadMoreCallback?) {
        // Runs before the error check, so the progress from startLoadMore is dismissed even when
        // errorCode is nonzero.
        dismissProgress()
        if (errorCode == 0) {
            mMassMessageSendData?.clear()
            mCustomerKeys?.clear()
            mSelectCustomerKeys?.clear()
            val userIds: MutableList<Long> = ArrayList<Long>()
            val customerKeys = CustomerManageDefine_Customer_keys(null)
            // Finds sent statuses before classifying, so that classifySendData sees the final flag
            // for every entry. Without this pass, in [status 0, status 1] the first entry would be
            // collected as unsent. This pass checks all entries, including ones the current user
            // cannot see.
            for (sendData in WwUtil.copyToList(sendDataStateList)) {
                if (sendData != null && 1 == sendData.status || sendData != null && 2 == sendData.status ||
                        sendData != null && 3 == sendData.status ||
                        sendData != null && 5 == sendData.status) {
                    mSendOKorConfirm = true;
                    break;
                }
            }

            for (sendData in WwUtil.copyToList(sendDataStateList)) {
                if (sendData != null) {
                    val massMessageItem = MassMessageItem(sendData)
                    // A creator who is an enterprise admin sees every entry. Anyone else sees only
                    // entries whose key vid is the current vid.
                    if (mGroupMsgListData != null && mGroupMsgListData?.creator == AccountManager2.getCurrentVid() && AccountManager3.get().isCurrentUserEnterpriseAdmin()) {
                        classifySendData(sendData, userIds, customerKeys, massMessageItem)
                    } else if (massMessageItem.key.vid == AccountManager2.getCurrentVid()) {
                        classifySendData(sendData, userIds, customerKeys, massMessageItem)
                    }
                }
            }
            refreshView()
            // Refreshes the users for every classified entry's customerId, including entries the
            // sent state hides.
            ConversationManager.get().updateUsers(WwUtil.toLongArray(userIds), UserSceneType(24, 0), false)
            // Collects ids only to decide whether to fetch. fetchCustomers below receives every
            // classified key, not just the missing ones.
            val customersCacheGroup: MutableList<Long> = ArrayList();
            if (customerKeys.size() > 0) {
                for (key in customerKeys.getKeyList()) {
                    if (EnterpriseCustomerManageEngine.getInstance().findCustomer(key) == null) {
                        customersCacheGroup.add(key.customerId)
                    }
                }
            }

            // The callback gets true whatever resultCode is, so a chained load goes on even if the
            // customer fetch fails. Only a success triggers a second redraw with the new names.
            if (customersCacheGroup.size > 0) {
                EnterpriseCustomerManageEngine.getInstance().fetchCustomers(customerKeys) { resultCode ->
                    if (resultCode == 0) {
                        loadMoreCallback?.onLoadFinished(true)
                        refreshView()
                    } else {
                        loadMoreCallback?.onLoadFinished(true)
                    }
                };
            } else {
                loadMoreCallback?.onLoadFinished(true)
            }
        }
    }

    /**
     * An entry with a sent status is shown and added to mCustomerKeys. Every entry feeds the user
     * and customer refresh lists. While nothing is sent, each entry is also shown, preselected and
     * resolved into mSelectedCustomers when findCustomer knows it.
     */
    private fun classifySendData(sendData: WwCustomer.GroupMsgMessageSendData, userIds: MutableList<Long>, customerKeys: CustomerManageDefine_Customer_keys, massMessageItem: MassMessageItem) {
        if (1 == sendData.status || 2 == sendData.status || 3 == sendData.status || 5 == sendData.status) {
            mSendOKorConfirm = true;
            mCustomerKeys?.add(massMessageItem.key)
            mMassMessageSendData?.add(massMessageItem)
        }

        userIds.add(sendData.customerId)
        customerKeys.add(massMessageItem.key)
        if (mClickSendConfirm && !mSendOKorConfirm) {
            if (!WwUtil.isCollectionEmpty(mSelectCustomerKeys?.getKeyList())) {
                if (mSelectCustomerKeys?.getKeyList()?.contains(massMessageItem.key) == true) {
                    mMassMessageSendData?.add(massMessageItem)
                    return
                }
            }
        }

        // The first pass in applySendDataList has already fixed the flag, so a sent entry never
        // reaches this block.
        if (!mSendOKorConfirm) {
            val customer = EnterpriseCustomerManageEngine.getInstance().findCustomer(massMessageItem.key);
            if (customer != null) {
                mSelectedCustomers.add(customer);
            }
            mCustomerKeys?.add(massMessageItem.key);
            mSelectCustomerKeys?.add(massMessageItem.key);
            mMassMessageSendData?.add(massMessageItem)
        }
    }

    /**
     * Progress stays up across the chained pages. applySendDataList and the chain's final branches
     * dismiss it.
     */
    private fun startLoadMore() {
        SuperActivity.showProgress(this, "");
        loadMore(mRecycleLoadMoreCallback)
    }

    /**
     * The picker gets every shown key as its initial set and the current selection as preselected.
     * Its result comes back through ResultHolder under "select_result", not through the intent
     * data.
     */
    private fun openCustomerSelectPage() {
        val param = EnterpriseCustomerSelectListActivity_Param()
        param.setSelectedKeys(mSelectCustomerKeys!!.getKeyList())
        param.setInitKeys(mCustomerKeys!!.getKeyList())
        val selectIntent = MyEnterpriseCustomerListActivity.buildIntent(this, MyEnterpriseCustomerOnlySelectInitListActivity::class.java);
        selectIntent.putExtra(EXTRA_KEY_PARAM, param);
        WwUtil.startActivityForResultSafely(this, REQUEST_CODE_SELECT_CUSTOMER, selectIntent)
    }

    /**
     * Parses each byte array as a GroupMsgMessageSendData. An entry that throws is logged and
     * dropped, so the output can be shorter than the input, and a null array gives an empty list.
     */
    private fun parseSendDataList(data: Array<ByteArray?>?): ArrayList<WwCustomer.GroupMsgMessageSendData> {
        var sendDataList = ArrayList<WwCustomer.GroupMsgMessageSendData>()
        if (null != data) {
            val size = WwUtil.getArraySize(data)
            Logger4.info(TAG, "getSendDataList size", size)

            for (i in 0 until size) {
                try {
                    sendDataList.add(WwCustomer.GroupMsgMessageSendData.parseFrom(data[i]))
                } catch (e: Throwable) {
                    Logger4.error(TAG, e)
                }
            }
        }
        return sendDataList
    }

    /**
     * The selection is cleared before the type check. A result that is not a key set therefore
     * leaves nobody selected, and the summary shows noCustomerTip.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELECT_CUSTOMER
                && resultCode == RESULT_OK) {
            val selectResult = ResultHolder.get().getData("select_result") as Parcelable?;
            Logger4.info(TAG, "onSelectUserResult data is null", selectResult == null);

            mSelectCustomerKeys?.clear()
            mSelectedCustomers.clear()
            if (selectResult is CustomerManageDefine_Customer_keys) {
                val selectKeys: CustomerManageDefine_Customer_keys = WwUtil.castTo(selectResult)
                for (key in selectKeys.getKeyList()) {
                    val customer = EnterpriseCustomerManageEngine.getInstance().findCustomer(key);
                    if (customer != null) {
                        mSelectedCustomers.add(customer);
                    }
                    mSelectCustomerKeys?.add(key);
                }
            }

            refreshSelectedCustomers()
        }
    }

    /**
     * Builds the summary from the picked customers. The text is the first name, or a count format
     * with the first name and the full size; avatars cover up to three customers. With 5 picked,
     * the text is prefix + format(first name, 5) with three avatars.
     */
    private fun refreshSelectedCustomers() {
        super.refreshView()
        val menuName = StringBuilder()
        var defaultIds = mutableListOf<String>();

        // With no customers, the range is 0..-1 and the loop body never runs.
        for (index in 0..Math.min(DEFAULT_CUSTOMER_COUNT, mSelectedCustomers.size) - 1) {
            val customer = mSelectedCustomers.get(index)
            if (customer == null) {
                continue;
            }
            val name = EnterpriseCustomerManageEngine.getInstance().getCustomerDisplayName(customer.key)
            // Only the first customer's name enters the text. Later iterations add only avatars.
            if (menuName.length < 1) {
                if (mSelectedCustomers.size > 1) {
                    var menuNameId = StringRes9.customerCountFormat
                    if (CorpManager.get().isCurrentCorpEducationIndustry()) {
                        menuNameId = StringRes9.studentCountFormat
                    }
                    menuName.append(StringReplacer.getLocalizedString(menuNameId, name, mSelectedCustomers.size))
                } else {
                    menuName.append(name)
                }
            }
            val id = ConversationManager.get().getUserPhotoUrl(customer.key.customerId)
            defaultIds.add(id)
        }

        mUnsendView.setPhotoImage(defaultIds)
        // No selection replaces the text with noCustomerTip. The avatar list was already set,
        // empty in that case.
        if (!(0 < mSelectedCustomers.size)) {
            menuName.clear()
            menuName.append(StringReplacer.getLocalizedString(StringRes9.noCustomerTip))
        }
        if (menuName.length > 0) {
            menuName.insert(0, WwUtil.getStringRes(StringRes9.sendToPrefix))
        }
        mUnsendView.setContent(menuName);
        updateUnsendIcon()
    }

    /**
     * Cancelling mUpdateRunnable keeps a reload scheduled by a confirmed send from running after
     * release.
     */
    override fun onRelease() {
        super.onRelease()
        EnterpriseCustomerManageEngine.getInstance().clearMassSendCache();
        WwUtil.getSingletonHelper().unregister(TOPICS, this)
        ThreadUtil.cancel(mUpdateRunnable);
    }

    /**
     * Only code 122 on the user-info topic triggers a redraw, so rows and the summary pick up
     * updated user data.
     */
    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, data: Any?) {
        super.onTPFEvent(topic, msgCode, arg1, arg2, data)
        if (TextUtils.equals(topic, "event_topic_user_info")) {
            if (msgCode == 122) {
                getItemAdapter().notifyDataSetChanged();
                refreshView();
            }
        }
    }

    /**
     * Builds the list header: the message header view, the recipient summary row and the confirm
     * button, in that order. Rich-text items become the header body, with the last one winning,
     * and every other content item goes to the message list.
     */
    private fun buildListHeader() {
        if (mParam == null) {
            return
        }
        mContainer = LinearLayout(this)
        mContainer.orientation = LinearLayout.VERTICAL
        ViewUtil.setListLayoutParams(getListView(), mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeaderView = EnterpriseCustomerPersonalMassMessageDetialHeaderView(this)
        mHeaderView.setTopLeftText("")
        mHeaderView.setTopRightText("")
        mHeaderView.setNeedShowFold(true)

        mGroupMsgListData?.let {
            var messages: MutableList<IMsgItem> = arrayListOf<IMsgItem>();
            for (contentItem in it.contentlist) {
                try {
                    contentItem?.let {
                        val msgTemp = MessageHelper.get().buildTemp(contentItem.contentType, contentItem.content)
                        if (msgTemp is IRichTextMessageItem) {
                            richText = msgTemp.getContent();
                        } else {
                            messages.add(msgTemp);
                        }
                    }
                } catch (e: Exception) {
                    Logger4.info(TAG, "initHeaderView", e)
                }

                // This it is the outer GroupMsgListData, so the creator lookup and the content
                // updates repeat once per content item. With an empty contentlist, the creator
                // text stays "".
                it.let {
                    val creator = it.creator
                    // The returned user sets the name right away, and the callback sets it again
                    // when it delivers a user. The callback path does not apply the self-name
                    // check below.
                    val user = ConversationManager.get().getUser(creator, null) { _, users ->
                        val gotUser = WwUtil.getFirstArrayElement(users)
                        if (gotUser != null) {
                            mHeaderView.setTopLeftText(WwUtil.formatStringRes(StringRes9.creatorNameFormat, gotUser.getDisplayName()));
                        }
                    }

                    // The self name stays when no user comes back or the user is the current
                    // account.
                    var name = WwUtil.getStringRes(StringRes9.selfDisplayName)
                    user?.let {
                        if (AccountManager2.getCurrentRemoteId() != user.getRemoteId()) {
                            name = it.getDisplayName();
                        }
                    }

                    mHeaderView.setTopLeftText(WwUtil.formatStringRes(StringRes9.creatorNameFormat, name))

                    mHeaderView.setContent(MessageHelper.get().formatExpressionText(StringUtil.safeToString(richText)))
                    mHeaderView.setMessageList(messages)
                }
            }
        }

        mContainer.addView(mHeaderView)

        mUnsendView = EnterpriseCustomerEnterpriseMassMessageUnsendView(this)
        val unsendParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        unsendParams.topMargin = WwUtil.dpToPxInt(20f)
        ViewUtil.prepareChildView(mUnsendView)
        mContainer.addView(mUnsendView, unsendParams);
        mHeaderButton = CommonBlueButton(this);
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WwUtil.dpToPxInt(46f));
        mHeaderButton.setText(WwUtil.getStringRes(StringRes9.sendConfirmButton));
        params.topMargin = WwUtil.dpToPxInt(56f);
        ViewUtil.prepareChildView(mHeaderButton);
        mContainer.addView(mHeaderButton, params);
        mUnsendView.setOnClickListener(this);
        mHeaderButton.setOnClickListener(this);
        val listView = getListView()
        // The container joins the list as its header, so it scrolls with the rows.
        listView.addHeaderView(mContainer);
    }

    /**
     * Works like refreshSelectedCustomers but reads the loaded rows, and the count comes from
     * mTotalCount. Two rows loaded with a total of 40 gives format(first name, 40). A total of 0
     * shows noCustomerTip and leaves the avatars unchanged.
     */
    private fun refreshUnsendView() {
        super.refreshView()
        val menuName = StringBuilder()
        var defaultIds = mutableListOf<String>();

        for (index in 0..Math.min(DEFAULT_CUSTOMER_COUNT, mMassMessageSendData?.size ?: 0) - 1) {
            val data = mMassMessageSendData!![index]

            val customer = data.key
            val name = EnterpriseCustomerManageEngine.getInstance().getCustomerDisplayName(customer)
            if (menuName.length < 1) {
                // The choice between a single name and the count format depends on the loaded row
                // count, while the number shown is the total.
                if (mMassMessageSendData!!.size > 1) {
                    var menuNameId = StringRes9.customerCountFormat
                    if (CorpManager.get().isCurrentCorpEducationIndustry()) {
                        menuNameId = StringRes9.studentCountFormat
                    }
                    menuName.append(StringReplacer.getLocalizedString(menuNameId, name, getTotalCount()))
                } else {
                    menuName.append(name)
                }
            }
            val id = ConversationManager.get().getUserPhotoUrl(data.key.customerId)
            defaultIds.add(id)
        }

        val unsendCustomerCount = getTotalCount()
        if (0 < unsendCustomerCount) {
            mUnsendView.setPhotoImage(defaultIds)
        } else {
            menuName.clear()
            menuName.append(StringReplacer.getLocalizedString(StringRes9.noCustomerTip))
        }

        if (menuName.length > 0) {
            menuName.insert(0, WwUtil.getStringRes(StringRes9.sendToPrefix));
        }
        mUnsendView.setContent(menuName);
        updateUnsendIcon()
    }

    /**
     * A tap on the summary row either opens the selection page (once mEnd is set, otherwise after
     * the load chain) or, when modification is not allowed, opens the corp detail list. A tap on
     * either confirm button checks the selection, the corp setting and the keyword filter, then
     * sends to the selected keys.
     */
    override fun onClick(paramView: View) {
        if (paramView == mUnsendView) {
            SS.reportCount(SS.EmCountReportItem.NOTIFY_CORP_GM_RANGE, 1)
            if (mGroupMsgListData != null) {
                if (isCanModify) {
                    if (mEnd) {
                        openCustomerSelectPage();
                    } else {
                        startLoadMore()
                    }
                } else {
                    val param = CustomerServiceGroupSendCorpDetailListActivity_Param();
                    val customerStatusMap = HashMap<Long, Int>()
                    for (sendData in mMsgMessageSendDataList) {
                        // If two rows share a customerId, the later status wins.
                        customerStatusMap[sendData.customerId] = sendData.status
                    }
                    param.setCustomerStatusMap(customerStatusMap);
                    param.setFormPage(CustomerServiceGroupSendCorpDetailListActivity.FormPageType.FORM_TYPE.value);
                    WwUtil.startActivitySimple(this, CustomerServiceGroupSendCorpDetailListActivity.createIntent(this, param));
                }
            }
        } else if (paramView == mHeaderButton || paramView == mHeaderButtonBottom) {
            if (mGroupMsgListData != null) {
                if (mSelectCustomerKeys == null) return

                if (!CorpManager.get().isCorpAllowOutFriend()) {
                    DialogHelper2.showAlertDialog(this,
                            WwUtil.getStringRes(StringRes9.outFriendNotAllowedTip),
                            "",
                            WwUtil.getStringRes(StringRes9.dialogConfirmButton),
                            null,
                            null
                    )
                    return
                }

                // Only check result 0 goes on to send. Any other result ends the tap without a
                // message here.
                MessageHelper.get().check_KeyWordsFilterHelper(null, StringUtil.safeToString(richText), 5, { checkResult, _ ->
                    if (checkResult == 0) {
                        SS.reportCount(SS.EmCountReportItem.SEND_NOTIFY_CORP_GM, 1);
                        showProgress("", true);
                        EnterpriseCustomerManageEngine.sendEnterpriseMassMessage(mGroupMsgListData!!.id,
                                WwUtil.arrayToList(mGroupMsgListData!!.contentlist),
                                mSelectCustomerKeys!!.toKeyArray(),
                                false,
                                { errorCode, errorMsg ->
                                    if (errorCode != 0) {
                                        // Two codes have their own resource toasts. Any other code
                                        // shows the server message, or a generic tip when that
                                        // message is empty.
                                        when (errorCode) {
                                            7701 -> {
                                                ToastUtil.showResourceToast(StringRes9.sendErrorCode7701Tip)
                                            }
                                            7700 -> {
                                                ToastUtil.showResourceToast(StringRes9.sendErrorCode7700Tip)
                                            }
                                            else -> {
                                                ToastUtil.showToastText(if (TextUtils.isEmpty(errorMsg)) WwUtil.getStringRes(StringRes9.sendFailedTip) else errorMsg)
                                            }
                                        }

                                    } else {
                                        // Both flags are set before the delayed reload. That
                                        // reload then applies only the network page in sent mode.
                                        // removeCallbacks first keeps repeated sends from queuing
                                        // more than one reload.
                                        mSendOKorConfirm = true;
                                        mClickSendConfirm = true;
                                        ThreadUtil.removeCallbacks(mUpdateRunnable);
                                        ThreadUtil.postDelayed(mUpdateRunnable, 1200);
                                        setResult(RESULT_OK)
                                        ToastUtil.showResourceToast(StringRes9.sendSuccessTip)
                                    }
                                    // Dismissed on both success and failure, matching the
                                    // showProgress before the send.
                                    dismissProgress()
                                }, isCanModify)
                    }
                }, "", "")
            }
        }
    }

    /**
     * Hidden once anything is sent or without data. When the header runs past the screen height,
     * the confirm button moves to the bottom container. It is rebuilt on each call, with a 0.5dp
     * divider and a new 48dp button, and the header button is hidden. If the header fits, the
     * container is left unchanged.
     */
    private fun refreshBottomButton() {
        if (mSendOKorConfirm || mGroupMsgListData == null) {
            ViewUtil.setVisible(getBottomContainer(), false);
            return
        }

        if (mHeaderView.getBottom() > WwUtil.getScreenHeight()) {
            getBottomContainer().removeAllViews();
            val container = LinearLayout(this);
            container.setOrientation(LinearLayout.VERTICAL);
            ViewUtil.setListLayoutParams(getListView(), container, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            val view = View(this);
            view.setBackgroundColor(WwUtil.getColorFallback(ColorRes12.dividerColor));
            container.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WwUtil.dpToPxInt(0.5f)));
            mHeaderButtonBottom = CommonBlueButton(this);
            val params = ViewGroup.MarginLayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, WwUtil.dpToPxInt(48f));
            mHeaderButtonBottom.setText(WwUtil.getStringRes(StringRes9.sendConfirmButton));
            params.topMargin = WwUtil.dpToPxInt(16f);
            params.bottomMargin = WwUtil.dpToPxInt(16f);
            container.addView(mHeaderButtonBottom, params);
            mHeaderButtonBottom.setOnClickListener(this);
            getBottomContainer().addView(container);
            ViewUtil.setVisible(getBottomContainer(), true);
            ViewUtil.setVisible(mHeaderButton, false);
            // mLaterTimeToSendTv is lateinit, so isInitialized guards this access.
            if (::mLaterTimeToSendTv.isInitialized) {
                ViewUtil.setVisible(mLaterTimeToSendTv, false);
            }
        }
    }

    /**
     * Picks the icon from isCanModify, matching the two branches onClick takes for the summary
     * row.
     */
    private fun updateUnsendIcon() {
        val id = if (isCanModify) DrawableRes6.modifiableIcon else DrawableRes6.readOnlyIcon
        mUnsendView.setRightIcon(id)
    }

    companion object {
        private const val EXTRA_KEY_PARAM: String = "extra_key_param"

        @JvmStatic
        fun createIntent(paramContext: Context, param: Param): Intent {
            val intent = Intent(paramContext, EnterpriseCustomerNeedConfirmDetailActivity::class.java)
            intent.putExtra(EXTRA_KEY_PARAM, param)
            return intent
        }
    }
}
