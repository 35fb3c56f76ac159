/*
 * Shows the goods a live sells as a vertical column of text lines, one for each non-null sales
 * item, and puts "▶ " before the commodity shown now. The caller fills a Param, stores the sales
 * message with setSalesInfo, and starts the screen with createIntent. onCreate reads the Param
 * back, rebuilds the message with getSalesInfo and adds the lines. If the extra is missing or is
 * not a Param, an empty Param is used and the list comes out empty.
 */
package com.tencent.wework.trtc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import unnamed.BytesUtil
import unnamed.SalesCheck
import java.io.Serializable

/** The goods a live sells, one line each (the one shown now marked), for the anchor or a viewer. */
class CloudLiveSalesListActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = intent.getSerializableExtra(EXTRA_PARAM) as? Param ?: Param()
        val info = param.getSalesInfo()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Each line's name is the item's wxa page name when it has wxaInfo. Otherwise it is the
        // comment words of the pay project found for its commodity id, and "" when neither exists.
        info?.salesItemInfo?.filterNotNull()?.forEach { item ->
            val name = item.wxaInfo?.let { BytesUtil.toUtf8(it.pageName) }
                ?: SalesCheck.findPayProject(item.commodityId, info)?.comment?.let { BytesUtil.toUtf8(it.words) } ?: ""
            root.addView(TextView(this).apply {
                text = if (item.commodityId == param.currentShowCommodityId) "▶ $name" else name
            })
        }
        setContentView(root)
    }

    /** Whose list it is (the living, its goods, the commodity shown now) and how it is opened. */
    class Param : Serializable {
        var livingId: Long = 0L
        var mode: Int = 0
        var salesScene: Int = 0
        var currentShowCommodityId: Long = 0L
        var source: Int = 0
        var salesMode: Int = 0
        /**
         * The sales message is kept as its protobuf bytes so the Param stays Serializable inside
         * the intent. getSalesInfo parses a new message from them on each call.
         */
        private var salesInfoBytes: ByteArray? = null

        fun setSalesInfo(info: GroupliveCgi.LivingSalesInfoInfo?) {
            // A null info clears the bytes, and getSalesInfo then returns null.
            salesInfoBytes = info?.let { MessageNano.toByteArray(it) }
        }

        fun getSalesInfo(): GroupliveCgi.LivingSalesInfoInfo? =
            salesInfoBytes?.let { MessageNano.mergeFrom(GroupliveCgi.LivingSalesInfoInfo(), it) }
    }

    companion object {
        private const val EXTRA_PARAM = "extra_sales_param"

        @JvmStatic
        fun createIntent(context: Context, param: Param): Intent =
            Intent(context, CloudLiveSalesListActivity::class.java).putExtra(EXTRA_PARAM, param)

        @JvmStatic
        fun newIntent(context: Context, param: Param): Intent = createIntent(context, param)
    }
}
