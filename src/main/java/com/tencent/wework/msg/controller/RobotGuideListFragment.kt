/*
 * Paged list screen of group robots, driven by RobotGuideViewModel through EasyListFragment's
 * refresh, load-more and cell-creation hooks, with an extra top-list section and a search mode.
 * The conversation id lives in the companion object, so launch must set it before the hosting
 * activity builds the fragment, and every instance shares it. Normal pages arrive through
 * createCells, the top list arrives through data2 and is inserted at the head, and search results
 * arrive through searchResult. Entering search caches the current cells in robotItemsCache and
 * disables load-more; going back restores that cache, re-enables load-more and rebuilds the top
 * bar.
 */
package com.tencent.wework.msg.controller

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.RobotProfileProtocol
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.GroupSettingEngine
import unnamed.DrawableRes5
import unnamed.ListCell
import unnamed.RobotCell
import unnamed.RobotListData
import unnamed.RobotListParam
import unnamed.SectionHeaderCell
import unnamed.SectionHeaderInfo
import unnamed.StringRes10
import unnamed.WwLog

class RobotGuideListFragment: EasyListFragment<RobotListParam, RobotListData>() {

    /**
     * Load-more starts enabled; entering search mode turns it off and leaving search turns it back
     * on.
     */
    init {
        setEnableLoadMore(true)
    }

    // 搜索关键词
    private var searchKey = ""

    // 是否在搜索模态
    private var isInSearchMode = false

    //保存机器人条目
    private val robotItemsCache: ArrayList<ListCell<*>?> = ArrayList()

    /**
     * Assigned in initViewModel; refresh and search both call it, so they must not run before
     * that.
     */
    lateinit var dataViewModel: RobotGuideViewModel

    override fun initRecyclerView() {
        super.initRecyclerView()
        getNoMoreCell().setStyle { }
    }

    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        // In search mode, only the parent's top bar setup is kept and no buttons are set.
        // onBackClick calls this again after leaving search to restore them.
        if (isInSearchMode) {
            return
        }
        // 如果是外部群，需要屏蔽允许群成员添加机器人
        val conversationItem = ConversationEngine.getInstance()
            .getConversationItem(conversationId)
        // The add button gets no text when only managers may add and the user cannot manage the
        // group, or when the conversation is SaaS external. Otherwise it shows the add-robot
        // label. Note that && binds tighter than || here.
        if (GroupSettingEngine.getInstance2().isManagerOnlyFlag() && !GroupSettingEngine.getInstance2()
                .canManageGroup() || (conversationItem != null && conversationItem.isSaasExternal())
        ) {
            topBarView.setButton(8, 0, 0)
        } else {
            topBarView.setButton(8, 0, StringRes10.add_robot)
        }
        // 设置顶部文案
        topBarView.setButton(16, DrawableRes5.icon_search, 0)
        topBarView.setButton(2, 0, StringRes10.robot_guide_title)
        topBarView.setButton(1, DrawableRes5.icon_back, 0)
        // The listener routes by the same button types set above: 1 goes back, 8 adds a robot and
        // 16 enters search. Any other type is ignored.
        topBarView.setOnButtonClickedListener { _, buttonType ->
            when (buttonType) {
                // 点击返回
                1 -> {
                    onBackClick()
                }
                // 添加机器人
                8 -> {
                    addRobot()
                }
                // 点击搜索
                16 -> {
                    searchMode()
                }
            }
        }
    }

    fun addRobot() {
        val param = GroupRobotAddActivity.Param()
        param.conversationId = conversationId
        GroupRobotAddActivity.start(activity, 1, param)
    }

    // 加载群机器人成员
    fun loadRobotMembers() {
        // robotProfiles is shared through the companion object. The engine is pointed at this
        // conversation before its robot users are read.
        robotProfiles.clear()
        GroupSettingEngine.getInstance2().setConversation(conversationId)

        //获取群聊中机器人成员
        val memberList = GroupSettingEngine.getInstance2().getGroupRobotUsers()
        for (user in memberList) {
        }
    }

    override fun refreshParam(): RobotListParam {
        // 用于初始化数据
        WwLog.logWarnDev("RobotGuide","refreshParam")

        // loadMoreParam puts the count of loaded normal robot cells in the first position with the
        // same 200. onDataRefresh uses 0 and 100.
        val param = RobotListParam(0, 200)
        return param
    }

    override fun onBackClick() {
        // 带搜索结果就点击返回，就还原；没有就退出页面
        if (isInSearchMode) {
            isInSearchMode = false
            setEnableLoadMore(true)
            // 切换emptyView
            updateEmptyView(isInSearchMode)
            getAdapter().setDataList(robotItemsCache,false)
            getAdapter().notifyDataSetChanged()
            robotItemsCache.clear()
            getTopBarView().setNoneSearchMode()
            // 重新做topBar的初始化
            initTopBar(getTopBarView())
            return
        }

        super.onBackClick()
    }

    override fun onDataLoaded() {
        WwLog.logWarnDev("RobotGuide","onDataLoaded 888888")
        super.onDataLoaded()
        // The adapter is redrawn after the base class has handled the loaded data.
        getAdapter().notifyDataSetChanged()
    }

    override fun onDataRefresh() {
        super.onDataRefresh()
        WwLog.logWarnDev("RobotGuide","onDataRefresh")
        dataViewModel.refresh(RobotListParam(0, 100))
    }

    override fun initViewModel(): EasyViewModel<RobotListParam, RobotListData> {
        // Robot members are loaded into the engine before the view model is created.
        loadRobotMembers()

        val provider= ViewModelProvider (this)
        // A provider scoped to this fragment returns the same view model instance for this
        // fragment across configuration changes.
        dataViewModel = provider[RobotGuideViewModel::class.java]

        // data2 feeds the top list and searchResult feeds search results; both observers follow
        // this fragment's lifecycle.
        dataViewModel.data2.observe(
            this
        ) { data: RobotListData ->
            onData2Loaded(data)
        }

        dataViewModel.searchResult.observe(
            this
        ) { data: RobotListData ->
            onSearchResultLoaded(data)
        }

        return dataViewModel as EasyViewModel<RobotListParam, RobotListData>
    }

    fun onData2Loaded(data: RobotListData) {
        WwLog.logWarnDev("RobotGuide","onData2Loaded")

        val fullList = ArrayList<ListCell<*>?>()
        val translatedName =  WwUtil.getStringRes(StringRes10.robot_top_list_header)
        val header = SectionHeaderInfo(translatedName)
        fullList.add(SectionHeaderCell(header).setRadiusType(3))
        for (robot in data.robots) {
            // Top-list robots are built with true as RobotCell's second argument, unlike normal
            // and search cells.
            fullList.add(RobotCell(robot,true).setRadiusType(3))
        }
        // Inserting at position 0 places the header and top-list robots above the cells already
        // loaded.
        getAdapter().insertCells(0, fullList)

        scrollToStartProcess(true, LoadMoreDirection.BOTTOM)
    }

    fun onSearchResultLoaded(data: RobotListData) {
        // An empty result shows the search empty view instead of a list.
        if (data.robots.isEmpty()) {
            updateEmptyView(true)
            getAdapter().showEmpty()
            return
        }

        val array = ArrayList<ListCell<*>?>()
        val header = SectionHeaderInfo(WwUtil.getStringRes(StringRes10.robot_search_result_header))
        array.add(SectionHeaderCell(header).setRadiusType(2))
        for (robot in data.robots) {
            array.add(RobotCell(robot,false).setRadiusType(2))
        }
        // Search results replace the whole adapter list, so the normal list survives only in
        // robotItemsCache.
        getAdapter().setDataList(array,false)
        getAdapter().notifyDataSetChanged()
    }

    override fun getOffset(data: RobotListData, fromLoadMore: Boolean): Any {
        // The offset is the adapter's whole item count, including headers and top-list cells.
        val itemCount = getAdapter().getItemCount()
        return itemCount
    }

    override fun loadMoreParam(scrollDirection: LoadMoreDirection): RobotListParam {
        WwLog.logWarnDev("RobotGuide","loadMoreParam")
        val cellList: List<ListCell<*>?> = getAdapter().getDataList()

        // Only normal robot cells count toward the next start, so headers and top-list robots are
        // excluded. For example, a top header, 3 top-list robots, a list header and 200 normal
        // robots give RobotListParam(200, 200).
        val robotCellList:List<ListCell<*>?> = cellList.filter{
            it is RobotCell && !it.isTopList()
        }
        return RobotListParam(robotCellList.size,200)
    }

    override fun createCells(data: RobotListData, isLoadMore: Boolean): MutableList<ListCell<*>?> {
        WwLog.logWarnDev("RobotGuide","createCells isLoadMore",isLoadMore)
        val cellToShowList = ArrayList<ListCell<*>?>()
        // 加载更多时不加首部
        if (!isLoadMore) {
            // 首部
            val translatedName = WwUtil.getStringRes(StringRes10.robot_list_header)
            val header = SectionHeaderInfo(translatedName)
            cellToShowList.add(SectionHeaderCell(header).onBindView { }.setRadiusType(1))
        }
        for (robot in data.robots) {
            cellToShowList.add(RobotCell(robot,false).setRadiusType(1))
        }
        // 刷新数据特殊操作
        if (!isLoadMore) {
            // On refresh, if the adapter already holds top-list robot cells, the existing top list
            // is placed before the new header and robots.
            val cellList: MutableList<ListCell<*>?> = getAdapter().getDataList()
            // If the adapter holds a top header, top robot A, top robot B, then the list header,
            // topListEnd is 2 and cells 0 to 2 are copied ahead of the new cells. With no top-list
            // cell it is -1, and nothing is added.
            val topListEnd = cellList.indexOfLast{
                it is RobotCell && it.isTopList()
            }
            if (topListEnd >= 0) {
                // A copy is taken because subList is a view backed by the adapter's own list.
                cellToShowList.addAll(0, ArrayList(cellList.subList(0, topListEnd + 1)))
            }
        }
        return cellToShowList
    }

    override fun checkNoMore(data: RobotListData, fromLoadMore: Boolean, scrollDirection: LoadMoreDirection): Boolean {
        WwLog.logWarnDev("RobotGuide","checkNoMore",isInSearchMode)
        // In search mode paging always reports no more; otherwise only an empty page ends paging.
        if (isInSearchMode) {
            return true
        }
        return data.robots.isEmpty()
    }

    /**
     * 更新emptyView
     */
    fun updateEmptyView(isSearchModel: Boolean) {
        if (isSearchModel) {
            getEmptyCell().setEmptyStyle { }
        } else {
            getEmptyCell().setEmptyStyle { }
        }
    }

    //region 搜索方法集

    fun searchMode() {
        // The current cells are cached before the list is emptied, so that onBackClick can restore
        // them.
        isInSearchMode = true
        searchKey = ""
        robotItemsCache.clear()
        robotItemsCache.addAll(getAdapter().getDataList())
        setEnableLoadMore(false)
        // 切换emptyView
        updateEmptyView(isInSearchMode)
        getAdapter().showEmpty()
        getTopBarView().setSearchMode(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
            // Each text change stores the key and runs a search, so every edit issues one search.
            override fun afterTextChanged(s: Editable) {
                searchKey = s.toString()
                performSearch()
            }
         })
        getTopBarView().clearSearchKey()

    }

    private fun performSearch() {
        // An empty key clears the list and shows the empty view without asking the view model.
        if (searchKey.isEmpty()) {
            getAdapter().clear()
            updateEmptyView(true)
            getAdapter().showEmpty()
            return
        }
        dataViewModel.search(searchKey)
    }

    //endregion

    companion object {
        /**
         * Held in the companion object, so all instances and the launch helper share one
         * conversation id and one profile map.
         */
        private var conversationId: Long = 0
        private var robotProfiles = HashMap<Long,RobotProfileProtocol.RobotProfile>()

        fun launch(activity: Activity, id: Long) {
            // The id is stored before the activity is started, because the new fragment reads it
            // from here.
            setConversationId(id)
            BaseContentActivity.Companion.start(
                activity,
                RobotGuideListFragment::class.java.name
            )
        }
        fun getRobotProfiles(): HashMap<Long,RobotProfileProtocol.RobotProfile> {
            return robotProfiles
        }
        fun getConversationId(): Long {
            return conversationId
        }
        fun setConversationId(id:Long) {
            conversationId = id
        }
    }
}
