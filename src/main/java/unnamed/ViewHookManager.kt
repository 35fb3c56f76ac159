/*
 * Records, per activity, every adapter data change or adapter set on a list view. Each record
 * holds the owning fragment, the time since the activity's layout was first inflated and the call
 * stack, and is passed to weakly held listeners. onActivityInflate() stores the create time that
 * later records measure against. In non-publish builds with a hook enabled, it also registers the
 * decor view with ViewTouchManager. Weak maps let activities and adapters be collected without
 * explicit removal; onActivityDestroy() only empties an activity's adapter map.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.autoreport.WindowType
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.annotation.Export
import java.lang.ref.WeakReference
import java.util.WeakHashMap

@Export(types = ["mail", "local"])
object ViewHookManager {
    private const val TAG = "ViewFactoryManger"

    private var activityAdapters = WeakHashMap<Activity, WeakHashMap<Any, AdapterInfo>>()

    private var activityCreateTimes: WeakHashMap<Context, Long> = WeakHashMap()

    private var listeners = ArrayList<WeakReference<AdapterNotifyListener>>()

    private const val DECOR_VIEW_CLASS = "com.android.internal.policy.DecorView"

    /**
     * Frames from classes under the viewHook package are left out, so the text shows only frames
     * outside the hook code.
     */
    private fun getStackTraceText(): String {
        val result = StringBuilder()
        val stack = Throwable().stackTrace

        for (stackTraceElement in stack) {
            if (!stackTraceElement.className.trim().startsWith("com.tencent.wework.common.controller.viewHook")) {
                result.append(stackTraceElement.toString()).append("\n")
            }
        }

        return result.toString()
    }

    fun onNotifyDataChanged(activity: Context?, adapter: Any, isSetAdapter: Boolean, listView: View) {
        if (activity !is SuperActivity) {
            return
        }

        // Finds the first fragment whose root view is an ancestor of listView, walking up until a
        // DecorView; the name stays empty if none matches.
        var fragmentName = ""
        val fragments = activity.supportFragmentManager.fragments
        for (fragment in fragments) {
            var viewParent = listView.parent
            while (viewParent != null && viewParent::class.java.name != DECOR_VIEW_CLASS) {
                if (fragment.view == viewParent) {
                    fragmentName = fragment.javaClass.simpleName
                    break
                } else {
                    viewParent = viewParent.parent
                }
            }
            if (fragmentName.isNotBlank()) {
                break
            }
        }

        val tempAdapters: WeakHashMap<Any, AdapterInfo> = activityAdapters.getOrPut(activity, fun(): WeakHashMap<Any, AdapterInfo> {
            return WeakHashMap<Any, AdapterInfo>()
        })

        var adapterInfo = tempAdapters[adapter]

        val activityName = activity.javaClass.simpleName
        val actFragment = StringBuilder(activityName)
        if (fragmentName.isNotBlank()) {
            actFragment.append("-").append(fragmentName)
        }

        // An adapter seen for the first time gets an AdapterInfo with an empty record list; later
        // calls reuse it and only update its activity-fragment name.
        if (adapterInfo == null) {
            adapterInfo = AdapterInfo(actFragment.toString(), adapter::class.java.name, listView::class.java.simpleName, ArrayList())
            tempAdapters[adapter] = adapterInfo
        }

        val createTime = System.currentTimeMillis()
        val activityCreateTime = activityCreateTimes[activity]
        // Without a recorded create time the diff is measured from 0, so it equals the current
        // epoch time in milliseconds.
        val diff = createTime - (activityCreateTime ?: 0L)
        val stackTraceText = getStackTraceText()
        val data = NotifyRecord(isSetAdapter, createTime, diff, stackTraceText)

        adapterInfo.setActFragment(actFragment.toString())
        adapterInfo.getRecords().add(data)
        val iterator = listeners.iterator()
        // Listeners whose reference was cleared are skipped, not removed.
        iterator.forEach { itor ->
            itor.get()?.onNotify(adapterInfo, data)
        }
        WwLog.logDebug(TAG, "### [notifyDataChanged]: ", activity.javaClass.name, adapter::class.java.name, isSetAdapter, listView::class.java.simpleName)
        if (adapter.javaClass.name.equals("android.widget.HeaderViewListAdapter")) {
            WwLog.logDebug(TAG, "####handle: ")
        }

    }

    fun onActivityInflate(layoutInflater: LayoutInflater?, activity: Activity?) {
        if (activity != null) {
            activityCreateTimes.getOrPut(activity) { System.currentTimeMillis() }
        }
        // Beyond recording the create time, does nothing when WwConfig.isPublish is true or no hook is enabled.
        if (WwConfig.isPublish) {
            return
        }

        if (!ViewHookConfig.isAnyHookEnabled()) {
            return
        }

        val decorView: View? = activity?.window?.decorView
        ViewTouchManager.onWindowCreated(decorView, WindowType.Activity)
    }

    fun onActivityDestroy(activity: Activity) {
        if (WwConfig.isPublish) {
            return
        }
        // Only the adapter map is emptied; the activity key stays until the weak map drops it.
        val tempAdapters = activityAdapters[activity]
        tempAdapters?.clear()
    }
}
