/*
 * Shows a conversation's members as a grid of line × column cells, with optional add and remove
 * buttons and a row that opens the full member list. updateMemberList is the single rebuild path.
 * It stores the list, caps the member cells so the buttons still fit, and puts the creator first
 * unless manual sorting is on. It then hands the items to GroupMemberAdapter. Changing the
 * conversation id, the creator, the add/remove flags or the grid size re-runs it with the stored
 * list. Users, avatars, names and labels come from GroupSettingEngine, ConversationEngine and
 * ContactNavigator, and taps are forwarded through the nullable lambda fields.
 */
package com.tencent.wework.msg.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.login.api.UserInfoModel
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.GroupSettingEngine
import com.tencent.weworklocal.foundation.model.User
import unnamed.ContactInfo
import unnamed.ContactNavigator
import unnamed.CorpManager
import unnamed.DrawableRes5
import unnamed.GroupMemberAdapter
import unnamed.GroupMemberItem
import unnamed.GroupMemberLabel
import unnamed.IdRes4
import unnamed.LayoutRes5

/** 群成员信息
 * 1. 成员网格
 * 2. 可添加群成员和移出群成员
 * 3. 全部成员可进入列表查看所有群成员
 * */
class GroupMemberInfoView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    private val adapter = GroupMemberAdapter(context)

    /**
     * Grid rows and columns; their product is the total number of cells, 20 by default.
     */
    private var line = 4
    private var column = 5

    lateinit var mGridView: GridView
    lateinit var mGoAllView: ViewGroup
    lateinit var mGoAllContent: ConfigurableTextView
    lateinit var mGoAllTips: ConfigurableTextView

    /**
     * The last list given to updateMemberList, reused whenever one of the settings below changes.
     */
    private var memberList: List<WwConversation.ConvMember> = listOf()

    /**
     * Each setter below rebuilds the grid from the stored member list.
     */
    var conversationId: Long = 0
        set(value) {
            field = value
            updateMemberList(memberList)
        }
    var creatorId: Long = 0
        set(value) {
            field = value
            updateMemberList(memberList)
        }
    var canAddMem = true
        set(value) {
            field = value
            updateMemberList(memberList)
        }
    var canSubMem = false
        get() {
            // The remove button counts only when there is more than one member. For example, a
            // one-member list reports false even when the flag is true.
            return field && memberList.size > 1
        }
        set(value) {
            field = value
            updateMemberList(memberList)
        }

    /**
     * The user of the first member in the latest list; it is null when that member has no user
     * entry.
     */
    var singleUser: User? = null
        private set

    // first 显示在提示栏，second 显示在查看全部栏
    /** 重新设置显示[全部成员] 界面的显示值 */
    var allMemberTips: Pair<String, String> = Pair("", "")
        get() = field
        set(value) {
            field = value
            // The isInitialized checks let this setter run before the views are bound; init then
            // copies the current pair into them.
            if (::mGoAllTips.isInitialized) mGoAllTips.text = allMemberTips.first
            if (::mGoAllContent.isInitialized) mGoAllContent.text = allMemberTips.second
        }

    var onMemClick: ((User) -> Unit)? = null
    var onAddClick: (() -> Unit)? = null
    var onSubClick: (() -> Unit)? = null
    var onAllMemberClick: (() -> Unit)? = null

    init {
        // Inflates the layout with this view as its parent, so the ids looked up below are found
        // inside it.
        LayoutRes5.group_member_info_view.run { LinearLayout.inflate(context, this, this@GroupMemberInfoView) }
        background = WwUtil.getDrawable(DrawableRes5.group_member_info_bg)
        orientation = VERTICAL

        mGridView = findViewById<GridView>(IdRes4.grid_view)!!
        mGoAllView = findViewById<ViewGroup>(IdRes4.go_all_number)!!
        mGoAllContent = findViewById<ConfigurableTextView>(IdRes4.go_all_content)!!
        mGoAllTips = findViewById<ConfigurableTextView>(IdRes4.go_all_tips)!!

        mGridView.run {
            adapter = this@GroupMemberInfoView.adapter
            numColumns = column
        }

        mGoAllContent.text = allMemberTips.second
        mGoAllTips.text = allMemberTips.first
        mGoAllView.setOnClickListener { onAllMemberClick?.invoke() }

    }

    fun updateMemberList(memberList: List<WwConversation.ConvMember>) {
        this.memberList = memberList
        // The all-members row is hidden for lists of zero or one member.
        mGoAllView.visibility = if (memberList.size > 1) View.VISIBLE else View.GONE

        // Each enabled button takes one cell; e.g. 4 × 5 with both buttons leaves 18 member cells.
        val maxItems = if (canAddMem || canSubMem) {
            column * line - (canAddMem.toInt() + canSubMem.toInt())
        } else {
            column * line
        }
        val items: MutableList<GroupMemberItem> = ArrayList()
        var hasCreator = false

        // 设置群创建者置顶
        if (!GroupSettingEngine.getInstance2().isManualSort2()) {
            for (index in memberList.indices) {
                if (memberList[index].userRemoteId == creatorId) {
                    buildMemberItem(memberList[index])?.let { items.add(it) }
                    hasCreator = true
                    break
                }
            }
        }
        for (index in memberList.indices) {
            // singleUser is taken before the cap check, so it is set for any non-empty list.
            if (index == 0) singleUser = findUser(memberList[index])
            // The cap also counts a pinned creator, because that item is already in items.
            if (items.size >= maxItems) break
            if (hasCreator && memberList[index].userRemoteId == creatorId) {
                continue
            }
            buildMemberItem(memberList[index])?.let { items.add(it) }
        }

        // 说明还是邀请成员或者踢出成员，那么添加对应的按钮
        if (canAddMem) {
            items.add(getMemberAddBtn())
        }
        if (canSubMem) {
            items.add(getMemberSubBtn())
        }

        // If any item has label text, every item reserves label space so that all cells are laid
        // out alike.
        val hasAvatarUrl = items.any { it.label.text.isNotEmpty() }
        items.forEach { it.reserveLabelSpace = hasAvatarUrl }
        // 控制网格内的成员距离上下的距离
        val count = items.size
        val sidePadding = WwUtil.dip2px(10f)
        val bottomPadding = WwUtil.dip2px(16f)
        val topPadding = WwUtil.dip2px(20f)

        // Compares the grid row of the last member with the row of the last item, and drops the
        // bottom padding when the buttons spill onto a new row. E.g. with 5 columns, 5 members
        // plus add: (6-1-1)/5 = 0 < 5/5 = 1, so padding is 0. With 4 members plus add, both sides
        // are 0, so 16dp is used.
        if ((count - canAddMem.toInt() - canSubMem.toInt() - 1) / column < (count - 1) / column) {
            mGridView.setPadding(sidePadding, topPadding, sidePadding, 0)
        } else {
            mGridView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding)
        }

        adapter.updateData(items)
    }

    fun setLineAndColumn(line: Int, column: Int) {
        this.line = line
        this.column = column
        mGridView.numColumns = this.column
        updateMemberList(memberList)
    }

    fun buildMemberItem(member: WwConversation.ConvMember): GroupMemberItem? {
        val user = findUser(member)
        return user?.let {
            // Members without a user entry produce no cell; tapping an avatar passes that User to
            // onMemClick.
            GroupMemberItem(getMemberHeadUrl(member),0, getMemberDisplayName(it),buildMemberSubtitle(it), avatarCallback = { onMemClick?.invoke(it) })
        }
    }

    fun Boolean.toInt() = if (this) 1 else 0

    // 增加群成员
    fun getMemberAddBtn(): GroupMemberItem {
        // Button items carry no URL, only an icon drawable, and route taps to onAddClick or
        // onSubClick.
        return GroupMemberItem(null, DrawableRes5.icon_member_add, avatarCallback = { onAddClick?.invoke() })
    }

    // 减少群成员
    fun getMemberSubBtn(): GroupMemberItem {
        return GroupMemberItem(null, DrawableRes5.icon_member_sub, avatarCallback = { onSubClick?.invoke() })
    }

    fun getMemberHeadUrl(member: WwConversation.ConvMember): String {
        val contact = ConversationEngine.getInstance().getContactInfo(member.userRemoteId)
        var headUrl = contact?.run { UserInfoModel.obtain(contact.getUser(), null).headUrl } ?: ""

        // A non-empty contact photoUrl overrides the head URL from UserInfoModel; without contact
        // info the result is an empty string.
        if(contact != null && !TextUtils.isEmpty(contact.photoUrl)){
            headUrl = contact.photoUrl;
        }

        return headUrl
    }

    // 成员名称后缀及其类型
    fun buildMemberSubtitle(user: User): GroupMemberLabel {
        val item: IContactItem = if (user.hasWechatInfo()) {
            ContactNavigator.get().initWechatFriendItem(1, user, false)
        } else {
            ContactNavigator.get().initContactItem(1, user, false)
        }

        // In personal-mode corps, users with a nonzero personalWorkType get an empty label instead
        // of the contact item's suffix.
        if (CorpManager.get().isCurrentPersonalModeCorp() && user.personalWorkType != 0) {
            return GroupMemberLabel()
        }

        return GroupMemberLabel(item.mainTextSuffix, item.mainTextSuffixType)
    }

    fun getMemberDisplayName(user: User): CharSequence {
        val item = if (user.hasWechatInfo()) {
            ContactNavigator.get().initWechatFriendItem(1, user, false)
        } else {
            ContactNavigator.get().initContactItem(1, user, false)
        }
        val isComposedName = ContactInfo.needComposedName(item.getUser()) || user.isCircleCorpFriend || user.isGroupCorpFriend
        // A conversation id of zero or less passes a null ConversationID to getContactListName.
        return item.getContactListName(if (conversationId > 0) ConversationID(conversationId) else null, false, false, isComposedName)
    }

    fun findUser(member: WwConversation.ConvMember): User? {
        // Returns null when the engine has no user map or the member's remote id is not in it.
        val userMap = GroupSettingEngine.getInstance2().userMap ?: return null
        return userMap[member.userRemoteId]
    }

}
