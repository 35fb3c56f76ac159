/*
 * Hosts the face beauty, filter and pendant settings panel as a view bound to a stateful view
 * model. The view model pushes state into the @VMProperty methods: item lists, current types and
 * levels, download progress, red dot paths and the lite or weighted mode. Those methods store it
 * in local fields and repaint the adapters, seek bars and tabs. User actions such as item clicks,
 * tab clicks, seek progress and switch toggles go back out through viewModel.handle as numbered
 * commands with Variant payloads. selectMenuIndex is the shared state that decides which list,
 * slider and highlight are live, and onFinishInflate must run before any method that touches
 * binding or the adapters.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.components.reddot.RedDotView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.mediaprocess.view.BeautyDownloadCircleProgress
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.GlideLoader
import com.tencent.wemeet.sdk.util.ImageTarget
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setChecked
import com.tencent.wemeet.sdk.view.setOnUserCheckedChangedListener
import unnamed.AiSettingsViewBinding
import unnamed.ColorRes
import unnamed.ColorResolver
import unnamed.DrawableRes
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.MediaProcessHost
import unnamed.StringRes

/**
 * The panel is a ConstraintLayout whose children come from the inflated layout. It acts as its own
 * click listener for the tab labels and reset buttons handled in onClick.
 */
@WemeetModule(name = "media_process")
class AiSettingsView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView, View.OnClickListener {

    /**
     * One cell of a beauty, filter or pendant list, built in updateWeightBeautyInfo. type is the
     * key used for selection, icon lookup and download state. showType tells the adapter which
     * icon map and click command to use. level and iconPath are mutable, but
     * updateWeightBeautyInfo fills level with 0 and gives an empty iconPath to beauty and filter
     * items.
     */
    open class BeautyItem(
        val type: Long,
        val maxValue: Int,
        val minValue: Int,
        val title: String,
        var level: Int,
        var iconPath: String,
        var inUse: Boolean,
        var showType: Int, // 1:美颜  2:滤镜  3:挂件
        var showTips: Boolean = false,
        var tipsContent: String = "",
        var pendantEnable: Boolean = true
    )

    /**
     * Download state for one pendant type, stored in pendantDownInfos by updateDownloadProgress
     * and read only when a pendant cell (showType 3) is bound.
     */
    data class PendantDownInfo(
        val isDownloading: Boolean,
        val isDownloadNeed: Boolean,
        val downloadProgress: Double,
    )

    /**
     * The view model is resolved by the app id passed here; the number is used as given.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.ofApp(51)

    /**
     * The three item lists are replaced wholesale by updateWeightBeautyInfo and handed to the
     * matching adapter; they are unset until that first call.
     */
    private lateinit var mBeautyList: java.util.ArrayList<BeautyItem>
    private lateinit var mFilterList: java.util.ArrayList<BeautyItem>
    private lateinit var mPendantList: java.util.ArrayList<BeautyItem>
    /**
     * Assigned in onFinishInflate; every method that reads binding must run after inflation.
     */
    lateinit var binding: AiSettingsViewBinding
        private set
    private lateinit var mBeautyAdapter: BeautyItemAdapter
    private lateinit var mFilterAdapter: BeautyItemAdapter
    private lateinit var mPendantAdapter: BeautyItemAdapter
    /**
     * Set by getBeautyFilterVersion; it decides whether seek bar helpers read the single lite
     * slider or the per-tab weighted sliders.
     */
    var inLiteVersion = false
        private set
    /**
     * Cleared on configuration change so the next onLayout re-applies the stored levels to the
     * sliders and moves the value labels after the new measurement.
     */
    private var layoutInitialized = false
    /**
     * Currently selected beauty type, changed by an item click or updateWeightBeautyLevel, and
     * sent with every weighted beauty level change. Type 0 hides the beauty slider in
     * refreshMenuState.
     */
    private var weightBeautyType: Long = 1
    /**
     * Lite level is used as the raw slider progress, so 50 means progress 50 on
     * seekBeautyLevelSimple.
     */
    private var liteBeautyLevel: Int = 50
    /**
     * Weighted level is stored on a 0–10 scale and turned into progress as level * max / 10; with
     * max 100 the default 6 becomes progress 60.
     */
    private var weightBeautyLevel: Int = 6
    private var weightBeautyIsDefault = true
    /**
     * The active tab. It decides the slider, the highlight rule in onBindViewHolder, which list is
     * visible and whether download updates repaint the pendant list.
     */
    private var selectMenuIndex = BeautyType.Beauty
    /**
     * Writing through this property repaints the menu at once, whereas onClick writes
     * selectMenuIndex directly and calls refreshMenuState itself.
     */
    internal var selectBeautyType: BeautyType
        get() = selectMenuIndex
        set(value) {
            selectMenuIndex = value
            refreshMenuState()
        }
    /**
     * Last switch state reported by the view model; compared before touching the checkbox so a
     * repeated report does nothing.
     */
    private var totalSwitchOpen = true
    /**
     * Tab flags default to true and are overwritten only when updateWeightBeautyInfo receives the
     * matching key. resetTypeIfHidden uses the first two to move off a hidden tab.
     */
    private var showFilterTab = true
    private var showPendantTab = true
    private var showPendantList = true
    /**
     * Keyed by pendant type. Entries are added or replaced by updateDownloadProgress and are never
     * removed here.
     */
    private var pendantDownInfos: MutableMap<Long, PendantDownInfo> = mutableMapOf()
    //是否是前置摄像头，默认true
    private var cameraFrontFlag = true

    @VMProperty(name = 100337)
    fun onBeautyMenuTabSelect(tabIndex: Int) {

    }

    /**
     * Label, icon and layout are required and throw on a layout that lacks them, while the
     * selection mark, in-use dot, download badge and progress ring may be absent, so every use of
     * those goes through ?.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(IdRes.ivBeautyListPic)!!
        val title: TextView = view.findViewById(IdRes.tvBeautyListTxt)!!
        val itemLayout: ViewGroup = view.findViewById(IdRes.clBeautyistLayout)!!
        val selectedIcon: ImageView? = view.findViewById(IdRes.ivBeautyListSelected)
        val indicator: View? = view.findViewById(IdRes.vBeautyListInUse)
        val badge: ImageView? = view.findViewById(IdRes.ivBeautyListDownload)
        val progress: BeautyDownloadCircleProgress? = view.findViewById(IdRes.pbBeautyListDownload)
    }

    /**
     * One adapter class serves all three lists. It is inner so its bind code can read the panel's
     * selected types and tab and call the view model directly.
     */
    inner class BeautyItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        /**
         * Must be set through setData before the RecyclerView asks for getItemCount, or the
         * lateinit read throws.
         */
        @set:JvmName("assignData")
        lateinit var data: List<BeautyItem>

        /**
         * Built-in beauty icons for types 0 to 22; a type outside this range falls back to
         * icBeauty1 in onBindViewHolder.
         */
        private var beautyIconResMap: Map<Int, Int> = mapOf(
            0 to DrawableRes.icBeauty0,
            1 to DrawableRes.icBeauty1,
            2 to DrawableRes.icBeauty2,
            3 to DrawableRes.icBeauty3,
            4 to DrawableRes.icBeauty4,
            5 to DrawableRes.icBeauty5,
            6 to DrawableRes.icBeauty6,
            7 to DrawableRes.icBeauty7,
            8 to DrawableRes.icBeauty8,
            9 to DrawableRes.icBeauty9,
            10 to DrawableRes.icBeauty10,
            11 to DrawableRes.icBeauty11,
            12 to DrawableRes.icBeauty12,
            13 to DrawableRes.icBeauty13,
            14 to DrawableRes.icBeauty14,
            15 to DrawableRes.icBeauty15,
            16 to DrawableRes.icBeauty16,
            17 to DrawableRes.icBeauty17,
            18 to DrawableRes.icBeauty18,
            19 to DrawableRes.icBeauty19,
            20 to DrawableRes.icBeauty20,
            21 to DrawableRes.icBeauty21,
            22 to DrawableRes.icBeauty22,
        )

        /**
         * Built-in filter icons for types 0 to 17; any other type falls back to icFilter1.
         */
        private var filterIconResMap: Map<Int, Int> = mapOf(
            0 to DrawableRes.icFilter0,
            1 to DrawableRes.icFilter1,
            2 to DrawableRes.icFilter2,
            3 to DrawableRes.icFilter3,
            4 to DrawableRes.icFilter4,
            5 to DrawableRes.icFilter5,
            6 to DrawableRes.icFilter6,
            7 to DrawableRes.icFilter7,
            8 to DrawableRes.icFilter8,
            9 to DrawableRes.icFilter9,
            10 to DrawableRes.icFilter10,
            11 to DrawableRes.icFilter11,
            12 to DrawableRes.icFilter12,
            13 to DrawableRes.icFilter13,
            14 to DrawableRes.icFilter14,
            15 to DrawableRes.icFilter15,
            16 to DrawableRes.icFilter16,
            17 to DrawableRes.icFilter17,
        )

        /**
         * Each holder inflates the shared item layout without attaching it, leaving attachment to
         * the RecyclerView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutRes.beautyItemLayout, parent, false)
        )

        // 根据 item 的 type 找到 position
        fun findTypeIndex(type: Long): Int {
            // Linear scan that returns the first index whose type matches, or -1 when there is
            // none, including when the list is empty. updateDownloadProgress relies on -1 to skip
            // types that are not shown.
            for ((index, item) in data.withIndex()) {
                if (item.type == type) {
                    return index
                }
            }
            return -1
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

            // Binding resolves the icon, title, in-use dot, download badge, click action and
            // selection colour from the item and the panel's current state. Every bind sets each
            // of these, so a recycled holder keeps nothing from its last item.
            val item = data[position]
            val type = item.type.toInt()
            val showType = item.showType
            // Choose a built-in drawable by showType. For example, a beauty item of type 5 gets
            // icBeauty5 and a filter of type 30 gets icFilter1. A pendant gets icBeauty0 only for
            // type 0 and 0 for any other type, which sends it to the file loader below.
            val id = when (showType) {
                1 -> {
                    beautyIconResMap[type] ?: DrawableRes.icBeauty1
                }

                2 -> {
                    filterIconResMap[type] ?: DrawableRes.icFilter1
                }

                3 -> {
                    when (type) {
                        0 -> DrawableRes.icBeauty0
                        else -> 0
                    }
                }

                else -> {
                    0
                }
            }
            // An id of 0 means no bundled drawable applies, so the icon is loaded from the local
            // file at iconPath by prefixing the file scheme.
            if (id != 0) {
                holder.icon.setImageResource(id)
            } else {
                // runCatching only covers exceptions thrown while starting the load call; a
                // failure is logged at level 6 and leaves the old image in place.
                val result = runCatching {
                    val url = "file://" + item.iconPath
                    GlideLoader.loadImage(context, url, ImageTarget(holder.icon, 0))
                }

                result.onFailure {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "fetch icon_path fail -> $it", null,
                        "unknown_file", "unknown_method", 0
                    )
                }
            }

            // INVISIBLE rather than GONE keeps the cell's size the same whether or not the item is
            // in use.
            holder.indicator?.visibility = if (item.inUse) View.VISIBLE else View.INVISIBLE
            // Type 0 always shows the default title string instead of the title sent by the view
            // model, whatever its showType.
            if (item.type.toInt() == 0) {
                if (item.showType == 1) {
                    holder.title.text = resources.getString(StringRes.defaultTypeTitle)
                } else {
                    holder.title.text = resources.getString(StringRes.defaultTypeTitle)
                }
            } else {
                holder.title.text = item.title
            }

            // Download badge and progress ring apply only to pendant cells that have an entry. Any
            // other cell hides both, which also clears what a recycled holder last showed.
            val pendantDownInfo = if (item.showType == 3) pendantDownInfos[item.type] else null
            if (pendantDownInfo != null) {
                val isDownloading = pendantDownInfo.isDownloading

                holder.badge?.visibility = if (pendantDownInfo.isDownloadNeed) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                holder.progress?.visibility = if (isDownloading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                if (isDownloading) {
                    holder.progress?.setProgress(pendantDownInfo.downloadProgress)
                }
            } else {
                holder.badge?.visibility = View.GONE
                holder.progress?.visibility = View.GONE
            }

            // The click handler captures this item. It records the new type locally first, then
            // sends the command, then repaints the whole list so the old and new selected cells
            // both update without waiting for the view model to echo the type.
            holder.itemLayout.setOnClickListener {
                when (item.showType) {
                    1 -> { // 美颜
                        val map = Variant.newMap()
                        map["beauty_current_type"] = item.type // Long - 美颜类型
                        map["is_user_action"] = true
                        // Stored before the command so the rebind triggered just below highlights
                        // the clicked cell.
                        weightBeautyType = item.type
                        viewModel.handle(20, map)
                        mBeautyAdapter.notifyDataSetChanged()
                    }

                    2 -> { // 滤镜
                        val map = Variant.newMap()
                        map["filter_current_type"] = item.type // Long - 滤镜类型
                        map["is_user_action"] = true
                        filterType = item.type
                        viewModel.handle(18, map)
                        mFilterAdapter.notifyDataSetChanged()
                    }

                    3 -> { // 挂件
                        val map = Variant.newMap()
                        map["pendant_current_type"] = item.type // Long - 挂件类型
                        map["is_user_action"] = true
                        map["pendant_enable"] = item.pendantEnable // boolean - 挂件功能是否可用
                        map["show_tips"] = item.showTips // boolean - 是否弹窗提醒
                        pendantType = item.type
                        viewModel.handle(22, map)
                        mPendantAdapter.notifyDataSetChanged()
                        // The pendant tips banner is shown or hidden right away from this item's
                        // own tips flag and text.
                        onPendantTipsListener?.invoke(item.showTips, item.tipsContent)
                    }
                }
            }

            // A cell is highlighted only when the list it belongs to matches the active tab and
            // its type equals that tab's stored type. Lists of other tabs therefore render
            // unselected even if their stored type matches.
            val selected =
                (selectMenuIndex == BeautyType.Beauty && weightBeautyType == item.type)
                        || (selectMenuIndex == BeautyType.Filter && filterType == item.type)
                        || (selectMenuIndex == BeautyType.Pendant && pendantType == item.type)
            holder.title.setTextColor(
                ColorResolver.getColor(context, if (selected) ColorRes.selectedText else ColorRes.normalText)
            )
            holder.selectedIcon?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            if (selected) {
                holder.selectedIcon?.setImageResource(
                    if (selectMenuIndex == BeautyType.Filter) DrawableRes.icFilterSelected else DrawableRes.icSelected
                )
            }

            // Each rebind of the selected pendant cell, for example after notifyDataSetChanged,
            // re-applies that pendant's tips. This keeps the banner in step with the selection
            // after a repaint.
            if (selectMenuIndex == BeautyType.Pendant && pendantType == item.type) {
                onPendantTipsListener?.invoke(item.showTips, item.tipsContent)
            }
        }

        /**
         * Set only on the pendant adapter in onFinishInflate; the other two adapters leave it
         * null, so their calls do nothing.
         */
        private var onPendantTipsListener: ((showTips: Boolean, tipsContent: String) -> Unit)? = null

        fun setOnPendantTipsListener(cb: (showTips: Boolean, tipsContent: String) -> Unit) {
            onPendantTipsListener = cb
        }

        /**
         * Reads the lateinit data, so it throws if setData has not been called yet.
         */
        override fun getItemCount(): Int = data.size

        /**
         * Stores the list without notifying; the caller repaints through refreshMenuState
         * afterwards.
         */
        fun setData(data: List<BeautyItem>) {
            this.data = data
        }
    }

    /**
     * Switches between the lite layout, with one slider and the extra lite-only view, and the
     * weighted layout with tabs and lists. Only the weighted branch sends command 28. Both
     * branches leave layoutInitialized untouched, so slider positions set by an earlier onLayout
     * stay until the next layout reset.
     */
    @VMProperty(name = 100329)
    fun getBeautyFilterVersion(isLite: Boolean) {
        inLiteVersion = isLite
        if (inLiteVersion) {
            binding.inBeautyVersionLiteLayout.root.visibility = VISIBLE
            binding.inBeautyVersionWeightLayout.root.visibility = GONE
            binding.liteOnlyView.visibility = VISIBLE
            binding.inImmersiveToolsBox.root.visibility = GONE
        } else {
            binding.inBeautyVersionLiteLayout.root.visibility = GONE
            binding.inBeautyVersionWeightLayout.root.visibility = VISIBLE
            viewModel.handle(28)
        }

        // The total switch and its label exist only in weighted mode.
        binding.tvTotalSwitch.visibility = if (inLiteVersion) GONE else VISIBLE
        binding.cbTotalSwitch.visibility = if (inLiteVersion) GONE else VISIBLE
    }

    /**
     * Each key is optional and updates only its own pair. The same path goes to the tab label in
     * the weighted layout and to the matching dot in the immersive tool box, so both always show
     * the same red dot state.
     */
    @VMProperty(name = 100340)
    fun onBindRedDotInfo(map: Variant.Map) {
        if (map.has("beauty_red_dot_path")) {
            binding.inBeautyVersionWeightLayout.ivBeginTimeLabel.setRedDotPath(map.getString("beauty_red_dot_path"))
            binding.inImmersiveToolsBox.beautyRedDot.setRedDotPath(map.getString("beauty_red_dot_path"))
        }

        if (map.has("filter_red_dot_path")) {
            binding.inBeautyVersionWeightLayout.ivBeginFilterLabel.setRedDotPath(map.getString("filter_red_dot_path"))
            binding.inImmersiveToolsBox.filterRedDot.setRedDotPath(map.getString("filter_red_dot_path"))
        }

        if (map.has("pendant_red_dot_path")) {
            binding.inBeautyVersionWeightLayout.ivBeginPendantLabel.setRedDotPath(map.getString("pendant_red_dot_path"))
            binding.inImmersiveToolsBox.pendantRedDot.setRedDotPath(map.getString("pendant_red_dot_path"))
        }
    }

    /**
     * Tab clicks move selectMenuIndex, repaint, report the new tab's int value with command 39,
     * and clear the tab's red dot by clicking it. The reset buttons send command 27 with an empty
     * map.
     */
    override fun onClick(v: View) {
        when (v.id) {
            IdRes.btnLiteReset -> {
                val map = Variant.newMap()
                viewModel.handle(27, map)
            }

            // setListVisible here repeats the visible state refreshMenuState already set for this
            // tab; the red dot click follows so it runs after the tab is shown.
            IdRes.tvBeginBeautyLabel -> {
                selectMenuIndex = BeautyType.Beauty
                refreshMenuState()
                viewModel.handle(39, Variant.ofInt(selectMenuIndex.type))
                setListVisible()
                performRedDotClick(binding.inBeautyVersionWeightLayout.ivBeginTimeLabel)
            }

            IdRes.tvBeginFilterLabel -> {
                selectMenuIndex = BeautyType.Filter
                refreshMenuState()
                viewModel.handle(39, Variant.ofInt(selectMenuIndex.type))
                setListVisible()
                performRedDotClick(binding.inBeautyVersionWeightLayout.ivBeginFilterLabel)
            }

            // The pendant tab sends command 38 before reporting the tab and repaints only after
            // both. It then keeps the shared list container hidden, matching the state
            // refreshMenuState sets for this tab.
            IdRes.tvBeginPendantLabel -> {
                selectMenuIndex = BeautyType.Pendant
                viewModel.handle(38)
                viewModel.handle(39, Variant.ofInt(selectMenuIndex.type))
                refreshMenuState()
                binding.inBeautyVersionWeightLayout.listContainer.visibility = View.GONE
                performRedDotClick(binding.inBeautyVersionWeightLayout.ivBeginPendantLabel)
            }

            // The weighted reset is ignored unless the beauty tab is active, since the button is
            // hidden on the other tabs by refreshMenuState.
            IdRes.tvResetBeauty -> if (selectMenuIndex == BeautyType.Beauty) {
                val map = Variant.newMap()
                viewModel.handle(27, map)
            }

            // The settings button forwards command 42 with no payload.
            IdRes.btnSetting -> viewModel.handle(42)
        }
    }

    /**
     * Grid or row layout depends on orientation, so the layout managers are rebuilt.
     * layoutInitialized is then cleared and a layout requested so onLayout re-places the slider
     * labels for the new width.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let { updateLayoutManagers(it) }
        layoutInitialized = false
        requestLayout()
    }

    /**
     * Setup order matters here: binding first, then layout managers, which read binding, then the
     * adapters. Filter and pendant lists start hidden until refreshMenuState picks a tab.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AiSettingsViewBinding.bind(this)

        (getActivity() as? UserFaceBeautyActivity)?.setAiSettingsView(this)

        // Chooses grid or horizontal row from the orientation at inflate time;
        // onConfigurationChanged repeats this later.
        updateLayoutManagers(resources.configuration)

        mBeautyAdapter = BeautyItemAdapter()
        binding.inBeautyVersionWeightLayout.rvBeauty.adapter = mBeautyAdapter
        mFilterAdapter = BeautyItemAdapter()
        binding.inBeautyVersionWeightLayout.rvFilter.adapter = mFilterAdapter
        binding.inBeautyVersionWeightLayout.rvFilter.setVisibility(View.GONE)
        mPendantAdapter = BeautyItemAdapter()
        // Only the pendant adapter reports tips, and it drives the banner through showPendantTips.
        mPendantAdapter.setOnPendantTipsListener { showTips, tipsContent ->
            showPendantTips(showTips, tipsContent)
        }
        binding.inBeautyVersionWeightLayout.rvPendant.adapter = mPendantAdapter
        binding.inBeautyVersionWeightLayout.rvPendant.setVisibility(View.GONE)
        // With no item animator, the frequent notifyItemChanged calls from download progress
        // redraw the cell in place instead of running a change animation.
        binding.inBeautyVersionWeightLayout.rvPendant.itemAnimator = null

        // Camera switch clicks are throttled to one per 1000 ms and ask for reporting through
        // is_need_report.
        binding.ivSwitchCamera.setOnThrottleClickListener(1000) {
            val map = Variant.newMap()
            map["is_need_report"] = true
            viewModel.handle(24, map)
        }

        binding.inBeautyVersionLiteLayout.btnLiteReset.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvBeginBeautyLabel.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvBeginFilterLabel.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvBeginPendantLabel.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvResetBeauty.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.btnSetting.setOnClickListener(this)

        // Only user-driven changes are forwarded with command 25; programmatic updates from
        // onWeightBeautyOpenOrClose go through setChecked instead.
        binding.cbTotalSwitch.setOnUserCheckedChangedListener { _, isChecked ->
            val value = Variant.ofBoolean(isChecked)
            viewModel.handle(25, value)
        }
    }

    /**
     * The red dot setup is posted to run after the current message, and its path is set only if
     * that view has its own view model attached by then. The rest reads the launching intent for
     * an initial tab.
     */
    override fun onViewModelAttached(viewModel: StatefulViewModel) {
        super.onViewModelAttached(viewModel)

        post {
            binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.setRedDotBackgroundResource(DrawableRes.bgRedDot)
            if (binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.isViewModelAttached()) {
                binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.setRedDotPath(
                    "setting://app.inmeeting.setting.beauty_tab.pendant"
                )
            }
        }

        val activity = getActivity()
        val data = activity.intent.extras?.toVariant()

        // 取出传入的美颜·滤镜·挂件等 tab
        if (data?.has("lab") == true) {
            // lab arrives as a string. Integer.valueOf throws on a missing or non-numeric value,
            // which is caught and logged at level 3 so the tab stays as it was.
            try {
                val lab = Integer.valueOf(data.getString("lab"))
                updateEnterTab(lab)
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "lab is error:$e", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Stores the default flag and repaints only the first beauty cell, and only while the beauty
     * tab is active.
     */
    @VMProperty(name = 100331)
    fun onWeightBeautyIsUseDefaultValue(isDefault: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isdefault = $isDefault", null, "unknown_file", "unknown_method", 0)
        weightBeautyIsDefault = isDefault
        if (selectMenuIndex == BeautyType.Beauty) {
            mBeautyAdapter.notifyItemChanged(0)
        }
    }

    /**
     * Reads is_switch_on, logs it with the stored and on-screen states, and changes the checkbox
     * only when the reported value differs from totalSwitchOpen.
     */
    @VMProperty(name = 100327)
    fun onWeightBeautyOpenOrClose(map: Variant.Map) {

        val isopen = map["is_switch_on"].asBoolean()
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "isopen = $isopen" + "  mTotalSwitchIsOpen =  ${totalSwitchOpen}" + "  cbTotalSwitch = ${binding.cbTotalSwitch.isChecked}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        if (totalSwitchOpen != isopen) {
            totalSwitchOpen = isopen
            binding.cbTotalSwitch.setChecked(isopen, false)
        }
    }


    /**
     * Updated only by updateImmersiveMode when the context is a MediaProcessHost.
     */
    internal var immersive = true
    /**
     * Returns the last value pushed through updateCameraFrontFlag, true until then.
     */
    fun isCameraFront(): Boolean {
        return cameraFrontFlag
    }

    /**
     * Lite mode always measures its single slider. Weighted mode measures the slider of the active
     * tab and returns 0 on the pendant tab, which has no slider; the next two helpers follow the
     * same rule.
     */
    private fun getSeekBarWidth(): Int {
        return if (inLiteVersion) {
            binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.width
        } else {
            if (selectMenuIndex == BeautyType.Beauty) {
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.width
            } else if (selectMenuIndex == BeautyType.Filter) {
                binding.inBeautyVersionWeightLayout.seekFilterLevel.width
            } else 0
        }
    }

    private fun getSeekBarLeft(): Int {
        return if (inLiteVersion) {
            binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.left
        } else {
            if (selectMenuIndex == BeautyType.Beauty) {
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.left
            } else if (selectMenuIndex == BeautyType.Filter) {
                binding.inBeautyVersionWeightLayout.seekFilterLevel.left
            } else 0
        }
    }

    private fun getSeekBarMax(): Int {
        return if (inLiteVersion) {
            binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.max
        } else {
            if (selectMenuIndex == BeautyType.Beauty) {
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.max
            } else if (selectMenuIndex == BeautyType.Filter) {
                binding.inBeautyVersionWeightLayout.seekFilterLevel.max
            } else 0
        }
    }

    /**
     * Unlike the other helpers this does not depend on the tab, because each mode has one value
     * label.
     */
    private fun getSeekTextWidth(): Int {
        return if (inLiteVersion) {
            binding.inBeautyVersionLiteLayout.seekTextSimple.width
        } else {
            binding.inBeautyVersionWeightLayout.seekText.width
        }
    }

    /**
     * Writes the number into the label of the current mode and moves it above the thumb.
     */
    fun updateSeekText(progress: Int) {
        if (!inLiteVersion) {
            binding.inBeautyVersionWeightLayout.seekText.text = progress.toString()
            positionSeekText(binding.inBeautyVersionWeightLayout.seekText, progress)
        } else {
            binding.inBeautyVersionLiteLayout.seekTextSimple.text = progress.toString()
            positionSeekText(binding.inBeautyVersionLiteLayout.seekTextSimple, progress)
        }
    }

    /**
     * Places the label centred over the thumb. The slider is taken to have 16 dp of padding on
     * each side, so the track is width − 2·pad long. For example, with pad 48 px, width 600, max
     * 100 and progress 50, sub = 504/100·50 = 252 and x = seekLeft − labelWidth/2 + 48 + 252.
     */
    fun positionSeekText(seekText: TextView, progress: Int) {
        val dp = DimenUtil.dp2px(16.0f)
        var sub: Float

        var left: Float
        // The filter slider positions by progress − 1. setSeekTextVisibility passes filter
        // progress + 1, so a filter slider at 30 shows "31" but is placed at 30.
        if (!inLiteVersion && selectMenuIndex == BeautyType.Filter) {
            sub =
                (getSeekBarWidth() - dp * 2).toFloat() / getSeekBarMax() * (progress - 1)
            // Label width is halved with integer division, so an odd width is rounded down before
            // the float conversion.
            left = (getSeekBarLeft() - getSeekTextWidth() / 2 + dp).toFloat()
        } else {
            sub = (getSeekBarWidth() - dp * 2).toFloat() / getSeekBarMax() * progress
            left = (getSeekBarLeft() - getSeekTextWidth() / 2 + dp).toFloat()
        }
        seekText.x = left + sub
    }

    // Sends the seek bar progress for the selected tab
    fun applySeekProgress(progress: Int) {
        // Lite mode has one beauty slider, so the beauty tab sends the raw level there and the
        // weighted beauty command otherwise. The filter tab always uses the filter command, and
        // the pendant tab sends nothing.
        when (selectMenuIndex) {
            BeautyType.Beauty -> {
                if (!inLiteVersion) {
                    setWeightBeautyTypeAndLevel(progress)
                } else {
                    setFaceBeauty(progress)
                }
            }

            BeautyType.Filter -> setFilterTypeAndLevel(progress)

            else -> {}
        }
    }

    /**
     * Runs its body once after inflation or a configuration change, because the labels can only be
     * placed after the sliders have been measured.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Lite uses the stored level directly as progress. Weighted mode shows the 0–10 level as
        // text and scales the slider, so level 6 with max 100 gives progress 60.
        if (!layoutInitialized) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onlayout", null, "unknown_file", "unknown_method", 0)
            layoutInitialized = true
            if (inLiteVersion) {
                val srBeauty = binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple
                val srText = binding.inBeautyVersionLiteLayout.seekTextSimple

                srText.setText(liteBeautyLevel.toString())
                positionSeekText(srText, liteBeautyLevel)
                srBeauty.setProgress(liteBeautyLevel)
            } else {
                val srBeauty = binding.inBeautyVersionWeightLayout.seekBeautyLevel
                val srText = binding.inBeautyVersionWeightLayout.seekText

                srText.setText(weightBeautyLevel.toString())
                positionSeekText(srText, weightBeautyLevel)
                srBeauty.setProgress(weightBeautyLevel * srBeauty.max / 10)
            }
        }
    }

    /**
     * Shows or hides both value labels, then refreshes the one in use from the live slider. Filter
     * progress is passed + 1 to match positionSeekText's − 1 offset.
     */
    fun setSeekTextVisibility(visible: Int) {
        binding.inBeautyVersionWeightLayout.seekText.visibility = visible
        binding.inBeautyVersionLiteLayout.seekTextSimple.visibility = visible
        if (inLiteVersion) {
            updateSeekText(binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.progress)
        } else {
            if (selectMenuIndex == BeautyType.Beauty) {
                updateSeekText(binding.inBeautyVersionWeightLayout.seekBeautyLevel.progress)
            } else {
                updateSeekText(binding.inBeautyVersionWeightLayout.seekFilterLevel.progress + 1)
            }
        }

        // Hiding the label on the weighted beauty tab sends command 29 with the current type as an
        // Int and the raw slider progress as a Double.
        if (!inLiteVersion && visible == View.INVISIBLE && selectMenuIndex == BeautyType.Beauty) {
            val map = Variant.newMap()
            map["beauty_current_type"] = weightBeautyType.toInt()
            map["beauty_current_level"] = binding.inBeautyVersionWeightLayout.seekBeautyLevel.progress.toDouble()
            viewModel.handle(29, map)
        }
    }


    /**
     * Selected filter and its 0–10 level, used by setFilterTypeAndLevel and by refreshMenuState to
     * restore the slider as level * max / 10.
     */
    private var filterType: Long = 1
    private var filterLevel: Int = 5

    /**
     * The filter state is always recorded, but the slider and list are repainted only when the
     * filter tab is active. A missing level key hides the slider with GONE on any tab.
     */
    @VMProperty(name = 100321)
    @SuppressLint("NotifyDataSetChanged")
    fun updateFilterLevel(map: Variant.Map) {
        val type = map.getInteger("filter_current_type").toInt()
        val view = binding.inBeautyVersionWeightLayout.seekFilterLevel

        if (map.has("filter_current_level")) {
            val level = map.getDouble("filter_current_level").toInt()
            // The slider stays in the layout but is made invisible when the view model asks for it
            // hidden or the type is 0, the type that shows no slider.
            val isHidden = map.has("filter_slider_hidden") && map.getBoolean("filter_slider_hidden")
            val show: Boolean = isHidden || type == 0

            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "type = $type  level = $level" + "  show = $show", null,
                "unknown_file", "unknown_method", 0
            )

            filterType = type.toLong()
            filterLevel = level

            // Example: with max 100 and level 5 the progress becomes 50.
            if (selectMenuIndex == BeautyType.Filter) {
                if (show) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.visibility = View.VISIBLE
                }
                view.progress = level * view.max / 10
                mFilterAdapter.notifyDataSetChanged()
            }
        } else {
            view.visibility = GONE
        }
    }

    /**
     * Stored from the integer the view model sends and read by the adapter's highlight rule; the
     * repaint happens on every tab, not only the pendant tab.
     */
    private var pendantType: Long = 1
    @VMProperty(name = 100323)
    fun updatePendantLevel(map: Variant.Map) {
        pendantType = map.getInteger("pendant_current_type").toInt().toLong()
        mPendantAdapter.notifyDataSetChanged()
    }

    /**
     * Sends command 0 with no payload.
     */
    fun requestInitialState() {
        viewModel.handle(0)
    }

    /**
     * Lite level goes out as a plain Int with command 7, unscaled.
     */
    fun setFaceBeauty(progress: Int) {
        viewModel.handle(7, Variant.ofInt(progress))
    }

    /**
     * Pairs the stored weighted beauty type with the new progress as a Double and sends command
     * 21.
     */
    fun setWeightBeautyTypeAndLevel(progress: Int) {
        val map = Variant.newMap()
        map["beauty_current_type"] = weightBeautyType
        map["beauty_current_level"] = progress.toDouble()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "mWeightBeautyType = $weightBeautyType" + "  level = $progress", null,
            "unknown_file", "unknown_method", 0
        )
        viewModel.handle(21, map)
    }

    /**
     * Same shape for filters, using the stored filterType and command 19.
     */
    fun setFilterTypeAndLevel(progress: Int) {
        val map = Variant.newMap()
        map["filter_current_type"] = filterType
        map["filter_current_level"] = progress.toDouble()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "setFilterTypeAndLevel level = $progress" + "  type = $filterType", null,
            "unknown_file", "unknown_method", 0
        )
        viewModel.handle(19, map)
    }

    /**
     * Clicking the red dot view programmatically makes it handle the click the same way a user tap
     * would.
     */
    fun performRedDotClick(redDotView: RedDotView) {
        redDotView.performClick()
    }

    /**
     * Sends the immersive flag and the caller's reason code with command 37.
     */
    fun reportImmersiveMode(immersive: Boolean, reason: Int) {
        val map = Variant.newMap()
        map["immersive"] = immersive
        map["type"] = reason
        viewModel.handle(37, map)
    }

    /**
     * Moves to the beauty tab when the selected tab has been switched off. Assigning through
     * selectBeautyType triggers a repaint, so no separate call is needed.
     */
    fun resetTypeIfHidden() {
        if ((selectBeautyType == BeautyType.Pendant && !showPendantTab)
            || (selectBeautyType == BeautyType.Filter && !showFilterTab)
        ) {
            selectBeautyType = BeautyType.Beauty
        }
    }

    /**
     * An unknown lab value falls back to the beauty tab; the chosen tab is then checked against
     * the hidden flags, which can cause a second repaint.
     */
    @VMProperty(name = 100334)
    fun updateEnterTab(lab: Int) {
        selectBeautyType = BeautyType.values().find { it.type == lab } ?: BeautyType.Beauty
        resetTypeIfHidden()
    }

    /**
     * Applies the active tab to the weighted layout, covering slider visibility and progress, the
     * reset button, list visibility, tips, label alpha and the adapters. Call it after changing
     * selectMenuIndex directly; the property setter does so itself.
     */
    fun refreshMenuState() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "handleShowBeautyOrFilter mSelectMenuIndex = $selectMenuIndex", null,
            "unknown_file", "unknown_method", 0
        )
        val weightBinding = binding.inBeautyVersionWeightLayout
        // A stored type of 0 hides the tab's slider with INVISIBLE. The other tab's slider is
        // GONE, so only one slider takes space.
        when (selectMenuIndex) {
            BeautyType.Beauty -> {
                weightBinding.seekBeautyLevel.visibility =
                    if (weightBeautyType != 0L) View.VISIBLE else View.INVISIBLE

                weightBinding.seekFilterLevel.visibility = View.GONE
                weightBinding.tvResetBeauty.visibility = View.VISIBLE
                weightBinding.seekBeautyLevel.progress = weightBeautyLevel * weightBinding.seekBeautyLevel.max / 10
                mBeautyAdapter.notifyDataSetChanged()
            }

            BeautyType.Filter -> {
                weightBinding.seekBeautyLevel.visibility = View.GONE
                weightBinding.seekFilterLevel.visibility =
                    if (filterType != 0L) View.VISIBLE else View.INVISIBLE

                weightBinding.tvResetBeauty.visibility = View.GONE
                mFilterAdapter.notifyDataSetChanged()
                weightBinding.seekFilterLevel.progress = filterLevel * weightBinding.seekFilterLevel.max / 10
            }

            // Both sliders are INVISIBLE on the pendant tab, keeping their space. Clicking the
            // props promote dot treats it as seen whenever this tab is shown.
            BeautyType.Pendant -> {
                weightBinding.seekBeautyLevel.visibility = View.INVISIBLE
                weightBinding.seekFilterLevel.visibility = View.INVISIBLE
                weightBinding.tvResetBeauty.visibility = View.GONE
                weightBinding.ivBeautyPropsPromote.performClick()
                mPendantAdapter.notifyDataSetChanged()
            }

            else -> {}
        }
        // The list container is shown only for beauty and filter; on the pendant tab it is hidden
        // and llPendantTips is shown instead.
        setListVisible(selectBeautyType == BeautyType.Beauty || selectBeautyType == BeautyType.Filter)
        weightBinding.beautyTips.visibility =
            if (selectMenuIndex == BeautyType.Beauty) View.VISIBLE else View.INVISIBLE
        weightBinding.filterTips.visibility =
            if (selectMenuIndex == BeautyType.Filter) View.VISIBLE else View.INVISIBLE
        // Pendant tips and the pendant list also depend on showPendantList, so with the list
        // switched off the tab shows neither.
        weightBinding.pendantTips.visibility =
            if (selectMenuIndex == BeautyType.Pendant && showPendantList) View.VISIBLE else View.INVISIBLE
        weightBinding.tvBeginBeautyLabel.alpha = if (selectMenuIndex == BeautyType.Beauty) 1.0f else 0.5f
        weightBinding.tvBeginFilterLabel.alpha = if (selectMenuIndex == BeautyType.Filter) 1.0f else 0.5f
        weightBinding.tvBeginPendantLabel.alpha = if (selectMenuIndex == BeautyType.Pendant) 1.0f else 0.5f
        weightBinding.extraLabel.visibility = View.GONE
        weightBinding.rvBeauty.visibility = if (selectMenuIndex == BeautyType.Beauty) View.VISIBLE else View.GONE
        weightBinding.rvFilter.visibility = if (selectMenuIndex == BeautyType.Filter) View.VISIBLE else View.GONE
        weightBinding.rvPendant.visibility =
            if (selectMenuIndex == BeautyType.Pendant && showPendantList) View.VISIBLE else View.GONE
    }

    /**
     * The list container and the pendant tips row are mutually exclusive: showing one hides the
     * other.
     */
    fun setListVisible(isVisible: Boolean = true) {
        binding.inBeautyVersionWeightLayout.listContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.inBeautyVersionWeightLayout.llPendantTips.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Called from the pendant adapter on click or rebind of the selected pendant; the text is set
     * even when the row is hidden.
     */
    fun showPendantTips(showTips: Boolean, tipsContent: String) {
        this.binding.inBeautyVersionWeightLayout.llPendantTips.visibility = if (showTips) View.VISIBLE else View.GONE
        this.binding.inBeautyVersionWeightLayout.tvPendantTips.text = tipsContent
    }

    /**
     * Does nothing unless the tips row is visible. It then only sends command 23, and only while
     * the view model is attached; the row is not hidden here.
     */
    fun dismissPendantTips() {
        if (this.binding.inBeautyVersionWeightLayout.llPendantTips.visibility != View.VISIBLE) {
            return
        }

        if (viewModel.attached) {
            viewModel.handle(23)
        }
    }

    /**
     * The immersive flag is stored and forwarded only when the view's context is a
     * MediaProcessHost; otherwise the call has no effect.
     */
    @VMProperty(name = 100333)
    fun updateImmersiveMode(v: Boolean) {
        (context as? MediaProcessHost)?.let { host ->
            immersive = v
            host.setImmersiveMode(v)
        }
    }

    /**
     * Rebuilds all three lists from the payload, reads the tab flags, then fixes the tab before
     * repainting. resetTypeIfHidden runs first so refreshMenuState never shows a tab that was just
     * switched off.
     */
    @VMProperty(name = 100325)
    fun updateWeightBeautyInfo(map: Variant.Map) {
        // A new list object is made each time, so adapters never share a list with an earlier
        // payload.
        mBeautyList = arrayListOf<BeautyItem>()
        for (item in map["beauty_list"].asList()) {
            item.asMap().let {
                mBeautyList.add(
                    BeautyItem(
                        type = it.getInteger("type"),
                        maxValue = it.getDouble("max_value").toInt(),
                        minValue = it.getDouble("min_value").toInt(),
                        title = it.getString("title"),
                        level = 0,
                        iconPath = "",
                        inUse = it.getBoolean("in_use"),
                        showType = 1
                    )
                )
            }
        }
        mBeautyAdapter.setData(mBeautyList)

        mFilterList = arrayListOf<BeautyItem>()
        for (item in map["filter_list"].asList()) {
            item.asMap().let {
                mFilterList.add(
                    BeautyItem(
                        type = it.getInteger("type"),
                        maxValue = it.getDouble("max_value").toInt(),
                        minValue = it.getDouble("min_value").toInt(),
                        title = it.getString("title"),
                        level = 0,
                        iconPath = "",
                        inUse = it.getBoolean("in_use"),
                        showType = 2
                    )
                )
            }
        }
        mFilterAdapter.setData(mFilterList)

        // Only pendant entries carry an icon path, tips and the enable flag; beauty and filter
        // entries use the built-in icon maps.
        mPendantList = arrayListOf<BeautyItem>()
        for (item in map["pendant_list"].asList()) {
            item.asMap().let {
                mPendantList.add(
                    BeautyItem(
                        type = it.getInteger("type"),
                        maxValue = it.getDouble("max_value").toInt(),
                        minValue = it.getDouble("min_value").toInt(),
                        title = it.getString("title"),
                        level = 0,
                        iconPath = it.getString("icon_path"),
                        inUse = it.getBoolean("in_use"),
                        showType = 3,
                        showTips = it.getBoolean("show_tips"),
                        tipsContent = it.getString("tips_content"),
                        pendantEnable = it.getBoolean("pendant_enable"),
                    )
                )
            }
        }
        mPendantAdapter.setData(mPendantList)

        // A missing key counts as true, so an older payload shows every tab and the pendant list.
        showFilterTab = if (map.has("is_filter_switch_show")) map.getBoolean("is_filter_switch_show") else true
        showPendantTab = if (map.has("is_pendant_switch_show")) map.getBoolean("is_pendant_switch_show") else true
        showPendantList = if (map.has("is_pendant_list_show")) map.getBoolean("is_pendant_list_show") else true
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "mShowFilterTab:$showFilterTab mShowPendantTab:$showPendantTab mPendantListShow:$showPendantList",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        resetTypeIfHidden()
        updateFilterTabVisibility()
        updatePendantTabVisibility()
        refreshMenuState()
    }

    /**
     * Records the weighted beauty type and level and repaints only while the beauty tab is active.
     * A missing level key hides the slider with GONE on any tab.
     */
    @VMProperty(name = 100322)
    fun updateWeightBeautyLevel(map: Variant.Map) {
        val type = map.getInteger("beauty_current_type")
        val view = binding.inBeautyVersionWeightLayout.seekBeautyLevel

        if (map.has("beauty_current_level")) {
            val level = map.getDouble("beauty_current_level").toInt()

            // Converts the 0–10 level to progress; with max 100, level 7 becomes 70.
            val progress = view.max * level / 10

            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "type = $type  level = $level", null,
                "unknown_file", "unknown_method", 0
            )

            weightBeautyType = type
            weightBeautyLevel = level

            if (selectMenuIndex == BeautyType.Beauty) {
                view.setProgress(progress)
                view.visibility = if (type != 0L) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                mBeautyAdapter.notifyDataSetChanged()
            }
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Lite level is applied as raw progress and also stored for the next onLayout pass.
     */
    @VMProperty(name = 100313)
    fun updateLiteBeautyLevel(level: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "level = $level", null, "unknown_file", "unknown_method", 0)
        liteBeautyLevel = level
        binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.progress = level
    }

    /**
     * The camera id is passed on only when the activity is a MediaProcessHost; otherwise it is
     * dropped.
     */
    @VMProperty(name = 100314)
    fun updateCamera(cameraID: String) {
        getActivity().let {
            if (it is MediaProcessHost) {
                it.handleCameraUpdate(cameraID)
            }
        }
    }

    /**
     * Same forwarding rule for the horizontal mirror flag.
     */
    @VMProperty(name = 100319)
    fun updateMirrorHorizSwitch(isHorizSwitch: Boolean) {
        getActivity().let {
            if (it is MediaProcessHost) {
                it.handleHorizSwitchUpdate(isHorizSwitch)
            }
        }
    }

    /**
     * Each entry replaces the stored state for its type; a type listed twice keeps its last entry.
     * Changed types are collected in a set so each cell is repainted once.
     */
    @VMProperty(name = 100324)
    fun updateDownloadProgress(list: Variant.List) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "updateDownloadProgress $list", null,
            "unknown_file", "unknown_method", 0
        )
        val changeTypes: MutableSet<Long> = mutableSetOf()
        for (it in list) {
            val item = it.asMap()
            val type = item["type"].asInteger()
            pendantDownInfos[type] = PendantDownInfo(
                isDownloading = item["downloading"].asBoolean(),
                isDownloadNeed = item["download_needed"].asBoolean(),
                downloadProgress = item["download_progress"].asDouble()
            )
            changeTypes.add(type)
        }

        // Only the pendant list shows download state, so other tabs update the map without
        // repainting. Types not in the list (index −1) are skipped.
        if (selectMenuIndex == BeautyType.Pendant) {
            for (type in changeTypes) {
                val index = mPendantAdapter.findTypeIndex(type)
                if (index >= 0) {
                    mPendantAdapter.notifyItemChanged(index, null)
                }
            }
        }
    }

    /**
     * Stored for isCameraFront; nothing is repainted.
     */
    @VMProperty(name = 100326)
    fun updateCameraFrontFlag(isFront: Boolean) {
        cameraFrontFlag = isFront
    }

    /**
     * Filter visibility is mirrored in the immersive tool box, the tab label and the filter tips.
     */
    private fun updateFilterTabVisibility() {
        binding.inImmersiveToolsBox.acolFilterToolBox.visibility = if (showFilterTab) View.VISIBLE else View.GONE
        binding.inBeautyVersionWeightLayout.tvBeginFilterLabel.visibility = if (showFilterTab) View.VISIBLE else View.GONE
        binding.inBeautyVersionWeightLayout.filterTips.visibility = if (!showFilterTab) View.GONE else View.VISIBLE
    }

    /**
     * The tab label and tool box follow showPendantTab, while the tips and the promote dot follow
     * showPendantList.
     */
    private fun updatePendantTabVisibility() {
        binding.inImmersiveToolsBox.acolPendantToolBox.visibility = if (showPendantTab) View.VISIBLE else View.GONE
        binding.inBeautyVersionWeightLayout.tvBeginPendantLabel.visibility = if (showPendantTab) View.VISIBLE else View.GONE
        binding.inBeautyVersionWeightLayout.pendantTips.visibility = if (showPendantList) View.VISIBLE else View.GONE
        binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.visibility = if (!showPendantList) View.GONE else View.VISIBLE
    }

    /**
     * Portrait gives each list a 6-column vertical grid. Any other orientation uses a single
     * horizontal row without reversal.
     */
    fun updateLayoutManagers(conf: Configuration) {
        val column = 6
        val orientation = RecyclerView.VERTICAL
        val reverse = false
        val weightBinding = binding.inBeautyVersionWeightLayout
        if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            weightBinding.rvBeauty.layoutManager = GridLayoutManager(context, column, orientation, reverse)
            weightBinding.rvFilter.layoutManager = GridLayoutManager(context, column, orientation, reverse)
            weightBinding.rvPendant.layoutManager = GridLayoutManager(context, column, orientation, reverse)
        } else {
            weightBinding.rvBeauty.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, reverse)
            weightBinding.rvFilter.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, reverse)
            weightBinding.rvPendant.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, reverse)
        }
    }

    companion object
}
