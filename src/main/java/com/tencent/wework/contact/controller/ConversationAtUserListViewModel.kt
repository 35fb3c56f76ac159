/*
 * Drives a member picker for @-mentioning people in one conversation, in a single-pick mode and an
 * optional multi-pick mode. onViewReady reads the launch extras and registers the cell renderers.
 * dataSrcList loads the members for conversationId and builds an A–Z indexed list, while
 * createSearchSrc builds the same member cells for a keyword without the index bar. Picks are kept
 * in localContactItem (single) or selectedMap (multi), and the bottom bar, header cells and list
 * checkboxes are redrawn from that map. A pick calls finishActivity, and onBackPressed writes the
 * result to the intent, a PendingMethod listener and DataBus.
 */
package com.tencent.wework.contact.controller

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.list.az.AzBarHelper
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.SearchListViewModel
import com.tencent.wework.common.list.datalist.SearchSrc
import com.tencent.wework.common.list.datalist.celldata.PhotoCellData
import com.tencent.wework.common.list.datalist.celldata.PhotoTextCellData
import com.tencent.wework.common.list.datalist.celldata.ViewCellData
import com.tencent.wework.common.list.datalist.cgi.DataSrc
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.data.CellViewData
import com.tencent.wework.common.list.datalist.data.dpRect
import com.tencent.wework.common.list.datalist.data.setCellBackground
import com.tencent.wework.common.list.datalist.data.setInnerDecoration
import com.tencent.wework.common.list.datalist.data.setNoDivider
import com.tencent.wework.common.list.datalist.data.setOnCellClick
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.asString
import com.tencent.wework.common.utils.color
import com.tencent.wework.common.utils.dp
import com.tencent.wework.common.utils.drawable
import com.tencent.wework.common.utils.string
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.contact.cellData.ClearableSearchEditTextCellData
import com.tencent.wework.contact.model.ContactItem
import com.tencent.wework.contact.model.GroupDetailCache
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.CellStyle
import unnamed.CellViewHolder
import unnamed.ColorRes
import unnamed.CompositeDecoration
import unnamed.ConfigService
import unnamed.ContactService
import unnamed.ConversationAtUserCgi
import unnamed.CorpService
import unnamed.DataBus
import unnamed.DialogUtil
import unnamed.DrawableRes
import unnamed.EditTextData
import unnamed.ICellData
import unnamed.IDataSrc
import unnamed.LayoutRes
import unnamed.MarginDecoration
import unnamed.NameSuffixHelper
import unnamed.OnSelectResultListener
import unnamed.PhotoData
import unnamed.RecyclerData
import unnamed.StringRes
import unnamed.StyleRes
import unnamed.TextData
import unnamed.ViewIds
import unnamed.WwLog
import unnamed.bind
import unnamed.config
import unnamed.requestRobotsBelongToCurrentOwner
import unnamed.update
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 会话内@成员
 */
class ConversationAtUserListViewModel : SearchListViewModel() {

    /**
     * Local conversation id from the "extra_key_conversation_local_id" extra, 0 when missing. It
     * is the request for the member list and the search, picks the title, and is the context for
     * display names.
     */
    var conversationId = 0L
        private set
    /**
     * Single pick: set by tapping a member outside multi mode, by the at-all cell, or from
     * outside. If it is null and selectedMap is empty, onBackPressed reports a cancel.
     */
    private var localContactItem: IContactItem? = null
    var allowAtAll = false

    /**
     * When true, finishActivity first runs requestRobotsBelongToCurrentOwner over the picked users
     * and only finishes in its callback.
     */
    var needConvertToCloud = false
    /**
     * When set from the "filter_robert" extra, both the full list and the search results drop
     * items that User.isGroupRobot matches.
     */
    var filterRobert = false
        private set
    /**
     * Gates the top-bar button 128 and both of its click handlers.
     */
    var multiSelectEnabled = false//是否开启多选@功能
        private set
    /**
     * Only enterMultiSelectMode and exitMultiSelectMode change it, and only when topBarView is
     * already set.
     */
    var isMultiSelectMode = false//当前是否处于多选模式
        private set
    /**
     * Mirrors the search box focus through focusChangeListener. Scrolling hides the keyboard and
     * onReload scrolls to the top only while it is true.
     */
    var hasFocus = false
    /**
     * Kept from createTopBarData so that the mode switches can swap buttons later. Until then the
     * mode flags do not change.
     */
    var topBarView: TopBarView? = null
    /**
     * Set only by the bottom bar's confirm text. onBackPressed returns the multi selection only
     * after this confirm, not on a plain back press.
     */
    private var multiSelectClicked = false
    /**
     * The view that the search cell's config block runs on. Leaving multi mode empties it when it
     * is an EditText, then clears its focus and hides the keyboard.
     */
    private var focusedView: View? = null
    val azBarHelper = AzBarHelper()

    /**
     * Shared by the indexed data source and the search source, so both go through one request
     * object.
     */
    private var cgi: ConversationAtUserCgi = ConversationAtUserCgi()
    /**
     * Updated on every text change. While it is non-empty, cached suffixed names in displayNameMap
     * are skipped and names are worked out again.
     */
    var searchKeyword = ""
        private set

    //多选、已选择的成员
    private var selectedMap = LinkedHashMap<Long, IContactItem>()

    //重名成员展示
    private var displayNameMap = HashMap<Long, CharSequence>()

    /**
     * Attached to the search view in createHeaderViewData. It logs every focus change.
     */
    private val focusChangeListener = View.OnFocusChangeListener { _, focused ->
        hasFocus = focused
        WwLog.e("ConversationAtUserListViewModel", "hasFocus", focused)
    }

    init {
        diffEnabled = false
    }

    /**
     * 判断是否是对外用户
     */
    fun isExternalUser(user: User?): Boolean {
        if (User.isWeixinXidUser(user?.remoteId ?: 0L)) {
            return false
        }
        return !(user != null && AccountService.get().corpId == user.corpId)
    }

    /**
     * For external users, suspends until CorpService answers the masked corp name request and then
     * returns the same user. The name passed to the callback is ignored, so the call only waits
     * for the request to finish.
     */
    suspend fun User.resolveMaskedUser(): User = if (isExternalUser(this)) {
        suspendCoroutine { cont ->
            CorpService.get().getMaskedCorpName(this, false, "") { _: String? ->
                cont.resume(this)
            }
        }
    } else {
        this
    }

    /**
     * Runs the masked-info request only when canShowUserInfo holds. It suspends until the callback
     * fires and returns the same item, ignoring the callback value.
     */
    suspend fun IContactItem.resolveMaskedContactItem(): IContactItem = if (canShowUserInfo(this)) {
        suspendCoroutine { cont ->
            NameSuffixHelper.requestMaskedInfo(canShowUserInfo(this), employeeName, "") { _: String? ->
                cont.resume(this)
            }
        }
    } else {
        this
    }

    /**
     * True only when the item has a user and the group-unit feature is on.
     */
    fun canShowUserInfo(item: IContactItem?): Boolean {
        return item?.user != null && WwUtil.features.isGroupUnitEnabled()
    }

    fun setLocalContactItem(item: IContactItem?) {
        localContactItem = item
    }

    fun setAzBarShow(isShow: Boolean) {
        azBarHelper.setAzBarVisibility(this, isShow)
    }

    /**
     * With cloud conversion on, gathers the users of the single pick and of every selected item
     * that has a user. For example, one single pick plus two selected members makes three users.
     * The robot request runs over them before the base finish. Items without a user are left out.
     */
    override fun finishActivity() {
        if (needConvertToCloud) {
            val sendToUsers = ArrayList<User>()
            if (localContactItem?.user != null) {
                sendToUsers.add(localContactItem!!.user)
            }

            if (selectedMap.isNotEmpty()) {
                selectedMap.values.filter { it.user != null }.map { it.user }.let {
                    sendToUsers.addAll(it)
                }
            }
            sendToUsers.toTypedArray().requestRobotsBelongToCurrentOwner { _ ->
                super.finishActivity()
            }
        } else {
            super.finishActivity()
        }
    }

    /**
     * Copies cgi into a local so that the factory lambda always hands the same request object to
     * the search source.
     */
    override fun createSearchSrc(): SearchSrc<ConversationAtUserSearchReq, ConversationAtUserListResult> {
        val searchCgi = cgi
        return object : SearchSrc<ConversationAtUserSearchReq, ConversationAtUserListResult>({ searchCgi }) {
            // Pairs the base search keyword with the current conversation id.
            override fun buildRequest(arguments: Bundle?) = ConversationAtUserSearchReq(
                    keyword,
                    conversationId
            )

            override fun transferData(data: ConversationAtUserListResult): List<ICellData> {
                // Search results are a flat list, so the A–Z bar is hidden. dataSrcList shows it
                // again on the next full load.
                azBarHelper.setAzBarVisibility(this@ConversationAtUserListViewModel, false)
                val list = ArrayList<ICellData>()
                if (filterRobert) {
                    // Replaces userList on the result object itself, so the robots are gone for
                    // any later reader of that result as well.
                    data.userList = filterRobots(data.userList)
                }
                // Builds the same cells as dataSrcList but leaves out the index sections. The mode
                // and checkbox state are copied from the current selection, so results already
                // picked show as checked.
                data.userList.forEachIndexed { index, item ->
                    val atUserItemCellData = createAtUserCellData(item)
                    atUserItemCellData.isMultiStatus = isMultiSelectMode
                    atUserItemCellData.isSelected = selectedMap.containsKey(item.itemId)
                    atUserItemCellData.cellViewData.update {
                        // Tags the view with the item's position in this result list.
                        config {
                            tag = index
                        }
                    }
                    atUserItemCellData.cellViewData.update {
                        config {
                            // A tap on the checkbox toggles the selection the same way a tap on
                            // the cell does in multi mode.
                            findViewById<ImageView>(ViewIds.checkbox)?.setOnClickListener {
                                toggleSelectContact(item, atUserItemCellData)
                            }
                        }
                    }
                    list.add(atUserItemCellData)
                }
                return list
            }

        }
    }

    override fun getTitle(): String {
        return getConversationTitle()
    }

    /**
     * Sets up the top bar. Button 80 is the bold 17sp title, button 1 the tinted back arrow, and
     * button 128 shows "multi select" only when multi select is enabled. Buttons 2 and 16 start
     * empty.
     */
    override fun createTopBarData(): ListTopBarData {
        return ListTopBarData(getTitle()).configTopBar { topBar ->
            topBarView = topBar
            topBar.setBarStyle(0)
            topBar.setOnButtonClickedListener(this)
            topBar.setButton(2, 0, 0)
            topBar.getButton(80).setTextSize(17f)
            topBar.getButton(80).paint.isFakeBoldText = true
            // The setTextAppearance overload that takes only a style exists from API 23. Older
            // versions need the overload that also takes a context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                topBar.getButton(80).setTextAppearance(StyleRes.topBarTitleText)
            } else {
                topBar.getButton(80).setTextAppearance(topBar.context, StyleRes.topBarTitleText)
            }

            topBar.setButton(80, 0, getConversationTitle())
            topBar.setButton(1, WwUtil.tintDrawable(DrawableRes.backArrow, ColorRes.topBarButtonText.color), null, null, 0)
            topBar.setButton(16, 0, 0)

            if (multiSelectEnabled) {
                topBar.setButton(128, 0, StringRes.multiSelect)
                topBar.getButton(128).setTextSize(17f)
                topBar.getButton(128).setTextColor(ColorRes.topBarButtonText.color)
                topBar.getButton(128).paint.isFakeBoldText = true
            } else {
                topBar.setButton(128, 0, 0)
            }

            // topBarView has just been set, so this reapplies the current mode to a rebuilt bar.
            // exitMultiSelectMode does nothing unless the mode is on.
            if (isMultiSelectMode) {
                enterMultiSelectMode()
            } else {
                exitMultiSelectMode()
            }

            topBar.setOnButtonClickedListener { _, id ->
                when (id) {
                    // Button 1 finishes the hosting activity when the bar's context is an
                    // Activity.
                    1 -> {
                        (topBar.context as? Activity)?.finish()
                    }

                    // Button 2 only gets text, "cancel", while in multi mode.
                    2 -> {
                        if (multiSelectEnabled) {
                            exitMultiSelectMode()
                        }
                    }

                    128 -> {
                        if (multiSelectEnabled) {
                            enterMultiSelectMode()
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches the bar to multi mode: back and "multi select" are hidden and "cancel" appears. The
     * bottom bar, header cells and list are then refreshed and a statistic is reported, even when
     * topBarView is null and the mode did not change.
     */
    private fun enterMultiSelectMode() {
        val topBarView = topBarView
        if (topBarView != null) {
            isMultiSelectMode = true
            topBarView.setButton(1, 0, 0)
            topBarView.setButton(128, 0, 0)
            topBarView.setButton(2, 0, StringRes.cancel)
            topBarView.getButton(2).setTextSize(17f)
            topBarView.getButton(2).setTextColor(ColorRes.topBarButtonText.color)
        }
        updateBottomCell()
        updateHeaderCells()
        refreshList()
        SS.report(78502478, "im_at_multiple", 1)
    }

    /**
     * Only acts while in multi mode. It empties the search box, drops focus and the keyboard, and
     * restores the back and "multi select" buttons. It then clears the selection before
     * refreshing, so the rebuilt cells come out unchecked.
     */
    private fun exitMultiSelectMode() {
        if (isMultiSelectMode) {
            val view = focusedView
            if (view is EditText) {
                view.setText("")
            }
            focusedView?.clearFocus()
            WwUtil.hideSoftInput(focusedView)
            val topBarView = topBarView
            if (topBarView != null) {
                isMultiSelectMode = false
                topBarView.setButton(1, WwUtil.tintDrawable(DrawableRes.backArrow, ColorRes.topBarButtonText.color), null, null, 0)
                if (multiSelectEnabled) {
                    topBarView.setButton(128, 0, StringRes.multiSelect)
                } else {
                    topBarView.setButton(128, 0, 0)
                }
                topBarView.setButton(2, 0, 0)
            }
            selectedMap.clear()
            updateBottomCell()
            updateHeaderCells()
            refreshList()
        }
    }

    /**
     * Uses the external-group title when the conversation item reports isExternalGroup. A missing
     * conversation item gets the normal title.
     */
    private fun getConversationTitle(): String {
        val cItem = ContactService.get().getConversationItem(conversationId)
        return if (cItem?.isExternalGroup() == true) {
            StringRes.externalGroupAtTitle.string
        } else {
            StringRes.atTitle.string
        }
    }

    /**
     * Finds the bottom bar by its "bottomCell" id and rebuilds its avatar row from selectedMap, in
     * the order the members were picked. The confirm text shows the count, and the bar collapses
     * to height 0 when nothing is picked. For example, three picks give three avatars, a count of
     * 3 and a wrap-content height.
     */
    private fun updateBottomCell() {
        val item = getDataList().find { item -> item.id == "bottomCell" } as? BottomChoosePersonCellData
        val cellList = mutableListOf<ICellData>()
        for (entry in selectedMap.entries) {
            // The photo comes from the cached user abstract. With no cache entry the avatar gets a
            // null url.
            val itemImg = ContactService.get().getUserAbstractFromCache(entry.key)
            val transferCellData = PhotoCellData("photo" + entry.key, PhotoData(url = itemImg?.photoUrl), 17)
            // Width -2 is wrap content, so the avatars line up side by side at their own size.
            transferCellData.cellViewData.width = -2
            transferCellData.cellViewData.padding = Rect().dpRect(8, 12, 0, 12)
            transferCellData.comparator = Comparator { _, _ -> 0 }
            // Tapping an avatar removes that member, rebuilds this bar, and unchecks the member's
            // cell in the list.
            transferCellData.setOnCellClick { _ ->
                selectedMap.remove(entry.key)
                updateBottomCell()
                removeUserFromCells(entry.key)
            }
            cellList.add(transferCellData)
        }
        item?.grid?.let {
            it.update {
                setCellDataList(cellList)
            }
        }
        item?.midText?.let {
            it.update {
                setText(WwUtil.getString(StringRes.confirmWithCount, selectedMap.size))
            }
        }
        item?.cellViewData?.let {
            it.update {
                height = if (selectedMap.size == 0) 0 else -2
            }
        }
    }

    /**
     * Non-member header cells, such as the app cell, index title and at-all cell, collapse to
     * height 0 in multi mode and return to wrap content outside it. Member cells in the header get
     * their checkbox visibility and checked state synced to selectedMap.
     */
    private fun updateHeaderCells() {
        for (cell in headerCellDataList) {
            if (cell !is AtUserItemCellData) {
                cell.cellViewData?.let {
                    it.update {
                        height = if (isMultiSelectMode) 0 else -2
                    }
                }
                continue
            }
            cell.isSelected = selectedMap.containsKey(cell.itemId)
            cell.isMultiStatus = isMultiSelectMode
            cell.cellViewData.update {
                config {
                    findViewById<ImageView>(ViewIds.checkbox)?.let { checkbox ->
                        checkbox.visibility = if (isMultiSelectMode) View.VISIBLE else View.GONE
                        checkbox.isSelected = cell.isSelected
                    }
                }
            }
        }
    }

    /**
     * Builds the hidden-when-empty bottom bar with an empty avatar grid and the confirm text.
     * Tapping the confirm text marks the multi confirm and finishes, which onBackPressed then
     * reads.
     */
    override fun createBottomViewData(): List<ICellData> {
        val grid = RecyclerData(ArrayList(), 1, 0, false)

        val midText = TextData(WwUtil.getString(StringRes.confirmWithCount, selectedMap.size))
        val bottomCellData = BottomChoosePersonCellData("bottomCell", grid, midText)
        bottomCellData.setCellBackground(ColorRes.bottomBarBackground.color)
        bottomCellData.setNoDivider()
        bottomCellData.midText?.setOnCellClickListener { _ ->
            WwLog.e("ConversationAtUserListViewModel", "multi select", selectedMap.values.size)
            multiSelectClicked = true
            finishActivity()
        }

        bottomCellData.grid?.let {
            it.config {
                // Scrolls the avatar row to its last, most recently picked entry.
                scrollToPosition(selectedMap.size - 1)
            }
        }
        bottomCellData.cellViewData.height = if (selectedMap.size == 0) 0 else -2
        return listOf(bottomCellData)
    }

    override fun createHeaderCellData(): List<ICellData> {
        // Returns the first conversation member id that User.isAppUser accepts, or 0 when there is
        // none.
        val findAppUserId = {
            val conversationItem = ContactService.get().getConversationItem(conversationId)
            conversationItem?.memberIds?.firstOrNull { User.isAppUser(it) } ?: 0L
        }

        // With isRetryAgain true, an app user whose head url and name are both blank is rejected,
        // so the msgGroupInfo fallback below is used instead.
        val getAppUser = { isRetryAgain: Boolean ->
            ContactService.get().getConversationItem(conversationId)?.let {
                it.getMemberUser(findAppUserId())?.takeUnless { a ->
                    isRetryAgain && a.headUrl.isNullOrBlank() && a.name.isNullOrBlank()
                }
            }
        }

        val buildCellData = { headUrl: String, name: String ->
            PhotoTextCellData(
                    "header",
                    PhotoData(url = headUrl),
                    TextData(name),
                    isShowBottomLine = true
            )
        }

        // For external groups the app cell comes from the app user first. If that fails, it comes
        // from the group's bound-app info.
        fun initHeaderCellData(): MutableList<ICellData> {
            val corpCells = mutableListOf<ICellData>()
            if (ContactService.get().getConversationItem(conversationId)?.isExternalGroup() == true) {
                getAppUser(true)?.apply {
                    WwLog.e("ConversationAtUserListViewModel", "initHeaderCellData use userInfo", this)
                    val headImg = this.headUrl ?: ""
                    val headName = this.name ?: ""
                    corpCells.add(buildCellData(headImg, headName))
                } ?: run {
                    // The bound-app info is used only when its appid is positive and equals the
                    // app member id. An appid of 0 becomes null, and null never equals a Long, so
                    // a group with no app member and no appid gets no app cell.
                    val conversationItem = ContactService.get().getConversationItem(conversationId)?.takeIf {
                        it.extra?.b2Binfo?.msgGroupInfo?.appid?.takeIf { a ->
                            a > 0L
                        } == findAppUserId()
                    }
                    conversationItem?.let {
                        WwLog.e("ConversationAtUserListViewModel", "initHeaderCellData use msgGroupInfo", conversationItem.extra?.b2Binfo?.msgGroupInfo?.appid)
                        val headUrl = conversationItem.extra?.b2Binfo?.msgGroupInfo?.appIconUrl?.asString() ?: ""
                        val name = conversationItem.conversation?.GetGroupBindingAppName() ?: ""
                        corpCells.add(buildCellData(headUrl, name))
                    }
                }

                // The index title row above the app cell is only added when an app cell exists and
                // the at-all cell will follow. It uses a fresh AzBarHelper, not the shared one.
                if (corpCells.isNotEmpty() && allowAtAll && !isMultiSelectMode) {
                    val atItem = AzBarHelper().createIndexCell(StringRes.appIndexTitle.string)
                    atItem?.let { corpCells.add(it) }
                }
            }

            // The text is the at-all label followed by the formatted member count, which falls
            // back to 0 when the conversation item is missing.
            if (allowAtAll && !isMultiSelectMode) {
                val where = StringRes.atAll.string + WwUtil.getString(StringRes.memberCountFormat,
                        ContactService.get().getConversationItem(conversationId)?.memberCount ?: 0)
                corpCells.add(PhotoTextCellData(
                        "-200001",
                        PhotoData(
                                resId = DrawableRes.atAllIcon,
                                width = 36.dp,
                                height = 36.dp
                        ),
                        TextData(
                                text = where,
                                textSize = 16,
                                textColor = WwUtil.getColor(ColorRes.mainText),
                                maxLines = 1,
                                ellipsize = TextUtils.TruncateAt.END,
                                padding = Rect(10.dp, 0, 10.dp, 0)
                        ),
                        isShowBottomLine = true
                ).apply {
                    // Tapping sets the single pick to a ContactItem built with the same -200001 id
                    // as the cell, then finishes.
                    cellViewData.setOnCellClickListener { _ ->
                        localContactItem = ContactItem(-200001, 2)
                        finishActivity()
                    }
                }
                )
            }
            return corpCells
        }

        return initHeaderCellData()
    }

    /**
     * Adds the search box, with this view model as its text watcher, and an 11dp spacer below it.
     */
    override fun createHeaderViewData(): List<ICellData> {
        val headerViewList: MutableList<ICellData> = arrayListOf()

        val cellData = ClearableSearchEditTextCellData(
                leftLogo = PhotoData(resId = DrawableRes.searchIcon),
                midContent = EditTextData(
                        hint = "",
                        textChangedListener = this@ConversationAtUserListViewModel
                )
        )
        cellData.setCellStyle(CellStyle(-1, 16.dp, 24.dp))
        cellData.cellViewData.update {
            config {
                // Captures the view that config runs on, so exitMultiSelectMode can reset it, and
                // attaches the focus listener.
                focusedView = this
                onFocusChangeListener = focusChangeListener
            }
        }
        headerViewList.add(cellData)

        val zeroData = ViewCellData(CellViewData<View>(height = 11.dp))
        headerViewList.add(zeroData)

        return headerViewList
    }

    /**
     * Always returns false and picks one of three results. With nothing picked it cancels. With a
     * confirmed multi selection it sends the list to the listener, DataBus and the intent flag.
     * Otherwise it returns the single pick. For example, members checked without pressing confirm
     * reach the else branch: the listener gets true with an empty array, and the intent carries a
     * null single pick with RESULT_OK.
     */
    override fun onBackPressed(activity: Activity): Boolean {
        if (localContactItem == null && selectedMap.isEmpty()) {
            activity.setResult(Activity.RESULT_CANCELED)
            return false
        }

        if (isMultiSelectMode && selectedMap.isNotEmpty() && multiSelectClicked) {
            SS.report(78502478, "im_at_multiple_done", selectedMap.size)
            (getExtras().getParcelable<PendingMethod>("select_extra_key_on_select_result")?.callback)?.let { method ->
                if (method is OnSelectResultListener) {
                    method.onSelectReulst(activity, false, selectedMap.values.toTypedArray())
                }
            }
            // The list itself goes through DataBus under the same key that the intent carries only
            // as a true flag.
            DataBus.getInstance().put("select_extra_key_on_multi_select_result", selectedMap.values.toList())
            val intent = activity.intent
            intent.putExtra("select_extra_key_on_multi_select_result", true)
            activity.setResult(Activity.RESULT_OK, intent)
            return false
        } else {
            SS.report(78502478, "im_at_single", if (isChatMode()) 1 else 0)
            (getExtras().getParcelable<PendingMethod>("select_extra_key_on_select_result")?.callback)?.let { method ->
                if (method is OnSelectResultListener) {
                    val item = localContactItem
                    if (item == null) {
                        method.onSelectReulst(activity, true, arrayOf())
                    } else {
                        method.onSelectReulst(activity, false, arrayOf(item))
                    }
                }
            }
            val intent = activity.intent
            // Holds the single pick. It is null when only unconfirmed multi picks exist.
            intent.putExtra("conversation_at_user_float", localContactItem)
            activity.setResult(Activity.RESULT_OK, intent)
            return false
        }
    }

    /**
     * Shows the clear button unless the text is empty. A null editable counts as non-empty here,
     * so the button shows while the keyword becomes "".
     */
    override fun afterTextChanged(editable: Editable?) {
        val emptyString = editable != null && editable.toString().isEmpty()
        if (!emptyString) {
            listViews.clearButton.update {
                visibility = View.VISIBLE
            }
        } else {
            listViews.clearButton.update {
                visibility = View.GONE
            }
        }
        searchKeyword = editable?.toString() ?: ""
        super.afterTextChanged(editable)
    }

    /**
     * Registers an empty renderer for the search cell and reads every extra before
     * super.onViewReady(). Auto-load is turned off here and turned back on when the bottom bar
     * binds. The member and bottom-bar renderers are registered after the base setup.
     */
    override fun onViewReady() {
        cellRenderers[ClearableSearchEditTextCellData::class.java] = { }
        setFragmentStyle(ListFragmentStyle.searchStyle())
        azBarHelper.attach(this)
        conversationId = getExtras().getLong("extra_key_conversation_local_id", 0L)
        allowAtAll = getExtras().getBoolean("SELECT_EXTRA_KEY_IS_ALLOW_AT_ALL", false)
        filterRobert = getExtras().getBoolean("filter_robert", false)
        multiSelectEnabled = getExtras().getBoolean("extra_key_is_multi_select", false)
        setAutoLoad(false)

        // Defaults to the current value, which is false unless it was set before this call.
        needConvertToCloud = getExtras().getBoolean("select_extra_key_need_convert_to_cloud", needConvertToCloud)

        super.onViewReady()
        cellRenderers[AtUserItemCellData::class.java] = { data ->
            AtUserItemCell(data as AtUserItemCellData)
        }
        cellRenderers[BottomChoosePersonCellData::class.java] = { data ->
            BottomChoosePersonCell(data as BottomChoosePersonCellData)
        }

        SS.report(78502478, "im_at", 1)
    }

    /**
     * While the search box has focus, the keyboard is hidden as soon as a drag starts or the list
     * scrolls downward (dy > 0).
     */
    override fun onFirstLoad() {
        super.onFirstLoad()

        listViews.recyclerView.updateRecyclerView {
            val rv = this
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy > 0 && hasFocus) {
                        WwUtil.hideSoftInput(rv)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && hasFocus) {
                        WwUtil.hideSoftInput(rv)
                    }
                }
            })
        }
    }

    /**
     * Only scrolls back to the top while the search box has focus. It does not call the base
     * implementation.
     */
    override fun onReload() {
        if (hasFocus) {
            listViews.recyclerView.updateRecyclerView {
                scrollToPosition(0)
            }
        }
    }

    /**
     * Outside a search, a cached suffixed name is posted straight onto the text view. Otherwise it
     * computes the conversation display name and, on the main scope, waits for both masking
     * requests. It then appends the employee-name suffix, sets the text and caches it. The cache
     * is written even during a search but read only when the keyword is empty.
     */
    private fun setContactNameWithSuffix(item: IContactItem, midText1: TextData) {
        // 输入框中无内容，且已设置了重名后缀，直接设置缓存文案
        if (this.searchKeyword.isEmpty() && this.displayNameMap.containsKey(item.itemId)
                && this.displayNameMap[item.itemId].isNullOrEmpty().not()) {
            midText1.config {
                post {
                    setText(displayNameMap[item.itemId]!!)
                }
            }
            return
        }

        var displayName: CharSequence? = item.getDisplayName(ConversationID(this.conversationId), false, true, false)
        // 设置重名后缀
        MainScope().launch {
            item.user.resolveMaskedUser()
            item.resolveMaskedContactItem()
            displayName = NameSuffixHelper.appendSuffix(displayName, item.employeeName)
            midText1.update {
                setText(displayName)
                displayName?.let { displayNameMap[item.itemId] = it }
            }
        }
    }

    /**
     * Only unchecks the cells whose itemId matches. Removing the member from selectedMap is left
     * to the caller.
     */
    private fun removeUserFromCells(itemId: Long) {
        getCellList().forEach {
            if (it is AtUserItemCellData && it.itemId == itemId) {
                WwLog.e("ConversationAtUserListViewModel", "delete", itemId)
                it.cellViewData.update {
                    config {
                        findViewById<ImageView>(ViewIds.checkbox)?.isSelected = false
                    }
                }
                it.isSelected = false
            }
        }
    }

    /**
     * Toggles one member. An unpick removes it from the map and its checkbox. A pick is refused
     * with an alert once the limit is reached. For example, with a limit of 100 and 100 picked,
     * the 101st tap shows the alert and changes nothing.
     */
    private fun toggleSelectContact(contactItem: IContactItem, cellData: AtUserItemCellData) {
        SS.report(78502478, "im_at_multiple_select", 1)
        if (selectedMap.containsKey(contactItem.itemId)) {
            selectedMap.remove(contactItem.itemId)
            cellData.isSelected = false
            cellData.cellViewData.update {
                config {
                    findViewById<ImageView>(ViewIds.checkbox)?.isSelected = false
                }
            }
            updateBottomCell()
        } else {
            // The limit is read from config on every tap, so a config change takes effect on the
            // next pick.
            if (selectedMap.size >= getMultiSelectLimit()) {
                // 弹出提示框
                val res = WwUtil.getString(StringRes.atLimitFormat, getMultiSelectLimit())
                DialogUtil.showAlert(WwUtil.getTopActivity(), "", res, StringRes.confirm.string, "") { dialogInterface, _ ->
                    dialogInterface?.dismiss()
                }
            } else {
                selectedMap[contactItem.itemId] = contactItem
                cellData.isSelected = true
                cellData.cellViewData.update {
                    config {
                        findViewById<ImageView>(ViewIds.checkbox)?.isSelected = true
                    }
                }
                updateBottomCell()
            }
        }
    }

    /**
     * Builds a new list that keeps the input order and drops every item whose itemId passes
     * User.isGroupRobot.
     */
    private fun filterRobots(userList: List<IContactItem>): List<IContactItem> {
        val list = ArrayList<IContactItem>()
        for (item in userList) {
            if (!User.isGroupRobot(item.itemId)) {
                list.add(item)
            }
        }
        return list
    }

    /**
     * Builds one member cell: a 36dp avatar, a 16sp single-line name and an optional subtitle. Its
     * id is the itemId as a string.
     */
    private fun createAtUserCellData(item: IContactItem): AtUserItemCellData {
        val subTitle = getGroupOrJobName(item)
        val photo = PhotoData(
                url = item.user.headUrl,
                width = 36.dp,
                height = 36.dp
        )
        val leftText = TextData(
                text = getContactDisplayName(item),
                textSize = 16,
                textColor = WwUtil.getColor(ColorRes.mainText),
                maxLines = 1,
                ellipsize = TextUtils.TruncateAt.END,
                padding = Rect(10.dp, 0, 10.dp, 0)
        )
        // An empty subtitle becomes a TextData with visibility 8 (View.GONE), so the row shrinks
        // to the name alone.
        val leftSubText = if (StringUtil.isEmpty(subTitle.toString())) {
            TextData(visibility = 8)
        } else {
            TextData(
                    text = subTitle,
                    maxLines = 1,
                    ellipsize = TextUtils.TruncateAt.MIDDLE
            )
        }
        val cellData = AtUserItemCellData(
                item.itemId.toString(),
                item.itemId,
                item,
                isMultiSelectMode,
                selectedMap.containsKey(item.itemId),
                photo,
                leftText,
                leftSubText
        )
        // In multi mode a tap toggles the checkbox. Otherwise it records the single pick and
        // finishes.
        cellData.cellViewData.setOnCellClickListener { _ ->
            if (isMultiSelectMode) {
                toggleSelectContact(item, cellData)
            } else {
                localContactItem = item
                finishActivity()
            }
        }
        return cellData
    }

    /**
     * Returns the cached suffixed name when there is no search keyword and the cache holds a
     * non-empty name. Otherwise it returns the plain conversation display name, or "" when that is
     * null.
     */
    fun getContactDisplayName(item: IContactItem): CharSequence {
        if (this.searchKeyword.isEmpty() && this.displayNameMap.containsKey(item.itemId)
                && this.displayNameMap[item.itemId].isNullOrEmpty().not()) {
            return this.displayNameMap[item.itemId]!!
        }
        return item.getDisplayName(ConversationID(this.conversationId), false, true, false)?.toString() ?: ""
    }

    /**
     * A missing or non-positive config value falls back to 100. For example, 0 gives 100 and 30
     * gives 30.
     */
    fun getMultiSelectLimit(): Int {
        val limit = ConfigService.get().getConfigOptionIntValue("group_conversation_at_member_multi_limit")
        return if (limit <= 0) 100 else limit
    }

    /**
     * Each read builds a new source that requests members by conversationId. Its transferData
     * refreshes the bottom bar, builds the member cells and turns the A–Z bar on. It groups the
     * cells through the shared helper, offset by the header count, and gives the last row a
     * 64dp/16dp margin plus an inset.
     */
    override val dataSrcList: MutableList<IDataSrc<*, *>>
        get() {
            return mutableListOf(object : DataSrc<Long, ConversationAtUserListResult>(cgi) {
                override fun transferData(data: ConversationAtUserListResult): List<ICellData> {
                    val cellList = mutableListOf<ICellData>()
                    updateBottomCell()
                    if (filterRobert) {
                        data.userList = filterRobots(data.userList)
                    }

                    data.userList.forEachIndexed { index, item ->
                        val atUserItemCellData = createAtUserCellData(item)
                        atUserItemCellData.isMultiStatus = isMultiSelectMode
                        atUserItemCellData.isSelected = selectedMap.containsKey(item.itemId)
                        atUserItemCellData.cellViewData.update {
                            config {
                                tag = index
                            }
                        }
                        atUserItemCellData.cellViewData.update {
                            config {
                                findViewById<ImageView>(ViewIds.checkbox)?.setOnClickListener {
                                    toggleSelectContact(item, atUserItemCellData)
                                }
                            }
                        }
                        cellList.add(atUserItemCellData)
                    }
                    azBarHelper.setSearchMode(false)
                    azBarHelper.setAzBarVisibility(this@ConversationAtUserListViewModel, true)
                    // The helper needs the header row count so that its index positions line up
                    // with the list after the header rows.
                    azBarHelper.setHeaderCount(headerCellDataList.size)
                    val listData = azBarHelper.buildIndexedList(this@ConversationAtUserListViewModel, cellList, 0, sectionKey = {
                        it
                    })
                    (listData.lastOrNull() as? BaseCellData)?.setInnerDecoration(
                            CompositeDecoration(arrayOf(
                                    MarginDecoration.spacing(WwUtil.dp2px(64F), WwUtil.dp2px(16F)),
                                    MarginDecoration.inset()
                            ))
                    )

                    return listData
                }

                override fun buildRequest(arguments: Bundle?): Long = conversationId
            })
        }

    /**
     * Only ContactItem corp members get a subtitle. It is the group unit path when that feature is
     * on, otherwise the job name, then falls back to the cached group path and finally to the item
     * description. Everyone else gets "".
     */
    private fun getGroupOrJobName(item: IContactItem): CharSequence {
        return if (item is ContactItem && item.isCorpMember()) {
            var groupOrJobName = if (WwUtil.features.isGroupUnitEnabled()) item.user.groupUnitPath else item.user.fullJobName
            if (TextUtils.isEmpty(groupOrJobName)) {
                groupOrJobName = GroupDetailCache.getGroupUnitPath(item.user)
            }
            if (TextUtils.isEmpty(groupOrJobName)) {
                groupOrJobName = item.description
            }
            groupOrJobName ?: ""
        } else {
            ""
        }
    }

    /**
     * Binds a member row. In multi mode the checkbox is shown, set and pushes the avatar 12dp
     * right. The photo, name and subtitle are bound first, then a main-thread coroutine replaces
     * the name with the suffixed one.
     */
    inner class AtUserItemCell(data: AtUserItemCellData) : BaseDataCell<AtUserItemCellData>(data) {
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            viewHolder.itemView.apply {
                val layoutParams = findViewById<PhotoImageView>(ViewIds.photoImg).layoutParams as ConstraintLayout.LayoutParams
                // The checkbox and margin are set on every bind because rows are reused, so a row
                // from multi mode must be reset in single mode.
                if (getData().isMultiStatus) {
                    findViewById<ImageView>(ViewIds.checkbox).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.checkbox).setImageDrawable(DrawableRes.checkboxSelector.drawable)
                    findViewById<ImageView>(ViewIds.checkbox).isSelected = getData().isSelected
                    layoutParams.leftMargin = 12.dp
                } else {
                    layoutParams.leftMargin = 0
                    findViewById<ImageView>(ViewIds.checkbox).visibility = View.GONE
                }
                findViewById<PhotoImageView>(ViewIds.photoImg).layoutParams = layoutParams

                findViewById<PhotoImageView>(ViewIds.photoImg).bind(getData().photo, this@AtUserItemCell)
                findViewById<ConfigurableTextView>(ViewIds.leftTxt).bind(getData().leftText, this@AtUserItemCell)
                findViewById<ConfigurableTextView>(ViewIds.leftSubTxt).bind(getData().leftSubText, this@AtUserItemCell)

                viewModelScope.launch(Dispatchers.Main) {
                    val cellData = getData()
                    val item = cellData.item
                    val leftText = cellData.leftText
                    if (item != null && leftText != null) {
                        setContactNameWithSuffix(item, leftText)
                    }
                }
            }
        }

        override fun createContentView(parent: ViewGroup): View {
            return inflateView(LayoutRes.atUserItemCell, parent)
        }
    }

    /**
     * Row model for one member. isMultiStatus and isSelected are changed by the view model and
     * read again on each bind.
     */
    open class AtUserItemCellData(
        dataId: String,
        val itemId: Long,
        val item: IContactItem? = null,
        var isMultiStatus: Boolean = false,
        var isSelected: Boolean = false,
        val photo: PhotoData? = null,
        val leftText: TextData? = null,
        val leftSubText: TextData? = null
    ) : BaseCellData(dataId) {
        init {
            cellStyle.setMarginFill(MarginDecoration.inset(16.dp))
        }
    }

    /**
     * Binds the avatar row and the confirm text. When the avatar list has an item animator,
     * additions animate over 300 ms and auto-load is switched back on.
     */
    inner class BottomChoosePersonCell(data: BottomChoosePersonCellData) : BaseDataCell<BottomChoosePersonCellData>(data) {
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            getContentView(viewHolder).apply {
                findViewById<RecyclerView>(ViewIds.imgRecycleView).bind(getData().grid, this@BottomChoosePersonCell)
                findViewById<ConfigurableTextView>(ViewIds.subSelectBtn).bind(getData().midText, this@BottomChoosePersonCell)
                findViewById<RecyclerView>(ViewIds.imgRecycleView)?.itemAnimator?.let {
                    it.addDuration = 300L
                    setAutoLoad(true)
                }
            }
        }

        override fun createContentView(parent: ViewGroup): View = inflateView(LayoutRes.bottomChoosePersonCell, parent)

    }

    /**
     * Bottom bar model. updateBottomCell finds it by the "bottomCell" id given in
     * createBottomViewData.
     */
    inner class BottomChoosePersonCellData(
            dataId: String,
            val grid: RecyclerData?,
            val midText: TextData?
    ) : BaseCellData(dataId)

    /**
     * Search request: the typed keyword plus the conversation it searches in.
     */
    data class ConversationAtUserSearchReq(val searchKey: String, val conversationId: Long)

    /**
     * userList is mutable so that robot filtering can replace it in place.
     */
    data class ConversationAtUserListResult(var userList: List<IContactItem>)

    companion object
}
