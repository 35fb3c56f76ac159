/*
 * Shows a screen about an external group whose owner changed: one row for the group, then rows for
 * the original owner, the new owner and the change time. initData reads a DistributeConvData from
 * the arguments under "data" and parses its protocalData into roomData, and it finishes the
 * activity if either step fails. onDataRefresh builds the rows from those two fields. Each info
 * row fills its right-hand text asynchronously through loadInfoByType, which chains user,
 * department and dismissed-user-party lookups and ends in a string callback. The companion start
 * packs the same data into the intent extra that initData later reads.
 */
package com.tencent.wework.msg.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rockerhieu.emojicon.EmojiconTextView
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.CommonListFragment
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.logic.DepartmentService
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.foundation.model.Department
import com.tencent.weworklocal.foundation.model.User
import unnamed.CellViewHolder
import unnamed.ColorRes10
import unnamed.DepartmentProvider
import unnamed.DrawableRes5
import unnamed.IdRes4
import unnamed.LayoutRes5
import unnamed.ListCell
import unnamed.Logger3
import unnamed.MessageHelper
import unnamed.StringRes10
import unnamed.TimeFormatUtil
import unnamed.TopBarHelper
import unnamed.UserService
import unnamed.ViewUtil

/**
 * convData and roomData are set only in initData and are read by both cell adapters and by every
 * lookup path; both stay null until initData has got that far.
 */
class ExternalGroupManagerDistributeFragment : CommonListFragment() {
    /**
     * Picks each info row's title, dividers, margins and the lookup that fills its right text;
     * Type_ModiTime is reached through else branches, so any added constant would be handled like
     * it.
     */
    enum class InfoType {
        Type_OriOwner,
        Type_NewOwner,
        Type_ModiTime
    }

    /**
     * Binds one owner or time row onto a CommonItemView; its right-hand text is set later, when
     * the lookup started by bindRightText calls back.
     */
    inner class InfoCellAdapter(data: CellInfo) : ListCell<CellInfo>(data) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return CellViewHolder(CommonItemView(getActivity()))
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val itemView = viewHolder.itemView
            // Only views of type CommonItemView are bound; any other view is left as it is.
            val cellView: CommonItemView?
            if (itemView is CommonItemView) cellView =
                itemView
            else cellView =
                    null
            if (cellView != null) {
                val cellInfo: CellInfo = this.getData()
                // Every info row gets a fixed 50dp height, converted to pixels for the current
                // screen density.
                ViewUtil.setHeight(cellView, WwUtil.dpToPxInt(50.0f))
                ViewUtil.setWidth(
                    cellView,
                    -1
                )
                cellView.setTitle(
                    getItemTitle(
                        cellInfo.type
                    )
                )
                cellView.setTitleColor(
                    WwUtil.getColorFallback(
                        ColorRes10.title_text
                    )
                )
                ViewUtil.setVisible(cellView.getContentLayout(), true)
                // A new asynchronous lookup starts on every bind, so rebinding a row asks the
                // services again.
                bindRightText(
                    cellView.getContentInfoTv(),
                    this.getData()
                )
                applyItemState(
                    cellView,
                    this.getData().type
                )
                applyItemPadding(
                    cellView,
                    this.getData().type
                )
            }
        }
    }

    /**
     * The cell data is the conversation's local id; the row is bound only when that id is positive
     * and a matching conversation is found.
     */
    inner class ConversationIdAdapter(convLocalId: Long) :
        ListCell<Long>(convLocalId) {
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val convId = getData() as? Long
            if (convId != null && convId.toLong() > 0) {
                val localId = convId.toLong()
                val itemView = viewHolder.itemView
                // The cache is checked first, and findItem is the fallback; if both return null,
                // the inflated layout stays unfilled and gets no click listener.
                var conv =
                    ConversationEngine.getInstance().findCachedItem(localId)
                if (conv == null) {
                    conv =
                            ConversationEngine.getInstance().findItem(localId)
                }
                if (conv != null) {
                    val item: ConversationItem = conv
                    itemView.setOnClickListener { onItemClick(item) }
                    // The group name comes from the parsed roomData, not from the conversation;
                    // when the converted text is empty, the default group name string is shown
                    // instead.
                    val cInfo: WwCrmRoom.ServiceRoomData? = roomData
                    val roomName: CharSequence =
                        (if (cInfo == null) null else cInfo.roomname).toUtf8String()
                    if (roomName.length > 0) {
                        itemView.findViewById<EmojiconTextView>(IdRes4.group_name).setText(roomName)
                    } else {
                        itemView.findViewById<EmojiconTextView>(IdRes4.group_name).setText(
                            WwUtil.getStringRes(
                                StringRes10.default_group_name
                            )
                        )
                    }
                    // The avatar URL also comes from roomData, with default_group_avatar passed
                    // for use when no image is available.
                    val phoView: PhotoImageView =
                        itemView.findViewById<PhotoImageView>(IdRes4.group_avatar)
                    val data: WwCrmRoom.ServiceRoomData? = roomData
                    phoView.setContact(
                        (if (data == null) null else data.roomurl).toUtf8String(),
                        DrawableRes5.default_group_avatar,
                        true
                    )
                    val logData: WwCrmRoom.ServiceRoomData? = roomData
                    Logger3.i(TAG, "roomurl:" + (if (logData == null) null else logData.roomurl).toUtf8String())
                }
            }
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return CellViewHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes5.group_item_layout, parent, false)
            )
        }

        /**
         * isMyGroup chooses between the editable settings screen, reached through MessageHelper,
         * and ExternalGroupManagerEntranceNotEditSettingActivity; both get the conversation, the
         * QR ticket (an empty string when null) and protocalData.
         */
        private fun onItemClick(itemConv: ConversationItem) {
            val data = convData
            val isMyGroup = data != null && data.isMyGroup
            if (isMyGroup) {
                val msg = MessageHelper.get()
                WwUtil.launchIntent(
                    msg.obtainIntentForConvData_ExternalGroupManagerEntranceSettingActivity(
                        getContext(),
                        itemConv.getConversation(),
                        convData?.ticketForQRCode ?: "",
                        convData?.protocalData
                    )
                )
            } else {
                val home = getActivity()
                WwUtil.launchActivity(
                    home,
                    ExternalGroupManagerEntranceNotEditSettingActivity.buildIntent(
                        getActivity(),
                        ExternalGroupManagerEntranceNotEditSettingActivity::class.java,
                        itemConv.getConversation(),
                        convData?.ticketForQRCode ?: "",
                        convData?.protocalData
                    )
                )
            }
        }
    }

    /**
     * Read from the arguments in initData; the private setter keeps it writable only from inside
     * this fragment.
     */
    var convData: DistributeConvData? = null
        private set
    /**
     * Parsed from convData.protocalData; a parse failure finishes the screen, so the rows never
     * see a half-built value.
     */
    var roomData: WwCrmRoom.ServiceRoomData? = null
        private set

    /**
     * Order matters: arguments, then convData, then roomData, and only then super.initData; each
     * failure finishes the activity and returns before the base setup runs.
     */
    override fun initData() {
        val args: Bundle? = getArguments()
        // Only a non-null bundle that lacks the key stops here; a null bundle falls through and
        // gives a null convData, which the next check catches.
        if (args != null && !args.containsKey("data")) {
            getActivity()?.finish()
            return
        }
        val bundle: Bundle? = getArguments()
        convData = if (bundle != null) bundle.getParcelable<DistributeConvData>("data") else null
        val data: DistributeConvData? = convData
        // A convLocalId of 0 or less is treated as invalid, so the activity finishes.
        if (data == null || data.convLocalId <= 0) {
            getActivity()?.finish()
            return
        }
        try {
            val current: DistributeConvData? = convData
            // parseFrom throws on malformed bytes; the catch below logs the message and closes the
            // screen.
            roomData = WwCrmRoom.ServiceRoomData.parseFrom(if (current == null) null else current.protocalData)
        } catch (e: Throwable) {
            Logger3.warn(TAG, "initData err", e.message)
            getActivity()?.finish()
            return
        }
        super.initData()
    }

    override fun initView(view: View) {
        super.initView(view)
        getRecyclerView().setBackground(
            WwUtil.getDrawableSafe(
                ColorRes10.page_background
            )
        )
    }

    /**
     * Rebuilds the whole list each time: reset and clear, then four cells in fixed order (group
     * row, original owner from oldOwnerVid, new owner from ownerVid, change time). With no
     * convData only the refresh runs, and it shows an empty list.
     */
    override fun onDataRefresh() {
        getAdapter().reset()
        getAdapter().clear()
        val data: DistributeConvData? = convData
        if (data != null) {
            getAdapter().addCell(ConversationIdAdapter(data.convLocalId))
            getAdapter().addCell(
                InfoCellAdapter(
                    CellInfo(
                        InfoType.Type_OriOwner,
                        (if (roomData == null) 0 else roomData!!.oldOwnerVid).toLong()
                    )
                )
            )
            getAdapter().addCell(
                InfoCellAdapter(
                    CellInfo(
                        InfoType.Type_NewOwner,
                        (if (roomData == null) 0 else roomData!!.ownerVid).toLong()
                    )
                )
            )
            // shiftTime is in seconds
            val time: Long = (if (roomData == null) 0 else roomData!!.shiftTime).toLong()
            // The change time is stored in milliseconds for TimeFormatUtil; for example a
            // shiftTime of 90 becomes 90000.
            getAdapter().addCell(
                InfoCellAdapter(
                    CellInfo(
                        InfoType.Type_ModiTime, time * 1000L
                    )
                )
            )
        }
        getAdapter().refresh(true)
    }

    override fun onLoadMore(scrollDirection: LoadMoreDirection) {
    }

    /**
     * Only the top bar button reported as index 1 is handled, and it goes through
     * handleBackKeyClicked.
     */
    override fun initTopBar(topBarView: TopBarView) {
        val title: String = WwUtil.getStringRes(StringRes10.external_group_manager_distribute_title)
        TopBarHelper.setup(
            topBarView, title, { _, index: Int ->
                if (index == 1) {
                    handleBackKeyClicked()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Closes the hosting activity and returns true to mark the back action as consumed.
     */
    override fun handleBackKeyClicked(): Boolean {
        getActivity()?.finish()
        return true
    }

    /**
     * Sends each row type to its lookup: the original owner goes to loadOwnerName, the new owner
     * to loadMainDepartment, and the time to formatValue; with a null roomData the callback is
     * never called.
     */
    fun loadInfoByType(type: InfoType, value: Long, callback: ICommonStringCallback?) {
        if (roomData != null) {
            when (type) {
                InfoType.Type_OriOwner -> loadOwnerName(value, callback)
                InfoType.Type_NewOwner -> loadMainDepartment(value, callback)
                else -> formatValue(value, callback)
            }
        }
    }

    /**
     * Returns synchronously with result code 0 and the millisecond value formatted as a date and
     * time.
     */
    fun formatValue(value: Long, callback: ICommonStringCallback?) {
        if (callback != null) {
            callback.onResult(0, TimeFormatUtil.formatDateTime(value))
        }
    }

    /**
     * Looks up the single user for the vid; on success it goes straight to the
     * dismissed-user-party lookup, and on a failure code or an empty result no callback is made.
     */
    fun loadOwnerName(value: Long, callback: ICommonStringCallback?) {
        val vids = longArrayOf(value)
        UserService.get()
            .getUserByIdWithScene(vids, 24, 0L) { resultCode, users ->
                if (resultCode == 0 && users != null && users.size > 0 && users[0] != null) {
                    val target: User = users[0]
                    fetchDismissUserParty(target, vids, callback)
                }
            }
    }

    /**
     * Shared by both owner paths; the same one-element vids array is passed on, and the raw
     * response goes to the companion's onDismissUserPartyResult.
     */
    fun fetchDismissUserParty(target: User, vids: LongArray, callback: ICommonStringCallback?) {
        val service = CustomerServiceToolService.getService()
        service!!.GetDismissUserParty(vids) { resultCode, message, data ->
            onDismissUserPartyResult(target, callback, resultCode, message, data)
        }
    }

    /**
     * Resolves the user and then that user's main department; if the department lookup fails,
     * onMainDepartmentResult falls back to the dismissed-party path. A null first user ends the
     * chain with no callback.
     */
    fun loadMainDepartment(value: Long, callback: ICommonStringCallback?) {
        val vids = longArrayOf(value)
        UserService.get()
            .getUserByIdWithScene(vids, 24, 0L) { resultCode, users ->
                if (resultCode == 0 && users != null && users.size > 0) {
                    val user: User? = users[0]
                    if (user != null) {
                        DepartmentService.getDepartmentService()
                            .GetMainDepartmentWithUser(user) { departmentResultCode, department ->
                                onMainDepartmentResult(
                                    user,
                                    callback,
                                    this@ExternalGroupManagerDistributeFragment,
                                    vids,
                                    departmentResultCode,
                                    department
                                )
                            }
                    }
                }
            }
    }

    /**
     * Maps the row type to its title string; any type other than the two owners gets modify_time.
     */
    private fun getItemTitle(type: InfoType): CharSequence {
        when (type) {
            InfoType.Type_OriOwner -> return WwUtil.getStringRes(StringRes10.original_owner)
            InfoType.Type_NewOwner -> return WwUtil.getStringRes(StringRes10.new_owner)
            else -> return WwUtil.getStringRes(StringRes10.modify_time)
        }
    }

    /**
     * Only the original-owner row shows a bottom divider, of type 1, which sets it apart from the
     * new-owner row below it.
     */
    private fun applyItemState(commonItemView: CommonItemView, type: InfoType) {
        when (type) {
            InfoType.Type_OriOwner -> {
                commonItemView.setTopDividerVisible(false)
                commonItemView.setBottomDividerVisible(true)
                commonItemView.setBottomDividerType(1)
            }
            InfoType.Type_NewOwner -> {
                commonItemView.setTopDividerVisible(false)
                commonItemView.setBottomDividerVisible(false)
            }
            else -> {
                commonItemView.setTopDividerVisible(false)
                commonItemView.setBottomDividerVisible(false)
            }
        }
    }

    /**
     * Only the new-owner row gets a 20dp bottom margin, which leaves a gap before the time row;
     * the other rows have zero margins.
     */
    private fun applyItemPadding(commonItemView: CommonItemView, type: InfoType) {
        when (type) {
            InfoType.Type_OriOwner -> {
                ViewUtil.setTopMargin(
                    commonItemView,
                    0
                )
                ViewUtil.setBottomMargin(
                    commonItemView,
                    0
                )
            }
            InfoType.Type_NewOwner -> {
                ViewUtil.setTopMargin(
                    commonItemView,
                    0
                )
                ViewUtil.setBottomMargin(
                    commonItemView,
                    WwUtil.dpToPxInt(20.0f)
                )
            }
            else -> {
                ViewUtil.setTopMargin(
                    commonItemView,
                    0
                )
                ViewUtil.setBottomMargin(
                    commonItemView,
                    0
                )
            }
        }
    }

    /**
     * With no content TextView no lookup starts; the callback writes the text into this view and
     * ignores the result code.
     */
    private fun bindRightText(rightTextView: TextView?, data: CellInfo) {
        if (rightTextView != null) {
            loadInfoByType(data.type, data.value, ICommonStringCallback { _, text ->
                rightTextView.setText(text)
            })
        }
    }

    /**
     * The value holds a user vid for owner rows and milliseconds for the time row; equality and
     * hashing use both fields, so two rows match only when type and value both match.
     */
    class CellInfo(val type: InfoType, val value: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CellInfo) {
                return false
            }
            return if (type != other.type) {
                false
            } else value == other.value
        }

        override fun hashCode(): Int {
            // Combines the fields as type hash times 31 plus value hash, so equal pairs always
            // give the same hash.
            return type.hashCode() * 31 + value.hashCode()
        }

        override fun toString(): String {
            return "InfoForCell(type=" + type + ", value=" + value + ")"
        }
    }

    companion object {
        private const val TAG = "ExternalGroupManagerDistributeFragment"

        /**
         * Builds DistributeConvData from the conversation's local id and the passed fields, then
         * opens BaseContentActivity hosting this fragment by class name, putting the data under
         * "data", the key that initData checks.
         */
        fun start(
            context: Activity,
            conv: Conversation,
            ticketForQRCode: String,
            protocalData: ByteArray,
            originOwner: String,
            curOwner: String,
            isMyGroup: Boolean
        ) {
            val convData =
                DistributeConvData(
                    conv.getLocalId(),
                    ticketForQRCode,
                    protocalData,
                    originOwner,
                    curOwner,
                    isMyGroup
                )
            BaseContentActivity.start(
                context,
                ExternalGroupManagerDistributeFragment::class.java.name
            ) {
                it!!.putExtra(
                    "data",
                    convData
                )
            }
        }

        /**
         * A successful result with department info gives the owner_with_department string of
         * display name and department name; anything else falls back to the fragment's
         * fetchDismissUserParty with the same user and vids. The fragment is passed in because
         * this companion function has no instance of its own.
         */
        private fun onMainDepartmentResult(
            user: User, callback: ICommonStringCallback?,
            fragment: ExternalGroupManagerDistributeFragment, vids:
            LongArray, resultCode: Int, department: Department?
        ) {
            // Both the department and its info must be non-null before the name is read.
            if (resultCode == 0 && department != null && department.getInfo() != null) {
                val departmentName: String = department.getInfo().name
                val displayString: String = WwUtil.formatStringRes(
                    StringRes10.owner_with_department,
                    user.getDisplayName(),
                    departmentName
                )
                if (callback != null) {
                    callback.onResult(0, displayString)
                }
            } else {
                fragment.fetchDismissUserParty(user, vids, callback)
            }
        }

        /**
         * A null department array, an empty one or a null first element throws inside the try, so
         * the row falls back to the user's display name alone and a warning is logged.
         */
        private fun onDepartmentNameResult(
            userResultCode: Int, target: User, callback:
            ICommonStringCallback?,
            resultCode: Int, departments: Array<Department?>?
        ) {
            // A non-zero userResultCode skips the department read and returns just the display
            // name.
            if (userResultCode == 0) {
                try {
                    val departmentName = departments!![0]!!.getInfo().name
                    val displayString: String = WwUtil.formatStringRes(
                        StringRes10.owner_with_department,
                        target.getDisplayName(),
                        departmentName
                    )
                    if (callback != null) {
                        callback.onResult(0, displayString)
                    }
                } catch (e: Throwable) {
                    if (callback != null) {
                        callback.onResult(0, target.getDisplayName())
                    }
                    Logger3.warn(TAG, "getDepartmentsByIds err:", e.message)
                }
            } else if (callback != null) {
                callback.onResult(0, target.getDisplayName())
            }
        }

        /**
         * Parses the dismissed-user reply and asks DepartmentProvider for the first party found; a
         * non-zero resultCode ends the chain with no callback.
         */
        private fun onDismissUserPartyResult(
            target: User,
            callback: ICommonStringCallback?,
            resultCode: Int,
            message: String?,
            bytes: ByteArray?
        ) {
            if (resultCode == 0) {
                try {
                    val itemList: WwCustomer.DimissUserItemList =
                        WwCustomer.DimissUserItemList.parseFrom(bytes)
                    // Takes the first entry of the first non-empty partylist; for items with lists
                    // [] and [12, 34], the result is 12. If no list has entries, 0 stays and is
                    // still requested.
                    var targetPartyID: Long = 0
                    for (infoItem in itemList.infoList) {
                        val userItem: WwCustomer.DimissUserItem = infoItem
                        if (userItem.partylist == null || userItem.partylist!!.size <= 0) {
                            continue
                        }
                        targetPartyID = userItem.partylist!!.get(0)
                        break
                    }
                    // The first argument is the party-fetch result code, which is always 0 on this
                    // path, so onDepartmentNameResult decides by whether departments[0] can be
                    // read rather than by departmentResultCode.
                    DepartmentProvider.get()
                        .getDepartmentsByIds(longArrayOf(targetPartyID)) { departmentResultCode, departments ->
                            onDepartmentNameResult(
                                resultCode,
                                target,
                                callback,
                                departmentResultCode,
                                departments
                            )
                        }
                } catch (e: Throwable) {
                    // A parse failure shows the plain display name so the row is not left blank.
                    Logger3.warn(TAG, "initGrpOwnersData parse department", e.message)
                    if (callback != null) {
                        callback.onResult(0, target.getDisplayName())
                    }
                    return
                }
            }
        }
    }

}
