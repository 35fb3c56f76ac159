/*
 * Lays video items out in a single vertical column of fixed-size cells, horizontally centred in
 * their parent. buildGridParams records the item count that the height calculation relies on. It
 * caches one LayoutParams array per count, so repeated counts return the same objects. For
 * share-doc sessions the item factory is chosen by whether the call is a video call.
 */
package unnamed

import android.util.SparseArray
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.multitalk.model.BaseTalkModel
import com.tencent.wework.multitalk.view.DefaultVideoLayoutCreator
import com.tencent.wework.multitalk.view.VideoFrameRenderer

class ShareDocVListLayoutManager(
    private val maxCount: Int,
    private val sdkApi: BaseTalkModel
) : BaseLayoutManager() {
    /**
     *  单个控件的宽度
     */
    private var itemWidth: Int = WwUtil.dpToPxInt(64f)

    /**
     *  控件高度
     */
    private var itemHeight = WwUtil.dpToPxInt(64f)

    /**
     *  竖直间隔
     */
    private var verticalGap: Int = 0

    private val tag = "ShareDocVListLayoutManager"

    /**
     * Set by setItemCount and by buildGridParams; getLayoutHeight depends on it.
     */
    private var itemCount = 0

    override val type: Int
        get() = 6

    /**
     * Keyed by item count. The first call stores a copy and returns another array; later calls for
     * that count return the stored array.
     */
    private val paramsCache = SparseArray<Array<RelativeLayout.LayoutParams>>()

    override fun getCellCount(originCount: Int): Int {
        return originCount
    }


    /**
     *  纵向排列，总高度需要根据item个数计算
     */
    override fun getLayoutHeight(): Int {
        // Subtracts one trailing gap: with a gap of 0, three items give 3 × itemHeight. Zero items
        // give −verticalGap.
        return itemCount * (itemHeight + verticalGap) - verticalGap
    }

    /**
     *  纵向排列，item固定宽度，无需每次计算
     */
    override fun getLayoutWidth(): Int {
        return itemWidth
    }

    override fun getItemFactory(): VideoFrameRenderer.VideoLayoutCreator {
        return if (isShareDocType()) {
            // Show type 3 is used for video calls and 1 otherwise; non-share-doc sessions use the
            // default creator.
            val showType = if (sdkApi.isVideoCall()) 3 else 1
            MeetingViewHolderFactory.forType(showType)
        } else {
            return DefaultVideoLayoutCreator.getInstance()
        }
    }

    override fun setItemCount(count: Int) {
        itemCount = count
    }

    fun isShareDocType(): Boolean {
        return sdkApi.type == 5
    }


    /**
     *  生成默认位置参数，纵向排列
     */
    override fun buildGridParams(
        parentLayout: ViewGroup,
        count: Int,
        videoIds: LongArray
    ): Array<out RelativeLayout.LayoutParams> {
        Logger3.logWarnDev(tag, "generateGridParams max size ", maxCount, count)
        itemCount = count
        paramsCache[count]?.let {
            return it
        }
        val resultList = mutableListOf<RelativeLayout.LayoutParams>()
        // first
        val params = RelativeLayout.LayoutParams(itemWidth, itemHeight)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        // The first cell is always added, so a count of 0 still yields one entry.
        resultList.add(params)
        // others, stacked below
        val step = itemHeight + verticalGap
        for (index in 1..<count) {
            val childParams = RelativeLayout.LayoutParams(itemWidth, itemHeight)
            childParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            // Cell i sits i × (height + gap) from the top: with a 64 dp height and no gap, cell 2
            // starts at 128 dp.
            childParams.topMargin = step * index
            resultList.add(childParams)
        }
        paramsCache.put(count, resultList.toTypedArray())
        return resultList.toTypedArray()
    }

}
