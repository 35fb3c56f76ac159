/*
 * Builds a debug screen of grouped rows that open tools, test pages and settings, or flip debug
 * flags. initData fills debugItems in display order, with each Group header followed by its rows.
 * initView attaches a DebugItemAdapter that reads that same list. The adapter uses each item
 * type's ordinal as the view type: headers become plain TextViews, and every other row uses the
 * inflated item layout. Tapping a row runs its onClick lambda. For a Switch row the adapter then
 * flips the row's stored state. Nothing here calls a notify method, so rows added after the
 * adapter is attached are not announced to the list.
 */
package com.tencent.wework.office.debug

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.smtt.sdk.CookieManager
import com.tencent.wecomponent.MK
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.office.editor.OfficeEditorLauncher
import com.tencent.wework.office.sdk.TenOfficeSDKManager
import com.tencent.wework.wedoc.R

import unnamed.ConfigFlag
import unnamed.DialogHelper2
import unnamed.DocFlutterConfig
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.WwLog

class TenOfficeDebugActivity : SuperActivity() {
    /**
     * Each value's ordinal is also the RecyclerView view type, so reordering or inserting values
     * changes those numbers. Only Group gets its own kind of holder.
     */
    enum class DebugItemType {
        Group,
        Switch,
        Normal
    }

    /**
     * One row of the screen. For Normal rows onClick is the action; for Switch rows it runs before
     * the state flips; Group rows never use it. isChecked defaults to true and matters only for
     * Switch rows, where it keeps the state that a rebind shows.
     */
    inner class DebugItem2(
        val name: String,
        val type: DebugItemType = DebugItemType.Normal,
        var isChecked: Boolean = true,
        val onClick: (() -> Unit)? = null
    )

    /**
     * Wraps either a bare TextView for a group header or the inflated item layout, so binding has
     * to check which one it holds.
     */
    inner class DebugItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Reads the enclosing activity's debugItems on every call, so the list's order is the order
     * shown on screen.
     */
    inner class DebugItemAdapter() : RecyclerView.Adapter<DebugItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugItemViewHolder {
            // With the declared order, Group is 0 and becomes a header, while Switch (1) and
            // Normal (2) share the inflated layout.
            return if (viewType == DebugItemType.Group.ordinal) {
                TextView(parent.context).apply {
                    setBackgroundColor(WwUtil.getColorFallback(R.color.day_night_color_6))
                    val padding = WwUtil.dpToPx(5.0f)
                    setPadding(padding, padding, padding, padding)
                    // The view is built in code, not inflated against the parent, so it needs
                    // RecyclerView params set explicitly to fill the row width.
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }.let { DebugItemViewHolder(it) }
            } else {
                // Passing parent lets the layout's own params resolve, and attachToRoot is false
                // because RecyclerView adds the view itself.
                LayoutInflater.from(parent.context).inflate(
                    R.layout.tencent_office_debug_item_view,
                    parent,
                    false
                ).let { DebugItemViewHolder(it) }
            }
        }

        /**
         * Runs the item's action and does nothing when it is null; the view argument is not used.
         */
        private fun onItemClicked(item: DebugItem2, view: View) {
            item.onClick?.invoke()
        }

        private fun onSwitchAccessoryClicked(
            item: DebugItem2,
            commonItemView: CommonItemView,
            view: View
        ) {
            // The action runs first. Then the view's checked state is flipped and kept in
            // item.isChecked, so a rebind shows the current value.
            item.onClick?.invoke()
            item.isChecked = !commonItemView.isChecked
            commonItemView.setChecked(item.isChecked)
        }

        /**
         * Safe casts and the nullable findViewById mean that a holder whose view doesn't match the
         * item type is simply left unbound.
         */
        override fun onBindViewHolder(holder: DebugItemViewHolder, position: Int) {
            val item = debugItems[position]
            when (item.type) {
                DebugItemType.Group -> (holder.view as? TextView)?.apply {
                    text = item.name
                }
                DebugItemType.Normal -> holder.view.findViewById<CommonItemView>(R.id.common_item_view)
                    ?.apply {
                        setContentInfo(item.name)
                        // The listener is set again on every bind, so a recycled view runs the
                        // action of the item it now shows, not the first item bound to it.
                        setOnClickListener { view -> onItemClicked(item, view) }
                    }
                DebugItemType.Switch -> holder.view.findViewById<CommonItemView>(R.id.common_item_view)
                    ?.apply {
                        setContentInfo(item.name)
                        setChecked(item.isChecked)
                        // Both the view and its accessory get the stored value, so a recycled
                        // switch row shows this item's state, not the previous one's.
                        setAccessoryChecked(
                            item.isChecked,
                        ) { view -> onSwitchAccessoryClicked(item, this, view) }
                    }
                else -> {
                    //do nothing
                }
            }
        }

        override fun getItemCount(): Int = debugItems.size

        /**
         * Keyed by ordinal, which matches the Group check in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int = debugItems[position].type.ordinal
    }

    /**
     * Only ever appended to in initData, so running initData twice would list every row twice.
     */
    private val debugItems: ArrayList<DebugItem2> = ArrayList()

    /**
     * Opened from the application context when the activity object is constructed, so it does not
     * depend on the activity being attached yet.
     */
    private val debugSp: SharedPreferences = WwUtil.appContext.getSharedPreferences(
        OFFLINE_SDK_DEBUG_SP,
        Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS
    )

    /**
     * The rows form three groups: configuration tools, the offline SDK, and test pages.
     */
    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        debugItems.add(
            DebugItem2(
                name = "配置",
                type = DebugItemType.Group
            )
        )

        debugItems.add(
            DebugItem2(
                name = "Docker切换",
                type = DebugItemType.Normal
            ) {
                // The target is looked up by class-name string at run time, so a renamed or absent
                // class fails only when this row is tapped.
                val classIntent =
                    Intent().setClassName(
                        this@TenOfficeDebugActivity,
                        "com.tencent.wework.setting.controller.debug.DebugDockerListActivity"
                    )
                startActivity(classIntent)
            }
        )

        debugItems.add(
            DebugItem2(
                name = "用户信息",
                type = DebugItemType.Normal
            ) {
                val infoList = ArrayList<String>()
                // Both values are fetched from the account service at tap time, so the dialog
                // shows the current account.
                infoList.add("vid: ${MK.service(IAccount::class.java).getVid()}")
                infoList.add("corpId: ${MK.service(IAccount::class.java).getCorpId()}")
                // `which` indexes infoList. For example, tapping the second entry (which = 1)
                // copies the "corpId: ..." line.
                DialogHelper2.showListDialog(
                    this@TenOfficeDebugActivity,
                    "点击复制",
                    infoList,
                    false,
                    { _, which ->
                        WwUtil.copyToClipboard("debugInfo：", (infoList[which]))
                        ToastUtil.showCenterToastWithDuration(
                            WwUtil.getStringRes(R.string.has_copied),
                            Toast.LENGTH_SHORT
                        )
                    },
                    null
                )
            }
        )
        debugItems.add(
            DebugItem2(
                name = "文档使用Flutter配置(需重启)",
                type = DebugItemType.Normal
            ) {
                DocFlutterConfig.openSettings(this@TenOfficeDebugActivity)
            }
        )
        debugItems.add(
            DebugItem2(
                name = "清理所有cookie",
                type = DebugItemType.Normal
            ) {
                // Cookies are removed only on the positive button. Cancel or a dismiss leaves them
                // in place.
                DialogHelper2.showConfirmDialog(
                    this@TenOfficeDebugActivity,
                    null,
                    "清理后需要重新设置freego",
                    WwUtil.getStringRes(R.string.common_ok),
                    WwUtil.getStringRes(R.string.cancel)
                ) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The empty callback ignores the result of the removal.
                        CookieManager.getInstance().removeAllCookies {}
                    }
                }
            }
        )
        debugItems.add(
            DebugItem2(
                name = "触发GC",
                type = DebugItemType.Normal
            ) { triggerGc() }
        )
        debugItems.add(
            DebugItem2(
                name = "测试票据",
                type = DebugItemType.Normal
            ) { openTicketTest() }
        )

        debugItems.add(
            DebugItem2(
                name = "离线SDK",
                type = DebugItemType.Group
            )
        )

        // The initial switch state comes from the SDK manager's flag when the list is built.
        debugItems.add(
            DebugItem2(
                name = "使用离线SDK(重启后生效, 非必要请勿关闭)",
                type = DebugItemType.Switch,
                isChecked = TenOfficeSDKManager.instance.useOfflineSdk.get()
            ) {
                // Cookies are cleared first. The flag is then inverted from its own current value,
                // not from the row's isChecked, which the adapter flips separately after this
                // lambda returns.
                CookieManager.getInstance().removeAllCookies {}
                TenOfficeSDKManager.instance.let {
                    it.useOfflineSdk.set(!it.useOfflineSdk.get())
                    WwLog.i(TAG, "use sdk = ${it.useOfflineSdk.get()}")
                }
            }
        )

        debugItems.add(
            DebugItem2(
                name = "清除离线SDK缓存数据",
                type = DebugItemType.Normal
            ) {
                // The toast is shown whenever the call returns, without checking any result.
                TenOfficeSDKManager.instance.deleteBaseDirectory()
                ToastUtil.showCenterToastWithDuration("清除成功", Toast.LENGTH_SHORT)
            }
        )

        debugItems.add(
            DebugItem2(
                name = "蒙层使用半透明色",
                type = DebugItemType.Switch,
                isChecked = debugWebViewMask.get()
            ) {
                onWebViewMaskToggled()
            }
        )

        debugItems.add(
            DebugItem2(
                name = "测试页",
                type = DebugItemType.Group
            )
        )

        debugItems.add(
            DebugItem2(
                name = "测试Doc",
                type = DebugItemType.Normal
            ) {
                OfficeEditorLauncher.openUrl(
                    this@TenOfficeDebugActivity,
                    "https://office-demo.example/doc/DEMO_DOC_ID?scode=SHARE_CODE"
                )
            }
        )

        debugItems.add(
            DebugItem2(
                name = "测试Sheet",
                type = DebugItemType.Normal
            ) {
                OfficeEditorLauncher.openUrl(
                    this@TenOfficeDebugActivity,
                    "https://office-demo.example/sheet/DEMO_SHEET_ID?scode=SHARE_CODE&newEmptyDoc=1&templateId=&tab=BB08J2"
                )
            }
        )

        debugItems.add(
            DebugItem2(
                name = "测试Slide",
                type = DebugItemType.Normal
            ) {
                OfficeEditorLauncher.openUrl(
                    this@TenOfficeDebugActivity,
                    "https://office-demo.example/slide/DEMO_SLIDE_ID?scode=SHARE_CODE&newEmptyDoc=1&templateId=29000"
                )
            }
        )
        debugItems.add(
            DebugItem2(
                name = "自定义url测试",
                type = DebugItemType.Normal
            ) {
                // Passes initData's nullable context and this activity along.
                openCustomUrlTest(context, this)
            }
        )
    }

    override fun initView() {
        super.initView()
        // Slot 1 gets the back drawable and slot 2 gets the title. The slot number is the id that
        // onTopBarButtonClicked checks.
        findViewById<TopBarView>(R.id.top_bar_view).apply {
            setButton(1, R.drawable.top_bar_back_normal, 0)
            setButton(2, 0, "Tencent Office Debug")
            setOnButtonClickedListener { view, id -> onTopBarButtonClicked(this@TenOfficeDebugActivity, view, id) }
        }
        // A vertical linear list whose new adapter reads the already-filled debugItems.
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.debug_list).apply {
            layoutManager = LinearLayoutManager(this@TenOfficeDebugActivity).also { ly ->
                ly.orientation = LinearLayoutManager.VERTICAL
            }
            adapter = DebugItemAdapter()
        }
    }

    /**
     * Sets the content view directly and returns null instead of a view for the caller to use.
     */
    override fun initLayout(inflater: LayoutInflater?): View? {
        setContentView(R.layout.activity_tencent_office_debug)
        return null
    }

    /**
     * Forwards every event, null included, to the dispatcher together with this activity.
     */
    override fun onTPFEvent(tpfEvent: TpfEvent?) {
        TpfEventDispatcher.dispatch(this@TenOfficeDebugActivity, tpfEvent)
    }

    companion object {
        private const val TAG = "TenOfficeDebugActivity"

        private const val OFFLINE_SDK_DEBUG_SP = "web_debug_shared_pref"

        private const val OFFLINE_SDK_KEY_ENABLE_OFFLINE = "enable_offline"

        private var CUSTOM_URL: String = "https://"

        /**
         * The public getter hands out this same instance, so the value the mask row toggles is the
         * one callers of getDebugWebViewMask see.
         */
        private val debugWebViewMask: ConfigFlag<Boolean> = ConfigFlag("tencent_office_debug_webview_mask", false)

        fun getDebugWebViewMask(): ConfigFlag<Boolean> = debugWebViewMask

        /**
         * It lives in the companion, so it takes the activity as a parameter. Only id 1, the back
         * button set in initView, does anything: it finishes the activity.
         */
        private fun onTopBarButtonClicked(
            activity: TenOfficeDebugActivity,
            view: View?,
            id: Int
        ) {
            when (id) {
                1 -> activity.finish()
                else -> {
                    //do nothing
                }
            }
        }
    }
}
