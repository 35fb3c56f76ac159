/*
 * Shows a page of reminder-time options for creating or editing a calendar event and hands the
 * chosen reminders back to the caller. The launch params are read in initData and turned into a
 * set of reminder types, and that set decides which rows show the selected icon. Each tap updates
 * the set, then rewrites params.reminds and hasRemind from it. Closing the page with either
 * top-bar button puts the current params into the result intent with RESULT_OK.
 */
package com.tencent.wework.enterprise.todo.controller

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.BaseLinearLayout
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.TopBarView
import kotlin.jvm.JvmStatic
import unnamed.CalendarParamsConvertUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.setSafeClickListener

//创建/修改 - 日程 通知提醒时间 「点选方式」 选择页面
open class CalendarCreateRemindSettingActivity : SuperActivity(), TopBarView.TopBarButtonListener {

    //选择结果
    private val remindTypeSet = HashSet<Long>()

    /**
     * Null when the launch intent carried no params; taps are then ignored, and the rows fall back
     * to the options for events that are not whole-day.
     */
    private var params: CalendarCreateRemindSettingActivityParams? = null

    private var mTopBarView: TopBarView? = null
    /**
     * Replaced from params in readParams; when true, several reminder types can be selected at
     * once.
     */
    private var supportMultiSelect: Boolean = true

    /**
     * readParams must run here, before initView builds the rows, because addRemindItems and
     * refreshItemIcons read params and remindTypeSet.
     */
    override fun initData(context: Context, attrs: AttributeSet?) {
        super.initData(context, attrs)
        readParams()
    }

    override fun initView() {
        super.initView()
        initTopBarView()
        addRemindItems()
    }

    override fun initLayout(inflater: LayoutInflater): View? {
        setContentView(R.layout.calendar_activity_remind_setting)
        return null
    }

    override fun bindView() {
        super.bindView()
        mTopBarView = findViewById(R.id.top_bar_view)
    }

    /**
     * Uses mTopBarView with !!, so it needs bindView to have found the top bar first.
     */
    fun initTopBarView() {
        val statusBarColor = WwUtil.getThemeColor(this, R.attr.topBarBackgroundColor)
        adjustSystemStatusBar(null, statusBarColor, true)
        mTopBarView!!.setButton(1, R.drawable.top_bar_back, 0)
        mTopBarView!!.setBackgroundColor(statusBarColor)
        mTopBarView!!.setButton(2, 0, WwUtil.getStringRes(R.string.top_bar_right_text))
        mTopBarView!!.setButtonColor(2, WwUtil.getColorFallback(R.color.top_bar_right_text_color))
        mTopBarView!!.setLeftButtonBackground(R.drawable.top_bar_button_background)
        mTopBarView!!.setRightButtonBackground(R.drawable.top_bar_button_background)
        mTopBarView!!.setOnButtonClickedListener(this)
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

    /**
     * The left and the right button both finish the page, so either one returns the current
     * selection.
     */
    override fun onTopBarViewButtonClicked(view: View, buttonID: Int) {
        if (buttonID == 1 || buttonID == 2) {
            finish()
        }
    }

    /**
     * Every finish, including the back button, sets RESULT_OK with params under a key that differs
     * from the one used to launch the page.
     */
    override fun finish() {
        val intent = Intent()
        try {
            intent.putExtra("extra_key_intent_selected_data", params)
        } catch (e: Exception) {
        }
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * Whole-day events get typeIdsHigh, and others (or null params) get typeIdsLow. Each row keeps
     * its type as a Long tag, which refreshItemIcons casts back.
     */
    fun addRemindItems() {
        val times = if (params?.isWholeDay == true) {
            CalendarParamsConvertUtil.typeIdsHigh
        } else {
            CalendarParamsConvertUtil.typeIdsLow
        }

        times.forEachIndexed { index, type ->
            val title = CalendarParamsConvertUtil.formatRemindTypeFlag(type, params?.isMeeting ?: false)

            val item = createItemView(title)
            item.tag = type
            // The when checks index 0 first, so with a single option that row gets only the
            // first-row styling.
            when (index) {
                0 -> {
                    item.setTopDividerType(0)
                    item.setTopGapVisible(true)
                    item.setBottomDividerType(1)
                }

                times.size - 1 -> {
                    item.setBottomDividerType(0)
                }
            }
            item.setSafeClickListener({
                toggleRemindType(type)
            }, 10)
            findViewById<BaseLinearLayout>(R.id.remind_item_container).addView(item)
        }
        refreshItemIcons()
    }

    /**
     * Type 0 is exclusive: it clears the set and sets hasRemind to false. In multi-select mode any
     * other type removes 0 and then toggles, but the last remaining type can't be removed. With
     * {3,5}, tapping 5 leaves {3}, and tapping 3 then keeps {3}. In single-select mode the set is
     * replaced.
     */
    fun toggleRemindType(remindType: Long) {
        if (params == null) return
        if (remindType == 0L) {
            remindTypeSet.clear()
            remindTypeSet.add(0L)
            this.params?.hasRemind = false
        } else {
            if (supportMultiSelect) {
                remindTypeSet.remove(0L)
                remindTypeSet.apply {
                    if (contains(remindType) && size > 1) {
                        remove(remindType)
                    } else {
                        add(remindType)
                    }
                }
            } else {
                remindTypeSet.apply {
                    clear()
                    add(remindType)
                }
            }
            this.params?.hasRemind = true
        }
        // Rebuilds reminds by formatting each type as text and parsing the time back from that
        // text; the order follows HashSet iteration, not tap order.
        this.params?.reminds = remindTypeSet.map {
            val type = CalendarParamsConvertUtil.formatRemindTypeFlag(it, this.params?.isMeeting ?: false)
            CalendarParamsConvertUtil.remindTimeFromText(type, this.params?.isMeeting ?: false)
        }.toIntArray()
        refreshItemIcons()
    }

    /**
     * Assumes every child of the container is a CommonItemView with a Long tag, as addRemindItems
     * creates them.
     */
    fun refreshItemIcons() {
        for (i in 0 until findViewById<BaseLinearLayout>(R.id.remind_item_container).childCount) {
            findViewById<BaseLinearLayout>(R.id.remind_item_container).getChildAt(i).let {
                it as CommonItemView
                if (remindTypeSet.contains(it.tag as Long)) {
                    it.setRightIconDrawable(WwUtil.getDrawableSafe(R.drawable.icon_selected))
                } else {
                    it.setRightIconDrawable(null)
                }
            }
        }
    }

    /**
     * Converts each stored reminder time back into a type with remindTypeFromTime, using the
     * whole-day and hasRemind flags; null reminds leave the set empty.
     */
    fun readParams() {
        params = intent?.getParcelableExtra(EXTRA_KEY_DATA)
        val params = this.params ?: return
        params.reminds?.let { intAllTimes ->
            intAllTimes.forEach { timeAdvance ->
                val remindType =
                    CalendarParamsConvertUtil.remindTypeFromTime(params.isWholeDay, params.hasRemind, timeAdvance)
                remindTypeSet.add(remindType)
            }
        }
        supportMultiSelect = params.supportMultiSelect
    }

    fun createItemView(
        title: String
    ): CommonItemView {
        val view = CommonItemView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                WwUtil.dpToPxInt(50f)
            )
            setBlackTitle(title)
            this@apply.setBackground(WwUtil.getDrawableSafe(R.drawable.item_background))
            setTopGapVisible(false)
            setRightIconVisible(true)
            setBottomDividerType(1)
        }
        return view
    }

    companion object {
        private const val TAG = "CalendarCreateRemindSettingActivity"
        private const val EXTRA_KEY_DATA = "EXTRA_KEY_DATA"

        /**
         * Puts params under EXTRA_KEY_DATA, which is the key readParams reads.
         */
        @JvmStatic
        fun createIntent(c: Context, params: CalendarCreateRemindSettingActivityParams): Intent {
            return Intent().apply {
                setClass(c, CalendarCreateRemindSettingActivity::class.java)
                putExtra(EXTRA_KEY_DATA, params)
            }
        }
    }
}
