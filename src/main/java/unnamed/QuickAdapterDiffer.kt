/*
 * Replaces the data of a BaseQuickAdapter and notifies it with fine-grained change events.
 * submitList handles the cheap cases directly: the same list, a null list and an empty current
 * list. In every other case a DiffRunnable computes the diff on the configured background executor
 * and posts the commit back through backgroundExecutor. A generation counter ensures that only the
 * newest submission is committed, and listeners and the commit callback run after each applied
 * change.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import kotlin.jvm.JvmOverloads

/**
 * 处理[BaseQuickAdapter]数据差异的类
 *
 * @property adapter 适配器
 * @property config 差异计算配置
 * @param T data数据的类型
 */
class QuickAdapterDiffer<T : Any>(
    private val adapter: BaseQuickAdapter<T, *>,
    private val config: QuickAdapterDifferConfig<T>
) {

    private val listUpdateCallback: ListUpdateCallback = QuickAdapterListUpdateCallback(adapter)

    private val mainThreadExecutor: Executor = MainThreadExecutor()

    /**
     * The executor the finished diff is posted to: the config's mainThreadExecutor when set,
     * otherwise the handler-based executor that posts to the main looper.
     */
    private var backgroundExecutor: Executor = config.mainThreadExecutor ?: mainThreadExecutor

    private val listeners = CopyOnWriteArrayList<ListChangeListener<T>>()

    /**
     * 每次提交新的数据列表都会自增，用于确定当前是哪一次提交的数据
     */
    private var generation = 0

    @JvmOverloads
    fun submitList(newList: MutableList<T>?, commitCallback: Runnable? = null) {
        // Incremented even in the early-return cases, so any diff still in flight from an earlier
        // call is discarded; for example, submitting A (generation 1) and then B (generation 2)
        // before A's diff finishes drops A's result.
        val runGeneration = ++generation
        if (newList === adapter.data) { // 判断同一个引用，不接收
            commitCallback?.run()
            return
        }
        val previousList = adapter.data
        // A null list clears the adapter with a fresh empty list and reports every old row as
        // removed; for example, 5 rows give onRemoved(0, 5).
        if (newList == null) { // 如果当前新数据列表为null（清空之前的数据）
            val countRemoved = adapter.data.size
            adapter.data = mutableListOf()
            listUpdateCallback.onRemoved(0, countRemoved)
            dispatchListeners(previousList, commitCallback)
            return
        }
        // With nothing shown there is nothing to diff, so the whole new list is reported as
        // inserted.
        if (adapter.data.isEmpty()) { // 旧数据集为空
            adapter.data = newList

            // notify last, after list is updated
            listUpdateCallback.onInserted(0, newList.size)

            dispatchListeners(previousList, commitCallback)
            return
        }
        // 计算两个列表的差集（在后台线程执行）
        config.backgroundThreadExecutor.execute(
            DiffRunnable(
                this,
                previousList,
                newList,
                runGeneration,
                commitCallback
            )
        )
    }

    /**
     * previousList is read from the adapter at commit time, and the data is swapped before
     * dispatchUpdatesTo so the notifications match the new contents.
     */
    private fun commitNewList(newList: MutableList<T>, diffResult: DiffUtil.DiffResult, commitCallback: Runnable?) {
        val previousList = adapter.data
        adapter.data = newList
        diffResult.dispatchUpdatesTo(listUpdateCallback)
        dispatchListeners(previousList, commitCallback)
    }

    private fun dispatchListeners(previousList: MutableList<T>, commitCallback: Runnable?) {
        // Each listener gets the list from before and after the change, and then the commit
        // callback runs.
        listeners.forEachIndexed { index, listener ->
            listener.onCurrentListChanged(previousList, adapter.data)
        }
        commitCallback?.run()
    }

    private class DiffRunnable<T : Any>(
        private val differ: QuickAdapterDiffer<T>,
        private val oldList: MutableList<T>,
        private val newList: MutableList<T>,
        private val runGeneration: Int,
        private val commitCallback: Runnable?,
    ) :
        Runnable {
        /**
         * oldList is the adapter data captured at submit time; each callback looks up the items by
         * position and defers to config.diffCallback.
         */
        override fun run() {
            val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int = oldList.size

                    override fun getNewListSize(): Int = newList.size

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val oldItem: T = oldList[oldItemPosition]
                        val newItem: T = newList[newItemPosition]
                        return differ.config.diffCallback.areItemsTheSame(oldItem, newItem)
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val oldItem: T = oldList[oldItemPosition]
                        val newItem: T = newList[newItemPosition]
                        return differ.config.diffCallback.areContentsTheSame(oldItem, newItem)
                    }

                    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                        val oldItem: T = oldList[oldItemPosition]
                        val newItem: T = newList[newItemPosition]
                        return differ.config.diffCallback.getChangePayload(oldItem, newItem)
                    }
                })
            differ.backgroundExecutor.execute(object : Runnable {
                override fun run() {
                    // Commits only if no newer submitList call has happened since this diff was
                    // scheduled.
                    if (differ.generation == runGeneration) {
                        differ.commitNewList(newList, diffResult, commitCallback)
                    }
                }
            })
        }

    }

    private class MainThreadExecutor : Executor {
        private val handler: Handler = Handler(Looper.getMainLooper())
        override fun execute(command : Runnable) {
            handler.post(command)
        }
    }
}
