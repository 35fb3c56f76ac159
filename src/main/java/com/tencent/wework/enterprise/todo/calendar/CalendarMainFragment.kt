package com.tencent.wework.enterprise.todo.calendar

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.enterprise.todo.trid.CalendarTridFragment
import unnamed.CalendarPrefs
import unnamed.CalendarTimeUtils
import unnamed.LayoutIds
import unnamed.Refreshable
import unnamed.StringResources
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2
import unnamed.WwLog

class CalendarMainFragment : SuperFragment(), Refreshable {

    private val modeCount = 3
    /**
     * One slot per mode, indexed by the Mode values. A slot stays null until that mode is first
     * shown or its fragment is found restored under its tag.
     */
    private var fragments = arrayOfNulls<AbsCalendarFragment>(modeCount)
    private var currentModeIndex = 0 // 当前calendar mode，0-月，1-周
    private var todoListParam: TodoListFragment_ToDoListParam? = null
    /**
     * The fragment most recently shown by showFragment.
     */
    private var currentFragment: SuperFragment? = null

    private val topics = arrayOf("EVENT_TOPIC_CALENDAR_WEEK_MONTH_SWITCH")
    private val logTag = "CalendarMainFragment"
    // 加载transfer data
    private fun loadParamFromArguments() {
        val bundle = arguments ?: return
        todoListParam = bundle.getParcelable(AbsCalendarFragment.getParamKey())
    }

    companion object {
        fun newInstance(todoListParam: TodoListFragment_ToDoListParam?): CalendarMainFragment {
            val fragment = CalendarMainFragment()
            // A bundle is attached only for a non-null param.
            todoListParam?.let {
                val bundle = Bundle()
                bundle.putParcelable(AbsCalendarFragment.getParamKey(), it)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    // 显示月/周视图内容
    private fun showFragment(mode: Int) {
        // 检查位置有效性
        if (mode < 0 || mode >= modeCount) {
            // An out-of-range mode, for example a stored preference of 3, is logged and leaves the
            // current display as it is.
            WwLog.logWarnDev(logTag, "showFragment", mode)
            return
        }

        // 始终使用子 fragment manager 来管理这些 fragments
        val childFragmentManager = this.childFragmentManager
        val ft = childFragmentManager.beginTransaction()

        for (i in fragments.indices) {
            // The array is empty after the fragment is recreated, but the child fragment manager
            // still holds the restored children. Finding them by tag puts them back in their slots
            // so that no second copy is added.
            var fragment = fragments[i]
                ?: (childFragmentManager.findFragmentByTag(i.toString()) as? AbsCalendarFragment)
            fragments[i] = fragment
            if (fragment == null && i == mode) {
                // 创建 fragment
                fragment = when (mode) {
                    Mode.instance.MONTH -> {
                        CalendarMonthFragment.newInstance(todoListParam)
                    }
                    Mode.instance.WEEK -> {
                        CalendarWeekFragment.newInstance(todoListParam)
                    }
                    Mode.instance.TRID -> {
                        CalendarTridFragment.newInstance(todoListParam)
                    }
                    else -> {
                        null
                    }
                }

                fragments[i] = fragment

                // 检查 fragment 是否已经添加
                val existingFragment = childFragmentManager.findFragmentByTag(mode.toString())
                if (existingFragment == null) {
                    // 添加 fragment
                    ft.add(ViewIds2.fragment_container, fragment!!, mode.toString())
                }
            } else if (fragment != null) {
                // 更新 fragment 数据
                fragment.updateData()
            }

            // 显示或隐藏 fragment
            if (fragment != null) {
                if (mode == i) {
                    currentFragment = fragment
                    ft.show(fragment)
                } else {
                    ft.hide(fragment)
                }
            }
        }

        // Add, show and hide go into one transaction so they apply together.
        ft.commit() // 提交事务

        // 确保在主线程更新 UI
        ThreadUtil.runOnMainThread { refreshAfterSwitch(mode) }

        // refreshAfterSwitch reads this field as the previous mode. It therefore sees the old mode
        // only if the posted block runs before this assignment; otherwise from equals to and
        // onModeSwitched does nothing.
        this.currentModeIndex  = mode // 更新 currentModeIndex
    }

    /**
     * @param mode 切换后的模式索引
     */
    private fun refreshAfterSwitch(mode: Int) {
        onModeSwitched(currentModeIndex, mode)
        // 还要考虑从待办跳转日历的情况
        showTodoHint()
    }

    private fun showTodoHint() {
        // This runs after every showFragment call, including the first one, so the toast repeats
        // on each switch while the param matches.
        if (this.todoListParam != null
            && this.todoListParam?.fromType == 9
            && this.todoListParam?.todoId == "9") {
            ToastUtil.showCenterToast(WwUtil.getStringRes(StringResources.calendar_from_todo_tip))
        }
    }

    /**
     * 获取用户选择的模式，然后调用showFragment函数来显示对应的视图。
     */
    private fun refreshCurrentMode() {
        showFragment(CalendarPrefs.getViewMode())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is paired with removal in onDestroy, so topic events arrive only between
        // the two.
        WwUtil.getSingletonHelper().addTopicListener(this, topics)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_main_calendar, null)
        loadParamFromArguments()

        showFragment(CalendarPrefs.getViewMode())
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        WwUtil.getSingletonHelper().removeTopicListener(this, topics)
    }

    override fun onTPFEvent(topic: String?, msg_code: Int, arg1: Int, arg2: Int, obj: Any?) {
        super.onTPFEvent(topic, msg_code, arg1, arg2, obj)
        // Other topics are left to the superclass call above.
        if (TextUtils.equals(topic, "EVENT_TOPIC_CALENDAR_WEEK_MONTH_SWITCH")) {
            ThreadUtil.runOnMainThread { refreshCurrentMode() }
        }
    }

    override fun refresh() {
        // Slots for modes that were never shown are null and are skipped.
        for (fragment in fragments) {
            fragment?.onRefresh()
        }
    }

    private fun onModeSwitched(from: Int, to: Int) {
        if (from == to) {
            return
        }
        var curentCalFrag = fragments.get(to)
        if (curentCalFrag != null) {
            // For example, switching from month (0) to week (1) hands today's position to the week
            // fragment, which scrolls to it after its own delay.
            var defaultDayPos = CalendarTimeUtils.DateConverter.getTodayDayPos()
            curentCalFrag.setDefaultDayPos(defaultDayPos)
        }
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

    /**
     * The Modes values serve as array index, fragment tag and stored preference. listMode and
     * personalMode both return TRID (2).
     */
    interface Mode {
        companion object {
            val instance = Modes

            fun monthMode() = Modes.MONTH

            fun weekMode() = Modes.WEEK

            fun listMode() = Modes.TRID

            fun personalMode() = Modes.TRID
        }

        object Modes {
            val MONTH = 0

            val WEEK = 1

            val TRID = 2
        }
    }
}
