/*
 * Builds the disk home page: a switch tab on top of a ViewPager of child list fragments, a top bar
 * with back, search and create buttons, and a create dropdown. The set of pages and the start page
 * depend on viewModel.isHighVersionCorp. initData must run before initDropdownMenu so
 * collectEnabled is set, and initFragments must run before initViewPager because the pager indexes
 * fragments by position. Tab taps move the pager, and page changes update the tab, so both show
 * the same index. The view model sends file events as ITencentDocEvent to onTencentDocEvent, which
 * opens files or folders, shows file menus or starts the quick-view flow, and reports statistics
 * through SS.
 */
package com.tencent.wework.qydisk.feature.homepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter as i
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.tencent.wework.common.arch.lazyViewModel
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.SwitchTab
import com.tencent.wework.common.views.dropdown.DropdownMenu
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.qydisk.QyDiskLauncher
import com.tencent.wework.qydisk.api.IQyDiskFile
import com.tencent.wework.qydisk.api.IQyDiskMenuHelper
import com.tencent.wework.qydisk.feature.messagedoc.MessageDocListFragment
import com.tencent.wework.qydisk.feature.search.QyDiskSearchFragment
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity
import com.tencent.wework.qydisk.util.QyDiskMoreMenuHelper
import com.tencent.wework.qydisk.view.QyDiskHomePageTabView
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.Application
import unnamed.ColorRes11
import unnamed.DebugLogger
import unnamed.DiskErrorHandler
import unnamed.DrawableRes8
import unnamed.FlutterIntentFactory
import unnamed.FontShiftUtil
import unnamed.ITencentDocEvent
import unnamed.IdRes
import unnamed.LayoutRes7
import unnamed.LiveDataUtil
import unnamed.NetworkStatus
import unnamed.QyDiskFile
import unnamed.QyDiskRequestCodes
import unnamed.StringRes2
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewClickUtil
import unnamed.WwLog

/**
 * Acts as the MenuListener for moreMenuHelper, so file-menu operations report back through
 * onMenuActionResult and onFileMenuAction.
 */
class QyDiskHomePageFragment : SuperFragment(), IQyDiskMenuHelper.MenuListener {

    companion object {
        const val TAG = "QyDiskHomePageFragment"
    }

    /**
     * Tracks the page the pager shows, set in initViewPager and onPageSelected. It stays null
     * until initViewPager runs, so showFragment and hideFragment pass nothing on before then.
     */
    private var currentFragment: SuperFragment? = null
    /**
     * Page list shared with the adapter. Its order must match the tab indices, because a pager
     * position is used directly as an index here.
     */
    private val fragments: MutableList<SuperFragment> = mutableListOf()


    /**
     * Created in initData only when an activity is attached, which is why every use goes through a
     * safe call.
     */
    private var moreMenuHelper: QyDiskMoreMenuHelper? = null

    private lateinit var switchTab: SwitchTab
    private lateinit var viewPager: ViewPager
    private lateinit var viewPagerAdapter: HomePagerAdapter
    private lateinit var docFilterButton: ImageButton
    private lateinit var dropdownMenu: DropdownMenu
    /**
     * Set only for the message-doc tab of a high-version corp. In every other case it stays null
     * and the red-point updates in bindViewModel do nothing.
     */
    private var tabView: QyDiskHomePageTabView? = null

    private val viewModel: QyDiskHomePageViewModel by lazyViewModel(
        this, QyDiskHomePageViewModel::class.java
    )

    /**
     * Read from the corp profile in initData. It decides whether the dropdown gets the
     * collection-sheet item with id 7.
     */
    private var collectEnabled = false

    override fun initLayout(inflater: LayoutInflater?): View? {
        // Inflated without a parent, so the layout params are not resolved against a container.
        mRootView = inflater?.inflate(LayoutRes7.fragment_qy_disk_home_page, null)
        return mRootView
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.catchTpfEvent(this, event)
    }

    override fun onStart() {
        super.onStart()
        WwLog.logDebug(TAG, "onStart: ")
        viewModel.onPageStart()
    }

    override fun onStop() {
        super.onStop()
        WwLog.logDebug(TAG, "onStop: ")
        viewModel.onPageStop()
    }

    override fun onResume() {
        super.onResume()
        //刷新顶部背景色
        updateTopBarColor(false)
        WwLog.logDebug(TAG, "onResume:")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes hidden, updateTopBarColor does nothing; the colour is only
        // repainted on becoming visible.
        updateTopBarColor(hidden)
        WwLog.logDebug(TAG, "onHiddenChanged: $hidden")
    }

    /**
     * No-op when the fragment is detached, because the activity is null.
     */
    private fun updateTopBarColor(hidden: Boolean){
        activity?.apply {
            if (!hidden) {
                getTopBar().setCustomColorAndStatusBar(this, WwUtil.getColorFallback(ColorRes11.top_bar_bg))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound here because they are tied to viewLifecycleOwner, which exists only
        // once the view has been created.
        bindViewModel()
    }

    override fun bindView() {
        super.bindView()
        setTopBar(mRootView.findViewById(IdRes.top_bar))
        switchTab = mRootView.findViewById(IdRes.switch_tab)
        viewPager = mRootView.findViewById(IdRes.view_pager)
        docFilterButton = mRootView.findViewById(IdRes.doc_filter_btn)
    }

    override fun initView() {
        super.initView()

        // initSwitchTab fills the tabs first so initViewPager can select defaultPos on them.
        // initFragments must come before initViewPager, which reads fragments[defaultPos].
        initSwitchTab()

        initFragments()

        initViewPager()

        initTopBar()

        initDocFilterButton()

        initDropdownMenu()
    }

    /**
     * A high-version corp gets two pages and any other corp gets three. Their order must line up
     * with the indices in tabList.
     */
    private fun initFragments() {
        if (viewModel.isHighVersionCorp) {
            fragments.add(MessageDocListFragment.getInstance())
            fragments.add(QyDiskMenuRecentPreviewFragment.getInstance())
        } else {
            fragments.add(QyDiskMenuFragment.getInstance())
            fragments.add(QyDiskRecentPreviewFragment.getInstance())
            fragments.add(QyDiskMyCreatedFragment.getInstance())
        }
    }

    private fun initSwitchTab() {
        // Reads the tab list as it stands at this moment. If it is null or empty, the method
        // returns before any tab view or listener is installed.
        val tabs = viewModel.tabList.value
        if (tabs.isNullOrEmpty()) return
        // The array is sized to the tab count and filled by each tab's own index. An index outside
        // 0 until size throws, and two tabs with the same index leave one slot null.
        val tabItems = arrayOfNulls<QyDiskHomePageTabView>(tabs.size)
        tabs.forEach { tab ->
            val index = tab.getIndex()
            val tabView = QyDiskHomePageTabView(context)
            tabView.setTitle(tab.getName())
            tabView.setTabIndex(tab.getIndex())
            // Only the high-version message-doc tab gets the unread badge binding.
            if (viewModel.isHighVersionCorp && tab.type == SwitchTabType.MESSAGE_DOC) {
                bindTabView(tabView)
            }
            tabItems[index] = tabView
        }

        switchTab.setTabView(tabItems)
        switchTab.visibility = View.VISIBLE
        // Selects 0 for now; initViewPager later moves the selection to the real start page.
        switchTab.setSelectedTab(0)
        switchTab.setTabChangeListener(object : SwitchTab.OnTabChangeListener {
            override fun onTabChanged(preIndex: Int, curIndex: Int) {
                viewPager.currentItem = curIndex
            }

            override fun onTabRepeatedTaped(index: Int) {

            }

            override fun onTabDoubleTaped(index: Int) {

            }

        })

        //设值switchtab的layout
        val height = WwUtil.dpToPxInt(44F)
        // Two tabs get 195dp, or 210dp at font-shift level 4 or above; any other count gets 250dp.
        // For example, two tabs at level 5 give dpToPxInt(210F).
        val width = if (tabs.size == 2) {
            if (FontShiftUtil.getInstance().getLevel() >= 4) {
                WwUtil.dpToPxInt(210F)
            } else {
                WwUtil.dpToPxInt(195F)
            }
        } else {
            WwUtil.dpToPxInt(250F)
        }
        switchTab.layoutParams.width = width
        switchTab.layoutParams.height = height
    }

    private fun initTopBar() {
        val isNative = activity is QyDiskHomePageActivity
        getTopBar().apply {
            // Inside QyDiskHomePageActivity the bar gets a back icon on button 1 and the done text
            // on button 2. Otherwise only the done text is placed, on button 80.
            if (activity is QyDiskHomePageActivity) {
                setButton(
                    1, DrawableRes8.card_icon_disk_back, 0
                )

                setButton(
                    2,
                    0,
                    FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(StringRes2.done)
                )
            } else {
                setButton(
                    80,
                    0,
                    FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(StringRes2.done)
                )
            }

            setButton(
                16, DrawableRes8.card_icon_disk_search, 0
            )
            setButton(
                8, DrawableRes8.card_icon_disk_add, 0
            )
            // Only ids 1, 16 and 8 are handled here, so taps on buttons 2 or 80 do nothing in this
            // listener.
            setOnButtonClickedListener { view, id ->
                when (id) {
                    // 返回按钮
                    1 -> onBackClick()
                    // 搜索按钮
                    16 -> {
                        openSearch()
                    }

                    // 新建按钮
                    8 ->
                        showMoreMenu(view)
                }
            }

            // Connectivity is checked once, while the top bar is set up. The tap handler for the
            // offline dialog is attached only if the device is offline at that moment.
            if(!NetworkStatus.isOnline()){
                setOnTopBarClickListener {
                    ITencentOffice.instance().showOfflineStatusDialog(
                        activity
                    )
                }
            }
        }
    }

    private fun initViewPager() {
        val tabs = viewModel.tabList.value
        // Keeps every page alive off screen, one per tab. A null tab list gives a limit of 0.
        viewPager.offscreenPageLimit = tabs?.size ?: 0
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The pager position is used as a list index, so the size of fragments must cover
                // every tab position.
                currentFragment = fragments[position]
                switchTab.setSelectedTab(position)
                viewModel.onPageChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Uses childFragmentManager, so the pages are nested under this fragment.
        viewPagerAdapter = HomePagerAdapter(childFragmentManager)
        viewPagerAdapter.setFragmentList(fragments)
        viewPager.adapter = viewPagerAdapter

        // A high-version corp starts on its first page, the message-doc list. Other corps start on
        // index 1, which is QyDiskRecentPreviewFragment.
        val defaultPos = if (viewModel.isHighVersionCorp) 0 else 1
        currentFragment = fragments[defaultPos]
        switchTab.setSelectedTab(defaultPos)
        viewPager.currentItem = defaultPos
        // Called directly so the view model learns the start page even when setting currentItem
        // fires no onPageSelected, as when defaultPos is 0 and the pager is already there.
        viewModel.onPageChanged(defaultPos)
    }

    private fun openSearch() {
        activity?.let {
            SS.reportEvent(79505456, "wwdoc_tab_search_click", 1)
            QyDiskSearchFragment.openSearch(it)
        }
    }

    private fun initDocFilterButton() {
        ViewClickUtil.setOnThrottleClickListener(docFilterButton, { }, 300)
    }

    private fun initDropdownMenu() {
        // Uses the same 195dp and 210dp values, and the same font-level rule, as the two-tab
        // switch-tab width.
        val padding = WwUtil.dpToPxInt(if (FontShiftUtil.getInstance().getLevel() >= 4) 210F else 195F)
        dropdownMenu = DropdownMenu(activity, padding)
        val list = mutableListOf<DropdownMenu.ItemData>()
        // The ids 5, 6, 7 and 100 come back as the id in handleMoreMenuItemClick and are passed on
        // to createFileOrFolder.
        list.add(
            DropdownMenu.ItemData(
                DrawableRes8.card_icon_disk_create_doc,
                WwUtil.getStringRes(StringRes2.create_doc),
                5
            )
        )
        list.add(
            DropdownMenu.ItemData(
                DrawableRes8.card_icon_disk_create_sheet,
                WwUtil.getStringRes(StringRes2.create_sheet),
                6
            )
        )
        if (collectEnabled) {
            list.add(
                DropdownMenu.ItemData(
                    DrawableRes8.card_icon_disk_create_collect_sheet,
                    WwUtil.getStringRes(StringRes2.create_collection_sheet),
                    7
                )
            )
        }
        list.add(
            DropdownMenu.ItemData(
                DrawableRes8.card_icon_disk_create_folder,
                WwUtil.getStringRes(StringRes2.create_folder),
                100
            )
        )
        dropdownMenu.setItems(list)
        dropdownMenu.setOnItemClickListener { view, _, _, id ->
            handleMoreMenuItemClick(view, id)
        }
    }

    /**
     * Does nothing unless the host is a SuperActivity. A high-version corp gets the local
     * dropdown; other corps get the view model's plus menu with false.
     */
    private fun showMoreMenu(anchorView: View) {
        val activity = activity
        if (activity is SuperActivity) {
            if (viewModel.isHighVersionCorp) {
                dropdownMenu.show(anchorView)
                SS.reportEvent(79505456, "timeline_plus_click", 1)
            } else {
                viewModel.onShowTcPlusMenuClick(activity, false)
            }
        }
    }

    // 新建菜单项点击响应
    private fun handleMoreMenuItemClick(adapterView: AdapterView<*>?, id: Long) {
        val activity = activity
        if (activity is SuperActivity) {
            // Id 100 also opens the plus menu with true. Execution then continues into
            // createFileOrFolder with the same id.
            if (id.toInt() == 100) {
                viewModel.onShowTcPlusMenuClick(activity, true)
                SS.reportEvent(79505456, "timeline_plus_click_more", 1)
            }
            viewModel.createFileOrFolder(id.toInt(), activity)
            reportTimelinePlusClick(id)
        }
    }

    /**
     * Only ids 5 and 6 are reported, and only for a high-version corp.
     */
    private fun reportTimelinePlusClick(id: Long) {
        if (viewModel.isHighVersionCorp) {
            when (id.toInt()) {
                5 -> SS.reportEvent(79505456, "timeline_plus_click_doc", 1)
                6 -> SS.reportEvent(79505456, "timeline_plus_click_sheet", 1)
            }
        }
    }

    override fun showFragment() {
        super.showFragment()
        // Initialises the document SDK every time the page is shown, before the current child page
        // is told to show.
        ITencentOffice.instance().initTencentDocSDK(WwUtil.APPLICATION)
        WwLog.logDebug(TAG, "showFragment: ")
        currentFragment?.showFragment()
    }

    override fun hideFragment() {
        super.hideFragment()
        WwLog.logDebug(TAG, "hideFragment: ")
        currentFragment?.hideFragment()
    }

    /**
     * Built on the state pager adapter imported as i. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means
     * only the visible page is resumed, and the others stop at STARTED.
     */
    private inner class HomePagerAdapter(fm: FragmentManager) : i(
        fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        /**
         * setFragmentList must be called before the adapter is given to a pager. Otherwise
         * getCount reads an uninitialised lateinit and throws.
         */
        private lateinit var fragmentList: List<Fragment>

        fun setFragmentList(mFragmentList: List<Fragment>) {
            // Holds the same list object as fragments; it is not a copy.
            this.fragmentList = mFragmentList
        }

        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE makes the pager rebuild every page whenever the data set
            // changes.
            return POSITION_NONE
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

    }

    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        collectEnabled = Application.getInstance().GetProfileManager().getCorpInfoBooleanValueByKey("ww303_collectionsheet_entry")
        WwLog.logInfo(TAG,"initData isCollectEnable $collectEnabled")
        // The menu helper and the first data load both need an attached activity. Without one,
        // both are skipped.
        activity?.let {
            moreMenuHelper = QyDiskMoreMenuHelper(it, this)
            viewModel.loadData()
        }
    }


    /**
     * 绑定各种View交互的事件
     */

    private fun bindViewModel() {
        // 监听tab切换事件
        viewModel.currentTab.observe(viewLifecycleOwner, Observer { tab ->
            // 切换Tab后，筛选按钮需要隐藏
            docFilterButton.visibility = View.GONE
            // The red point is hidden while the message-doc tab is selected and shown on every
            // other tab. This only has an effect when tabView is bound.
            if (tab.type == SwitchTabType.MESSAGE_DOC) {
                tabView?.setRedPointVisible(false)
            } else {
                tabView?.setRedPointVisible(true)
            }
            //上报埋点的逻辑
            when (tab.type) {
                //最近预览
                SwitchTabType.RECENT_PREVIEW -> {
                    if (viewModel.isHighVersionCorp) {
                        SS.reportEvent(79505456, "timeline_tab_switch_recent", 1)
                    } else {
                        SS.reportEvent(79505456, "wwdoc_tab_recent_tab_click", 1)
                    }

                }
                //全部
                SwitchTabType.MENU_RECENT_PREVIEW -> {
                    if (viewModel.isHighVersionCorp) {
                        SS.reportEvent(79505456, "timeline_tab_switch_all", 1)
                    } else {
                        SS.reportEvent(79505456, "wwdoc_tab_all_tab_click", 1)
                    }
                }

                //消息文件
                SwitchTabType.MESSAGE_DOC -> {
                    if (viewModel.isHighVersionCorp) {
                        SS.reportEvent(79505456, "timeline_tab_switch_rele", 1)
                    }
                }
                //我创建的
                SwitchTabType.MY_CREATED -> {
                    SS.reportEvent(79505456, "wwdoc_tab_mycreation", 1)
                }
                else -> {

                }
            }
        })

        // 监听文件相关事件
        LiveDataUtil.observeNonNull(viewModel.tcDocEvent, viewLifecycleOwner, this::onTencentDocEvent)
    }

    private fun bindTabView(tabView: QyDiskHomePageTabView) {
        this.tabView = tabView
        tabView.setRedPointVisible(false)
        // Updates the badge from LiveData for as long as the view lifecycle is active.
        viewModel.messageDocUnreadNumber.observe(
            viewLifecycleOwner,
            Observer { count -> tabView.setUnreadNumber(count) })
        // Asks for the count after the observer is attached, so the result reaches the badge.
        viewModel.getUnreadNumber()
    }

    private fun reportRecentFileOpen(diskFile: QyDiskFile) {
        // The first matching flag picks the event name, and a file that matches none falls back to
        // the doc name.
        val path = when {
            diskFile.isTencentDoc -> "wwdoc_tab_open_doc"
            diskFile.isTencentDocSheet -> "wwdoc_tab_open_sheet"
            diskFile.isCollectSheet -> "wwdoc_tab_open_collect"
            diskFile.isDocumentFile -> "wwdoc_tab_open_slides"
            diskFile.isVideoFile -> "wwdoc_tab_open_mind"
            diskFile.isAudioFile -> "wwdoc_tab_open_flow"
            else -> "wwdoc_tab_open_doc"
        }

        SS.reportEvent(79505456, path, 1)
    }

    private fun onTencentDocEvent(event: ITencentDocEvent) {
        // The tab type is read from currentTab at the time of the event. It is null when no tab
        // has been emitted yet, and then neither preview branch applies.
        if (event is ITencentDocEvent.OpenFile) { // 点击文件，打开文件
            fun extractTag(): SwitchTabType? {
                return viewModel.currentTab.value?.type
            }

            DebugLogger.trace("wDebug")
            // A directory opens its folder view with its spaceId and fileId, whichever tab is
            // selected.
            if (event.file.isDirectory) {
                QyDiskLauncher.jumpToFlutterFolderWithFather(
                    WwUtil.getTopActivity(),
                    event.file.spaceId,
                    event.file.fileId
                )
            } else {
                //只有最近和全部目录能进入到阅读的情况
                val isRecentPreview = extractTag() == SwitchTabType.RECENT_PREVIEW
                val isMenuPreview = extractTag() == SwitchTabType.MENU_RECENT_PREVIEW
                // Reading-duration reporting starts only when the file is opened from the recent
                // or menu-recent tab.
                if (isRecentPreview || isMenuPreview) {
                    //点击文件-阅读时长上报
                    viewModel.startReportDuration()
                }
                if (isRecentPreview) {
                    //最近最近界面打开文件
                    reportRecentFileOpen(event.file)
                } else if (isMenuPreview) {
                    //全部界面打开文件
                    SS.reportEvent(79505456, "timeline_recent_click_files", 1)
                }
                openFile(event.file)
            }
        } else if (event is ITencentDocEvent.ShowFileMenu) { // 点击“...”出现文件操作菜单
            fun extractTag(): SwitchTabType? {
                return viewModel.currentTab.value?.type
            }

            // True for either preview tab. This flag is passed to the helper to choose the menu
            // variant.
            val isRecentPreview =
                extractTag() == SwitchTabType.RECENT_PREVIEW || extractTag() == SwitchTabType.MENU_RECENT_PREVIEW
            moreMenuHelper?.showFileMenu(event.file, isRecentPreview)
        } else if (event is ITencentDocEvent.LongClick) {  // 长按 出现文件操作菜单
            fun extractTag(): SwitchTabType? {
                return viewModel.currentTab.value?.type
            }

            val isRecentPreview =
                extractTag() == SwitchTabType.RECENT_PREVIEW || extractTag() == SwitchTabType.MENU_RECENT_PREVIEW
            moreMenuHelper?.showFileMenu(event.file, isRecentPreview)
            // The extra click report is sent only from the menu-recent tab.
            if (extractTag() == SwitchTabType.MENU_RECENT_PREVIEW) {
                SS.reportEvent(79505456, "timeline_recent_click_menu", 1)
            }
        } else if (event is ITencentDocEvent.FileAction) { // 响应切换
            // Each navigation target starts its own screen and reports its own click event.
            // Actions not listed here are ignored.
            when (event.action) {
                MenuItem.MY_SPACE -> {
                    DiskErrorHandler.jumpToMySpace()
                    SS.reportEvent(79505456, "wwdoc_tab_all_tab_my_file_click", 1)
                    SS.reportActive(79505456, "wedrive_active_mobile", 1)
                }
                MenuItem.SHARED_SPACE -> {
                    WwUtil.startActivityDefault(QyDiskLauncher.createDiskMainIntent())
                    SS.reportEvent(79505456, "wwdoc_tab_all_tab_share_space_click", 1)
                    SS.reportActive(79505456, "wedrive_active_mobile", 1)
                }

                MenuItem.MY_COLLECTION -> {
                    WwUtil.startActivityDefault(QyDiskFlutterActivity.buildIntent(WwUtil.getTopActivity(), 1300015))
                    SS.reportEvent(79505456, "wwdoc_tab_all_tab_collection_click", 1)
                }
                else -> {}
            }
        } else if (event is ITencentDocEvent.GlobalMenuAction) {
            // When the factory returns no intent, nothing starts and no result is ever delivered.
            val intent = FlutterIntentFactory.getInstance().obtainIntentForAddQuickView()
            if (intent != null) {
                startActivityForResult(intent, QyDiskRequestCodes.getAddQuickViewRequestCode())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the quick-view request code is handled; other results go no further than the
        // superclass.
        if (QyDiskRequestCodes.getAddQuickViewRequestCode() == requestCode) {
            handleFileActivityResult(resultCode, data)
        }
    }

    private fun handleFileActivityResult(resultCode: Int, data: Intent?) {
        // A cancelled or failed result is ignored without any message.
        if (resultCode == Activity.RESULT_OK) {
            // 成功返回
            ToastUtil.showToastResourceWithDuration(StringRes2.custom_success, Toast.LENGTH_SHORT)
            viewModel.onTypeViewChanged()
        }
    }

    private fun openFile(dd: QyDiskFile) {
        // Passes the current createFileTypeList value, which is null until the view model has
        // emitted it.
        DiskErrorHandler.checkPermissionAndOpen(
            activity,
            dd,
            viewModel.createFileTypeList.value,
            264,
            false,
            false,
            null
        )
    }

    override fun onMenuActionResult(iOperateMsgId: Int, errcode: Int, errmsg: String, ddFile: IQyDiskFile, data: Intent?) {
        // A zero errcode triggers three view-model refreshes. Any other code is ignored here.
        if (errcode == 0) {
            viewModel.onTypeViewChanged()
            viewModel.refreshFileList()
            viewModel.refreshTabData()
        }
    }

    override fun onFileMenuAction(type: Int, ddFile: IQyDiskFile) {
    }

}
